package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.ixterio.permissionx.SettingsIntentProvider

/** The system's own page of this app's settings, for phones whose maker's permission screen is not found. */
object FallbackPermissionSettings : SettingsIntentProvider() {
    override fun createIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
}
