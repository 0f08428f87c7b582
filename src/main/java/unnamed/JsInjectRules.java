package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static, domain-keyed caches of injection rules held in plain HashMaps with no locking.
 */
public class JsInjectRules {

    /**
     * 按域名缓存的url规则及对应的js信息
     */
    public static final Map<String, Map<String, LoanJsInfo>> ruleMapByDomain = new HashMap<>();

    public static final Map<String, String> scriptByDomain = new HashMap<>();

    public static final Map<String, SiteInfo> siteInfoByDomain = new HashMap<>();

    public static Map<String, String> pageScripts = new HashMap<>();

    public static Map<String, String> excludePatterns = new HashMap<>();

    public static boolean initialized = false;

    /**
     * 缓存规则数据
     */
    public static void cacheRules(String domain, List<LoanJs> rules, SmsRecord smsRecord) {
        cacheRulesWithCallback(domain, rules, smsRecord, null);
    }

    /**
     * 缓存规则数据
     */
    public static void cacheRulesWithCallback(String domain, List<LoanJs> rules, SmsRecord smsRecord, LogCallback logCallback) {
        // Site settings and pageScripts come from the first rule only. pageScripts is replaced as
        // a whole, not per domain.
        if (CollectionUtils2.isCollectionNotEmpty(rules)) {
            SiteInfo siteInfo = new SiteInfo();
            siteInfo.setEnabled(rules.get(0).isEnable());
            siteInfo.setSiteUrlPattern(rules.get(0).getSiteUrlPattern());
            siteInfo.setCollectHtmlEnabled(rules.get(0).isHtmlCollectEnabled());
            siteInfoByDomain.put(domain, siteInfo);
            pageScripts = rules.get(0).getExtraParams();

            Map<String, LoanJsInfo> loanJsInfoMap = new HashMap<>();

            // Rules are keyed by site URL, so a later rule with the same URL overwrites an earlier
            // one. The domain's previous rule map is replaced entirely.
            for (LoanJs element : rules) {
                final LoanJsInfo loanJsInfo = new LoanJsInfo();
                loanJsInfo.setJsCode(element.getFormControlConfigList());
                loanJsInfo.setPageCode(element.getPageCode());
                loanJsInfoMap.put(element.getSiteUrl(), loanJsInfo);
            }
            ruleMapByDomain.put(domain, loanJsInfoMap);

        }
        // smsRecord is dereferenced even when rules is empty, so it must be non-null.
        if (StringUtils.isNotEmpty(smsRecord.getPattern())) {
            final String script = smsRecord.getScript();
            scriptByDomain.put(domain, script);
        }
        logStage(logCallback, domain, "【添加缓存结束阶段】");
    }

    public static String matchScript(String domain, String url) {
        final LoanJsInfo loanJsInfo = matchRule(domain, url, null);
        // With no match, this reads from a new LoanJsInfo, not from a cached rule.
        return loanJsInfo.getJsCode();
    }

    /**
     * 根据对应的Domain，获取对应的特殊处理的字符串
     */
    public static String getScriptByDomain(String domain) {
        // An empty map gives "". A non-empty map without this domain gives null.
        if (CollectionUtils2.isMapEmpty(scriptByDomain)) {
            return "";
        }
        return scriptByDomain.get(domain);
    }

    /**
     * 匹配url，获取对应的LoanJsInfo
     */
    public static LoanJsInfo matchRule(String domain, String url, LogCallback callback) {
        // The URL is lowercased, so rule patterns must match lowercase text. A null url throws
        // here.
        url = url.toLowerCase();
        final LoanJsInfo loanJsInfo = new LoanJsInfo();
        if (CollectionUtils2.isMapEmpty(ruleMapByDomain)) {
            logStage(callback, domain, "【匹配执行阶段】map为空，匹配执行js的url失败 url = " + url);
            return loanJsInfo;
        }
        Map<String, LoanJsInfo> map = ruleMapByDomain.get(domain);

        if (CollectionUtils2.isMapEmpty(map)) {
            return loanJsInfo;
        }
        for (String rule : map.keySet()) {
            // Pattern.matches requires the whole URL to match. HashMap order is unspecified, so
            // when several rules match, which one wins is not fixed.
            if (Pattern.matches(rule, url)) {
                return map.get(rule);
            }
        }
        return loanJsInfo;
    }

