/*
 * A record of an import transaction. The constructor sets the working user name, creation time and
 * import type, and an account type can be set afterwards. toString prints all four fields.
 */
package unnamed;

public class UserTransactionInfo {
    /**
     * accountType stays 0 until setAccountType is called.
     */
    public int accountType;
    public int importType;
    /**
     * transactionCreateTime and importType have no setters, so they change after construction only
     * if the public fields are written directly.
     */
    public long transactionCreateTime;
    public String workingUserName;

    public UserTransactionInfo(String workingUserName, long transactionCreateTime, int importType) {
        this.workingUserName = workingUserName;
        this.transactionCreateTime = transactionCreateTime;
        this.importType = importType;
    }

    public int getAccountType() {
        return this.accountType;
    }

    public int getImportType() {
        return this.importType;
    }

    public String getWorkingUserName() {
        return this.workingUserName;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setWorkingUserName(String workingUserName) {
        this.workingUserName = workingUserName;
    }

    @Override
    public String toString() {
        return "[workingUserName=" + this.workingUserName + ",transactionCreateTime=" + this.transactionCreateTime + ",importType=" + this.importType + ",accountType=" + this.accountType + "]";
    }
}
