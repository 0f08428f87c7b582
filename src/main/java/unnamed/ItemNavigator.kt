package unnamed

import android.content.Context

/** Opens what an import centre item (bank, mailbox, loan site) points at: its url, through the host app. */
object ItemNavigator {
    @JvmStatic
    fun openItem(context: Context, item: BankItem) {
        UiMessageHelper.startActivityByUrl(context, item.url)
    }
}
