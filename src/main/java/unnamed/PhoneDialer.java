/*
 * Opens the dialer prefilled with a tel: number without placing the call, and shows a toast if no
 * app handles it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PhoneDialer {
    /**
     * 打开拨号界面，无法处理时提示用户.
     */
    public static void dial(Context context, String phone) {
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application context, start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TLogWrapper.error("TelHelper", e.getMessage());
            ToastUtils.show("您的设备不能拔打电话!");
        }
    }
}
