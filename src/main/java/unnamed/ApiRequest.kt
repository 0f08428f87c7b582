package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Body of an operation-service call: the common header (who sends it) and the call's own body.
 */
data class ApiRequest<H, B>(
    @SerializedName("header") val header: H,
    @SerializedName("body") val body: B
)
