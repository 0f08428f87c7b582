package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loan page scripts of a product. Their rules come from the loan script service
 * (UrlConfig pullSiteJson / pullSiteJs); a page asking for its product script is logged.
 */
public class LoanJsWebService {

    private static final LoanJsWebService INSTANCE = new LoanJsWebService();

    public static LoanJsWebService getInstance() {
        return INSTANCE;
    }

    public void loadLoanJs(String productId, String source, String url, int sceneType) {
        TLogWrapper.logSubTagged("LoanJsWebService", "loanjs", "load js: " + productId + " " + source
                + " " + sceneType + " " + UrlFormatter.format(url));
    }

    /** The form rules of a bank's pages for the user (pullSiteJson); a failed request is wrapped. */
    public List<LoanJs> fetchSiteDataList(String userId, String siteCode) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("siteCode", siteCode);
        String json;
        try {
            json = ApiClient2.getInstance().get(UrlConfig.getInstance().getPullSiteJsonUrl(), params);
        } catch (FodderException e) {
            throw new WrappedException(e);
        }
        return new Gson().fromJson(json, new TypeToken<List<LoanJs>>() { }.getType());
    }

    /** The page parser of a bank (pullSiteJs): its page pattern and script. */
    public SmsRecord requestJsParser(String userId, String siteCode) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("siteCode", siteCode);
        String json;
        try {
            json = ApiClient2.getInstance().get(UrlConfig.getInstance().getPullSiteJsUrl(), params);
        } catch (FodderException e) {
            throw new WrappedJsException(e);
        }
        SmsRecord record = new Gson().fromJson(json, SmsRecord.class);
        if (record == null || StringUtils.isEmpty(record.getScript())) {
            throw new JsFetchException("No script for " + siteCode);
        }
        return record;
    }

    public void reportPullSiteJsFailure(String siteCode, String url, String message) {
        TLogWrapper.logSubTagged("LoanJsWebService", "loanjs", "pull site js failed: " + siteCode + " "
                + UrlFormatter.format(url) + " " + message);
    }

    public void reportPullSiteJsonFailure(String siteCode, String url, String message) {
        TLogWrapper.logSubTagged("LoanJsWebService", "loanjs", "pull site json failed: " + siteCode + " "
                + UrlFormatter.format(url) + " " + message);
    }

    /** How long the two pulls of a site took (SessionTimer). */
    public void reportPullTiming(String siteCode, String url) {
        SessionTimer timer = SessionTimer.Companion.getInstance();
        TLogWrapper.logSubTagged("LoanJsWebService", "loanjs", "pull site " + siteCode + " "
                + UrlFormatter.format(url) + " json " + timer.getDurationOrDefault() + "ms, js "
                + timer.getElapsedOrDefault() + "ms");
    }
}
