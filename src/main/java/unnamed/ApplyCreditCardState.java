/*
 * Keeps the primary and secondary entry values for a credit card application in one process-wide
 * instance, created on the first getInstance call; setSecondaryEntry writes each new value to both
 * the debug and general logs before storing it.
 */
package unnamed;

/**
 * 申请信用卡入口参数的统一管理。
 *
 */
public final class ApplyCreditCardState {
    public static ApplyCreditCardState instance;

    public String primaryEntry;   // 主入口
    public String secondaryEntry; // 次入口

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized ApplyCreditCardState getInstance() {
        if (instance == null) {
            instance = new ApplyCreditCardState();
        }
        return instance;
    }

    public String getPrimaryEntry() {
        return primaryEntry;
    }

    public String getSecondaryEntry() {
        return secondaryEntry;
    }

    public void setPrimaryEntry(String primaryEntry) {
        this.primaryEntry = primaryEntry;
    }

    public void setSecondaryEntry(String secondaryEntry) {
        TLogWrapper.debug("ApplyCreditCardService", "setSecondaryEntry: " + secondaryEntry);
        TLogWrapper.log("setSecondaryEntry: " + secondaryEntry);
        this.secondaryEntry = secondaryEntry;
    }
}
