package unnamed;

/**
 * A mailbox that bills are imported from (t_import_source_mailbox).
 */
public class DataSource {
    public long id;
    public long createTime;
    public long lastModifyTime;
    public long clientId;
    public String email = "";
    public String password = "";
    public String independencePassword = "";
    public long lastImportedTime;
    public int forwardFlag;
    public boolean hasNewData;
    public ImportHistory importHistory;

    public void setImportHistory(ImportHistory importHistory) { this.importHistory = importHistory; }

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public void setLastModifyTime(long lastModifyTime) { this.lastModifyTime = lastModifyTime; }

    public void setClientId(long clientId) { this.clientId = clientId; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    /** A mailbox logs in with its address. */
    public String getUserName() { return email; }

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; }

    public void setIndependencePassword(String independencePassword) { this.independencePassword = independencePassword; }

    public long getLastImportedTime() { return lastImportedTime; }

    public void setLastImportedTime(long lastImportedTime) { this.lastImportedTime = lastImportedTime; }

    public void setForwardFlag(int forwardFlag) { this.forwardFlag = forwardFlag; }

    public void setHasNewData(boolean hasNewData) { this.hasNewData = hasNewData; }

    /** The key of the mailbox's import history; "" when it has none. */
    public String getSourceKey() { return importHistory == null ? "" : importHistory.getSourceKey(); }
}
