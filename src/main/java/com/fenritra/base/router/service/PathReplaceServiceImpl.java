/*
 * Rewrites router URIs before ARouter resolves them and is registered as the path-replace service.
 * forUri runs a fixed pipeline on hierarchical URIs: single-segment app paths gain an /app prefix,
 * convertToDest maps /app/... paths to their current targets (adding query parameters or
 * redirecting to login), then five group checkers in turn move matching paths into the repay,
 * forum, usercenter, billImportUI and loan groups. Each step works on the previous step's output,
 * and string paths pass through untouched.
 */
package com.fenritra.base.router.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

import unnamed.ProtocolType;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.UrlConfig;
import unnamed.RouteChecker;
import unnamed.PluginCommunicatorRegistry;
import unnamed.LoginChecker;

/**
 * 路由转发服务
 */
@Route(path = "/sdk/service/pathReplace")
public class PathReplaceServiceImpl implements PathReplaceService {
    private static final String TAG = "PathReplaceServiceImpl";

    // 还款分组路径检查
    private final GroupConvertChecker mRepayGroupConvertChecker = RouteChecker::isRepayGroupPath;

    // 论坛分组路径检查
    private final GroupConvertChecker mForumGroupConvertChecker = RouteChecker::isForumGroupPath;

    // 用户中心分组路径检查
    private final GroupConvertChecker mUserCenterConvertChecker = RouteChecker::isUserCenterGroupPath;

    // 账单导入UI分组路径检查
    private final GroupConvertChecker mBillImportUIConvertChecker = RouteChecker::isBillImportUIGroupPath;

    // 贷款分组路径检查
    private final GroupConvertChecker mLoanConvertChecker = RouteChecker::isLoanGroupPath;


    /**
     * Nothing to set up: the only state is the final checker fields.
     */
    @Override
    public void init(final Context context) {
    }

    /**
     * String paths are returned unchanged; only URI routing gets rewritten.
     */
    @Override
    public String forString(String path) {
        return path;
    }

    @Override
    public Uri forUri(Uri uri) {
        /* 给一个Uri，自行处理后返回另一个Uri */
        TLogWrapper.logTagged(TAG, "origin uri: " + StringUtils.toDisplayString(uri));
        // Any exception, such as a null path reaching the switch or substring, is logged and
        // swallowed, and uri then holds the output of the last step that finished, so a failure
        // partway through returns a partly converted URI.
        try {
            boolean isNotNull = uri != null;
            // A null URI is returned as null, and opaque URIs such as mailto:x are skipped because
            // query-parameter access on them throws.
            boolean isHierarchical = isNotNull && uri.isHierarchical();
            if (isHierarchical) {
                uri = addAppGroupPath(uri);

                // Runs after addAppGroupPath, so a bare /activity on the app protocol already
                // reads /app/activity when it reaches the switch.
                uri = convertToDest(uri);

                // Group conversion comes after the destination renames, and each later checker
                // sees the path that earlier checkers already rewrote, e.g. /repay/allCreditCard
                // after the repay step.
                uri = convertGroup(mRepayGroupConvertChecker, uri, "/repay");

                uri = convertGroup(mForumGroupConvertChecker, uri, "/forum");

                uri = convertGroup(mUserCenterConvertChecker, uri, "/usercenter");

                uri = convertGroup(mBillImportUIConvertChecker, uri, "/billImportUI");

                uri = convertGroup(mLoanConvertChecker, uri, "/loan");
            }

        } catch (Exception ex) {
            TLogWrapper.logThrowableOnly("其他", "base", TAG, ex);
        }
        return uri;
    }

