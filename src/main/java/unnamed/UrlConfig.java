/*
 * Builds the app's web page and API endpoint URLs once, by joining host prefixes read from
 * HostConfig with fixed paths, and serves them from one shared instance through plain getters.
 * Every field is computed when INSTANCE is created during class initialization, so the strings
 * keep whatever HostConfig held at that moment. Later host changes are seen only by
 * getCcermsHostUrl, which reads HostConfig on each call. The fields are public and non-final, so
 * any caller may overwrite one, and every later getter call then returns the new value.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 提供应用 URL
 */
public final class UrlConfig {
    /**
     * Created at class load. Its constructor runs the field initializers below from top to bottom,
     * so the first use of UrlConfig triggers all the HostConfig reads, and meUrl captures the udid
     * of that moment.
     */
    public static final UrlConfig INSTANCE = new UrlConfig();
    // 消息中心Url
    public String messageUrl = HostConfig.messageHost + "message";

    /**
     * Host and path are joined by plain concatenation, so whether a slash separates them depends
     * only on what the host string ends with.
     */
    public String unsubscribeInfoUrl = HostConfig.messageHost + "unsubscribeInfo";
    // H5 首页地址
    public String indexUrl = HostConfig.pageHost + "index.html";
    // 未发卡银行页面
    public String cardOtherUrl = HostConfig.pageHost + "cardOther.html";
    // 运营商动态页面
    public String operatorUrl = HostConfig.pageHost + "operator.html";
    // 网络银行跳转动态页面
    public String cardLoadUrl = HostConfig.pageHost + "cardLoad.html";
    // 账户列表
    public String accountUrl = HostConfig.pageHost + "account.html";
    // 网络银行跳转异常页面
    public String cardErrorUrl = HostConfig.pageHost + "cardError.html";
    // 我的主页
    public String meUrl = HostConfig.pageHost + "me.html?udid=" + FastAppData.Companion.getUdid();
    // 意见反馈
    public String suggestUrl = HostConfig.pageHost + "suggest.html";
    // 开户银行查询
    public String bankListUrl = HostConfig.bankListHost + "bank-list/index.html";
    // 日志上传
    public String logUploadUrl = HostConfig.logUploadHost + "logupload/fileUpload";
    // 数据采集
    public String logCollectUrl = HostConfig.logCollectHost + "logCollect/events";
    // 贷款类前端通用链接
    public String loanFrontCommonUrl = HostConfig.loanFrontHost + "/public-vue/loan-front-common/index.html";

    /**
     * The bare host with no path. knV2Url is built from this field, and getCommonUrl returns it
     * unchanged.
     */
    public String commonUrl = HostConfig.commonHost;

    /**
     * The bare log upload host. feedbackUploadUrl adds its path with a leading slash, while
     * logUploadUrl adds its path with none.
     */
    public String feedbackBaseUrl = HostConfig.logUploadHost;

    //云控JSON数据请求
    public String recommendSubmitUrl = HostConfig.apiHost +
            "fenritra-recommend/query/submitParams";

    //云控样式
    public String appThemesUrl = HostConfig.themeHost + "app_themes/";

    // 卡探
    public String kaniuHomeUrl = HostConfig.kaniuHost + "?channel=kaniu";
    // 卡探
    public String kaniuRootUrl = HostConfig.kaniuHost + "/?channel=kaniu";
    // 一级入口
    public String webRootUrl = HostConfig.webRootHost;
    // 进件进度
    public String kaniuProgressUrl = HostConfig.kaniuHost + "?channel=kaniu#/progress";

    /**
     * This reads commonUrl, which must stay declared above it. If the line moved earlier, it would
     * read null and produce "nullkn/v2/".
     */
    public String knV2Url = commonUrl + "kn/v2/";

    // 意见反馈上传接口
    public String feedbackUploadUrl = feedbackBaseUrl + "/feedback/upload";

    public String billUpdateUrl = HostConfig.apiHost + "loanremind-api/update/billUpdate";
    public String repayConfirmUrl = HostConfig.apiHost + "loanremind-api/repayConfirm/loanConfirm";
    public String myFeedbackUrl = HostConfig.loanHost + "loan/myFeedback/web/feedback.html";
    public String fundUrl = HostConfig.fundHost + "fund/";
    public String securityUrl = HostConfig.protocolHost + "security/index.html";
    /**
     * The query string is already part of the value, so any extra parameter appended to it needs
     * '&', not '?'.
     */
    public String bankNoticeUrl = HostConfig.commonHost + "bankNotice?productName=android-fenritra";

    public String bankImportResumeSubscribeUrl = HostConfig.backendHost + "backend/bankImportResumeSubscribe";

    public String promotionConfigUrl = HostConfig.backendHost + "fenritra-promotion-page/api/config";

    /**
     * The query string, including the os value, is fixed here and not read from the device.
     */
    public String creditCardLinkConfigUrl = HostConfig.switchHost + "fenritra-switch/creditcardHandling/linkCfg?os=0";

