package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The assets page's per-group settings: whether each group's demo card was closed and whether the group is expanded. */
public class AssetsCardPrefs {
    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("assets_card_prefs", Context.MODE_PRIVATE);
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean isCreditDemoClosed() { return prefs().getBoolean("creditDemoClosed", false); }

    public static void setCreditDemoClosed(boolean closed) { put("creditDemoClosed", closed); }

    public static boolean isLoanDemoClosed() { return prefs().getBoolean("loanDemoClosed", false); }

    public static void setLoanDemoClosed(boolean closed) { put("loanDemoClosed", closed); }

    public static boolean isSavingsDemoClosed() { return prefs().getBoolean("savingsDemoClosed", false); }

    public static void setSavingsDemoClosed(boolean closed) { put("savingsDemoClosed", closed); }

    public static boolean isFrequentDemoClosed() { return prefs().getBoolean("frequentDemoClosed", false); }

    public static void setFrequentDemoClosed(boolean closed) { put("frequentDemoClosed", closed); }

    public static boolean isCreditGroupExpanded() { return prefs().getBoolean("creditGroupExpanded", true); }

    public static void setCreditGroupExpanded(boolean expanded) { put("creditGroupExpanded", expanded); }

    public static boolean isLoanGroupExpanded() { return prefs().getBoolean("loanGroupExpanded", true); }

    public static void setLoanGroupExpanded(boolean expanded) { put("loanGroupExpanded", expanded); }

    public static boolean isSavingsGroupExpanded() { return prefs().getBoolean("savingsGroupExpanded", true); }

    public static void setSavingsGroupExpanded(boolean expanded) { put("savingsGroupExpanded", expanded); }

    public static boolean isFrequentGroupExpanded() { return prefs().getBoolean("frequentGroupExpanded", true); }

    public static void setFrequentGroupExpanded(boolean expanded) { put("frequentGroupExpanded", expanded); }
}
