/*
 * Abstract holder that stores an Android context, a key string and an OAuth2 access token, as
 * given, for subclasses.
 */
package unnamed;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public abstract class AuthSession {
  public Context context;
  public String key;
  public Oauth2AccessToken accessToken;
  
  public AuthSession(Context context, String key, Oauth2AccessToken accessToken) {
    this.context = context;
    this.key = key;
    this.accessToken = accessToken;
  }
}
