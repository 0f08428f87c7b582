/*
 * One category returned by the server, with its ID, name, icon, flow type and owner IDs.
 */
package com.beltezo.sms.ui.sms.bean

import androidx.annotation.Keep

@Keep
data class CategoryResponse(
    val categoryID: Long,
    val categoryName: String,
    val categoryIcon: String,
    val rebalanceType: Int,
    val deviceID: String,
    val userID: String,
)
