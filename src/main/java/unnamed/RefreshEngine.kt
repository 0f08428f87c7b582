/*
 * Turns import step reports into per-card and global progress for the jobs in ImportTaskQueue.
 * onProgressChange scales each step text to a percent, finds the cards each queued job attached to
 * the reporting source, and passes them to dispatchProgress, which fires card listeners and
 * remembers the last percent per job. A source that reaches 100 or more, or goes negative, is
 * marked handled, detached from its jobs and ignored until cleanUpSettings; a job left without
 * sources leaves the queue. onImportFinished broadcasts the outcome and resets all this state once
 * the queue stops importing.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.sms.widget.menu.FloatViewEngine
import com.ixterio.billimport.login.model.BillImportResult

object RefreshEngine {
    private const val TAG = "RefreshEngine"
    /**
     * Gates the floating-view messages and the global progress broadcasts; it is changed only by
     * setEnabled.
     */
    private var enabled = false
    private var ready = true
    private var currentPercent = 0
    /**
     * Last percent that dispatchProgress stored for any job; resendJobPercent replays it (sending
     * nothing while it is 0) and clearJobPercent zeroes it.
     */
    private var jobPercent = 0
    private val listeners = ArrayList<JobPercentListener>()
    /**
     * Sources that hit a final stage; later reports for them are dropped until cleanUpSettings
     * clears this list.
     */
    private val handledSources: MutableList<String> = ArrayList()
    private val progressByJob: MutableMap<ImportTask, MutableIntHolder> = HashMap()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Clears the queue, the per-job holders and the handled sources together, so the next import
     * starts with no stale progress and no filtered sources.
     */
    fun cleanUpSettings() {
        TLogWrapper.logTagged(TAG, "cleanUpdatingSetting")
        ImportTaskQueue.clear()
        progressByJob.clear()
        handledSources.clear()
        ProviderLocator.getMainProvider().closeTheSuspensionBall()
    }

    fun clearJobPercent() {
        TLogWrapper.logTagged(TAG, " clearSingleJobPercent")
        jobPercent = 0
    }

    /**
     * Creates and stores a holder on first use, so a job keeps the same one until cleanUpSettings.
     */
    private fun getJobProgress(job: ImportTask): MutableIntHolder {
        val holder: MutableIntHolder? = progressByJob[job]
        if (holder != null) {
            return holder
        }
        val newHolder = MutableIntHolder()
        progressByJob[job] = newHolder
        return newHolder
    }

    fun getCurrentPercent(): Int = currentPercent

    /**
     * jdCount adds credit cards and JD account names. E.g. a success status with 2 credit cards, 1
     * account name, 0 savings and 1 loan gives 成功导入3张信用卡,1个贷款账单 after trimming.
     */
    fun buildImportResultMessage(status: String, result: BillImportResult): String {
        val jdCount: Int = result.getCreditCardImportNumber() + result.getJdAccountNameList().size
        val totalSavingCard = result.getSavingCardImportNumber() + result.getLoanCardImportNumber()
        if (jdCount + totalSavingCard == 0) {
            return "暂无发现任何数据"
        }
        var message = "成功导入"
        // Only the exact success status lists counts; a status containing 失败 gets the fixed
        // failure text, and any other status keeps the bare prefix.
        if ("导入成功" == status) {
            if (jdCount != 0) {
                // This replaces the prefix, so with jdCount 0 the savings part follows the prefix
                // directly: 2 savings cards gives 成功导入2张储蓄卡.
                message = "成功导入" + jdCount + "张信用卡,"
            }
            if (result.getSavingCardImportNumber() != 0) {
                message += result.getSavingCardImportNumber().toString() + "张储蓄卡,"
            }
            if (result.getLoanCardImportNumber() != 0) {
                message += result.getLoanCardImportNumber().toString() + "个贷款账单，"
            }
            // A trailing ASCII comma or full-width comma is trimmed.
            if (message.endsWith(",") || message.endsWith("，")) {
                message = message.substring(0, message.length - 1)
            }
        } else if (status.contains("失败")) {
            message = "导入失败"
        }
        return message
    }

    // Maps the import step text to a stage number; callers scale it to a percentage
    private fun percentForStep(step: String?): Int {
        var percent = 0
        // Checks use contains and the first match wins; null or unmatched text gives 0. After the
        // ×20 in onProgressChange, stage 6 becomes 120 and -1 becomes -20, and both count as
        // final.
        if (step != null) {
            if (step.contains("正在登录")) {
                percent = 1
            } else if (step.contains("登录成功")) {
                percent = 2
            } else if (step.contains("正在获取银行卡信息")) {
                percent = 3
            } else if (step.contains("正在分析账单流水")) {
                percent = 4
            } else if (step.contains("导入成功") || step.contains("扫描短信完成")) {
                percent = 5
            } else if (step.contains("正在扫描短信")) {
                percent = 3
            } else if (step.contains("正在解析短信")) {
                percent = 4
            } else if (step.contains("导入失败") || step.contains("用户取消") || step.contains("导入超时")) {
                percent = 6
            } else if (step.contains("刷新失败，请重试") || step.contains("已取消刷新") || step.contains("抓取失败")) {
                percent = -1
            }
        }
        return percent
    }

    private fun notifyJobPercentChange(percent: Int) {
        val count = listeners.size
        for (i in 0 until count) {
            TLogWrapper.logTagged(TAG, "onJobPercentChange: " + listeners[i].javaClass.simpleName)
            listeners[i].onJobPercentChange(percent)
        }
    }

    /**
     * For a positive percent, posts onStarted for each card whose cached listener accepts
     * progress. Then, if the job's holder has a different value, it stores the new one and
     * notifies each card, and also the global channel when enabled.
     */
    private fun dispatchProgress(cards: List<CardAccountDisplayVo>, progress: MutableIntHolder, percent: Int, step: String?) {
        if (percent > 0) {
            for (card in cards) {
                val cache = CardRefreshStatusCache.getInstance().getStatus(card)
                if (cache != null) {
                    val listener = cache.getListener()
                    if (listener != null && listener.canAcceptProgress()) {
                        mainHandler.post { updateCardAndNotify(listener, card) }
                    }
                }
            }
            if (progress.value != percent) {
                if (enabled) {
                    CardListenerManager.requireInstance().notifyProgress(percent)
                }
                for (card in cards) {
                    TLogWrapper.logTagged(TAG, "Update progress: $percent")
                    progress.value = percent
                    CardListenerManager.requireInstance().notifyCardProgress(card, progress)
                }
                jobPercent = percent
            }
        } else if ("已取消刷新" == step) {
            mainHandler.post { onRefreshCancelled(cards) }
        } else if ("刷新失败，请重试" == step) {
            mainHandler.post { onRefreshFailed(cards) }
        }
    }

    fun isFinished(): Boolean {
        return ImportTaskQueue.isImporting() || !ready
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    private fun updateCardAndNotify(listener: CardRefreshStateController.ProgressListener, card: CardAccountDisplayVo) {
        listener.onStarted(card)
        card.setNotifyWaitingToUpdate(true)
    }

    /**
     * The step text reaches the floating view before the handled-source check, so it shows even
     * for sources that are already finished.
     */
    fun onProgressChange(source: String, step: String) {
        var list: List<CardAccountDisplayVo>?
        TLogWrapper.logTagged(TAG, "onProgressChange: " + source + ", importStep: " + step)
        if (enabled) {
            FloatViewEngine.getInstance().onStatusMessage(step)
        }
        if (handledSources.contains(source)) {
            TLogWrapper.logTagged(TAG, "Source has been handle finished")
            return
        }
        // E.g. 正在获取银行卡信息 gives 60, 导入超时 gives 120 and 已取消刷新 gives -20.
        val percent = percentForStep(step) * 20
        val queue = ImportTaskQueue
        val jobs = queue.tasks
        // With no queued jobs, the percent goes only to listeners and the global channel, and only
        // when enabled.
        if (CollectionUtils2.isCollectionEmpty(jobs)) {
            if (enabled) {
                notifyJobPercentChange(percent)
                CardListenerManager.requireInstance().notifyProgress(percent)
                TLogWrapper.logTagged(TAG, "updatingJobs are empty")
                return
            }
            return
        }
        val iterator = jobs.iterator()
        while (iterator.hasNext()) {
            val job = iterator.next()
            val sourceToCards = job.getCardsBySource()
            if (CollectionUtils2.isMapEmpty(sourceToCards) || CollectionUtils2.isCollectionEmpty(sourceToCards[source])) {
                TLogWrapper.logTagged(TAG, "not have card attached or skip current updatingJob")
            } else {
                list = sourceToCards[source]
                val holder = getJobProgress(job)
                dispatchProgress(list!!, holder, percent, step)
                // A final stage retires the source: it is recorded as handled and removed from
                // this job's map, and the job is dropped from the live queue through the iterator
                // once its map is empty.
                if (percent >= 100 || percent < 0) {
                    handledSources.add(source)
                    job.getCardsBySource().remove(source)
                    if (CollectionUtils2.isMapEmpty(job.getCardsBySource())) {
                        iterator.remove()
                    }
                }
            }
        }
    }

    /**
     * Locks on the RefreshEngine object, so concurrent finish calls run one at a time.
     */
    @Synchronized
    fun onImportFinished(success: Boolean, status: String, result: BillImportResult) {
        if (enabled) {
            val message = buildImportResultMessage(status, result)
            FloatViewEngine.getInstance().showOnCurrentActivity(message, true)
        }
        val queue = ImportTaskQueue
        val jobs = ArrayList(queue.tasks)
        // With queued jobs only success is broadcast; with none, either success or failure is.
        if (CollectionUtils2.isCollectionNotEmpty(jobs)) {
            if (success) {
                EventBus.send("com.beltezo.sms.ebankImportFinish")
                TLogWrapper.logTagged(TAG, "notify ebankImportFinish")
            }
        } else if (success) {
            EventBus.send("com.beltezo.sms.ebankImportFinish")
        } else {
            EventBus.send("com.beltezo.sms.billEbankImportFailFinish")
        }
        // State is reset only after the queue stops importing; before that, the bill page gets
        // message 12 if it has a handler.
        if (!queue.isImporting()) {
            val handler = BillPageDelegate.getInstance().getHandler()
            handler?.sendEmptyMessage(12)
            TLogWrapper.logTagged(TAG, "cancel current updatingJob and notify billEbankImportFailFinish")
            cleanUpSettings()
        }
    }

    fun resendJobPercent() {
        TLogWrapper.logTagged(TAG, "doJobPercentChange# $jobPercent")
        val percent = jobPercent
        if (percent != 0) {
            notifyJobPercentChange(percent)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private fun onRefreshCancelled(cards: List<CardAccountDisplayVo>) {
        for (card in cards) {
            CardListenerManager.requireInstance().notifyRefreshFailed(card)
        }
    }

    private fun onRefreshFailed(cards: List<CardAccountDisplayVo>) {
        for (card in cards) {
            CardListenerManager.requireInstance().notifyRefreshFailed(card)
        }
    }
}
