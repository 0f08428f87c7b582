package unnamed;

import android.content.Context;

public class AppContextHolder {

    public static final Object lock = new Object();

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

}
