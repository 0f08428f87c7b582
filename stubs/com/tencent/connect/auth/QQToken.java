package com.tencent.connect.auth;

/** Stand-in for the QQ open SDK's login token (no registry serves the SDK). */
public class QQToken {
}
