package unnamed;

import android.content.Context;

/** Home page tips: a short explanation with a way to add a bill. */
public class MessageHelper {

    private MessageHelper() {
    }

    public static void showTip(Context context, String message) {
        DialogUtils3.showTwoButtonDialog(context, "温馨提示", message,
                "添加账单", (dialog, which) -> BillImportFacade.openImportMainDefaults(context),
                "知道了", null);
    }
}
