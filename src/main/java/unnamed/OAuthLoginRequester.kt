/*
 * Defines how an OAuth login is requested and how it reports success, failure, error with an
 * ApiResult, or cancel.
 */
package unnamed

import com.fenritra.usercenter.data.OAuthRequest

interface OAuthLoginRequester {
    /**
     * 登录跳转抽象接口
     */
    fun requestOAuth(oAuthRequest: OAuthRequest?, callback: OAuthCallback?)

    interface OAuthCallback {
        fun onSuccess()
        fun onFailure()
        fun onError(result: ApiResult?)
        fun onCancel()
    }
}
