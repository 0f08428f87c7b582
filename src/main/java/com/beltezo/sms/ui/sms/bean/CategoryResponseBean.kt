/*
 * Response envelope with a code, a message and a nullable category list.
 */
package com.beltezo.sms.ui.sms.bean

import androidx.annotation.Keep

@Keep
data class CategoryResponseBean(
    val code: String,
    val msg: String,
    val data: List<CategoryResponse>?,
)
