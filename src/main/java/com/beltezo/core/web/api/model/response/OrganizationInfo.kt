package com.beltezo.core.web.api.model.response

import com.google.gson.annotations.SerializedName

/** A bank (organization) as queryBanks lists it. */
data class OrganizationInfo(
    @SerializedName("code") val code: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("logo") val logo: String? = null
)
