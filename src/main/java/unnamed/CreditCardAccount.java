/*
 * Holds one card account record as public mutable fields with plain getters and setters on top of
 * SyncEntity, plus a few values derived from those fields. getAccountCategory,
 * getEffectiveBillDay, isBillDayInCurrent and isActive work from sourceType, billDayType, billDay,
 * billDayInCurrent and cardStatus on each call and store nothing. buildUniqueKey puts a sourceType
 * prefix in front of a fresh random UUID, which goes through KeyEncoder.encode unless the app
 * provider reports a debug build. Static helpers split and join space-separated names, check a
 * status number and map sub-account type numbers to labels; none of them reads instance state.
 * getNewSurplusPayment and its setter are a second name for lowestBalance, not a separate field.
 */
package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * A credit card account
 */
public class CreditCardAccount extends SyncEntity {

	
	/**
	 * isBillDayInCurrent compares against whatever this static holds at call time. Every instance
	 * shares it.
	 */
	public static int CURRENT_BILL_DAY_FLAG = 1;
	public static int DEFAULT_CARD_FLAG = 0;
	
	/**
	 * getAccountId reads this and toString prints it, but there is no setter, so callers assign
	 * the public field directly.
	 */
	public long accountId;

	
	/**
	 * Starts as the empty string, like every other String field given an initializer. Fields
	 * without one, such as cardName, remark or cardAlias, start as null.
	 */
	public String bankName = "";
	
	public String lastDigitsOfCardNumber = "";

	public String originalCompleteCardNum = "";

	public String houseHolder = "";//持卡人姓名

	public int billDay;//账单日值
	
	/**
	 * getEffectiveBillDay reads this: the value 2 makes it return 0 whatever billDay holds.
	 */
	public int billDayType;//账单日类型
	
	public int repayDay;//还款日值
	
	public int repayDayType;//还款日类型
	
	/**
	 * BigDecimal is immutable, so the instance handed to this or any other BigDecimal setter
	 * cannot change the stored amount later.
	 */
	public BigDecimal repayAmount = BigDecimal.ZERO;//上期应还款金额
	
	public long repayDateTime;//上期还款日的准确时间
	
	public int repayState;//是否已还款
	
	/**
	 * Starts at -99999.99 rather than zero. getNewSurplusPayment and setNewSurplusPayment read and
	 * write this same field, so the two accessor pairs always agree.
	 */
	public BigDecimal lowestBalance = new BigDecimal("-99999.99");//最低余额

	public BigDecimal creditLimit = BigDecimal.ZERO;//信用额度
	
	public BigDecimal cashAdvanceLimit = BigDecimal.ZERO;//取现额度
	
	/**
	 * isBillDayInCurrent compares this with CURRENT_BILL_DAY_FLAG. With the flag at 1, a stored 1
	 * gives true and 0 or any other value gives false.
	 */
	public int billDayInCurrent;//账单日是否在当月
	
	/**
	 * isActive treats only 1 as active. isStatusNine checks for 9, but it takes a long argument
	 * instead of reading this field.
	 */
	public int cardStatus;//卡状态
	
	public boolean primaryCard = false;//是否为默认卡
	
    public String groupUuid = "";//所属群组

    /**
     * Unlike groupUuid, this has no initializer and starts as null.
     */
    public String shareLimitGroupUuid;//所属共享额度组

    /**
     * Drives both getAccountCategory and the prefix that buildUniqueKey writes in front of new
     * keys.
     */
    public int sourceType;//账户来源

	public String sourceKey = "";//账户来源键值

	public String importHistorySourceKey = "";//历史单据来源键

	/**
	 * Also starts at -99999.99, the same as lowestBalance.
	 */
	public BigDecimal availableLimit = new BigDecimal("-99999.99");//可用额度

	public boolean accountGroupUserHasConfirm;// 账户组用户是否已确认

	public long syncVersion=0;
	
	public String cardName;//卡名称

	public String cardBrand;//卡品牌

	public double interestRate;//利率
	
	public String cardAlias;//卡别名
	
	public String cardIssuer;//发卡机构
	
	public int graceDays;//免息天数
	
	public int graceDayUnit;//免息天数单位
	
