package com.beltezo.sms.ui.freeperiod

import android.content.Context
import com.fenritra.base.model.adv.AdOperationInfo

/**
 * What the free-period screen asks its view model to do.
 */
sealed class FreePeriodIntent {
    /** The online-service (ad) entry was tapped: open what its config points at. */
    data class GoAd(val config: AdOperationInfo.Config, val context: Context) : FreePeriodIntent()
}
