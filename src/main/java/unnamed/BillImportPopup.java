package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * The import notice of a bank-imported net loan (type 0) on its detail screen. No import notice is
 * kept for a loan here, so the notice area is cleared and hidden and the refresh button stays usable.
 */
public class BillImportPopup {
    private static final BillImportPopup INSTANCE = new BillImportPopup();

    public static BillImportPopup getInstance() {
        return INSTANCE;
    }

    public void showImportPopup(Activity activity, String bankCode, String loanId, TextView noticeView,
                                View noticeLayout, View refreshButton, Runnable onClose) {
        noticeView.setText("");
        noticeLayout.setVisibility(View.GONE);
        refreshButton.setEnabled(true);
    }
}
