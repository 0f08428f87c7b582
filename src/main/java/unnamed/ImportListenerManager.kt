/*
 * Keeps three listener lists for bill-import events and fans each notification out to every
 * registered listener. Callers register with the add methods, which skip a listener already
 * present, and should remove it when done. The lists are CopyOnWriteArrayLists, so each notify
 * loop walks a snapshot; a listener added or removed during a loop only takes part from the next
 * notify on. Each loop logs the listener's class before calling it.
 */
package unnamed

import com.ixterio.billimport.login.model.BaseLoginInfo
import com.ixterio.billimport.login.model.BillImportResult
import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.NetLoanLoginParam
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 导入结果监听器管理
 */
object ImportListenerManager {
    /**
     * Element types allow null, but the add methods take only non-null listeners, and the notify
     * loops rely on that through !!.
     */
    @JvmField val importStateListeners = CopyOnWriteArrayList<ConvergeLoginCallback?>()
    @JvmField val cardProgressListeners = CopyOnWriteArrayList<CardProgressListener?>()
    @JvmField val netLoanStateListeners = CopyOnWriteArrayList<NetLoanImportListener?>()

    fun addImportStateListener(importStateChangeListener: ConvergeLoginCallback) {
        // The contains check keeps duplicates out, so each listener is called at most once per
        // notify.
        if (!importStateListeners.contains(importStateChangeListener)) {
            importStateListeners.add(importStateChangeListener)
        }
    }

    fun addCardProgressListener(cardProgressChangeListener: CardProgressListener) {
        if (!cardProgressListeners.contains(cardProgressChangeListener)) {
            cardProgressListeners.add(cardProgressChangeListener)
        }
    }

    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    fun removeImportStateListener(importStateChangeListener: ConvergeLoginCallback) {
        importStateListeners.remove(importStateChangeListener)
    }

    fun removeCardProgressListener(cardProgressChangeListener: CardProgressListener) {
        cardProgressListeners.remove(cardProgressChangeListener)
    }

    fun addNetLoanStateListener(netLoanStateChangeListener: NetLoanImportListener) {
        if (!netLoanStateListeners.contains(netLoanStateChangeListener)) {
            netLoanStateListeners.add(netLoanStateChangeListener)
        }
    }

    fun removeNetLoanStateListener(netLoanStateChangeListener: NetLoanImportListener) {
        netLoanStateListeners.remove(netLoanStateChangeListener)
    }

    /**
     * Calls onImportResult on every import-state listener, in the order they were added.
     */
    fun notifyImportFinished(isSuccess: Boolean, msg: String, billImportResult: BillImportResult, convergeLoginParam: ConvergeLoginParam) {
        TLogWrapper.debug("ImportListenerManager", "doImportFinish, isSuccess: $isSuccess, msg: $msg")
        val it = importStateListeners.iterator()
        while (it.hasNext()) {
            val zt = it.next()
            TLogWrapper.debug("ImportListenerManager", "doImportFinish, listener: ${zt!!.javaClass}")
            zt.onImportResult(isSuccess, msg, billImportResult, convergeLoginParam)
        }
    }

    /**
     * Uses the same list as notifyImportFinished but calls onLoginFail instead.
     */
    fun notifyImportLoginFailed(loginParam: ConvergeLoginParam, baseLoginInfo: BaseLoginInfo) {
        val it: Iterator<ConvergeLoginCallback?> = importStateListeners.iterator()
        while (it.hasNext()) {
            val zt = it.next()
            TLogWrapper.debug("ImportListenerManager", "doImportLoginFailed, listener: ${zt!!.javaClass}")
            zt.onLoginFail(loginParam, baseLoginInfo)
        }
    }

    /**
     * Fans import progress out only to the card-progress list; net-loan listeners get steps
     * through notifyNetLoanStepChange.
     */
    fun notifyCardProgressChange(loginIdentify: String, importStep: String) {
        val it: Iterator<CardProgressListener?> = cardProgressListeners.iterator()
        while (it.hasNext()) {
            val t = it.next()
            TLogWrapper.debug("ImportListenerManager", "doCardProgressChange, listener: ${t!!.javaClass}")
            t.onProgressUpdate(loginIdentify, importStep)
        }
    }

    /**
     * Same pattern as notifyImportFinished, but for the net-loan list and its login parameter.
     */
    fun notifyNetLoanImportFinished(isSuccess: Boolean, msg: String, billImportResult: BillImportResult, netLoanLoginParam: NetLoanLoginParam) {
        TLogWrapper.debug("ImportListenerManager", "doNetLoanImportFinish, isSuccess: $isSuccess, msg: $msg")
        val it = netLoanStateListeners.iterator()
        while (it.hasNext()) {
            val wo = it.next()
            TLogWrapper.debug("ImportListenerManager", "doNetLoanImportFinish, listener: ${wo!!.javaClass}")
            wo.onNetLoanImportFinished(isSuccess, msg, billImportResult, netLoanLoginParam)
        }
    }

    /**
     * Passes the login parameter and login info to onNetLoanLoggedIn on each net-loan listener.
     */
    fun notifyNetLoanLoginFailed(loginParam: NetLoanLoginParam, baseLoginInfo: BaseLoginInfo) {
        val it = netLoanStateListeners.iterator()
        while (it.hasNext()) {
            val wo = it.next()
            TLogWrapper.debug("ImportListenerManager", "doNetLoanImportLoginFailed, listener: ${wo!!.javaClass}")
            wo.onNetLoanLoggedIn(loginParam, baseLoginInfo)
        }
    }

    /**
     * Walks the net-loan list, and each entry is cast to CardProgressListener before
     * onProgressUpdate is called.
     */
    fun notifyNetLoanStepChange(loginIdentify: String, importStep: String) {
        TLogWrapper.debug("ImportListenerManager", "doNetLoanStepChange: $importStep")
        val it = netLoanStateListeners.iterator()
        while (it.hasNext()) {
            val t = it.next()
            TLogWrapper.debug("ImportListenerManager", "doNetLoanStepChange, listener: ${t!!.javaClass}")
            (t as CardProgressListener).onProgressUpdate(loginIdentify, importStep)
        }
    }
}
