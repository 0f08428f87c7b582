package com.beltezo.core.model

/**
 * One ad of the VIS ad service (VisAdV2Api): its title, picture, target, and the URLs that report a
 * show, a click and a close; planId / origId / requestId identify it in the reports.
 */
data class VisDataConfig(
    val title: String? = null,
    val picUrl: String? = null,
    val gotoUrl: String? = null,
    val showUrl: String? = null,
    val clickUrl: String? = null,
    val closeUrl: String? = null,
    val planId: String? = null,
    val origId: String? = null,
    val requestId: String? = null
)
