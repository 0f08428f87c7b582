/*
 * Decides whether a URL's host exactly matches one of a fixed list of hosts, ignoring case.
 */
package unnamed;

import android.net.Uri;

public class UrlTrustChecker {
    /**
     * 是否为可信任的url，按host完整匹配判断
     *
     * @param url
     * @return true, 为信任的url， 否则不是
     */
    public static boolean isTrustedUrl(String url) {
        // Null or empty input is rejected.
        if(!StringUtils.isNotEmpty(url)){
            return false;
        }
        Uri uri = Uri.parse(url);

        // Opaque URIs such as mailto:x have no host and are rejected up front.
        if(uri == null || !uri.isHierarchical()){
            return false;
        }
        String host = uri.getHost();
        if(StringUtils.isNotEmpty(host) &&(
                host.equalsIgnoreCase("portal.vendor.example")
                || host.equalsIgnoreCase(TrustedHosts.PRIMARY_HOST)
                || host.equalsIgnoreCase(TrustedHosts.SECONDARY_HOST)
                || host.equalsIgnoreCase("stage-cdn.partner.example")
                || host.equalsIgnoreCase("qa-cdn2.vendor.example")
                || host.equalsIgnoreCase("qa-site.vendor.example")
                || host.equalsIgnoreCase("promo-cdn.vendor.example")
                || host.equalsIgnoreCase("qa-cdn3.partner.example")
                || host.equalsIgnoreCase("qa-site.partner.example")
                || host.equalsIgnoreCase("promo-cdn.partner.example")
        )) {
            return true;
        }
        return false;
    }
}
