package unnamed;

/**
 * 指定 mgw gateway url address，默认值：https://mobilegw.alipay.com/mgw.htm
 */
public final class GatewayConfig {

    /**
     * mgw gateway url address
     */
    public static String gatewayUrl = "https://mobilegw.alipay.com/mgw.htm";

    /**
     * Gets the mgw gateway url address.
     * @return the mgw gateway url address
     */
    public static String getGatewayUrl() {
        return gatewayUrl;
    }

    /**
     * Sets the mgw gateway url address.
     * @param gatewayUrl the mgw gateway url address
     */
    public static void setGatewayUrl(String gatewayUrl) {
        // No validation, so null or any string is stored as given. The field is public and static,
        // so every later getGatewayUrl call sees the new value.
        GatewayConfig.gatewayUrl = gatewayUrl;
    }
}
