/*
 * Login contract: requestLogin takes a context, an account and a password, may throw BaseError,
 * and reports progress through Callback's onStart, onSuccess and onError.
 */
package unnamed;

import android.content.Context;

public abstract interface LoginRequester
{
  public abstract void requestLogin(Context context, String account, String password, LoginRequester.Callback callback)
    throws BaseError;
  
  public static abstract interface Callback
  {
    public abstract void onError(String message);
    
    public abstract void onStart();
    
    public abstract void onSuccess(String result);
  }
}
