package com.fenritra.base.dao.vo;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One month's group of a card's transactions: the period, its totals and, after a merge of mail and
 * SMS groups, the sub groups it was built from. Its children are the period's transactions.
 */
public class NavTransGroupVo extends BaseExpandNode implements Serializable {
    public static final String DEFAULT_UNIT = "元";
    public static final int TYPE_WITHOUT_DESC = 1;
    /** Transaction list kinds of TransactionService.getTransactionsByType: the whole account, or the card's own. */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CARD = 2;

    private String title;
    private long startTime;
    private long endTime;
    private int sortIndex;
    private long accountId;
    private long serverGroupId;
    private BigDecimal totalAmount;
    private BigDecimal inAmount;
    private BigDecimal balance;
    private int status;
    private int type;
    private String typeName;
    private String unit;
    private int smsBody;
    private BigDecimal currentBillAmount;
    private BigDecimal preferredRepayAmount;
    private BigDecimal alternateRepayAmount;
    private final Map<String, BigDecimal[]> subGroupMap = new LinkedHashMap<>();
    /** Not saved with the group: the transactions are loaded again when the group is shown. */
    private transient List<BaseNode> childNode;

    public void setTitle(String title) { this.title = title; }

    public long getStartTime() { return startTime; }

    public long getBeginTime() { return startTime; }

    public void setBeginTime(long beginTime) { this.startTime = beginTime; }

    public long getEndTime() { return endTime; }

    public void setEndTime(long endTime) { this.endTime = endTime; }

    public int getSortIndex() { return sortIndex; }

    public void setSortIndex(int sortIndex) { this.sortIndex = sortIndex; }

    public void setAccountId(long accountId) { this.accountId = accountId; }

    public long getCardAccountId() { return accountId; }

    public void setServerGroupId(long serverGroupId) { this.serverGroupId = serverGroupId; }

    /** The server account group id as text; "-1" when the account has no group. */
    public String getGroupId() { return String.valueOf(serverGroupId); }

    public long getServerGroupId() { return serverGroupId; }

    public BigDecimal getTotalAmount() { return totalAmount; }

    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }

    public BigDecimal getPayout() { return totalAmount; }

    public BigDecimal getOutflowAmount() { return totalAmount; }

    public BigDecimal getInAmount() { return inAmount; }

    public void setInAmount(BigDecimal inAmount) { this.inAmount = inAmount; }

    public BigDecimal getIncome() { return inAmount; }

    public BigDecimal getInflowAmount() { return inAmount; }

    public BigDecimal getBalance() { return balance; }

    public void setBalance(BigDecimal balance) { this.balance = balance; }

    /** The month (1-12) of the period's end, as the title shows it. */
    public int getMonth() { return calendarOfEnd().get(Calendar.MONTH) + 1; }

    /** The year the period starts in, as the title shows it before the period's dates. */
    public int getYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        return calendar.get(Calendar.YEAR);
    }

    private Calendar calendarOfEnd() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(endTime);
        return calendar;
    }

    public int getStatus() { return status; }

    public int getType() { return type; }

    public String getTypeName() { return typeName; }

    public void setTypeName(String typeName) { this.typeName = typeName; }

    public void setUnit(String unit) { this.unit = unit; }

    public void setSmsBody(int smsBody) { this.smsBody = smsBody; }

    public BigDecimal getCurrentBillAmount() { return currentBillAmount; }

    public BigDecimal getPreferredRepayAmount() { return preferredRepayAmount; }

    public BigDecimal getAlternateRepayAmount() { return alternateRepayAmount; }

    /** A period's bill amount, its repay amount and its minimum repay amount, as TransactionService sets them. */
    public void setHighestAmount(BigDecimal amount) { this.currentBillAmount = amount; }

    public void setCurrentBillAmount(BigDecimal amount) { this.currentBillAmount = amount; }

    public void setPeakAmount(BigDecimal amount) { this.preferredRepayAmount = amount; }

    public void setLowestAmount(BigDecimal amount) { this.alternateRepayAmount = amount; }

    /** The key of this group's own sub group: its source (the group class). */
    public String getSubGroupKey() { return getClass().getName(); }

    public BigDecimal getSubAmount() { return currentBillAmount; }

    public BigDecimal getSubPaid() { return totalAmount; }

    public BigDecimal getSubBalance() { return inAmount; }

    public Map<String, BigDecimal[]> getSubGroupMap() { return subGroupMap; }

    public void addSubGroup(String key, BigDecimal amount, BigDecimal paid, BigDecimal balance) {
        subGroupMap.put(key, new BigDecimal[]{amount, paid, balance});
    }

    @Override
    public List<BaseNode> getChildNode() {
        if (childNode == null) {
            childNode = new ArrayList<>();
        }
        return childNode;
    }
}
