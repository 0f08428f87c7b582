package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Keeps a DialogHelper2 dialog up on the back key: only one of its buttons closes it. */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