    /**
     * 根据匹配的url,将对应的pageCode返回
     */
    public static String matchRuleValue(String domain, String url) {
        LoanJsInfo loanJsInfo = matchRule(domain, url, null);
        return loanJsInfo.getPageCode();
    }

    /**
     * 根据对应的Domain，获取对应的特殊处理的字符串
     */
    public static String getPageScript(String domain) {
        if (CollectionUtils2.isMapEmpty(pageScripts)) {
            return "";
        }
        // Same contract as getScriptByDomain: "" for an empty map, null for a missing domain.
        return pageScripts.get(domain);
    }

    /**
     * 根据对应的Domain，获取对应的siteUrl，要和真实的URL进行匹配
     */
    public static String matchSiteUrl(String domain, LogCallback callback) {
        if (CollectionUtils2.isMapEmpty(siteInfoByDomain)) {
            logStage(callback, domain, "【匹配流程域名阶段】 map为空，没有匹配上域名，不上报流程");
            return "";
        }

        SiteInfo siteInfo = siteInfoByDomain.get(domain);

        {
            String log = "【匹配流程域名阶段】 ";

            if (siteInfo == null) {
                log += "map不为空，没有匹配上域名，不上报流程";
            } else {
                log += siteInfo.getSiteUrlPattern();
            }

            logStage(callback, domain, log);
        }

        // Returns "" rather than null when the domain is unknown.
        return siteInfo != null ? siteInfo.getSiteUrlPattern() : "";
    }

    /**
     * 当前页面是否开启采集
     */
    public static boolean isSiteEnabled(String domain) {
        if (CollectionUtils2.isMapEmpty(siteInfoByDomain)) {
            return false;
        }
        SiteInfo siteInfo = siteInfoByDomain.get(domain);

        return siteInfo != null && siteInfo.isEnabled();
    }

    // 匹配排除URL的规则
    public static boolean matchExcludePattern(String url) {
        // find() matches anywhere in the URL, unlike the whole-URL match in matchRule. The URL is
        // not lowercased here.
        if (StringUtils.isEmpty(url) || CollectionUtils2.isMapEmpty(excludePatterns)) return false;
        for (String element : excludePatterns.values()) {
            if (Pattern.compile(element).matcher(url).find()) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesSiteRule(String domain, String url) {
        String patternStr = JsInjectRules.matchSiteUrl(domain, null);

        if (StringUtils.isNotEmpty(patternStr)) {
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(url);
            // The site pattern may match any part of the URL.
            return matcher.find();
        }
        return false;
    }

    /** Whether the loan script of a page is to be loaded: pages matching an exclude rule are not. */
    public static boolean shouldInject(String url) {
        return !matchExcludePattern(url);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static class SiteInfo {
        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getSiteUrlPattern() {
            return siteUrlPattern;
        }

        public void setSiteUrlPattern(String siteUrlPattern) {
            this.siteUrlPattern = siteUrlPattern;
        }

        public void setCollectHtmlEnabled(boolean collectHtmlEnabled) {
            this.collectHtmlEnabled = collectHtmlEnabled;
        }

        public boolean enabled;
        public String siteUrlPattern;
        public boolean collectHtmlEnabled;

        @Override
        public String toString() {
            return "SiteInfo{" +
                    "isEnable=" + enabled +
                    ", siteUrlPattern='" + siteUrlPattern + '\'' +
                    ", isCollectHtmlEnable=" + collectHtmlEnabled +
                    '}';
        }
    }

    public interface LogCallback {
        void log(String domain, String log);
    }

    /**
     * A null callback is allowed and skips logging.
     */
    public static void logStage(LogCallback logCallback, String domain, String log) {
        if (logCallback != null) {
            logCallback.log(domain, log);
        }
    }
}
