/*
 * Declares the repayment module's services, reached through ARouter as an IProvider: card-number
 * checks and formatting, authorization checks before a credit card is added, and repayment
 * navigation.
 */
package com.fenritra.base.router.provider;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

/**
 * 还款模块定义的服务接口
 */
public interface RepayModuleProvider extends IProvider {

    boolean isOriginalCardNum(String bankCardNo);

    String getLastFourDigitalNum(String cardNum);

    /**
     * The only method here declared to throw a checked Exception, so every caller must catch or
     * rethrow it.
     */
    boolean hasAuth(String bankNum, String cardNum) throws Exception;

    /**
     * 检查卡号合法性
     */
    boolean getCardNumVerified(String cardNum);

    void handleRepayBank(WebView webView, String cardNum);

    /**
     * 格式化卡号
     */
    String formatCardNumWithSpace(String password);

    void checkAuthedBeforeAddNewCreditCardFrom(Context mainActivity);

    /**
     * Overload of the Context-only form that also takes a request code and a source value,
     * matching the Activity-based add-card checks below.
     */
    void checkAuthedBeforeAddNewCreditCardFrom(Activity notificationActivity, int requestCode, int from);

    void checkAuthedBeforeAddCreditCardFrom(Activity navigateActivity, int requestCode, int from);

    void checkAuthBeforeAddCreditCardForNewUser(Context mainActivity);

    void checkAuthBeforeAddCreditCardForOldUser(Activity activity, int requestCode);

    void bindCardOrNavRepayInfo(Activity activity, long cardAccountId);

    /**
     * Delivers its Boolean through an RxJava Observable instead of a direct return value.
     */
    Observable<Boolean> activateUserForObservable();

}