	public boolean closed;//是否已关闭该账户
	
	/**
	 * Starts as the three-character string "000" and is the last field toString writes.
	 */
	public String abnormalCardStatus = "000";
	
	public String cardLabel;//卡标签
	
	public String bankCode;//卡银行码

	public String remark;

	public int repayDayOffset;
	
	public boolean cardLocked;

	/**
	 * This and minimumPayment have no initializer, so both start as null, unlike the BigDecimal
	 * fields set to ZERO. Check for null before formatting or comparing them.
	 */
	public BigDecimal repayInterest;// 利息
	
	/**
	 * Read and written through getCardNumberValue and setCardNumberValue. It is kept apart from
	 * lastDigitsOfCardNumber and originalCompleteCardNum, and no code here derives any of the
	 * three from another.
	 */
	public String cardNumber = "";// 卡号
		
	/**
	 * Starts at -99999. Its getter is getStatementDayValue, while its setter is setStatementDay
	 * without the suffix.
	 */
	public int statementDay = -99999;
	
	public BigDecimal minimumPayment;// 最低还款额
	
	/**
	 * This class has a setter for it but no getter, so readers use the public field.
	 */
	public boolean pendingSync;

	public int openStatus;

	public BigDecimal cashAdvanceFee = BigDecimal.ZERO;

	/**
	 * Starts at 1, which getSubAccountTypeName maps to its first label.
	 */
	public int subAccountType = 1;
	
	/**
	 * Maps sourceType to a category number: 2 or 3 gives 1, 4 or 5 gives 3, and 0 gives 4. Every
	 * other value, including 1 and negatives, keeps the default 2. For example, sourceType 5
	 * returns 3 and sourceType 7 returns 2.
	 */
	public int getAccountCategory(){
		int category = 2;
        if(2 == sourceType 
        		|| 3 == sourceType){
            category = 1;
        }else if(4 == sourceType 
        		|| 5 == sourceType){
            category = 3;
        }else if(0 == sourceType){
            category = 4;
        }
        return category;
	}

	/**
	 * Leaves every field at its declared initial value; nothing is derived or validated here.
	 */
	public CreditCardAccount() {
	}
	public int getRepayDayOffset() {
		return repayDayOffset;
	}
	public void setRepayDayOffset(int repayDayOffset) {
		this.repayDayOffset = repayDayOffset;
	}

    public String getCardName() {
		return cardName;
	}
	public void setCardName(String cardName) {
		this.cardName = cardName;
	}
	public String getCardBrand() {
		return cardBrand;
	}
	public void setCardBrand(String cardBrand) {
		this.cardBrand = cardBrand;
	}
	public double getInterestRate() {
		return interestRate;
	}
	public void setInterestRate(double interestRate) {
		this.interestRate = interestRate;
	}
	public String getShareLimitGroupUuid() {
		return shareLimitGroupUuid;
	}
	public void setShareLimitGroupUuid(String shareLimitGroupUuid) {
		this.shareLimitGroupUuid = shareLimitGroupUuid;
	}
	
    public long getAccountId() {
	    return this.accountId;
    }

    	public BigDecimal getCreditLimit() {
    		return this.creditLimit;
    	}

    	public void setCreditLimit(BigDecimal creditLimit) {
    		this.creditLimit = creditLimit;
    	}

    /**
     * @return the cashAdvanceLimit
     */
    public BigDecimal getCashAdvanceLimit() {
        return cashAdvanceLimit;
    }

    /**
     * @param cashAdvanceLimit the cashAdvanceLimit to set
     */
    public void setCashAdvanceLimit(BigDecimal cashAdvanceLimit) {
        this.cashAdvanceLimit = cashAdvanceLimit;
    }

    public String getBankName() {
	    return this.bankName;
    }

    public void setBankName(String bankName) {
	    this.bankName = bankName;
    }

    public String getLastDigitsOfCardNumber() {
	    return this.lastDigitsOfCardNumber;
    }

    public void setLastDigitsOfCardNumber(String lastDigitsOfCardNumber) {
	    this.lastDigitsOfCardNumber = lastDigitsOfCardNumber;
    }

