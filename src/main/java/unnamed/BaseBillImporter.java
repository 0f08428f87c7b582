package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Import state shared by one bill import run: its history key and source, counts, pending records and result. */
public abstract class BaseBillImporter {
    private String importHistoryKey = "";
    private int importSource;
    private boolean importing;
    private boolean finished;
    private boolean accountRecovered;
    private boolean countEnabled = true;
    private boolean historyEnabled;
    private boolean skipDuplicates;
    private int addedCount;
    private String location = "";
    private ImportParam importParam = new ImportParam("", 0, 0);
    private ImportResult importResult = new ImportResult();
    private final List<TransactionRecord> transactions = new ArrayList<>();
    private final List<List<TransactionRecord>> repeatTransactionLists = new ArrayList<>();

    public String getImportHistoryKey() { return importHistoryKey; }

    public void setImportHistoryKey(String importHistoryKey) { this.importHistoryKey = importHistoryKey; }

    public int getImportSource() { return importSource; }

    public void setImportSource(int importSource) { this.importSource = importSource; }

    public boolean isImporting() { return importing; }

    public void setImporting(boolean importing) { this.importing = importing; }

    public boolean isFinished() { return finished; }

    public void setFinished(boolean finished) { this.finished = finished; }

    public boolean isAccountRecovered() { return accountRecovered; }

    public void setAccountRecovered(boolean accountRecovered) { this.accountRecovered = accountRecovered; }

    public boolean isCountEnabled() { return countEnabled; }

    public boolean isHistoryEnabled() { return historyEnabled; }

    public void setHistoryEnabled(boolean historyEnabled) { this.historyEnabled = historyEnabled; }

    public boolean isSkipDuplicates() { return skipDuplicates; }

    public void setSkipDuplicates(boolean skipDuplicates) { this.skipDuplicates = skipDuplicates; }

    public int getAddedCount() { return addedCount; }

    public void setAddedCount(int addedCount) { this.addedCount = addedCount; }

    public String getLocation() { return location; }

    public ImportParam getImportParam() { return importParam; }

    public void setImportParam(ImportParam importParam) { this.importParam = importParam; }

    public ImportResult getImportResult() { return importResult; }

    public void setImportResult(ImportResult importResult) { this.importResult = importResult; }

    public List<TransactionRecord> getTransactions() { return transactions; }

    public List<List<TransactionRecord>> getRepeatTransactionLists() { return repeatTransactionLists; }
}
