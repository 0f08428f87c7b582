/*
 * Single shared product description with fixed channel, product and vendor strings, no trial, and
 * a version code read from AppInfo.
 */
package unnamed;

public class FeideeSmsProduct extends BaseProductInfo {
    public static final FeideeSmsProduct INSTANCE = new FeideeSmsProduct();

    public static FeideeSmsProduct getInstance() {
        return INSTANCE;
    }

    @Override
    public int getVersionCode() {
        int versionCode = AppInfo.getVersionCode();
        // A version code of -1 from AppInfo is reported as 0.
        return versionCode == -1 ? 0 : versionCode;
    }

    @Override
    public boolean isTrial() {
        return false;
    }

    @Override
    public String getChannelCode() {
        return "android_sms_huawei";
    }

    @Override
    public String getProductName() {
        return "Acme专业版";
    }

    @Override
    public String getVendorName() {
        return "acme";
    }
}
