package com.fenritra.usercenter.data;

/** A request to sign in through an OAuth page (OAuthLoginRequester.requestOAuth); no member of it is read. */
public class OAuthRequest {
}