    public String getOriginalCompleteCardNum() {
        return originalCompleteCardNum;
    }

    public void setOriginalCompleteCardNum(String originalCompleteCardNum) {
        this.originalCompleteCardNum = originalCompleteCardNum;
    }

    public String getHouseHolder() {
	    return this.houseHolder;
    }

    public void setHouseHolder(String houseHolder) {
	    this.houseHolder = houseHolder;
    }

    public int getBillDay() {
	    return this.billDay;
    }

    public void setBillDay(int billDay) {
	    this.billDay = billDay;
    }	

    public int getRepayDay() {
	    return this.repayDay;
    }

    public void setRepayDay(int repayDay) {
	    this.repayDay = repayDay;
    }

    public BigDecimal getRepayAmount() {
	    return this.repayAmount;
    }

    public void setRepayAmount(BigDecimal repayAmount) {
	    this.repayAmount = repayAmount;
    }

    public BigDecimal getLowestBalance() {
	    return this.lowestBalance;
    }

    public void setLowestBalance(BigDecimal lowestBalance) {
	    this.lowestBalance = lowestBalance;
    }

    /**
     * @return the billDayInCurrent
     */
    public int getBillDayInCurrent() {
        return billDayInCurrent;
    }

    /**
     * @param billDayInCurrent the billDayInCurrent to set
     */
    public void setBillDayInCurrent(int billDayInCurrent) {
        this.billDayInCurrent = billDayInCurrent;
    }

	
    /**
     * @return the cardStatus
     */
    public int getCardStatus() {
        return cardStatus;
    }

