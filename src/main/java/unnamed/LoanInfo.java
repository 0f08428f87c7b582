/*
 * Holds one loan record as public mutable fields with accessors and is serializable as a whole.
 * Several fields carry a second meaning reached through alias accessors. phone is also the loan
 * name, fee the credit amount and extraInfo the raw data, while status, repayUrl and rate together
 * describe the term now due. getLoanTypeName turns the loanType code into a display label.
 * getCurrentRepayInfo parses repayUrl and packs the three due-term values into an immutable
 * CurrentRepayInfo.
 */
package unnamed;

import java.io.Serializable;

/**
 * Every field is public and the class implements Serializable, so all non-transient fields form
 * the serialized state; config is written along with it, which Java serialization allows only when
 * the referenced LoanDetail is itself serializable or null.
 */
public class LoanInfo implements Serializable {
    public int cardIndex;
    public String title;
    public String summary;
    public String applyUrl;
    public long updatedAt;
    /**
     * Besides its own getter, status is read by getCurrentRepayInfo as the number of the term now
     * due.
     */
    public int status;
    /**
     * rate is also handed to CurrentRepayInfo as the amount of the term now due, so setRate
     * changes that amount too.
     */
    public double rate;
    public String loanUrl;
    /**
     * fee and getCreditAmount read the same slot, so setFee is the setter for both.
     */
    public double fee;
    /**
     * getCurrentRepayInfo parses repayUrl as date-time text, so setRepayUrl also sets the repay
     * day.
     */
    public String repayUrl;
    public String bankCode;
    public String channelCode;
    public String bankName;
    public String shortName;
    public String productCode;
    public String remark;
    public String contact;
    /**
     * phone backs both getPhone and getLoanName, so setPhone and setLoanName overwrite each other:
     * setLoanName("A") followed by setPhone("B") leaves getLoanName returning B.
     */
    public String phone;
    /**
     * extraInfo backs both getExtraInfo and getRawData.
     */
    public String extraInfo;
    public String accountNo;
    public long createdAt;
    public LoanDetail config;
    public boolean enabled;
    public double minAmount;
    public double limit;
    public double score;
    public double interestRate;
    public int sortOrder;
    public int period;
    public int level;
    public int rank;
    /**
     * label and description start as empty strings, so their getters return "" rather than null
     * until they are set.
     */
    public String label = "";
    public boolean active = false;
    /**
     * maxLimit and minLimit both start at 9999, and pending, count and loanType start at 0, so a
     * fresh object reports loan type 0.
     */
    public int maxLimit = 9999;
    public int minLimit = 9999;
    public int pending = 0;
    public int count = 0;
    public int loanType = 0;
    public String description = "";

    public String getSummary() {
        return summary;
    }

    public double getScore() {
        return score;
    }

    public int getMaxLimit() {
        return maxLimit;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public int getRank() {
        return rank;
    }

    public double getLimit() {
        return limit;
    }

    public double getRate() {
        return rate;
    }

    public String getPhone() {
        return phone;
    }

    /** The loan's name: the same value as phone (column loanName), kept there. */
    public String getLoanName() {
        return phone;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRepayUrl(String repayUrl) {
        this.repayUrl = repayUrl;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getLabel() {
        return label;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getRepayUrl() {
        return repayUrl;
    }

    public void setModifiedAt(long modifiedAt) {
        this.createdAt = modifiedAt;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getDescription() {
        return description;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getTitle() {
        return title;
    }

    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    /**
     * Codes 0, 1, 2, 4 and 5 map to fixed labels. Code 3, negative codes and anything above 5
     * reach the default branch and return an empty string; for example, loanType 3 gives "".
     */
    public String getLoanTypeName() {
        switch (loanType) {
            case 0:
                return "网贷卡_用户导入";
            case 1:
                return "贷款非API";
            case 2:
                return "网贷卡_贷款API";
            case 4:
                return "随心贷";
            case 5:
                return "福贷";
            default:
                return "";
        }
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public int getCount() {
        return count;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public int getLevel() {
        return level;
    }

    public void setLoanUrl(String loanUrl) {
        this.loanUrl = loanUrl;
    }

    public double getFee() {
        return fee;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setConfig(LoanDetail config) {
        this.config = config;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getPeriod() {
        return period;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getContact() {
        return contact;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getLoanType() {
        return loanType;
    }

    /**
     * The parameter is named amount, but the value lands in limit, which getLimit returns.
     */
    public void setLimit(double amount) {
        this.limit = amount;
    }

    public String getLoanUrl() {
        return loanUrl;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProductCode() {
        return productCode;
    }

    /** The loan's order page url (column orderUrl). */
    public String productDescription = "";

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public void setLoanName(String loanName) {
        this.phone = loanName;
    }

    public int getPending() {
        return pending;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public String getRemark() {
        return remark;
    }

    public LoanDetail getConfig() {
        return config;
    }

    /** The lender's own record of the loan as it came in (extraInfo). */
    public String getRawData() {
        return extraInfo;
    }
    /** The amount lent (column loanAmount, held in fee). */
    public double getCreditAmount() {
        return fee;
    }

    /**
     * The term now due as LoanAccountDao reads it into this account: its number (curIndex, held in
     * status), its repay day (recentPayTime / repayTime, held in repayUrl) and its amount (payment,
     * held in rate); null while no repay day is known.
     */
    public CurrentRepayInfo getCurrentRepayInfo() {
        // An empty repayUrl is tested first, so the parser never receives empty text; a non-empty
        // value that parses to null also ends in a null result.
        java.util.Date repayDate = StringUtils.isEmpty(repayUrl) ? null : DateUtils.parseDateTime(repayUrl);
        // Date.getTime gives epoch milliseconds, so the repay day is kept as a long, and status
        // and rate are copied as they stand at this call.
        return repayDate == null ? null : new CurrentRepayInfo(status, repayDate.getTime(), rate);
    }

    /**
     * Its fields are final primitives, so a returned instance stays fixed when the LoanInfo's
     * fields change later; it is Serializable so it can be serialized like the record.
     */
    public static class CurrentRepayInfo implements Serializable {
        private final int currentPeriod;
        private final long repayDate;
        private final double repayAmount;

        public CurrentRepayInfo(int currentPeriod, long repayDate, double repayAmount) {
            this.currentPeriod = currentPeriod;
            this.repayDate = repayDate;
            this.repayAmount = repayAmount;
        }

        public int getCurrentPeriod() {
            return currentPeriod;
        }

        public long getRepayDate() {
            return repayDate;
        }

        public double getRepayAmount() {
            return repayAmount;
        }
    }
}
