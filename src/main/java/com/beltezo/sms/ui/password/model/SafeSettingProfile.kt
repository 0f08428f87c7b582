package com.beltezo.sms.ui.password.model

import java.io.Serializable

/** The app lock settings: fingerprint unlock, the pattern password (null when unset), whether the pattern path shows. */
data class SafeSettingProfile(
    var isFingerEnable: Boolean,
    var locusPwd: String?,
    var showPath: Boolean
) : Serializable
