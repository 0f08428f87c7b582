package com.beltezo.core.model

/** Answer of the VIS ad service: resCode ("0" is success), resMsg and the config it carries. */
data class VisResponseV2<T>(
    val resCode: String? = null,
    val resMsg: String? = null,
    val config: T? = null
) {
    val isSuccess: Boolean
        get() = resCode == "0"
}
