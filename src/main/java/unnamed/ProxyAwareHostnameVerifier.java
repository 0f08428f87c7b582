/*
 * Verifies hostnames and can also reject a connection whose certificate chain has an issuer name
 * containing a configured keyword. When issuer checking is off, or no keyword matches, the
 * decision falls to OkHttp's hostname verifier. The host of the proxy configuration's base URL is
 * exempt from keyword rejection. ProxyDetector works out from the same proxy configuration whether
 * certificate checking should be on.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * 细节：
 * 开启签发者检查时，证书链中签发者名称命中关键字且主机不是默认域名时，直接拒绝
 * 其余情况调用系统方法进行验证
 */
public class ProxyAwareHostnameVerifier implements HostnameVerifier {
    public static final String TAG = "z00";

    public static final String[] PROXY_HOSTS = new String[]{
            "fiddler.com",
            "fiddler2.com",
            "charlesproxy.com",
            "Packet Capture CA Certificate",
            "mitmproxy",
            "Debug Proxy"
    };

    /**
     * One shared instance; its check flag and keyword list are plain mutable fields.
     */
    public static final ProxyAwareHostnameVerifier INSTANCE = new ProxyAwareHostnameVerifier();

    public static ProxyAwareHostnameVerifier getInstance() {
        return INSTANCE;
    }

    public boolean issuerCheckEnabled;
    /**
     * @return whether has ssl issuer checking enabled.
     */
    public boolean isIssuerCheckEnabled() {
        return issuerCheckEnabled;
    }

    public void setIssuerCheckEnabled(boolean issuerCheckEnabled) {
        this.issuerCheckEnabled = issuerCheckEnabled;
    }

    /**
     * Null by default, so the issuer scan rejects nothing until keywords are set.
     */
    public String[] issuerKeywords;

    public ProxyAwareHostnameVerifier() {
        issuerKeywords = null;
    }

    // 系统验证
    public final boolean defaultVerify(String hostname, SSLSession session) {
        // Any exception from the verifier is logged and counts as a failed verification.
        try {
            // Checks the hostname against the peer certificate's names. Any exception counts as a
            // failure.
            return OkHostnameVerifier.INSTANCE.verify(hostname, session);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        return false;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (!isIssuerCheckEnabled()) {
            //默认签名检验结果
            return defaultVerify(hostname, session);
        }

        try {
            // Throws if the peer is not verified; that exception is caught below, and the method
            // falls back to default verification.
            X509Certificate[] certificates = session.getPeerCertificateChain();
            for (X509Certificate certificate : certificates) {
                if (certificate.getIssuerDN() == null) {
                    continue;
                }

                boolean isHostPatternMatched = (certificate.getIssuerDN() != null)
                        && !StringUtils.isEmpty(certificate.getIssuerDN().getName());
                if (!isHostPatternMatched) {
                    continue;
                }

                String issuerName = certificate.getIssuerDN().getName();
                if (issuerKeywords == null) {
                    continue;
                }

                for (String keyword : issuerKeywords) {
                    // Null keywords and keywords of five characters or fewer are skipped, so
                    // "Debug" is ignored while "mitmproxy" is used.
                    if (keyword == null || keyword.length() <= 5) {
                        continue;
                    }

                    // Pattern.quote makes the keyword a literal, so this is a case-insensitive
                    // substring search of the issuer name.
                    if (Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(issuerName).find()) { // 找到抓包证书
                        Uri u = Uri.parse(ProxyConfig.INSTANCE.getConfig().getBaseUrl());
                        String h = u.getHost();
                        if (StringUtils.equals(h, hostname)) {//默认域名忽略检测
                            // A match on the default host skips only this keyword; the remaining
                            // keywords and certificates are still checked.
                            continue;
                        }

                        TLogWrapper.d(TAG, "Issuer error... - " + issuerName);

                        // Rejects outright without asking the default verifier.
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }

        //默认签名检验结果
        return defaultVerify(hostname, session);
    }

    /**
     * 依赖于Proxy配置(代理工具配置)
     */
    public static class ProxyDetector {
        /**
         * Check whether certificate checking is enabled.
         * @return whether ssl certificate checking is enabled.
         */
        public static boolean isCertificateCheckEnabled() {

            //检测代理配置信息
            if (ProxyConfig.INSTANCE.getConfig().isEnabled()) {
                int type = ProxyConfig.INSTANCE.getConfig().getType();
                // An enabled proxy configuration of type -1 or 2 turns the check off. Any other
                // type, or a disabled configuration, turns it on.
                return type != -1 && type != 2;
            } else {
                return true;
            }
        }
    }
}
