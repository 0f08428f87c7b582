package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Puts the number of unread messages on the launcher icon through the launcher's badge provider;
 * a launcher without one ignores it.
 */
public class MessageCountUpdater {

    public static void update(Context context) {
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", launch.getComponent().getClassName());
            extra.putInt("badgenumber", MessageRepository.getInstance().countUnread());
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "MessageCountUpdater", e);
        }
    }
}
