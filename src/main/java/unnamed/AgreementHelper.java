package unnamed;

import android.content.Context;
import android.widget.Toast;

/** The user agreement on the login pages: asks the user to accept it before going on. */
public class AgreementHelper {

    public static void showAgreementTip(Context context) {
        Toast.makeText(context, "请先阅读并同意相关协议", Toast.LENGTH_SHORT).show();
    }
}
