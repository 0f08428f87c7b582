package com.beltezo.core.model

import android.os.Parcel
import android.os.Parcelable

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
) : Parcelable {
    // Handed to the home popup screen as an intent extra (AppRouter.openMainPageDialog).
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(title, picUrl, gotoUrl, showUrl, clickUrl, closeUrl, planId, origId, requestId).forEach(dest::writeString)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VisDataConfig> {
            override fun createFromParcel(p: Parcel) = VisDataConfig(
                p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                p.readString(), p.readString(), p.readString(), p.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<VisDataConfig>(size)
        }
    }
}
