/*
 * Builds comma-separated column lists for SQL SELECT clauses. The strings carry no leading or
 * trailing comma, so they can go straight between SELECT and FROM, and any column added later
 * needs its own separating comma.
 */
package unnamed;

public class AccountColumns {

    public static String getAccountColumns() {

        return "accountId" + ","
                + "userName" + ","
                + "remindDay" + ","
                + "importHistoryKey" + ","
                + "remindTime" + ","
                + "updateTime" + ","
                + "bankCode" + ","
                + "hidden" + ","
                + "hasModifyCardName" + ","
                + "memo" + ","
                + "annualCardName";
    }

    /**
     * Prefixes each column with "a." and aliases it back to its bare name, so a join that aliases
     * the account table as a still yields plain column names. This list adds loanType,
     * completeStatus, openStatus and loanName, and it leaves out remindDay and remindTime, so the
     * two lists are not interchangeable.
     */
    public static String getAliasedAccountColumns() {
        return "a." + "accountId" + " AS " + "accountId" + ","
                + "a." + "userName" + " AS " + "userName" + ","
                + "a." + "bankCode" + " AS " + "bankCode" + ","
                + "a." + "importHistoryKey" + " AS " + "importHistoryKey" + ","
                + "a." + "updateTime" + " AS " + "updateTime" + ","
                + "a." + "hidden" + " AS " + "hidden" + ","
                + "a." + "memo" + " AS " + "memo" + ","
                + "a." + "loanType" + " AS " + "loanType" + ","
                + "a." + "completeStatus" + " AS " + "completeStatus" + ","
                + "a." + "openStatus" + " AS " + "openStatus" + ","
                + "a." + "hasModifyCardName" + " AS " + "hasModifyCardName" + ","
                + "a." + "loanName" + " AS " + "loanName" + ","
                + "a." + "annualCardName" + " AS " + "annualCardName";
    }
}
