package com.fenritra.base.dao.vo;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.fenritra.base.dao.model.Category;

import java.util.List;

/**
 * One transaction as the lists show it, copied from a TransactionRecord; a leaf under its month group.
 */
public class TransactionVo extends BaseNode {
    public long id;
    public long ledgerId;
    public String subtitle;

    private long transactionId;
    private long tradeTime;
    private long modifyTime;
    private long balance;
    private String imageUrl;
    private String memo;
    /** The bill flow type (账单流水类型). */
    private int cardType;
    private Category category;
    private double amount;
    private boolean deleted;
    private long syncTime;
    private String remarks;
    /** The import source the transaction came from ("sms..." for an SMS). */
    private String sourceKey = "";

    public String getSourceKey() { return sourceKey; }

    /** Whether the transaction came with an import the user has not looked at yet. */
    private boolean isNew;

    public boolean isNew() { return isNew; }

    public void setNew(boolean isNew) { this.isNew = isNew; }

    /** The text of the transaction's category (its name); empty without a category. */
    public String getCategoryText() { return category != null ? category.getName() : ""; }

    public void setSourceKey(String sourceKey) { this.sourceKey = sourceKey; }
    private int status;
    private String currency;
    private String smsBody;
    private String icon;
    private String color;
    private String tag;
    private long cardId;
    private long sourceId;
    private String bankName;
    private String extra;
    private Double limit;

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public long getTransactionId() { return transactionId; }

    public void setTransactionId(long transactionId) { this.transactionId = transactionId; }

    public long getTradeTime() { return tradeTime; }

    public void setTradeTime(long tradeTime) { this.tradeTime = tradeTime; }

    public void setModifyTime(long modifyTime) { this.modifyTime = modifyTime; }

    public void setBalance(long balance) { this.balance = balance; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getMemo() { return memo; }

    public void setMemo(String memo) { this.memo = memo; }

    public int getTransType() { return cardType; }

    public void setCardType(int cardType) { this.cardType = cardType; }

    public Category getCategory() { return category; }

    public void setCategory(Category category) { this.category = category; }

    public double getAmount() { return amount; }

    public double getMoney() { return amount; }

    public void setAmount(double amount) { this.amount = amount; }

    public void setDeleted(boolean deleted) { this.deleted = deleted; }

    public void setSyncTime(long syncTime) { this.syncTime = syncTime; }

    public String getRemarks() { return remarks; }

    public void setRemarks(String remarks) { this.remarks = remarks; }

    public void setStatus(int status) { this.status = status; }

    public int getStatus() { return status; }

    /** The stored SMS body ("" when none) and the memo it was taken from. */
    public android.util.Pair<String, String> getSmsBodyPair() { return new android.util.Pair<>(smsBody == null ? "" : smsBody, memo); }

    public String getCurrency() { return currency; }

    public String getCurrencyCode() { return currency; }

    public void setCurrency(String currency) { this.currency = currency; }

    public String getSmsBody() { return smsBody; }

    public void setSmsBody(String smsBody) { this.smsBody = smsBody; }

    public void setIcon(String icon) { this.icon = icon; }

    public void setColor(String color) { this.color = color; }

    public void setTag(String tag) { this.tag = tag; }

    public void setCardId(long cardId) { this.cardId = cardId; }

    public void setSourceId(long sourceId) { this.sourceId = sourceId; }

    public String getBankName() { return bankName; }

    public void setBankName(String bankName) { this.bankName = bankName; }

    public void setExtra(String extra) { this.extra = extra; }

    public void setLimit(Double limit) { this.limit = limit; }

    /** The keyword or store the transaction was made at (the record's subtitle). */
    public String getKeyword() { return subtitle; }

    /** The SMS the transaction was read from, or 0 when it did not come from an SMS. */
    public long getSmsId() { return sourceKey != null && sourceKey.startsWith("sms") ? sourceId : 0; }

    /** The type's name (balance changes, types 8-10, are named as such; others by category) and the memo. */
    public android.util.Pair<String, String> getTypeNamePair() {
        return new android.util.Pair<>(unnamed.TransactionRecord.isValidBalanceChangeType(cardType) ? "余额变更" : getCategoryText(), memo);
    }

    @Override
    public List<BaseNode> getChildNode() { return null; }

    /** The card number the transaction was made with, as the bill gives it. */
    public String cardNum = "";

    /** The flow type's text and the colour its amount shows in: 0 expense, 1 income, 8-10 balance change. */
    public kotlin.Pair<String, Integer> getTypeTextAndColor() {
        switch (cardType) {
            case 0:
                return new kotlin.Pair<>("支出", com.beltezo.sms.pro.huawei.R.color.trans_expense_color);
            case 1:
                return new kotlin.Pair<>("收入", com.beltezo.sms.pro.huawei.R.color.trans_income_color);
            case 8:
            case 9:
            case 10:
                return new kotlin.Pair<>("余额变更", com.beltezo.sms.pro.huawei.R.color.trans_other_color);
            default:
                return new kotlin.Pair<>("其他", com.beltezo.sms.pro.huawei.R.color.trans_other_color);
        }
    }

    /** The row title: the memo, else the category, else the card kind and flow type. */
    public String getTitle(boolean isCreditCard) {
        if (cardType == 8 || cardType == 9 || cardType == 10) {
            return "余额变更";
        }
        if (memo != null && !memo.isEmpty()) {
            return memo;
        }
        if (category != null && category.getName() != null) {
            return category.getName();
        }
        return (isCreditCard ? "信用卡" : "储蓄卡") + getTypeTextAndColor().getFirst();
    }
}
