package com.beltezo.core.model

import com.google.gson.Gson

/** The picture size an ad request asks for (pixels, as text), sent as JSON. */
data class RequestConfigV2(
    val width: String? = null,
    val height: String? = null,
    val size: String? = null
) {
    fun serializeToJson(): String = Gson().toJson(this)
}
