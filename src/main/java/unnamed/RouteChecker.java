package unnamed;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * What makes a link one of the app's routes: an http(s) link to the router host that the main
 * provider's RouterParam gives (or to the group host the path replace service rewrote it to), with a
 * path; and which page names belong to which route group,
 * taken from the groups' route tables.
 */
public final class RouteChecker {

    private static final Set<String> REPAY_PAGES = new HashSet<>(Arrays.asList("creditCardBind", "creditCardInfo",
            "creditCardRepaymentFromMyWallet", "myDepositCard", "repayAddCreditCard", "thirdPartyPaymentInfo"));

    private static final Set<String> USER_CENTER_PAGES = new HashSet<>(Arrays.asList("accountBindEmailHandleActivity",
            "bindPhone", "modifyUserNickNameActivity", "personalCenter", "userLoginActivity",
            "userSetPasswordForQuickRegisterActivity"));

    private static final Set<String> BILL_IMPORT_UI_PAGES = new HashSet<>(Arrays.asList("otherBill"));

    /** The hosts PathReplaceServiceImpl gives the links it rewrites: the route group of the new path. */
    private static final Set<String> GROUP_AUTHORITIES = new HashSet<>(Arrays.asList("app", "repay", "usercenter",
            "billimportui", "loan"));

    private static final RouteChecker INSTANCE = new RouteChecker();

    public static RouteChecker getInstance() {
        return INSTANCE;
    }

    /** The page of the user's loans, which /app/myLoan opens. */
    public String getMyLoanUrl() {
        return UrlConfig.getInstance().getLoanItemsUrl();
    }

    private static String host() {
        return ProviderLocator.getMainProvider().getRouterParam().getHost();
    }

    public static Uri.Builder uriBuilder() {
        return new Uri.Builder().scheme("https").authority(host());
    }

    public static boolean isAppProtocol(Uri uri) {
        return uri != null && ("https".equalsIgnoreCase(uri.getScheme()) || "http".equalsIgnoreCase(uri.getScheme()))
                && host().equalsIgnoreCase(uri.getHost());
    }

    public static boolean isValidUri(Uri uri) {
        return uri != null && uri.isHierarchical() && !TextUtils.isEmpty(uri.getPath());
    }

    /** A link to the router host, or one the path replace service has rewritten to its route group's host. */
    public static boolean isRouterUri(Uri uri) {
        return (isAppProtocol(uri) || isGroupProtocol(uri)) && isValidUri(uri);
    }

    private static boolean isGroupProtocol(Uri uri) {
        return uri != null && ("https".equalsIgnoreCase(uri.getScheme()) || "http".equalsIgnoreCase(uri.getScheme()))
                && uri.getHost() != null && GROUP_AUTHORITIES.contains(uri.getHost().toLowerCase(Locale.ROOT));
    }

    public static boolean isNeedRouting(Uri uri) {
        return isRouterUri(uri);
    }

    /**
     * The intent that starts the page the link names, with the link's parameters as extras; a path
     * no route table holds gives the page its RouteFactory handler opens (NoRouteFoundException when none).
     */
    public static Intent toIntent(Uri uri) {
        Postcard postcard = ARouter.getInstance().build(uri);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException e) {
            RouteHandler handler = RouteFactory.getInstance().createRoute(postcard);
            if (handler == null) throw e;
            Intent[] opened = new Intent[1];
            handler.navigate(new ContextWrapper(AppContextHolder.getContext()) {
                @Override
                public void startActivity(Intent intent) {
                    opened[0] = intent; // the page the handler opens, started by the caller
                }
            });
            return opened[0];
        }
        Intent intent = new Intent(AppContextHolder.getContext(), postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        return intent;
    }

    /**
     * As toIntent, but null for a link that names no page.
     */
    public static Intent parseIntent(Uri uri) {
        try {
            return isValidUri(uri) ? toIntent(uri) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isGroupPage(Set<String> pages, String path) {
        return path != null && pages.contains(path.substring(path.lastIndexOf('/') + 1));
    }

    public static boolean isRepayGroupPath(String path) {
        return isGroupPage(REPAY_PAGES, path);
    }

    public static boolean isUserCenterGroupPath(String path) {
        return isGroupPage(USER_CENTER_PAGES, path);
    }

    public static boolean isBillImportUIGroupPath(String path) {
        return isGroupPage(BILL_IMPORT_UI_PAGES, path);
    }

    /** No route table holds a forum page. */
    public static boolean isForumGroupPath(String path) {
        return false;
    }

    /** No route table holds a loan page. */
    public static boolean isLoanGroupPath(String path) {
        return false;
    }
}
