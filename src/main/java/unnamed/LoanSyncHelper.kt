package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Per loan platform (loan code): whether its loans still wait for a sync. An import that read the
 * platform's loans marks it done.
 */
object LoanSyncHelper {
    private val pending = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun update(loanCode: String, needSync: Boolean) {
        pending[loanCode] = needSync
    }
}
