package unnamed;

import android.app.Application;
import android.widget.Toast;

/** The toast SafeToast builds on: a plain text toast on the application context. */
public class BaseToast extends Toast {

    public BaseToast(Application context) {
        super(context);
    }
}