    /**
     * 为只有一级路径的URI追加前缀/app
     */
    private Uri addAppGroupPath(Uri rawUri) {
        Uri uri = rawUri;
        // Only NoRouteFoundException is caught here; a null path or any other failure propagates
        // to the catch in forUri.
        try {
            // 路径中只有开头一个 "/"
            boolean hasDestPath = RouteChecker.isAppProtocol(uri) && uri.getPath().lastIndexOf('/') == 0;
            // 将URI的path添加前缀/app
            if (hasDestPath) {
                // Example: /main has its last slash at index 0 and becomes /app/main; /repay/x has
                // its last slash at index 6 and is left alone.
                String destPath = "/app" + uri.getPath();
                Uri.Builder builder = uri.buildUpon();
                // 匹配的authority替换为 app
                boolean isSSJLiteAutoRho = ProtocolType.APP_AUTHORITY.equalsIgnoreCase(uri.getAuthority());
                // Any other authority is kept as is, while the path still gains the /app prefix.
                if (isSSJLiteAutoRho) {
                    builder.authority("app");
                }
                // 替换URI路径
                uri = builder.path(destPath).build();
                TLogWrapper.logTagged(TAG, "AddAppGroupPath uri: " + StringUtils.toDisplayString(uri));
            }
        } catch (NoRouteFoundException ex) {
            TLogWrapper.logThrowableOnly("其他", "base", TAG, ex);
        }
        return uri;
    }

    /**
     * 将URI中的path 转换为目标分组
     *
     * @param rawUri        原始URI
     * @param destAuthority 目标分组
     */
    private Uri convertGroup(@NonNull GroupConvertChecker checker, Uri rawUri, String destAuthority) {
        // 替换groupPath
        Uri uri = rawUri;
        // buildUpon keeps scheme, query and fragment, so only the path and authority change below.
        Uri.Builder builder = uri.buildUpon();

        String path = uri.getPath();
        // Start index of the last segment: /repay/allCreditCard has its last slash at 6, giving 7.
        int dexPathIndex = path.lastIndexOf('/') + 1;

        // 获取目标地址，eg，获取 path = "/repay/allCreditCard";  destPath = "allCreditCard";
        boolean hasDestPath = path.length() > dexPathIndex;
        // A path ending in a slash has no last segment and is never offered to the checker; the
        // checker tests the whole path, not just the segment.
        boolean pathFormatMatched = hasDestPath && checker.matchesPath(uri.getPath());

        if (pathFormatMatched) {
            // 后半组"allCreditCard"
            String destPath = path.substring(dexPathIndex);
            // Only the last segment survives: when the repay checker matches, /app/allCreditCard
            // and /x/y/allCreditCard both become /repay/allCreditCard, and the authority becomes
            // repay.
            path = destAuthority + "/" + destPath;
            builder.path(path);
            // 分组名去掉开头的 "/" 作为authority
            builder.authority(destAuthority.substring(1));
            uri = builder.build();
        }
        // Logs converted URIs and also URIs whose path ends in a slash; both kinds leave this
        // method in their final form.
        if (!hasDestPath || pathFormatMatched) {
            TLogWrapper.logTagged(TAG, "convertGroup uri: " + StringUtils.toDisplayString(uri));
        }
        return uri;
    }

