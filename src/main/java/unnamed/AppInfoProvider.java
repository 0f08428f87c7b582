package unnamed;

import java.util.Map;

/**
 * What the host app tells the device report about the user and the phone (DeviceInfoBuilder) and
 * the key a device id is made from (DeviceIdGenerator). Nothing in the first commit implements it
 * or creates either of them.
 */
public interface AppInfoProvider {

    /** Keys of the extra values the host hands over. */
    enum InfoKey {
        FONT_TOKEN
    }

    String getDeviceKey();

    Map<InfoKey, String> getExtraInfo();

    String getUserId();

    String getSecret();

    Boolean isLogin();

    String getChannel();

    String getDeviceType();
}
