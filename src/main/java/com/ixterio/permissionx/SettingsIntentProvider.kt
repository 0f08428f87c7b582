package com.ixterio.permissionx

import android.content.Context
import android.content.Intent

/** Gives the intent of the settings screen where this app's permissions are granted (one per phone maker). */
abstract class SettingsIntentProvider {
    abstract fun createIntent(context: Context): Intent
}
