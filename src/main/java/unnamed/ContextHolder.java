/*
 * Wraps an Android Context in a public, mutable field for sharing.
 */
package unnamed;

import android.content.Context;

public class ContextHolder {
    public Context mContext;
    public ContextHolder(Context context) {
        mContext = context;
    }
}
