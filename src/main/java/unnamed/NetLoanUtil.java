/*
 * Static helpers for loan cards: deleting a loan account behind a login check and a confirmation
 * dialog, marking repaid loans as removed, and routing a card click to the right page by loan
 * type. It also launches a lender's own app for repayment, sorts installments by repay date, and
 * turns numeric status codes into labels or other codes. Deletion runs isDeletable on an io thread
 * and reports on the main thread. The static mLoadingDialog is shared between showDeletingDialog,
 * which sets it at subscription, and the observer, which dismisses it. showDeleteLoanCardDialog
 * hands back a subject that emits false on keep and true once onRepayLoanConfirmed has run.
 */
package unnamed;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Observable;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.MainPageRepayDialogActivity;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class NetLoanUtil extends BaseNetLoanUtil {
    /**
     * Set by showDeletingDialog on each deletion and read through getLoadingDialog. A later
     * deletion overwrites it, so only the newest dialog is reachable from here.
     */
    public static LoadingDialog mLoadingDialog;

    /**
     * 判断该笔贷款是否能删除
     *
     * @param loanInfo 贷款信息
     * @return true为可以删除
     */
    public static boolean isDeletable(LoanInfo loanInfo) {
        // A type 2 loan needs submitLoanOrder to succeed before the local account is deleted; if
        // submission fails, nothing is deleted and the result is false. Other types go straight to
        // deleteAccount. When reached through deleteAccount, this runs on an io thread rather than
        // the main thread.
        if (loanInfo.getLoanType() == 2) {
            if (FenriTraNetLoanService.getInstance().submitLoanOrder(loanInfo)) {
                return LoanManager.getInstance().deleteAccount(loanInfo.getLabel());
            } else {
                return false;
            }
        } else {
            return LoanManager.getInstance().deleteAccount(loanInfo.getLabel());
        }
    }

    /**
     * 显示删除弹出窗口
     *
     * @param context 上下文
     * @param loanInfo 账户关联
     * @param isAutoFinishedOfDelete 是否自动关闭页面
     */
    public static void showDeleteAccountDialog(final Context context, final LoanInfo loanInfo, final boolean isAutoFinishedOfDelete) {
        // A type 2 loan needs a login before the dialog is even built. A logged-out user is sent
        // to login and the call ends.
        if(loanInfo.getLoanType() == 2 && !LoginChecker.isLoggedIn()) {
            AppRouter.openUserLogin(context);
            return;
        }
        AlertDialog2.DialogBuilder dialogBuilder = new AlertDialog2.DialogBuilder(context);
        // The bank name shown is looked up by treating the account number as a bank code.
        dialogBuilder.setTitle("温馨提示").setMessage("确定要删除" + BankNameHelper.getBankNameByBankCode(loanInfo.getAccountNo()) + "吗?").setNegativeButton("取消", null);
        dialogBuilder.setPositiveButton("确定", (dialog, which) -> onConfirmDeleteAccount(context, loanInfo, isAutoFinishedOfDelete, dialog, which));
        // Type 1 also requires login, but that check comes after the dialog is built. Every type
        // other than 1 and 2 shows the dialog with no login check.
        if(loanInfo.getLoanType() == 1) {
            if (LoginChecker.isLoggedIn()) {
                dialogBuilder.show();
            } else{
                AppRouter.openUserLogin(context);
            }
        } else {
            dialogBuilder.show();
        }
    }

    /**
     * 处理确定删除事件
     *
     * @param context 上下文
     * @param loanInfo 账户关联
     * @param isAutoFinishedOfDelete 是否自动关闭页面
     * @param dialog 对话框
     * @param which
     */
    public static void onConfirmDeleteAccount(final Context context, final LoanInfo loanInfo, final boolean isAutoFinishedOfDelete, DialogInterface dialog, int which) {
        deleteAccount(context, loanInfo, isAutoFinishedOfDelete);
    }

    /**
     * 删除账户
     *
     * @param context 上下文
     * @param loanInfo 账户关联
     * @param isAutoFinishedOfDelete 是否自动关闭页面
     */
    public static void deleteAccount(final Context context, final LoanInfo loanInfo,
                                     final boolean isAutoFinishedOfDelete) {
        
        // emitDeleteResult runs on an io thread, and showDeletingDialog runs as the subscription
        // is made. The observer runs on the main thread, where the toasts, finish and dialog
        // dismissal are done.
        Observable.<Boolean>create(emitter -> emitDeleteResult(loanInfo, emitter)).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> showDeletingDialog(context, disposable)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean res) {
                // res is the value from isDeletable: true only when the account was deleted, which
                // for type 2 also means the order submission succeeded. With
                // isAutoFinishedOfDelete true, context must be an Activity, or the cast below
                // throws ClassCastException.
                if (res) {
                    ToastUtils.show("删除成功");
                    // 是否自动退出当前页面
                    if(isAutoFinishedOfDelete) {
                        ((Activity)context).finish();
                    }

                    // The delete event is broadcast only on success; a failed deletion sends
                    // nothing.
                    EventBus.send("com.beltezo.sms.deleteAccount");
                } else {
                    ToastUtils.show("删除失败，请稍后再试");
                }
            }

            @Override
            public void onComplete() {
                // Dismissal happens in both onComplete and onError. emitDeleteResult completes
                // right after its single onNext, but an error ends the stream without onComplete,
                // so both paths must close the dialog.
                if (NetLoanUtil.getLoadingDialog() != null) {
                    NetLoanUtil.getLoadingDialog().dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "BaseNetLoanUtil", e);
                if (NetLoanUtil.getLoadingDialog() != null) {
                    NetLoanUtil.getLoadingDialog().dismiss();
                }
                ToastUtils.show("删除卡片失败");
            }
        });
    }

    /**
     * Emits exactly one value, then completes. An exception thrown inside isDeletable reaches the
     * observer's onError through Observable.create.
     */
    public static void emitDeleteResult(final LoanInfo loanInfo, io.reactivex.ObservableEmitter<Boolean> emitter) throws Exception {
        final boolean flag = isDeletable(loanInfo);
        emitter.onNext(flag);
        emitter.onComplete();
    }

    public static void showDeletingDialog(Context context, io.reactivex.disposables.Disposable disposable) throws Exception {
        // The disposable is not kept. The dialog goes into the shared static field so the observer
        // can dismiss it later.
        NetLoanUtil.mLoadingDialog = LoadingDialog.show(context, "正在删除,请稍候...");
    }

    /**
     * Called in the background from onRepayLoanConfirmed, with the loan label passed as the borrow
     * id.
     */
    public static void updateRepayLoanStatus(final String userId, final String borrowId) {
        FenriTraNetLoanService.getInstance().requestLoanStatus(userId, borrowId);
    }

    /**
     * 删除已还清的贷款
     *
     * @param label 账单类型标识
     * @param context 上下文
     * @param isAutoFinishedOfDelete 是否自动关闭页面
     * @param emitter 事件发射器
     * @param dialog 对话框
     * @param which
     */
    public static void onRepayLoanConfirmed(final String label, final Context context,
                                             final boolean isAutoFinishedOfDelete, final PublishSubject emitter, DialogInterface dialog, int which) {
        // Steps run in order: the account is refreshed and its label recorded as a deleted order,
        // then the update event is sent. Next the page may finish and the subject emits true. Only
        // when a current user id exists is the remote loan status refreshed on TaskScheduler.
        EventTracker.trackEvent("Repay_Loan_Popup_Done");
        LoanManager.getInstance().refreshAccount(label);
        UserPreferences.addDeleteOrderId(label);
        EventBus.send("com.beltezo.sms.updateAccount");
        final String userId = UserPreferences.getCurrentUserId();
        if(context instanceof Activity && isAutoFinishedOfDelete) {
            ((Activity)context).finish();
        }
        emitter.onNext(true);
        if(StringUtils.isNotEmpty(userId)) {
            TaskScheduler.execute(() -> updateRepayLoanStatus(userId, label));
        }
    }

    public static void openLoanOrderDetail(Context context, String productCode, String orderId){
        // For example, productCode "abc" and orderId "42" give host +
        // "loan/apiLoan/order/#/orderDetail?productCode=abc&&orderId=order_42". The query sits
        // after the "#" fragment marker.
        String url = ApiUrls.host + "loan/apiLoan/order/#/orderDetail?productCode=" + productCode + "&&orderId=order_" + orderId;
        AppRouter.openApplyLoan(context, url);
    }

    /**
     * 不同类型贷款的详情入口方式
     *
     * @param context 上下文
     * @param vo 返回的贷款数据
     */
    public static void handleLoanClick(Activity context, NetLoanDisPlayVo vo) {
        // For type 1, repay status 0 opens the feedback page, going through login with the target
        // intent when logged out. Status 1 offers to delete the card, and any other status does
        // nothing. Type 3 does nothing. Type 2 opens the order detail for every status, tracking
        // the delete event only when the status is 1 and both names are non-empty. Type 4 routes
        // its order URL, and every remaining type opens the repay dialog activity.
        if (1 == vo.getLoanType()) {
            int repayStatus = vo.getRepayStatus();
            if (repayStatus != 0) {
                if (repayStatus == 1) {
                    // The returned subject is not subscribed to here; the dialog's buttons still
                    // perform the keep or delete action.
                    showDeleteLoanCardDialog(context, vo.getStringAccountId(), true);
                }
            } else {
                final Intent intent = ApplyCardAndLoanWebBrowserActivity.buildIntentForUrl(context, NetLoanUtil.buildFeedbackUrl());
                if(LoginChecker.isLoggedIn()) {
                    context.startActivity(intent);
                } else{
                    ProviderLocator.getUserCenterProvider().navigateToUserLoginWithTargetIntent(context, intent);
                }
            }
        } else if (3 != vo.getLoanType()) {
            // 类型3没有详情入口
            if (vo.getLoanType() == 2){
                if (vo.getRepayStatus() == 1){
                    if(StringUtils.isNotEmpty(vo.getCardTypeName()) && StringUtils.isNotEmpty(vo.getBankName())) {
                        EventTracker.buildEvent("NewHome_delete").withBankName(vo.getBankName()).withCardTypeName(vo.getCardTypeName()).send();
                    }
                    openLoanOrderDetail(context, vo.getLoanCode(),vo.getStringAccountId());
                }else{
                    openLoanOrderDetail(context,vo.getLoanCode(), vo.getStringAccountId());
                }
            } else if (4 == vo.getLoanType()) {
                openOrderUrl(context, vo.getOrderUrl());
            } else {
                MainPageRepayDialogActivity.start(context, vo);
            }
        }
    }

    public static void goToRepayApp(Activity context, String bankName) {
        EventTracker.trackEvent("Home_Repay_GoLoan");
        // The bank name is turned back into a product code to choose the lender app. If no app is
        // mapped or installed, a toast asks the user to repay in that bank's own app.
        String loanProductCode = BankNameHelper.getBankCodeByBankName(bankName);
        Intent repayIntent = getRepayAppIntent(loanProductCode);
        if (repayIntent != null) {
            context.startActivity(repayIntent);
            if (context instanceof MainPageRepayDialogActivity) {
                context.overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
            }
        } else {
            ToastUtils.show("请自行前往" + bankName + "APP进行还款");
        }
        // When called from the repay dialog activity, that activity gets the dialog animation and
        // then finishes, whether or not the lender app could be launched.
        if (context instanceof MainPageRepayDialogActivity) {
            context.finish();
        }
    }

    public static void openOrderUrl(Context context, String url) {
        RouterHelper.routeUrl(context, url);
    }

    public static void openLoanWebUrl(Context context, String loanUrl) {
        RouterHelper.routeUrl(context, loanUrl);
    }

    /**
     * 显示删除贷款卡片弹框
     *
     * @param context 上下文
     * @param label 账单类型标识
     * @param isAutoFinishedOfDelete 是否自动关闭页面
     * @return 删除成功与否的容器
     */
    public static Observable<Boolean> showDeleteLoanCardDialog(final Context context, final String label, final boolean isAutoFinishedOfDelete) {
        // A PublishSubject passes only values emitted after subscription, so callers must
        // subscribe before the user taps a button. Nothing emits while no button is tapped, and
        // onComplete is never called. When the user is logged out, no dialog appears and the
        // subject never emits from here.
        final PublishSubject resultSubject = PublishSubject.create();
        final AlertDialog2.DialogBuilder builder = new AlertDialog2.DialogBuilder(context);
        builder.setTitle("温馨提示").setMessage("若所有账单已全部结清，卡牛将帮你删除这张贷款卡片。")
                .setNegativeButton("保留", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resultSubject.onNext(false);
                    }

                }).setPositiveButton("删除", (dialog, which) -> onRepayLoanConfirmed(label, context, isAutoFinishedOfDelete, resultSubject, dialog, which));
        if (LoginChecker.isLoggedIn()) {
            builder.show();
        }else{
            AppRouter.openUserLogin(context);
        }

        return resultSubject;
    }


    /**
     * 按还款时间排序
     * @param mList
     * @return
     */
    public static List<NetLoanInstallmentInfo> sortLoanList(List<NetLoanInstallmentInfo> mList) {
        return sortLoansByDate(mList);
    }

    public static List<NetLoanInstallmentInfo> sortLoanRecords(List<NetLoanInstallmentInfo> mList) {
        return sortLoansByDate(mList);
    }

    /**
     * Both sortLoanList and sortLoanRecords delegate here. The given list is sorted in place and
     * the same list object is returned.
     */
    public static List<NetLoanInstallmentInfo> sortLoansByDate(List<NetLoanInstallmentInfo> recvList) {
        // Sorts ascending by repay date parsed as "yyyy-MM-dd HH:mm:ss", so an installment due a
        // day earlier comes first. If either date fails to parse, the error is logged and the pair
        // compares as equal.
        Collections.sort(recvList, new Comparator<NetLoanInstallmentInfo>() {

            @Override
            public int compare(NetLoanInstallmentInfo installment1, NetLoanInstallmentInfo installment2) {
                int idx = 0;
                long time1 = 0L;
                long time2 = 0L;
                try {
                    time1 = DateUtils.parseDate(installment1.getRepayDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                    time2 = DateUtils.parseDate(installment2.getRepayDate(), "yyyy-MM-dd HH:mm:ss").getTime();
                } catch (Exception e) {
                    TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "BaseNetLoanUtil", e);
                    return idx;
                }

                // The times are compared explicitly instead of subtracted, so the long difference
                // is never narrowed to an int.
                if (time1 > time2) {
                    return 1;
                } else if (time1 == time2) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        return recvList;
    }

    public static LoadingDialog getLoadingDialog(){
        return mLoadingDialog;
    }

    /**
     * Convert network loan info state description
     *
     * @param repayState
     * @return
     */
    public static String getLoanStatusText(int repayState) {
        // Any code not listed gives the empty string. These codes are the outputs of
        // mapLoanStatusCode.
        String loanStatus = "";

        switch (repayState) {
            case 19:
                //申请中
                loanStatus = "申请中";
                break;

            case 8:
                //审核失败
                loanStatus = "审核失败";
                break;

            case 9:
                //审核中
                loanStatus = "审核中";
                break;

            case 12:
                //额度失效
                loanStatus = "额度失效";
                break;

            case 10:
                //待提现
                loanStatus = "待提现";
                break;

            case 18:
                //放款中
                loanStatus = "放款中";
                break;

            case 20:
                //放款失败
                loanStatus = "放款失败";
                break;

            case 7:
                //还款中
                loanStatus = "还款中";
                break;

            case 13:
                //待补充资料
                loanStatus = "待补充资料";
                break;

            case 6:
                //已结清
                loanStatus = "已结清";
                break;

            case 5:
                //已逾期
                loanStatus = "已逾期";
                break;
        }

        return loanStatus;
    }

    /**
     * 按钮文字
     *
     * @param repayState
     * @return
     */
    public static String getLoanActionText(int repayState) {
        // Takes the six-digit codes that mapLoanStatusCode accepts, not its output. Any code not
        // listed keeps the default label 查看.
        String actionText = "查看";

        switch (repayState) {

            case 200090:
            case 200040:
                //已逾期、还款中
                actionText = "立即还款";
                break;

            case 200070:
                //待补充资料
                actionText = "补充资料";
                break;

            case 100040:
                //待提现
                actionText = "去提现";
                break;

            case 100020:
                //申请中
                actionText = "继续申请";
                break;

        }

        return actionText;
    }

    /**
     * Takes the codes produced by mapRepayStatus. For example, raw status 1 maps to 7, which shows
     * 还款中. Codes 1 and 7 share that label, and any code not listed gives "".
     */
    public static String getRepayStatusText(int repayStatus) {
        String loanStatus = "";
        switch (repayStatus) {
            case 1:
            case 7:
                //还款中
                loanStatus = "还款中";
                break;

            case 5:
                loanStatus = "已逾期";
                break;

            case 6:
                loanStatus = "已结清";
                break;

            case 14:
                //待提现
                loanStatus = "待提现";
                break;

            case 15:
                //提现失败
                loanStatus = "提现失败";
                break;

            case 16:
                //审核中
                loanStatus = "审核中";
                break;

            case 17:
                loanStatus = "待债权登记";
                break;

            case 18:
                //放款中
                loanStatus = "放款中";
                break;

            case 19:
                loanStatus = "申请中";
                break;

            default:
                break;

        }

        return loanStatus;
    }

    /**
     * Maps a raw repay status to the code read by getRepayStatusText and isLoanPendingStatus. For
     * example, 3 gives 5, which is shown as 已逾期, and -2 gives 15. Unlisted values give 0. Every
     * non-zero result has a label in getRepayStatusText.
     */
    public static int mapRepayStatus(int repayStatus) {
        int status = 0;
        switch (repayStatus) {
            case 0:
                status = 1;
                break;
            case 1:
                status = 7;
                break;
            case 2:
                status = 6;
                break;
            case 3:
                status = 5;
                break;
            case 4:
                status = 19;
                break;
            case 5:
                status = 16;
                break;
            case 6:
                status = 17;
                break;
            case 7:
                status = 18;
                break;
            case -1:
                status = 14;
                break;
            case -2:
                status = 15;
            default:
                break;
        }
        return status;
    }

    /**
     * Maps a six-digit loan status to the code labelled by getLoanStatusText. For example, 200090
     * gives 5, which is shown as 已逾期. 200020 and 200060 both give 8. Unknown values give 0, which
     * has no label.
     */
    public static int mapLoanStatusCode(int halfLoanStatusCode) {
        int loanStatusCode = 0;

        switch (halfLoanStatusCode) {
            case 100020:
                //申请中
                loanStatusCode = 19;
                break;
            case 100040:
                //待提现
                loanStatusCode = 10;
                break;
            case 100070:
                //额度失效
                loanStatusCode = 12;
                break;
            case 200010:
                //审核中
                loanStatusCode = 9;
                break;
            case 200030:
                loanStatusCode = 18;
                //放款中
                break;
            case 200040:
                // 还款中
                loanStatusCode = 7;
                break;
            case 200050:
                //放款失败
                loanStatusCode = 20;
                break;
            case 200020:
            case 200060:
                //审核失败
                loanStatusCode = 8;
                break;
            case 200070:
                //补充资料
                loanStatusCode = 13;
                break;
            case 200080:
                //已结清
                loanStatusCode = 6;
                break;
            case 200090:
                //已逾期
                loanStatusCode = 5;
                break;

        }

        return loanStatusCode;
    }


    /**
     * 拼接反馈与建议url
     *
     * @return
     */
    public static String buildFeedbackUrl() {
        UrlConfig urlConfig = UrlConfig.getInstance();
        // Gives base +
        // "?isNeedFeedback=1&os=android&versionName=<version>&id=my_loan&productName=fenritra". The
        // base URL must not already carry a query string.
        String url = new StringBuilder(urlConfig.getLoanItemsUrl()).append("?").append("isNeedFeedback=1").append("&os=android")
                .append("&versionName=").append(AppInfo.getVersionName()).append("&id=my_loan").append("&productName=fenritra").toString();
        return url;
    }

    /**
     * 返回第一笔还款日期不早于今天的账单下标，没有则返回Integer.MAX_VALUE
     *
     * @param loanList
     * @return
     */
    public static int findUpcomingRepayId(List<NetLoanInstallmentInfo> loanList) {
        // Scans in list order, so on a list sorted by sortLoansByDate it finds the earliest
        // upcoming installment. It returns that entry's currIndex, not its list position. The
        // cutoff is the start of today, so an installment due earlier today still counts.
        // Unparseable dates are logged and skipped, and an empty list or all-past dates give
        // Integer.MAX_VALUE.
        long curMillis = DateUtils.getTodayStartMillis();
        long repayMillis = 0L;
        int loopCount = loanList.size();
        for (int i = 0; i < loopCount; ++i) {
            try {
                String repayDate = loanList.get(i).getRepayDate();
                repayMillis = DateUtils.parseDate(repayDate, "yyyy-MM-dd HH:mm:ss").getTime();
                if (repayMillis >= curMillis) {
                    return loanList.get(i).getCurrIndex();
                }
            } catch (Exception e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "BaseNetLoanUtil", e);
            }
        }

        return Integer.MAX_VALUE;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context. The result is null
     * when the package manager finds no activity matching this component.
     */
    public static Intent buildLaunchIntent(String pkg, String activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setComponent(new ComponentName(pkg, activity));
        if (CollectionUtils2.isCollectionNotEmpty(AppContextHolder.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY))) {
            return intent;
        }
        return null;
    }

    public static Intent getRepayAppIntent(String loanProductCode) {
        Intent intent = null;
        // Six product codes each map to a fixed launcher component, and any other code gives null.
        // A null loanProductCode makes the string switch throw NullPointerException.
        switch (loanProductCode) {
            case "nwd":
                intent = buildLaunchIntent("com.chinaideal.bkclient.tabmain", "com.chinaideal.bkclient.tabmain.WelComeAc");
                break;
            case "sn":
                intent = buildLaunchIntent("com.csii.sncfc", "com.suning.sncfc.ui.activity.SplashActivity");
                break;
            case "yrd":
                intent = buildLaunchIntent("com.yirendai", "com.yirendai.ui.SplashActivity");
                break;
            case "fql":
                intent = buildLaunchIntent("com.fenqile.fenqile", "com.fenqile.ui.home.HomeActivity");
                break;
            case "paipaidai_s":
                intent = buildLaunchIntent("com.ppdai.loan", "com.ppdai.loan.business.LoadAcitivty");
                break;
            case "qz":
                intent = buildLaunchIntent("aiqianjin.jiea", "aiqianjin.jiea.activity.LaunchActivity");
                break;
        }
        return intent;
    }


    /**
     * 拼接贷款导入回调url
     *
     * @param productCode      贷款产品的编码
     * @param fromEntryName    埋点英文名称
     * @return
     */
    public static String buildCallbackUrl(final String productCode, final String fromEntryName) {
        // Parameters are added only when at least one of the two values is non-empty. Both go as
        // one JSON string under extraParam: productCode "p1" with fromEntryName "home" passes
        // {"callback":"p1","entry":"home"} to UrlUtils2.appendParams. On a JSON error, the bare
        // base URL is returned.
        String url = BaseNetLoanUtil.baseUrl;
        if (StringUtils.isNotEmpty(productCode) || StringUtils.isNotEmpty(fromEntryName)) {
            try {
                JSONObject extra = new JSONObject();
                extra.put("callback", productCode);
                extra.put("entry", fromEntryName);
                Map<String, String> param = new HashMap<String, String>();
                param.put("extraParam", extra.toString());
                url = UrlUtils2.appendParams(url, param);
            } catch (JSONException e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "BaseNetLoanUtil", e);
            }
        }
        return url;
    }

    public static boolean isLoanTypeEnabled(int loanType) {
        return LoanAccountDao.getInstance().existsByLoanType(loanType);
    }

    /**
     * The inclusive range 14 to 19 is exactly the set of codes that mapRepayStatus gives for raw
     * values -1, -2, 4, 5, 6 and 7.
     */
    public static boolean isLoanPendingStatus(int loanStatusCode) {
        return loanStatusCode >= 14
                && loanStatusCode <= 19;
    }


    /** The description of the Ruidai card's show event: the loan's raw record, "" without one. */
    public static String buildRuidaiParams(String rawData) {
        return rawData == null ? "" : rawData;
    }

    /** The description of the Fudai card's show event: the loan's raw record, "" without one. */
    public static String buildFudaiParams(String rawData) {
        return rawData == null ? "" : rawData;
    }
}
