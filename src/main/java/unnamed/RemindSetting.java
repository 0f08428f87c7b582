/*
 * Carries one reminder's settings as a serializable bean of public fields with matching getters
 * and setters, plus a static table that maps repeat period numbers 0 to 7 to display labels.
 * getRepeatLabel turns a stored period into text. getRepeatLabels gives the labels in period
 * order, so the list position a user picks equals the period number.
 */
package unnamed;

import android.util.SparseArray;

import com.fenritra.base.dao.model.Category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账务提醒的基础属性设置
 */
public class RemindSetting implements Serializable {
    // 重复周期序号对应的显示文字
    public static final SparseArray<String> repeatLabels = new SparseArray();

    static {
        // Keys 0 to 7 are the period numbers; the list built by getRepeatLabels depends on this
        // unbroken order.
        repeatLabels.put(0, "只提醒一次");
        repeatLabels.put(1, "每周");
        repeatLabels.put(2, "每两周");
        repeatLabels.put(3, "每月");
        repeatLabels.put(4, "每两月");
        repeatLabels.put(5, "每三月");
        repeatLabels.put(6, "每半年");
        repeatLabels.put(7, "每年");
    }

    /**
     * Reads a period such as the one stored by setRepeatMode; for example, getRepeatLabel(2) gives
     * the every-two-weeks label.
     */
    public static String getRepeatLabel(int period) {
        // Any period outside 0 to 7, such as -1 or 8, falls back to the one-time label instead of
        // null.
        return repeatLabels.get(period, "只提醒一次");
    }

    public static List<String> getRepeatLabels() {
        // Builds a new list on each call, so callers can change it without touching the shared
        // table. Index i holds the label of period i; for example, index 3 is monthly.
        final List<String> repeatPeriods = new ArrayList<String>();

        repeatPeriods.add(repeatLabels.get(0));
        repeatPeriods.add(repeatLabels.get(1));
        repeatPeriods.add(repeatLabels.get(2));
        repeatPeriods.add(repeatLabels.get(3));
        repeatPeriods.add(repeatLabels.get(4));
        repeatPeriods.add(repeatLabels.get(5));
        repeatPeriods.add(repeatLabels.get(6));
        repeatPeriods.add(repeatLabels.get(7));

        return repeatPeriods;
    }

    /**
     * 提醒时间
     */
    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    /**
     * 记录提醒周期的方式
     */
    public void setRepeatMode(int cycleUnit) {
        // The parameter named cycleUnit is stored in repeatMode, not in the cycleUnit field;
        // setCycleUnit sets that one.
        this.repeatMode = cycleUnit;
    }

    /**
     * 记录创建时间
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 记录循环结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 更新时间
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setReminderStatus(int reminderStatus) {

        this.reminderStatus = reminderStatus;
    }

    public void setRemindId(long remindId) {
        this.remindId = remindId;
    }

    /**
     * Stores the reference, so later changes to the passed account object are seen through this
     * setting.
     */
    public void setRelatedAccount(CardAccount account) {
        this.relatedAccount = account;
    }

    public void setRepayTime(long repayTime) {
        this.repayTime = repayTime;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setPlanTime(long time) {
        this.planTime = time;
    }

    public void setCardNo(String bill) {
        this.cardNo = bill;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAccount(CardAccount account) {
        this.account = account;
    }

    public void setDueTime(long time) {
        this.dueTime = time;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setNotifyType(int type) {
        this.notifyType = type;
    }

    public void setSendStatus(int status) {
        this.sendStatus = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCycleUnit(int unit) {
        this.cycleUnit = unit;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getRingtone() {
        return ringtone;
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public long getRemindTime() {
        return remindTime;
    }

    /**
     * 返回循环提醒的周期
     */
    public int getRepeatMode() {
        return repeatMode;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * 返回提醒结束时间
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * 状态更新时间
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 返回提醒状态
     */
    public int getReminderStatus() {
        return reminderStatus;
    }

    public long getRemindId() {
        return remindId;
    }

    public CardAccount getRelatedAccount() {
        return relatedAccount;
    }

    public long getRepayTime() {
        return repayTime;
    }

    public double getRate() {
        return rate;
    }

    public long getPlanTime() {
        return planTime;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getRemark() {
        return remark;
    }

    public int getCount() {
        return count;
    }

    public CardAccount getAccount() {
        return account;
    }

    public long getDueTime() {
        return dueTime;
    }

    public double getAmount() {
        return amount;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getTitle() {
        return title;
    }

    public int getCycleUnit() {
        return cycleUnit;
    }

    /**
     * The fields are public and can be read and written directly as well as through the accessors
     * above, so the setters are not the only place a value can change.
     */
    public long remindId;
    /**
     * sendStatus, repeatMode and reminderStatus start at 0 explicitly. Every other numeric field
     * also defaults to 0, and object fields to null, until set.
     */
    public int sendStatus = 0;//发送状态
    public String ringtone;//提醒音效
    public int notifyType;//提醒类型
    public String title;//标题
    public String remark;//备注
    public String cardNo;//银行卡号
    public CardAccount relatedAccount;//关联的负债账户
    public long repayTime;//还款日
    public double rate;//费率
    public long planTime;//计划还款日
    public CardAccount account;//帐户
    /**
     * category, relatedAccount and account hold object references, so serializing a setting
     * requires those types to be serializable too.
     */
    public Category category;
    public int count;
    public long dueTime;//下次到期时间
    public double amount;//金额
    /**
     * cycleUnit is a value separate from repeatMode; nothing here converts between them.
     */
    public int cycleUnit;//周期单位
    public long remindTime;//提醒时间
    public int repeatMode = 0;//重复规则
    public long createTime;//提醒设置创建时间
    public long endTime;//提醒设置结束时间
    public long updateTime;//提醒设置更新时间
    public int reminderStatus = 0;//提醒状态
    /** Set by the custom-bill creator (LiveBillCreator); TemplateDao does not store it. */
    public int syncFlag;
}
