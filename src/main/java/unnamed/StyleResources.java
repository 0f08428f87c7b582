package unnamed;

/**
 * Style ids the code reads by name (also for the callers of StyleRes and Styles).
 */
public final class StyleResources {

    public static final int BankCard_Dialog_ProgressDialog = R.style.BankCard_Dialog_ProgressDialog;
    public static final int Dialog = R.style.Dialog;
    public static final int dialogWindowAnim = R.style.dialogWindowAnim;
    public static final int dialog_alert = R.style.dialog_alert;
}
