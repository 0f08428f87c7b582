/*
 * Builds an intent for a vendor permission-management screen by trying five fixed activity
 * components in order and returning the first one the system can resolve. One Intent object is
 * reused, and each attempt only swaps its component, so the packageName extra set once applies to
 * every candidate. When none resolve, it returns the intent from FallbackPermissionSettings
 * instead.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.ixterio.permissionx.SettingsIntentProvider

object OppoPermissionSettings : SettingsIntentProvider() {
    override fun createIntent(context: Context): Intent {
        val intent = Intent()
        // Set once here; it stays on the intent through every component swap below.
        intent.putExtra("packageName", context.packageName)
        intent.component = ComponentName(
            "com.color.safecenter",
            "com.color.safecenter.permission.PermissionManagerActivity"
        )
        if (IntentChecker.canResolve(intent, context)) {
            return intent
        }
        intent.component = ComponentName(
            "com.coloros.safecenter",
            "com.coloros.safecenter.permission.PermissionManagerActivity"
        )
        if (IntentChecker.canResolve(intent, context)) {
            return intent
        }
        intent.component = ComponentName(
            "com.coloros.securitypermission",
            "com.coloros.securitypermission.permission.PermissionGroupsActivity"
        )
        if (IntentChecker.canResolve(intent, context)) {
            return intent
        }
        intent.component = ComponentName(
            "com.coloros.securitypermission",
            "com.coloros.securitypermission.permission.PermissionManagerActivity"
        )
        if (IntentChecker.canResolve(intent, context)) {
            return intent
        }
        intent.component = ComponentName(
            "com.oppo.safe",
            "com.oppo.safe.permission.PermissionAppListActivity"
        )
        // Last candidate; if it cannot be resolved either, this intent is dropped and the fallback
        // provider's intent is returned.
        return if (IntentChecker.canResolve(intent, context)) intent else FallbackPermissionSettings.createIntent(context)
    }
}
