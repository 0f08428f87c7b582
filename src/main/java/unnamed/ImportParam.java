package unnamed;

/** What one bill import runs for: the login name it works under, when it started, its import and account types. */
public class ImportParam {
    private String workingUserName;
    private long startTime;
    private int importType;
    private int accountType;

    public ImportParam(String workingUserName, long startTime, int importType) {
        this.workingUserName = workingUserName;
        this.startTime = startTime;
        this.importType = importType;
    }

    public String getWorkingUserName() { return workingUserName; }

    public void setWorkingUserName(String workingUserName) { this.workingUserName = workingUserName; }

    public long getStartTime() { return startTime; }

    public int getImportType() { return importType; }

    public int getAccountType() { return accountType; }

    public void setAccountType(int accountType) { this.accountType = accountType; }
}
