/*
 * Gson-serialised request header: channelId keeps its default, while uid and token come from the
 * current login and are both null when logged out. create and instance each build a fresh header
 * through buildCommonHeader.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RequestCommonHeader(@field:SerializedName("channelId") val channelId: String = "06",
                               @field:SerializedName("uid") val uid: String? = null,
                               @field:SerializedName("token") val token: String? = null
                               )
{
    companion object
    {
        fun buildCommonHeader(): RequestCommonHeader
        {
            val pair = if (LoginChecker.isLoggedIn()) {
                UserPreferences.getCurrentUserId() to LoginChecker.getToken()
            } else {
                null to null
            }
            return RequestCommonHeader(uid = pair.first, token = pair.second)
        }

        fun create(): RequestCommonHeader = buildCommonHeader()

        fun instance(): RequestCommonHeader = buildCommonHeader()
    }
}