    /**
     * @param cardStatus the cardStatus to set
     */
    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }
    
    /**
     * @return the billDayType
     */
    public int getBillDayType() {
        return billDayType;
    }
    /**
     * @param billDayType the billDayType to set
     */
    public void setBillDayType(int billDayType) {
        this.billDayType = billDayType;
    }
    
    /**
     * @return the repayDayType
     */
    public int getRepayDayType() {
        return repayDayType;
    }
    /**
     * @param repayDayType the repayDayType to set
     */
    public void setRepayDayType(int repayDayType) {
        this.repayDayType = repayDayType;
    }
    
    public long getRepayDateTime() {
    	return repayDateTime;
    }
    public void setRepayDateTime(long repayDateTime) {
    	this.repayDateTime = repayDateTime;
    }
    public int getRepayState() {
		return repayState;
	}
	public void setRepayState(int repayState) {
		this.repayState = repayState;
	}
	public boolean isBillDayInCurrent() {
		return billDayInCurrent == CURRENT_BILL_DAY_FLAG ;
    }
	
    public boolean isClosed() {
		return closed;
	}
	public void setClosed(boolean closed) {
		this.closed = closed;
	}
	
	/**
	 * Reads through getCardStatus rather than the field, so a subclass that overrides that getter
	 * changes this result too.
	 */
	public boolean isActive(){
    	return 1 == getCardStatus();
    }

	// bill day type 2 has no fixed bill day
	public int getEffectiveBillDay(){
		// Type 2 returns 0 instead of billDay. Every other type, including the default 0, returns
		// billDay as stored, and billDay is itself 0 until set.
		if(2 == billDayType){
			return 0;
		}else{
			return billDay;
		}
	}
	
	public int getGraceDays() {
		return graceDays;
	}
	public void setGraceDays(int graceDays) {
		this.graceDays = graceDays;
	}
	public int getGraceDayUnit() {
		return graceDayUnit;
	}
	public void setGraceDayUnit(int graceDayUnit) {
		this.graceDayUnit = graceDayUnit;
	}
	
	public boolean isPrimaryCard() {
		return primaryCard;
	}

	public void setPrimaryCard(boolean primaryCard) {
		this.primaryCard = primaryCard;
	}

	public String getGroupUuid() {
		return groupUuid;
	}

	public void setGroupUuid(String groupUuid) {
		this.groupUuid = groupUuid;
	}

	public int getSourceType() {
		return sourceType;
	}

    public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
    }

	public String getSourceKey() {
		return sourceKey;
	}



	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}

	public String getImportHistorySourceKey() {
		return importHistorySourceKey;
	}

	public void setImportHistorySourceKey(String importHistorySourceKey) {
		this.importHistorySourceKey = importHistorySourceKey;
	}

	public BigDecimal getAvailableLimit() {
		return availableLimit;
	}

	public void setAvailableLimit(BigDecimal availableLimit) {
		this.availableLimit = availableLimit;
	}
	public boolean isAccountGroupUserHasConfirm() {
		return accountGroupUserHasConfirm;
	}

	public void setAccountGroupUserHasConfirm(boolean accountGroupUserHasConfirm) {
		this.accountGroupUserHasConfirm = accountGroupUserHasConfirm;
	}
	public String getCardAlias() {
		return cardAlias;
	}
	public void setCardAlias(String cardAlias) {
		this.cardAlias = cardAlias;
	}
	public String getCardIssuer() {
		return cardIssuer;
	}
	public void setCardIssuer(String cardIssuer) {
		this.cardIssuer = cardIssuer;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public String getAbnormalCardStatus() {
		return abnormalCardStatus;
	}
	public void setAbnormalCardStatus(String abnormalCardStatus) {
		this.abnormalCardStatus = abnormalCardStatus;
	}
	public String getCardLabel() {
		return cardLabel;
	}
	public void setCardLabel(String cardLabel) {
		this.cardLabel = cardLabel;
	}	
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public int getOpenStatus() {
		return openStatus;
	}
	public void setOpenStatus(int openStatus) {
		this.openStatus = openStatus;
	}
	public BigDecimal getCashAdvanceFee() {
		return cashAdvanceFee;
	}
	public void setCashAdvanceFee(BigDecimal cashAdvanceFee) {
		this.cashAdvanceFee = cashAdvanceFee;
	}
	public int getSubAccountType() {
		return subAccountType;
	}
	public void setSubAccountType(int subAccountType) {
		this.subAccountType = subAccountType;
	}
	
	/**
	 * Static and independent of this object's subAccountType; pass getSubAccountType() to label
	 * this account. Values 1, 2 and 3 each return their fixed label, and any other value, for
	 * example 4, returns the empty string.
	 */
	public static String getSubAccountTypeName(int subAccountType){
        String subAccountTypeName = "";
        switch (subAccountType){
            case 1:    //活期
                subAccountTypeName = "活期";
                break;
            case 2:    //定期
                subAccountTypeName = "定期";
                break;
            case 3:    //投资
                subAccountTypeName = "投资";
                break;
            default:
            	// An unknown value only passes through TLogWrapper.d here. The caller still
            	// receives "" rather than null or an exception.
            	TLogWrapper.d("base", "BankCard", "getSubAccountTypeNameBySubAccountType , unknown subAccountType " +
                    ",subAccountType = " + subAccountType);
        }
        return subAccountTypeName;
    }

	public boolean isCardLocked() {
		return cardLocked;
	}

	public void setCardLocked(boolean cardLocked) {
		this.cardLocked = cardLocked;
	}
	
	public long getSyncVersion() {
		return syncVersion;
	}

	public void setSyncVersion(long syncVersion) {
		this.syncVersion = syncVersion;
	}
	
	public BigDecimal getRepayInterest() {
		return repayInterest;
	}
	public void setRepayInterest(BigDecimal repayInterest) {
		this.repayInterest = repayInterest;
	}
	
	/**
	 * Each call draws a new UUID, so two calls on the same object give two different keys, and
	 * nothing is stored on the object. With sourceType 3 in a debug build, the result is "3^"
	 * followed by the 36-character UUID text.
	 */
	public String buildUniqueKey(){
		// The debug branch skips KeyEncoder.encode, so debug and release builds give differently
		// formed keys for the same UUID.
		if(ProviderLocator.getAppProvider().isDebug()){
			return getSchemaPrefix(sourceType) + generateUuid();
		}else{
			return getSchemaPrefix(sourceType) +  KeyEncoder.encode(generateUuid());
		}
	}
	
	/**
	 * Key prefix of a source type. Every key reader splits keys at the first '^' and no code maps
	 * a source type to a named prefix, so the prefix is the type number itself.
	 */
	private String getSchemaPrefix(int sourceType) {
		return sourceType + "^";
	}

	/**
	 * UUID.randomUUID returns a random version-4 UUID. Its toString is 36 characters: 32 hex
	 * digits in five hyphen-separated groups. The method is final, so subclasses cannot change how
	 * keys get their random part.
	 */
	public final String generateUuid(){
		UUID uuid = UUID.randomUUID();
		return uuid.toString();		
	}
	
	public String getCardNumberValue(){
		return cardNumber;
	}
	
	public void setCardNumberValue(String cardNumber){
		this.cardNumber = cardNumber;
	}	

	public int getStatementDayValue(){
		return statementDay;
	}
	
	public BigDecimal getMinimumPaymentValue(){
		return minimumPayment;
	}

	public void setStatementDay(int statementDay){
		this.statementDay =  statementDay;
	}
	
	public void setMinimumPaymentValue(BigDecimal minimumPaymentValue){
		this.minimumPayment = minimumPaymentValue;
	}

	public void setPendingSync(boolean pendingSync) {
		this.pendingSync = pendingSync;
	}

	/**
	 * Writes the fields from accountId through abnormalCardStatus in a fixed order. Card name,
	 * alias, interest rate, grace days and every field declared after the name helpers are left
	 * out. The labels isPrimaryCard and groupUUID differ from the field names, and null String or
	 * BigDecimal values print as "null".
	 */
	@Override
	public String toString() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("[");
		sBuilder.append("accountId=");
		sBuilder.append(this.accountId);
		sBuilder.append(",");
		sBuilder.append("bankName=");
		sBuilder.append(this.bankName);
		sBuilder.append(",");
		sBuilder.append("lastDigitsOfCardNumber=");
		sBuilder.append(this.lastDigitsOfCardNumber);
		sBuilder.append(",");
		sBuilder.append("originalCompleteCardNum=");
		sBuilder.append(this.originalCompleteCardNum);
		sBuilder.append(",");
		sBuilder.append("houseHolder=");
		sBuilder.append(this.houseHolder);
		sBuilder.append(",");
		sBuilder.append("billDay=");
		sBuilder.append(this.billDay);
		sBuilder.append(",");
		sBuilder.append("billDayType=");
		sBuilder.append(this.billDayType);
		sBuilder.append(",");
		sBuilder.append("repayDay=");
		sBuilder.append(this.repayDay);
		sBuilder.append(",");
		sBuilder.append("repayDayType=");
		sBuilder.append(this.repayDayType);
		sBuilder.append(",");
		sBuilder.append("repayAmount=");
		sBuilder.append(this.repayAmount);
		sBuilder.append(",");
		sBuilder.append("repayDateTime=");
		sBuilder.append(this.repayDateTime);
		sBuilder.append(",");
		sBuilder.append("repayState=");
		sBuilder.append(this.repayState);
		sBuilder.append(",");
		sBuilder.append("creditLimit=");
		sBuilder.append(this.creditLimit);
		sBuilder.append(",");
		sBuilder.append("cashAdvanceLimit=");
		sBuilder.append(this.cashAdvanceLimit);
		sBuilder.append(",");
		sBuilder.append("billDayInCurrent=");
		sBuilder.append(this.billDayInCurrent);
		sBuilder.append(",");
		sBuilder.append("cardStatus=");
		sBuilder.append(this.cardStatus);
		sBuilder.append(",");
		sBuilder.append("isPrimaryCard=");
		sBuilder.append(this.primaryCard);
		sBuilder.append(",");
		sBuilder.append("groupUUID=");
		sBuilder.append(this.groupUuid);
		sBuilder.append(",");
        sBuilder.append("shareLimitGroupUuid=");
        sBuilder.append(this.shareLimitGroupUuid);
        sBuilder.append(",");
        sBuilder.append("sourceType=");
		sBuilder.append(this.sourceType);
		sBuilder.append(",");
        sBuilder.append("sourceKey=");
        sBuilder.append(this.sourceKey);
		sBuilder.append(",");
		sBuilder.append("importHistorySourceKey=");
		sBuilder.append(this.importHistorySourceKey);
		sBuilder.append(",");
		sBuilder.append("availableLimit=");
		sBuilder.append(this.availableLimit);
		sBuilder.append(",");		
		sBuilder.append("accountGroupUserHasConfirm=");
		sBuilder.append(this.accountGroupUserHasConfirm);
		sBuilder.append(",");
		sBuilder.append("abnormalCardStatus=");
		sBuilder.append(this.abnormalCardStatus);
		sBuilder.append("]");
		return sBuilder.toString();
	}

    /**
     * Splits on single spaces: "A B" gives "A", a one-word input comes back whole, and null or
     * empty gives "". String.split drops trailing empty pieces, so "A " splits to one piece and is
     * returned whole with its space, while " B" splits to ["", "B"] and gives "".
     */
    public static String firstWord(String firstwordAndSecondWord) {
        if(TextUtils.isEmpty(firstwordAndSecondWord)){
            return "";
        }
        String [] firstwordAndSecondbankNames = firstwordAndSecondWord.split(" ");
        if(firstwordAndSecondbankNames.length > 1){
            return firstwordAndSecondbankNames[0];
        }else{
            return firstwordAndSecondWord;
        }

    }

    /**
     * Returns the second space-separated piece, or "" when there is none. "A B C" gives "B", "A"
     * gives "", and "A  B" with two spaces gives "" because the middle piece is empty.
     */
    public static String secondWordOrEmpty(String secondword){
        String secondwordValue = "";
        if(TextUtils.isEmpty(secondword)){
            return secondwordValue;
        }
        String [] firstwordAndSecondbankNames = secondword.split(" ");
        if(firstwordAndSecondbankNames.length > 1){
            secondwordValue = firstwordAndSecondbankNames[1];
        }
        return secondwordValue;
    }

    /**
     * Uses the same split as secondWordOrEmpty, but a one-word input comes back unchanged: "A"
     * gives "A" while "A B" gives "B". Null or empty still gives "".
     */
    public static String secondWordOrSelf(String secondWord){
        if(TextUtils.isEmpty(secondWord)){
            return "";
        }else{
            String [] names = secondWord.split(" ");
            if(names.length > 1){
                return names[1];
            }else{
                return secondWord;
            }
        }

    }

    /**
     * Static and fed a long, so it checks whatever status the caller passes, not this object's
     * cardStatus. Only 9 returns true.
     */
    public static boolean isStatusNine(long cardStatus){
        return 9L == cardStatus;
    }

    /**
     * Plain concatenation with no trimming or null check, so a null argument becomes the text
     * "null". joinWithSpace("A", "B") gives "A B", which firstWord and secondWordOrEmpty split
     * back into "A" and "B". A space inside either part breaks that round trip, and so does an
     * empty second part, since "A " splits to one piece.
     */
    public static String joinWithSpace(String firstWord , String secondWord){
        return firstWord + " " +secondWord;
    }



    // Columns of t_bank_card that the DAOs read and write.
    public BigDecimal balance = BigDecimal.ZERO;
    /**
     * These int, long, double and boolean fields start at 0 or false. The String and BigDecimal
     * fields in this block start as "" or ZERO, so none of them is null on a new object.
     */
    public int userChangeBillDay;
    public int userChangeRepayDay;
    public String annualFeePayMonthDay = "";
    public int annualFeeMode;
    public int annualFeeMinUseCount;
    public BigDecimal annualFeeMinUseAmount = BigDecimal.ZERO;
    public BigDecimal annualFeeStaticUseAmount = BigDecimal.ZERO;
    public boolean annualFeeWarn;
    public String annualFeeMemo = "";
    public boolean annualFeeManually;
    public String fundCardStatus = "";
    public double fundGrowthRate;
    public long lastAcquireSurplusPaymentTime;
    public String cityName = "";
    public String companyName = "";
    public String fundUdid = "";
    public int availablePoints;
    public boolean hasModifyCardName;
    public String annualCardName = "";

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public int getUserChangeBillDay() {
        return userChangeBillDay;
    }

    public void setUserChangeBillDay(int userChangeBillDay) {
        this.userChangeBillDay = userChangeBillDay;
    }

    public int getUserChangeRepayDay() {
        return userChangeRepayDay;
    }

    public void setUserChangeRepayDay(int userChangeRepayDay) {
        this.userChangeRepayDay = userChangeRepayDay;
    }

    public String getAnnualFeePayMonthDay() {
        return annualFeePayMonthDay;
    }

    public void setAnnualFeePayMonthDay(String annualFeePayMonthDay) {
        this.annualFeePayMonthDay = annualFeePayMonthDay;
    }

    public int getAnnualFeeMode() {
        return annualFeeMode;
    }

    public void setAnnualFeeMode(int annualFeeMode) {
        this.annualFeeMode = annualFeeMode;
    }

    public int getAnnualFeeMinUseCount() {
        return annualFeeMinUseCount;
    }

    public void setAnnualFeeMinUseCount(int annualFeeMinUseCount) {
        this.annualFeeMinUseCount = annualFeeMinUseCount;
    }

    public BigDecimal getAnnualFeeMinUseAmount() {
        return annualFeeMinUseAmount;
    }

    public void setAnnualFeeMinUseAmount(BigDecimal annualFeeMinUseAmount) {
        this.annualFeeMinUseAmount = annualFeeMinUseAmount;
    }

    public BigDecimal getAnnualFeeStaticUseAmount() {
        return annualFeeStaticUseAmount;
    }

    public void setAnnualFeeStaticUseAmount(BigDecimal annualFeeStaticUseAmount) {
        this.annualFeeStaticUseAmount = annualFeeStaticUseAmount;
    }

    public boolean isAnnualFeeWarn() {
        return annualFeeWarn;
    }

    public void setAnnualFeeWarn(boolean annualFeeWarn) {
        this.annualFeeWarn = annualFeeWarn;
    }

    public String getAnnualFeeMemo() {
        return annualFeeMemo;
    }

    public void setAnnualFeeMemo(String annualFeeMemo) {
        this.annualFeeMemo = annualFeeMemo;
    }

    public boolean isAnnualFeeManually() {
        return annualFeeManually;
    }

    public void setAnnualFeeManually(boolean annualFeeManually) {
        this.annualFeeManually = annualFeeManually;
    }

    public String getFundCardStatus() {
        return fundCardStatus;
    }

    public void setFundCardStatus(String fundCardStatus) {
        this.fundCardStatus = fundCardStatus;
    }

    public double getFundGrowthRate() {
        return fundGrowthRate;
    }

    public void setFundGrowthRate(double fundGrowthRate) {
        this.fundGrowthRate = fundGrowthRate;
    }

    /** The t_bank_card column newSurplusPayment (the amount still due) is this card's lowestBalance. */
    public BigDecimal getNewSurplusPayment() {
        return lowestBalance;
    }

    /**
     * Overwrites lowestBalance, so a later getLowestBalance returns this value and the -99999.99
     * starting value is gone.
     */
    public void setNewSurplusPayment(BigDecimal newSurplusPayment) {
        this.lowestBalance = newSurplusPayment;
    }

    public long getLastAcquireSurplusPaymentTime() {
        return lastAcquireSurplusPaymentTime;
    }

    public void setLastAcquireSurplusPaymentTime(long lastAcquireSurplusPaymentTime) {
        this.lastAcquireSurplusPaymentTime = lastAcquireSurplusPaymentTime;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFundUdid() {
        return fundUdid;
    }

    public void setFundUdid(String fundUdid) {
        this.fundUdid = fundUdid;
    }

    public int getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(int availablePoints) {
        this.availablePoints = availablePoints;
    }

    public boolean isHasModifyCardName() {
        return hasModifyCardName;
    }

    public void setHasModifyCardName(boolean hasModifyCardName) {
        this.hasModifyCardName = hasModifyCardName;
    }

    public String getAnnualCardName() {
        return annualCardName;
    }

    public void setAnnualCardName(String annualCardName) {
        this.annualCardName = annualCardName;
    }

    /**
     * Passes fid unchanged to the inherited setId. There is no getter named after fid.
     */
    public void setFid(long fid) {
        setId(fid);
    }

    /** Whether children in this group are named without their sub-account type; no seeded group is. */
    public static boolean isNameWithoutSubAccountType(long accountGroupId) {
        // The argument is never read, so every group id gives false.
        return false;
    }
}
