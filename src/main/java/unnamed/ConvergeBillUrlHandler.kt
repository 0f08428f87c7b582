/*
 * Routes a deep-link URL to a bill-import screen by its path and query parameters, returning true
 * only when one of the three recognised combinations launched something.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import com.ixterio.billimport.ui.ImportLoginActivity
import com.ixterio.billimport.ui.main.ImportMainActivity

@StabilityInferred(parameters = 0)
object ConvergeBillUrlHandler : UrlHandler {
    override fun handle(context: Context, url: String): Boolean {
        var handled = false
        val uri = Uri.parse(url)
        // Both bankCode and importType must match exactly, case included; for example
        // ?bankCode=Email&importType=manual matches neither branch, so the method returns false.
        if (TextUtils.equals(uri.path, "/convergeBillLogin")) {
            if (TextUtils.equals(uri.getQueryParameter("bankCode"), "Email")) {
                if (TextUtils.equals(uri.getQueryParameter("importType"), "mail")) {
                    ImportLoginActivity.launchEmailImport(context)
                    handled = true
                }
            }
            if (TextUtils.equals(uri.getQueryParameter("bankCode"), "MANUAL")) {
                if (TextUtils.equals(uri.getQueryParameter("importType"), "manual")) {
                    ImportNavigatorHolder.onAttach(context)
                    handled = true
                }
            }
        } else if (TextUtils.equals(uri.path, "/converge-bill/import-list")
            && TextUtils.equals(uri.getQueryParameter("selected-import-type"), "ebank")
        ) {
            ImportMainActivity.startEbankOnly(context)
            handled = true
        }
        return handled
    }
}
