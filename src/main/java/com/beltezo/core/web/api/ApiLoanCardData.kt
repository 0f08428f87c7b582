package com.beltezo.core.web.api

import com.google.gson.annotations.SerializedName

/**
 * One loan card of the operation service (the home page's loan card): product, amount, status
 * texts and the action button with its link.
 */
data class ApiLoanCardData(
    @SerializedName("productName") val productName: String? = null,
    @SerializedName("productLogo") val productLogo: String? = null,
    @SerializedName("fundName") val fundName: String? = null,
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("amountTip") val amountTip: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("statusTip") val statusTip: String? = null,
    @SerializedName("subTitle") val subTitle: String? = null,
    @SerializedName("expirationTime") val expirationTime: String? = null,
    @SerializedName("daysToExpiration") val daysToExpiration: Int? = null,
    @SerializedName("button") val button: Button? = null
) {
    /** Set once the card's view event was reported. */
    @Transient
    var hasReportViewEvent: Boolean = false

    /** The card's link: its button's redirect link. */
    val actionUrl: Lazy<String> get() = lazyOf(button?.redirectLink.orEmpty())

    data class Button(
        @SerializedName("buttonName") val buttonName: String? = null,
        @SerializedName("redirectLink") val redirectLink: String? = null
    )
}
