package com.beltezo.core.vo;

/**
 * A virtual card (t_virtual_card) shown in the card list.
 */
public class VirtualCardDisplayAccountVo extends CardAccountDisplayVo {
    private int id;
    private String bankCode = "";
    private int accountType;
    private int businessType;
    private int incomeId;
    private int delFlag;
    private int progressStatus;
    private String progressDesc = "";
    private String cardName = "";
    private String userName = "";
    private String buttonName = "";
    private String buttonUrl = "";
    private String descTitle = "";
    private String descContent = "";
    private String lastFourNum = "";

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getBankCode() { return bankCode; }

    public void setBankCode(String bankCode) { this.bankCode = bankCode; }

    public int getAccountType() { return accountType; }

    public void setAccountType(int accountType) { this.accountType = accountType; }

    public int getBusinessType() { return businessType; }

    public void setBusinessType(int businessType) { this.businessType = businessType; }

    public int getIncomeId() { return incomeId; }

    public void setIncomeId(int incomeId) { this.incomeId = incomeId; }

    public int getDelFlag() { return delFlag; }

    public void setDelFlag(int delFlag) { this.delFlag = delFlag; }

    public int getProgressStatus() { return progressStatus; }

    public void setProgressStatus(int progressStatus) { this.progressStatus = progressStatus; }

    public String getProgressDesc() { return progressDesc; }

    public void setProgressDesc(String progressDesc) { this.progressDesc = progressDesc; }

    public String getCardName() { return cardName; }

    public void setCardName(String cardName) { this.cardName = cardName; }

    public String getUserName() { return userName; }

    public void setUserName(String userName) { this.userName = userName; }

    public String getButtonName() { return buttonName; }

    public void setButtonName(String buttonName) { this.buttonName = buttonName; }

    public String getButtonUrl() { return buttonUrl; }

    public void setButtonUrl(String buttonUrl) { this.buttonUrl = buttonUrl; }

    public String getDescTitle() { return descTitle; }

    public void setDescTitle(String descTitle) { this.descTitle = descTitle; }

    public String getDescContent() { return descContent; }

    public void setDescContent(String descContent) { this.descContent = descContent; }

    public String getLastFourNum() { return lastFourNum; }

    public void setLastFourNum(String lastFourNum) { this.lastFourNum = lastFourNum; }

    /** The holder's name with all but its last character masked, e.g. "*明". */
    public String getTwoCharMaskHouseHolder() {
        String name = getHouseHolder();
        return name == null || name.length() < 2 ? name : "*" + name.substring(name.length() - 1);
    }
}