    // 路径转换
    private Uri convertToDest(Uri rawUri) {
        Uri uri = rawUri;
        boolean changed = false;
        // The builder starts from the whole original URI, so each rewrite below keeps the existing
        // query parameters and only appends to them.
        Uri.Builder builder = uri.buildUpon();
        String path = uri.getPath();

        String destPath;
        // One pass only: a rewritten path is not matched again, so /app/activitycenter becomes
        // /app/applycard without the p_nav handling of that case. A null path throws here and is
        // caught in forUri.
        switch (path) {
            case "/app/activitycenter":
                destPath = "/app/applycard";
                builder.path(destPath);
                uri = builder.build();
                changed = true;
                break;

            case "/app/applycard": {
                String url = uri.getQueryParameter("url");
                String nav = uri.getQueryParameter("p_nav");
                // With p_nav set, the query is rebuilt without url, and url is appended last with
                // the nav value merged in, e.g. ?url=U&p_nav=N&a=1 becomes ?p_nav=N&a=1&url=(U
                // with N).
                if (StringUtils.isNotEmpty(nav)) {
                    builder.clearQuery();
                    for (String name : uri.getQueryParameterNames()) {
                        if (!"url".equals(name)) {
                            // Multi-valued parameters keep every value because each one is
                            // re-appended.
                            for (String value : uri.getQueryParameters(name)) {
                                builder.appendQueryParameter(name, value);
                            }
                        }
                    }
                    builder.appendQueryParameter("url",
                            PluginCommunicatorRegistry.getInstance().appendNavParam(url, nav));
                    uri = builder.build();
                }
                // changed only decides the log line below, so it is set even when no p_nav was
                // given and the URI stays the same.
                changed = true;
                break;
            }

            case "/app/annual_fee":
                // "/app/annual_fee" >> "/app/annualFee"
                destPath = "/app/annualFee";
                builder.path(destPath);
                uri = builder.build();
                changed = true;
                break;

            case "/app/memberCenter":
                destPath = "/app/applycard";
                builder.path(destPath);
                builder.appendQueryParameter("url", UrlConfig.getInstance().getWebRootUrl());
                uri = builder.build();
                changed = true;
                break;

            case "/app/activity":
                // 没有url参数时进入主页，否则打开申请卡页面
                if (ketUrlIsEmpty(rawUri)) {
                    builder.path("/app/main");
                } else {
                    builder.path("/app/applycard");
                }
                uri = builder.build();
                changed = true;
                break;

            case "/app/accountEdit":
                // 替换为emptyActivity,将原协议路径作为参数_holderProtocolPath追加于URL
                destPath = "/app/emptyActivity";
                builder.path(destPath);
                // The original path survives only in this parameter, because the path itself is
                // overwritten with the placeholder.
                builder.appendQueryParameter("_holderProtocolPath", "/app/accountEdit");
                uri = builder.build();
                changed = true;
                break;

            case "/app/scanSms":
                destPath = "/app/main";
                builder.path(destPath);
                builder.appendQueryParameter("_needScanSms", String.valueOf(true));
                uri = builder.build();
                changed = true;
                break;

            case "/app/contactUs":
                // "/app/contactUs" >> "/app/helpFeedback"
                destPath = "/app/helpFeedback";

                builder.path(destPath);
                uri = builder.build();
                changed = true;
                break;

            case "/app/myFeedback":
                // "/app/myFeedback" >> "/app/feedback"
                destPath = "/app/feedback";

                builder.path(destPath);
                builder.appendQueryParameter("url", UrlConfig.getInstance().getMeUrl());
                uri = builder.build();
                changed = true;
                break;

            case "/app/myLoan":
                // 未登录时先跳转登录页
                if (!LoginChecker.isLoggedIn()) {
                    // buildLoginUri starts from rawUri, so the login URI also carries every query
                    // parameter of the original request.
                    uri = buildLoginUri(rawUri);
                    changed = true;
                    break;
                }
                destPath = "/app/applyloan";
                builder.path(destPath);
                builder.appendQueryParameter("url", RouteChecker.getInstance().getMyLoanUrl());
                uri = builder.build();
                changed = true;
                break;

            case "/app/applyloan":
                // A url supplied by the caller is kept; the common loan front-end URL only fills a
                // missing or empty one.
                if (StringUtils.isEmpty(uri.getQueryParameter("url"))) {
                    builder.appendQueryParameter("url", UrlConfig.getInstance().getLoanFrontCommonUrl());
                    uri = builder.build();
                }
                changed = true;
                break;

            case "/app/applyForCreditCard":
                // 跳转到申请界面
                destPath = "/app/applycard";

                builder.path(destPath);
                uri = builder.build();
                changed = true;
                break;

            case "/app/messageCenter":
            /** messageCenter协议根据消息类型分发逻辑 */
                if (StringUtils.isNotEmpty(uri.getQueryParameter("messageClass"))) {
                    builder.path("/app/_messageList");
                    uri = builder.build();
                }
                changed = true;
                break;

            case "/app/finance":
                // Without a url the path stays /app/finance and only an error is logged; building
                // the untouched builder yields an equal URI.
                if (ketUrlIsEmpty(rawUri)) {
                    // 没有url，不处理
                    TLogWrapper.logError("H5协议", "base", TAG, "Not support finance protocol without url");
                } else {
                    builder.path("/app/applycard");
                }
                uri = builder.build();
                changed = true;
                break;

            case "/app/importCardGuide":
                // "/app/importCardGuide" >> "/app/billImportSdk"
                destPath = "/app/billImportSdk";
                builder.path(destPath);
                builder.appendQueryParameter("actionName",
                        "/app/importCardGuide");
                uri = builder.build();
                changed = true;
                break;

            case "/app/importebank":
                // 不设置importMode时转成网银导入模式
                destPath = "/app/billImportSdk";
                builder.path(destPath);
                builder.appendQueryParameter("actionName",
                        "/app/importebank");
                // An explicit importMode is kept; only a missing or empty one gets the ebank mode.
                if (TextUtils.isEmpty(uri.getQueryParameter("importMode"))) {
                    builder.appendQueryParameter("importMode",
                            "com.beltezo.sms.import.ebankMode");
                }
                uri = builder.build();
                changed = true;
                break;

            case "/app/importemail":
                destPath = "/app/billImportSdk";
                builder.path(destPath);
                builder.appendQueryParameter("actionName", "/app/importebank");      // 网银与邮箱导入是一个界面
                // Unlike the importebank case, importMode is appended here without checking for an
                // existing value.
                builder.appendQueryParameter("importMode",
                        "com.beltezo.sms.import.mailMode");
                uri = builder.build();
                changed = true;
                break;

            case "/app/pageDirect":
                uri = rebuildPageDirectUri(rawUri);
                changed = true;
                break;

            default:
                break;
        }

        if (changed) {
            TLogWrapper.logTagged(TAG, "ConvertToDest uri: " +
                    StringUtils.toDisplayString(uri));
        }
        return uri;
    }

