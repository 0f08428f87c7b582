/*
 * Writes each non-null message to Android's Log at a priority chosen from the level, then passes
 * it unchanged to the next logger in the chain when one is set.
 */
package unnamed;

import android.util.Log;

public final class AndroidLogger extends BaseLogger {
    public static StringQuadCallback create() {
        return new AndroidLogger();
    }

    @Override
    public void log(String message, int level, String tag, String extra) {
        if (message == null) {
            return;
        }
        // Level 3 maps to debug, 5 to warn, 6 to error, and 4 or any other value to info; a null
        // message is neither logged nor forwarded.
        if (level != 3) {
            if (level != 4) {
                if (level == 5) {
                    Log.w(tag, message);
                } else if (level == 6) {
                    Log.e(tag, message);
                } else {
                    Log.i(tag, message);
                }
            } else {
                Log.i(tag, message);
            }
        } else {
            Log.d(tag, message);
        }
        StringQuadCallback stringQuadCallback = this.next;
        if (stringQuadCallback != null) {
            stringQuadCallback.log(message, level, tag, extra);
        }
    }
}