    /**
     * The fund endpoints use fundApiHost, while fundUrl above uses fundHost. These are two
     * separate HostConfig fields.
     */
    public String fundCardLoginUrl = HostConfig.fundApiHost + "fund/card/login";
    public String fundLoginResultUrl = HostConfig.fundApiHost + "fund/loginResult";
    public String fundPullUrl = HostConfig.fundApiHost + "fund/pull";
    public String loanItemsUrl = HostConfig.loanHost + "loan/loanItems/index.html";
    public String fundUserAuthorizeUrl = HostConfig.fundApiHost + "fund/card/userAuthorize.do";

    /**
     * The bare service host, returned unchanged by getServiceUrl.
     */
    public String serviceUrl = HostConfig.serviceHost;
    public String fuyouProtocolUrl = HostConfig.protocolHost + "protocol/fuyou.html";
    public String repaymentProtocolUrl = HostConfig.protocolHost + "protocol/repayment.html";
    public String safeUrl = HostConfig.protocolHost + "safe/index.html";
    /**
     * These configHost URLs differ only in path: pull and push variants under config/v2, and a
     * receiver under log/v1.
     */
    public String pullSiteJsonUrl = HostConfig.configHost + "config/v2/pullSiteJson";
    public String pullSiteJsUrl = HostConfig.configHost + "config/v2/pullSiteJs";
    public String pushJsonUrl = HostConfig.configHost + "config/v2/pushJson";
    public String pushFileUrl = HostConfig.configHost + "config/v2/pushFile";
    public String logReceiveUrl = HostConfig.configHost + "log/v1/receive";
    public String pullBankCodeUrl = HostConfig.configHost + "config/v2/pullBankCodeAndUrl";

    /**
     * These field names begin with "get". The getters getCardByCodeUrl() and
     * getAppliedBankCodeUrl() return the fields of the same names, which Java allows because
     * fields and methods have separate namespaces.
     */
    public String getCardByCodeUrl = HostConfig.docardHost + "docard-app/banka/getCardByCode";
    public String getAppliedBankCodeUrl = HostConfig.docardHost + "docard-app/banka/getAppliedBankCode";

    /**
     * Both popup endpoints share docardHost with the two card lookups above.
     */
    public String addPopRecordUrl = HostConfig.docardHost + "docard-app/bankaPopup/addPopRecordForBankaAgain";
    public String getOutPopUrl = HostConfig.docardHost + "docard-app/bankaPopup/getOutPop";
    public String searchUrl = HostConfig.searchHost + "search.do";

    /**
     * Ends with a slash, so a page path appended to it needs no separator of its own.
     */
    public String cardWikiUrl = HostConfig.bbsHost + "fenritra-bbs/cardWiki/";
    // 社区
    public String forumBaseUrl = HostConfig.bbsHost + "fenritra-bbs/";
    // 运营位配置
    public String adOperationServiceUrl = HostConfig.apiHost + "fenritra-operation/config";

    public String writeOffBankCardUrl = HostConfig.commonHost + "writeOffBankCard.do";

    public String freeLimitUrl = HostConfig.featurePageHost + "free-limit/index.html";
    public String accreditProtocolUrl = HostConfig.protocolHost + "protocol/accredit-new.html";
    public String serviceProtocolUrl = HostConfig.protocolHost + "protocol/serve-new.html";
    public String privacyProtocolUrl = HostConfig.protocolHost + "protocol/privacy-new.html";
    public String apiSupportUrl = HostConfig.apiSupportHost + "api-support";
    /**
     * Ends in an empty bankCode= parameter and is returned as is, so the code value has to be
     * appended, e.g. billImportGuideUrl + "ICBC", for the parameter to carry one.
     */
    public String billImportGuideUrl = HostConfig.featurePageHost + "bill-import-guide/index.html?isLoan=false&bankCode=";
    /**
     * The path starts with a slash, as loanFrontCommonUrl's does, so a host that ends in '/' would
     * give a double slash.
     */
    public String convergeBillAccountUrl = HostConfig.convergeBillHost + "/converge-bill-account-api/";

    // 单例
    public static UrlConfig getInstance() {
        // Returns the same object on every call. No lazy creation is needed, because INSTANCE is
        // built at class initialization.
        return INSTANCE;
    }

    // 获取我的
    public String getMeUrl() {
        // Returns the udid-tagged URL fixed at construction, so a udid that changes later is not
        // reflected.
        return meUrl;
    }

    // 获取 H5 首页地址
    public String getIndexUrl() {
        return indexUrl;
    }

    // 获取消息中心
    public String getMessageUrl() {
        return messageUrl;
    }

    public String getUnsubscribeInfoUrl() {
        return unsubscribeInfoUrl;
    }

    // 获取日志上传
    public String getLogUploadUrl() {
        return logUploadUrl;
    }