    /**
     * True only for a non-null URI whose url parameter is absent or empty; a null URI gives false.
     */
    private boolean ketUrlIsEmpty(Uri rawUri) {
        return rawUri != null && TextUtils.isEmpty(rawUri.getQueryParameter("url"));
    }

    /**
     * Example: myLoan?a=1 becomes
     * usercenter/usercenter/userLoginActivity?a=1&_isNeedLogin=true&_navDesUri= followed by the
     * full original URI string, with the scheme kept.
     */
    private Uri buildLoginUri(Uri rawUri) {
        Uri.Builder builder = rawUri.buildUpon();

        builder.authority("usercenter");
        builder.path("/usercenter/userLoginActivity");
        builder.appendQueryParameter("_isNeedLogin", String.valueOf(true));
        // 登录后跳转的原始地址
        builder.appendQueryParameter("_navDesUri", rawUri.toString());

        Uri uri = builder.build();
        TLogWrapper.logTagged(TAG, "Login uri: " + uri.toString());

        return uri;
    }

    private Uri rebuildPageDirectUri(Uri rawUri) {
        Uri.Builder builder = rawUri.buildUpon();
        String directId = rawUri.getQueryParameter("directId");
        // A missing or empty directId keeps /app/pageDirect, while any value other than 2 or 3 is
        // sent to /app/main with its query kept.
        if (StringUtils.isNotEmpty(directId)) {
            // directId 为 "2" 和 "3" 时保持原路径，其余进入主页
            switch (directId) {
                case "2":
                    break;
                case "3":
                    break;
                default:
                    builder.path("/app/main");
                    break;
            }
        }
        return builder.build();
    }

    /**
     * Single-method predicate over a full URI path; the checker fields above bind it to
     * RouteChecker static methods.
     */
    public interface GroupConvertChecker {
        boolean matchesPath(String path);
    }
}
