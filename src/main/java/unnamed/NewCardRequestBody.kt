/*
 * Gson-serialized request body carrying an optional startTime and endTime, both null by default.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class NewCardRequestBody(
    @SerializedName("startTime")
    val startTime: String? = null,
    @SerializedName("endTime")
    val endTime: String? = null
)
