package unnamed;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {

    /** The first IPv4 address of an interface that is up and not loopback; "" when there is none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }

    /** The connection's kind as SplashDeviceInfo names it: wifi, 2g, 3g, 4g, else unKnow. */
    public static String getNetworkTypeName() {
        try {
            switch (NetworkTypeUtil.getNetworkTypeCode(AppContextHolder.getContext())) {
                case "4":
                    return "wifi";
                case "3":
                    return "4g";
                case "2":
                    return "3g";
                case "1":
                    return "2g";
                default:
                    return "unKnow";
            }
        } catch (Exception e) {
            return "unKnow";
        }
    }
}
