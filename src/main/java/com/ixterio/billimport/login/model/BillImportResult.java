package com.ixterio.billimport.login.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What one bill import brought in, shown on the result page and passed to the main app. */
@Keep
public class BillImportResult implements Serializable {

    private boolean success;
    private String errorMessage = "";
    private String importName;
    private int importType;
    private int billImportNumber;
    private int creditCardImportNumber;
    private int savingCardImportNumber;
    private int loanCardImportNumber;
    private List<String> jdAccountNameList = new ArrayList<>();

    public BillImportResult() {
    }

    public BillImportResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getImportName() { return importName; }
    public void setImportName(String importName) { this.importName = importName; }
    public int getImportType() { return importType; }
    public void setImportType(int importType) { this.importType = importType; }
    public int getBillImportNumber() { return billImportNumber; }
    public void setBillImportNumber(int billImportNumber) { this.billImportNumber = billImportNumber; }
    /** The cards a net-loan import brought (its one caller, the net-loan answer's card imports): its loans. */
    public void setCardImportNumber(int cardImportNumber) { this.loanCardImportNumber = cardImportNumber; }
    public int getCreditCardImportNumber() { return creditCardImportNumber; }
    public void setCreditCardImportNumber(int creditCardImportNumber) { this.creditCardImportNumber = creditCardImportNumber; }
    public int getSavingCardImportNumber() { return savingCardImportNumber; }
    public int getLoanCardImportNumber() { return loanCardImportNumber; }
    public List<String> getJdAccountNameList() { return jdAccountNameList; }
    public void setJdAccountNameList(List<String> jdAccountNameList) { this.jdAccountNameList = jdAccountNameList; }

    /** Adds another result of the same import run to this one. */
    public void mergeEbankImportResult(BillImportResult other) {
        success = success || other.success;
        billImportNumber += other.billImportNumber;
        creditCardImportNumber += other.creditCardImportNumber;
        savingCardImportNumber += other.savingCardImportNumber;
        loanCardImportNumber += other.loanCardImportNumber;
        jdAccountNameList.addAll(other.jdAccountNameList);
    }

    /** The result page's line for a successful import. */
    public String generateCardMsg() {
        return "成功导入" + billImportNumber + "份账单";
    }

    @Override
    public String toString() {
        return "BillImportResult(success=" + success + ", billImportNumber=" + billImportNumber
                + ", errorMessage=" + errorMessage + ", importType=" + importType + ")";
    }
}
