/*
 * Mutable record of one transaction: ids linking it to a ledger, card and source, its category,
 * amount, times, display strings and sync state, as public fields with getters and setters. Two
 * static helpers map card types to balance change types and check those change types. toString
 * gives a compact text form with only the id, formatted trade date and memo.
 */
package unnamed;

import com.fenritra.base.dao.model.Category;

public class TransactionRecord {

    /**
     * Value that limit starts with until setLimit runs; it is a boxed Double, so compare it with
     * equals, since a value set later need not be the same object.
     */
    public static final Double DEFAULT_AMOUNT = -99999.99;

    /**
     * 当前交易流水的id
     */
    public long transactionId;

    /**
     * 当前交易流水关联的记账本id
     */
    public long ledgerId;

    /**
     * 	当前交易流水关联的卡id
     */
    public long cardId;

    /**
     * 	当前交易流水关联的卡类型
     */
    public int cardType;

    /**
     * 当前交易流水的分类
     */
    public Category category;

    /**
     * 当前交易流水的金额
     */
    public double amount;

    /**
     * 当前交易发生的时间
     */
    public long tradeTime;

    /**
     * 当前交易流水的类型
     */
    public int changeType;

    /**
     * 当前交易流水上的额外补充，如附加文本等
     */
    public String extra = "";

    /**
     * 当前交易流水备注
     */
    public String memo = "";

    /**
     * title and subtitle start as null, unlike most string fields here, which start empty, and
     * they have no getters or setters.
     */
    public String title;

    public String subtitle;

    /**
     * 此条流水的余额
     */
    public long balance;

    /**
     * 当前交易流水的标签
     */
    public String tag = "";

    /**
     * 	当前交易流水的来源
     */
    public long sourceId;

    /**
     * 当前交易发生的地点名称
     */
    public String location = "";

    /**
     * 当前交易流水的图片地址
     */
    public String imageUrl = "";

    /**
     * 当前交易流水的状态
     */
    public int status;

    /**
     * 交易流水的货币符
     */
    public String currency = "";

    /**
     * 	所在分组名称
     */
    public String groupName = "";

    /**
     * 当前交易的图标
     */
    public String icon = "";

    /**
     * 当前交易的颜色
     */
    public String color = "";

    /**
     * 颜色Hex值
     */
    public String colorHex = "";

    /**
     *  废弃标记
     */
    public boolean deleted;

    /**
     *  当前流水的更新时间
     */
    public long modifyTime;

    /**
     *  备注
     */
    public String remarks = "";

    /**
     *  这条流水的最后更新时间
     */
    public long lastModified;

    /**
     *  同步时间
     */
    public long syncTime;

    /**
     *  余额上限值
     */
    public Double limit = DEFAULT_AMOUNT;

    /**
     *  短名称
     */
    public String shortName = "";

    /**
     * merchant has no getter or setter and is used only through the public field.
     */
    public String merchant = "";

    /**
     *  当前交易流水更改时间
     */
    public long updateTime;

    public void setLedgerId(long ledgerId) {
        this.ledgerId = ledgerId;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    /**
     * balance is a long while amount is a double, so balances carry no fractional part.
     */
    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getLedgerId() {
        return ledgerId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * Accepts null, so getLimit can return null as well as DEFAULT_AMOUNT or a real limit.
     */
    public void setLimit(Double limit) {
        this.limit = limit;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public long getBalance() {
        return balance;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public String getLocation() {
        return location;
    }

    public String getMemo() {
        return memo;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public double getAmount() {
        return amount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getIcon() {
        return icon;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public String getColor() {
        return color;
    }

    public String getTag() {
        return tag;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getStatus() {
        return status;
    }

    public String getExtra() {
        return extra;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public String getShortName() {
        return shortName;
    }

    public Double getLimit() {
        return limit;
    }

    @Override
    public String toString() {
        // Prints only id, the trade time passed through DateUtils.formatYearMonthDay, and memo,
        // e.g. {id:12,tradeTime:<formatted date>,memo:lunch}; the other fields are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("{")
                .append("id:" + transactionId)
                .append(",tradeTime:" + DateUtils.formatYearMonthDay(tradeTime))
                .append(",memo:" + memo)
                .append("}");
        return buffer.toString();
    }

    public String getColorHex() {
        return colorHex;
    }

    public int getCardType() {
        return cardType;
    }

    public static boolean isValidBalanceChangeType(int changeType) {
        // True only for change types 8, 9 and 10: isValidBalanceChangeType(10) is true and
        // isValidBalanceChangeType(7) is false.
        return changeType == 8
                || changeType == 9
                || changeType == 10;
    }

    public static int getBalanceChangeType(int cardType) {
        // 8 is the result for card type 0 and also the fallback for any other unknown card type,
        // which is logged; for cardType 5 the log notes it and 8 is returned. Only 8 and 9 come
        // out of this method, though 10 also passes isValidBalanceChangeType.
        int changeType = 8;
        switch (cardType) {
            case 0:
                changeType = 8;
                break;
            case 1:
                changeType = 9;
                break;
            default:
                TLogWrapper.logPrefixedSimple("base", "Transaction", "getBalanceChangeTypeByCardType,unknown cardType = " + cardType);
                break;
        }
        return changeType;
    }

}
