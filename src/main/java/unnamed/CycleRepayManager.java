/*
 * Manages cycle repayment bills through CycleRepayBillDao and RemindSetting templates through
 * TemplateDao, as a lazily created singleton. Most methods forward straight to the bill DAO, while
 * saveRecord, refreshTemplate and deleteRecordAndTemplate also stamp or delete the template and
 * post a template event on the EventBus. refreshRemindAlarm walks each RemindSetting from
 * SpecialAccountManager, prunes and tops up its bills against the current repay time, and stores
 * the earliest usable reminder time in UserPreferences, or 0 when none is found.
 */
package unnamed;

import java.sql.Date;
import java.util.Iterator;
import java.util.List;

public class CycleRepayManager {
    public static CycleRepayManager instance;
    public CycleRepayBillDao transDao = null;
    public TemplateDao templateDao = null;

    public CycleRepayManager() {
        this.transDao = CycleRepayBillDao.INSTANCE;
        this.templateDao = TemplateDao.getInstance();
    }

    public static synchronized CycleRepayManager getInstance() {
        CycleRepayManager cycleRepayManager;
        // This class lock is the same monitor the static synchronized method already holds, so the
        // block adds no further exclusion.
        synchronized (CycleRepayManager.class) {
            if (instance == null) {
                instance = new CycleRepayManager();
            }
            cycleRepayManager = instance;
        }
        return cycleRepayManager;
    }

    /**
     * Inserts the bill and returns the long the DAO's insert yields; refreshRemindAlarm calls it
     * only for the insert.
     */
    public long getRecordTime(CycleRepayBill cycleRepayBill) {
        return this.transDao.insertCycleRepayBill(cycleRepayBill);
    }

    public void refreshRemindAlarm() {
        // Works through the singleton rather than this, so a separately constructed instance still
        // uses the singleton's DAOs.
        CycleRepayManager manager = getInstance();
        List<RemindSetting> remindSettings = SpecialAccountManager.getInstance().getRemindSettings();
        long nearestRemindTime = Long.MAX_VALUE;
        Iterator<RemindSetting> it = remindSettings.iterator();
        while (it.hasNext()) {
            RemindSetting next = it.next();
            // The setting's getRemindTime value is used as the template client ID, the same value
            // stamped onto bills created below.
            List<CycleRepayBill> recordsByTemplate = manager.getRecordsByTemplate(next.getRemindTime());
            long repayTime = SpecialAccountManager.getCurrentRepayTime(next);
            long billTime = 0;
            // A setting with no bills is skipped entirely: no bill is created and it never
            // contributes a reminder time.
            if (!recordsByTemplate.isEmpty()) {
                int size = recordsByTemplate.size();
                // drop bills dated after the current repay time
                for (int i = 0; i < size; i++) {
                    CycleRepayBill cycleRepayBill = recordsByTemplate.get(i);
                    billTime = cycleRepayBill.getRepayTime().getTime();
                    // Deletion stops at the first bill, in list order, that is not later than
                    // repayTime; bills after it are left untouched.
                    if (billTime <= repayTime) {
                        break;
                    }
                    manager.deleteRecord(cycleRepayBill.getId());
                }
                // billTime holds the last examined bill's time. Example: repayTime on the 15th
                // with bills dated the 20th then the 10th deletes the 20th, stops at the 10th, and
                // since the 15th is later adds a pending bill for the 15th. If every bill was
                // deleted, billTime is later than repayTime and nothing is added.
                if (repayTime > billTime) {
                    CycleRepayBill cycleRepayBill2 = new CycleRepayBill();
                    cycleRepayBill2.setAmount(next.getAmount());
                    cycleRepayBill2.setRepayState(CycleRepayBill.STATE_PENDING);
                    cycleRepayBill2.setRepayTime(new Date(repayTime));
                    cycleRepayBill2.setTemplateClientId(next.getRemindTime());
                    manager.getRecordTime(cycleRepayBill2);
                }
                long nextRemindTime = SpecialAccountManager.getNextRemindTime(repayTime, next.getNotifyType());
                if (nextRemindTime < nearestRemindTime) {
                    if (nextRemindTime >= System.currentTimeMillis()) {
                        TLogWrapper.logPrefixedSimple("CycleRepayBillService", "CycleRepayBillService", "提醒时间 nextRemindTime>=System.currentTimeMillis()" + next.getRemark() + DateUtils.formatWithPattern(nextRemindTime, "yyyy/MM/dd HH:mm:ss:SS"));
                    } else {
                        // A reminder already in the past gets one adjusted try; it is dropped if
                        // it then lies at or after the current best or is still in the past.
                        nextRemindTime = SpecialAccountManager.adjustRemindTime(nextRemindTime, next);
                        if (nextRemindTime >= nearestRemindTime || nextRemindTime < System.currentTimeMillis()) {
                            TLogWrapper.logPrefixedSimple("CycleRepayBillService", "CycleRepayBillService", next.getRemark() + "提醒时间 内层判断：theNearestRemindTime 不设置");
                            continue;
                        }
                        TLogWrapper.logPrefixedSimple("CycleRepayBillService", "CycleRepayBillService", "提醒时间 nextRemindTime < theNearestRemindTime && nextRemindTime>=System.currentTimeMillis()" + next.getRemark() + DateUtils.formatWithPattern(nextRemindTime, "yyyy/MM/dd HH:mm:ss:SS"));
                    }
                    nearestRemindTime = nextRemindTime;
                } else {
                    TLogWrapper.logPrefixedSimple("CycleRepayBillService", "CycleRepayBillService", next.getRemark() + "提醒时间 外层判断：theNearestRemindTime 不设置");
                }
            }
        }
        // With no settings, or no reminder accepted, 0 is stored in place of a time.
        if (remindSettings.size() <= 0 || nearestRemindTime == Long.MAX_VALUE) {
            UserPreferences.setCycleNearestRemindTime(0L);
            TLogWrapper.logPrefixedSimple("CycleRepayBillService", "CycleRepayBillService", "提醒时间：0,时间有误");
            return;
        }
        UserPreferences.setCycleNearestRemindTime(nearestRemindTime);
        TLogWrapper.logPrefixedSimple("CycleRepayBillService", "CycleRepayBillService", "提醒时间：" + DateUtils.formatWithPattern(nearestRemindTime, "yyyy/MM/dd HH:mm:ss:SS"));
    }