    // 获取数据采集上报
    public String getLogCollectUrl() {
        return logCollectUrl;
    }

    /**
     * Unlike the other getters, this backs no field and reads HostConfig on each call, so it
     * follows later changes to ccermsHost.
     */
    public String getCcermsHostUrl() {
        return HostConfig.ccermsHost;
    }

    // 获取开户银行查询 h5 地址
    public String getBankListUrl() {
        return bankListUrl;
    }

    // 获取未发卡行页面
    public String getCardOtherUrl() {
        return cardOtherUrl;
    }

    // 获取运营商动态页面
    public String getOperatorUrl() {
        return operatorUrl;
    }

    // 获取网络银行跳转异常页面
    public String getCardErrorUrl() {
        return cardErrorUrl;
    }

    // 获取账户列表页面
    public String getAccountUrl() {
        return accountUrl;
    }

    // 获取贷款类前端通用链接
    public String getLoanFrontCommonUrl() {
        return loanFrontCommonUrl;
    }

    // 获取授权协议
    public String getAccreditProtocolUrl() {
        return accreditProtocolUrl;
    }

    // 获取服务协议
    public String getServiceProtocolUrl() {
        return serviceProtocolUrl;
    }

    // 获取隐私协议
    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    // 获取 api-support 地址
    public String getApiSupportUrl() {
        return apiSupportUrl;
    }

    public String getBillUpdateUrl() {
        return billUpdateUrl;
    }

    public String getRepayConfirmUrl() {
        return repayConfirmUrl;
    }

    // 获取自由额度页面
    public String getFreeLimitUrl() {
        return freeLimitUrl;
    }

    // 获取账单导入教程页面
    public String getBillImportGuideUrl() {
        return billImportGuideUrl;
    }

    // 获取账户聚合页url
    public String getConvergeBillAccountUrl() {
        return convergeBillAccountUrl;
    }

    public String getCommonUrl() {
        return commonUrl;
    }

    public String getFeedbackBaseUrl() {
        return feedbackBaseUrl;
    }

    //获取意见反馈上传接口
    public String getFeedbackUploadUrl() {
        return feedbackUploadUrl;
    }

    //获取云控样式
    public String getAppThemesUrl() {
        return appThemesUrl;
    }

    // 获取进件进度
    public String getKaniuProgressUrl() {
        // The route sits in the hash fragment after the query, so the page target is "#/progress"
        // rather than a path segment.
        return kaniuProgressUrl;
    }

    // 获取一级页面地址
    public String getWebRootUrl() {
        return webRootUrl;
    }

    // 获取卡探
    public String getKaniuHomeUrl() {
        // kaniuHomeUrl has no slash before '?', and kaniuRootUrl has one. With a host of "h", they
        // give "h?channel=kaniu" and "h/?channel=kaniu".
        return kaniuHomeUrl;
    }

    // 获取卡探
    @NonNull
    public String getKaniuRootUrl() {
        // @NonNull holds only as long as no caller assigns null to the public kaniuRootUrl field,
        // because a concatenation itself never yields null.
        return kaniuRootUrl;
    }

    public String getMyFeedbackUrl() {
        return myFeedbackUrl;
    }

    public String getBankNoticeUrl() {
        return bankNoticeUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getFuyouProtocolUrl() {
        return fuyouProtocolUrl;
    }

    public String getRepaymentProtocolUrl() {
        return repaymentProtocolUrl;
    }

    public String getPullSiteJsonUrl() {
        return pullSiteJsonUrl;
    }

    public String getPullSiteJsUrl() {
        return pullSiteJsUrl;
    }

    public String getPushJsonUrl() {
        return pushJsonUrl;
    }

    public String getBankImportResumeSubscribeUrl() {
        return bankImportResumeSubscribeUrl;
    }

    public String getPromotionConfigUrl() {
        return promotionConfigUrl;
    }

    public String getLoanItemsUrl() {
        return loanItemsUrl;
    }

    public String getAppliedBankCodeUrl() {
        // The method name matches the field name, so this returns the field getAppliedBankCodeUrl,
        // not a call.
        return getAppliedBankCodeUrl;
    }

    public String getCardByCodeUrl() {
        return getCardByCodeUrl;
    }

    /**
     * Returns the field getOutPopUrl, which has the same name as this method.
     */
    public String getOutPopUrl() {
        return getOutPopUrl;
    }

    public String getAddPopRecordUrl() {
        return addPopRecordUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public String getCardWikiUrl() {
        return cardWikiUrl;
    }

    public String getForumBaseUrl() {
        return forumBaseUrl;
    }

    public String getWriteOffBankCardUrl() {
        return writeOffBankCardUrl;
    }

    /**
     * Built from configHost with a log/v1 path, unlike logUploadUrl and logCollectUrl, which use
     * their own hosts.
     */
    public String getLogReceiveUrl() {
        return logReceiveUrl;
    }
}
