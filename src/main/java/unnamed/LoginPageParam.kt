package unnamed

import androidx.fragment.app.Fragment
import com.ixterio.billimport.model.LoginType
import com.ixterio.billimport.ui.ImportLoginFragment

/**
 * What the login page shows for one bank or the mailbox: one tab per login method (its
 * LoginType), the default method selected; a disabled bank is unsupported, with its reason.
 */
class LoginPageParam(
    private val importMode: Int,
    private val bankName: String,
    private val loginTypes: List<LoginType>,
    private val disabled: Boolean,
    val unsupportedMessage: String
) {
    val titles: List<String> = loginTypes.map { it.title }

    /** The default method's tab (entry type 0), the first when none is marked. */
    val selectedIndex: Int = loginTypes.indexOfFirst { it.entryType == 0 }.coerceAtLeast(0)

    fun isUnsupported(): Boolean = disabled || loginTypes.isEmpty()

    fun createFragments(showMainGuide: Boolean): List<Fragment> = loginTypes.map {
        if (importMode == 1) ImportLoginFragment.newMailboxInstance(it)
        else ImportLoginFragment.newInstance(bankName, it, showMainGuide)
    }
}

object LoginPageParamFactory {
    /** importMode 1 mailbox, 2 bank; null for any other mode. */
    @JvmStatic
    fun create(importMode: Int, bankName: String): LoginPageParam? {
        if (importMode != 1 && importMode != 2) return null
        val disableInfo = BankDataHelper.getDisableInfo(bankName)
        return LoginPageParam(importMode, bankName, BankDataHelper.getLoginTypes(bankName).orEmpty(),
            disableInfo.first, disableInfo.second)
    }
}