    public boolean deleteRecord(long id) {
        return this.transDao.deleteByFid(id);
    }

    public boolean isRecordExisting(long templateClientId) {
        return this.transDao.existsByTransTemplateClientID(templateClientId);
    }

    public CycleRepayBill findRecord(long id) {
        return this.transDao.findByFid(id);
    }

    /**
     * Passes beforeTime ahead of templateClientId to findLatestRepayState and returns its int
     * result.
     */
    public int countRecords(long templateClientId, long beforeTime) {
        return this.transDao.findLatestRepayState(beforeTime, templateClientId);
    }

    public List<CycleRepayBill> getRecordsByTemplate(long templateClientId) {
        return this.transDao.listByTransTemplateClientID(templateClientId);
    }

    public List<CycleRepayBill> getRecordsInRange(long templateClientId, long beforeTime) {
        return this.transDao.listByTemplateClientIDBefore(templateClientId, beforeTime);
    }

    public boolean refreshTemplate(long templateId) {
        RemindSetting template = this.templateDao.getTemplate(templateId);
        // The update time is stamped only when unset (zero or less); a missing template skips
        // stamping, but expired bill states are still updated and the event still sent.
        if (template != null && template.getUpdateTime() <= 0) {
            template.setUpdateTime(System.currentTimeMillis());
            this.templateDao.updateTemplate(template);
        }
        boolean result = this.transDao.updateExpiredRepayState(templateId);
        EventBus.send("com.beltezo.transTemplateAddOrUpdate");
        return result;
    }

    public boolean saveRecord(CycleRepayBill cycleRepayBill) {
        boolean updateCycleRepayBill = this.transDao.updateCycleRepayBill(cycleRepayBill);
        // Each path posts exactly one add-or-update event: directly here, or through
        // refreshTemplate when a successful update marks the bill repaid.
        if (!updateCycleRepayBill || cycleRepayBill.getRepayState() != CycleRepayBill.STATE_REPAID) {
            EventBus.send("com.beltezo.transTemplateAddOrUpdate");
        } else {
            refreshTemplate(cycleRepayBill.getTemplateClientId());
        }
        return updateCycleRepayBill;
    }

    public boolean deleteRecordAndTemplate(long recordId, long templateId, int repayState) {
        // When the state update fails, no template work is done and no event is posted.
        boolean updateRepayState = this.transDao.updateRepayState(recordId, repayState);
        if (updateRepayState) {
            RemindSetting template = this.templateDao.getTemplate(templateId);
            boolean deleted = false;
            if (template != null) {
                // A template with send status 0 is deleted once its bill is marked repaid, and the
                // delete event replaces the add-or-update event; otherwise an unset update time is
                // stamped.
                if (template.getSendStatus() == 0 && repayState == CycleRepayBill.STATE_REPAID) {
                    SpecialAccountManager.getInstance().deleteTemplate(template.getRemindTime(), false);
                    EventBus.send("com.beltezo.transTemplateDelete");
                    deleted = true;
                } else if (template.getUpdateTime() <= 0) {
                    template.setUpdateTime(System.currentTimeMillis());
                    this.templateDao.updateTemplate(template);
                }
            }
            if (!deleted) {
                EventBus.send("com.beltezo.transTemplateAddOrUpdate");
            }
        }
        return updateRepayState;
    }
}
