/*
 * Holds a JSON response envelope that Gson maps from the succeed, code, msg and data keys. It has
 * value equality over all four fields and a companion helper that uploads one body and returns
 * such an envelope.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class DataResponse<T> {
    @SerializedName(value = "succeed")
    var isSucceed = false
    @SerializedName(value = "code")
    var code: String? = null
    @SerializedName(value = "msg")
    var msg: String? = null
    @SerializedName(value = "data")
    var data: T? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DataResponse<*>) {
            return false
        }

        if (isSucceed != other.isSucceed) {
            return false
        }

        if (code != other.code) {
            return false
        }

        if (msg != other.msg) {
            return false
        }

        if (data != other.data) {
            return false
        }

        return true
    }

    /**
     * Combines the fields with the 31 multiplier in the same order equals compares them, with
     * nulls counting as 0; for isSucceed true and all other fields null the result is 31*31*31 =
     * 29791.
     */
    override fun hashCode(): Int {
        var result = if (isSucceed) 1 else 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DataResponse(succeed=$isSucceed, code=$code, msg=$msg, data=$data)"
    }

    companion object {
        /** Sends one local bill to the operation service (CalendarVM.checkAndUploadV8Data). */
        suspend fun upload(body: V8UploadBody): DataResponse<Boolean?> =
            CardApiService.getInstance().uploadLocalBill(ApiRequest(RequestCommonHeader.create(), body))
    }

}
