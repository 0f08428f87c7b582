package unnamed;

import android.os.Build;

/** The device's model name as the system reports it. */
public class DeviceModel {

    public static String getModel() {
        return Build.MODEL;
    }
}
