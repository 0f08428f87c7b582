package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The main app's result of one bank, mail, net-loan or manual import: what was imported, how
 * many transactions were added and one {@link CardResult} per imported card or loan. It travels
 * in bundles, so it is Serializable.
 */
public class ImportResult implements Serializable {

    private int importType;
    private boolean success;
    private boolean finished;
    private String cardNumber;
    private String bankName;
    private String account;
    private int accountType;
    private String loanName;
    private int status;
    private int count;
    private String errorMessage = "";
    private int billImportNumber;
    private final ArrayList<Long> ledgerIds = new ArrayList<>();
    private final ArrayList<CardResult> cardImports = new ArrayList<>();
    private final ArrayList<String> jdAccountNameList = new ArrayList<>();

    /** One imported card or loan: its bank or loan name, card number (or loan id) and group. */
    public static class CardResult implements Serializable {
        public final String bankName;
        public final String cardNum;
        public final long serverGroupId;
        public final int cardType;
        public final String account;
        public final int status;
        public final int code;

        CardResult(String bankName, String cardNum, long serverGroupId, int cardType, String account, int status, int code) {
            this.bankName = bankName;
            this.cardNum = cardNum;
            this.serverGroupId = serverGroupId;
            this.cardType = cardType;
            this.account = account;
            this.status = status;
            this.code = code;
        }
    }

    public static CardResult createCardResult(String bankName, String cardNum, long serverGroupId, int cardType, int status, int code) {
        return new CardResult(bankName, cardNum, serverGroupId, cardType, "", status, code);
    }

    public static CardResult createCardResult(String bankName, String cardNum, long serverGroupId, int cardType, String account, int code) {
        return new CardResult(bankName, cardNum, serverGroupId, cardType, account, 0, code);
    }

    public void addCardResult(CardResult cardResult) {
        cardImports.add(cardResult);
    }

    public List<CardResult> getCardImports() {
        return cardImports;
    }

    public int getImportType() {
        return importType;
    }

    public void setImportType(int importType) {
        this.importType = importType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Transactions added by this import. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Bills brought: one a period of the bills answer (each adds its ledger), and those the loans answer sets as it parses them. */
    public int getBillImportNumber() {
        return billImportNumber + ledgerIds.size();
    }

    public void setBillImportNumber(int billImportNumber) {
        this.billImportNumber = billImportNumber - ledgerIds.size();
    }

    public List<Long> getLedgerIds() {
        return ledgerIds;
    }

    public List<String> getJdAccountNameList() {
        return jdAccountNameList;
    }
}
