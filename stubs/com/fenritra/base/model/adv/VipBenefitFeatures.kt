package com.fenritra.base.model.adv

import unnamed.RepayData

/**
 * Stand-in for the app's member-benefit slots (operation slots served by the app maker's ad
 * service, which no registry serves). There is no ad service here: no slot has content.
 */
object VipBenefitFeatures {
    /** The benefit shown at a page position ("card_detail_bottom"...); none here. */
    @JvmStatic
    fun getByPosition(position: String): RepayData? = null
}
