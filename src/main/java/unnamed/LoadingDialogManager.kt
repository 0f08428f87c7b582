/*
 * Shows and hides one shared loading dialog, and runs repayment checks that send the user to card
 * binding, authorization, payment or login pages. Most checks start from
 * activateUserForObservable, map to a RepaymentService call for the current user, pass through
 * mainThreadTransformer and end in a BaseObserver2 whose constructor lambda closes the shared
 * dialog. The dialog is held in the instance's loadingDialog field. Showing goes through the main
 * handler, and closing checks isShowing first. bindSavingCard keeps its own local dialog instead.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.fenritra.app.repay.service.RepaymentService

class LoadingDialogManager {
    companion object {
        /**
         * Set on the first getOrCreateInstance call and returned unchanged on every later call.
         */
        private var instance: LoadingDialogManager? = null

        fun requireInstance(): LoadingDialogManager = getOrCreateInstance()!!

        fun getOrCreateInstance(): LoadingDialogManager? {
            if (instance == null) {
                instance = LoadingDialogManager()
            }
            return instance
        }

        /**
         * Called from inside map steps. Posting through showLoadingOnUiThread creates the dialog
         * on the main thread, whatever thread the map runs on.
         */
        private fun showLoading(
            manager: LoadingDialogManager,
            context: Context,
            message: CharSequence
        ) {
            manager.showLoadingOnUiThread(context, message)
        }

        /**
         * This reuses the dialog rather than stacking a second one. A first call with an Activity
         * creates and stores a dialog, and a second call while it shows only swaps its message.
         * With an Application context nothing is created, but a dialog that is already showing
         * still gets the new message.
         */
        private fun showLoadingDialog(
            context: Context,
            manager: LoadingDialogManager,
            message: CharSequence
        ) {
            // 非 Application Context 才尝试显示弹窗
            if (context !is Application &&
                (manager.loadingDialog == null || manager.loadingDialog?.isShowing != true)
            ) {
                manager.loadingDialog = LoadingDialog.show(context, message)
                return
            }
            if (manager.loadingDialog?.isShowing == true) {
                manager.loadingDialog?.setMessage(message)
            }
        }

        /**
         * Both dismiss helpers end in dismissDialog, and dismissLoadingSafely adds no checks of
         * its own.
         */
        private fun dismissLoading(manager: LoadingDialogManager) {
            manager.dismissLoadingSafely()
        }

        private fun dismissLoadingDialog(manager: LoadingDialogManager) {
            manager.dismissDialog()
        }
    }

    /**
     * Holds the last dialog created by showLoadingDialog and is not cleared on dismissal, so
     * isShowing alone decides whether a new dialog is created.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Shows no dialog itself. The observer's lambda only closes a dialog left open by another
     * call, and handleValue hands the AuthInfo2 to serviceModel.
     */
    fun loadAuthInfo(serviceModel: (AuthInfo2) -> Unit) {
        ProviderLocator.getRepayModuleProvider().activateUserForObservable()
            .map {
                RepaymentService.getInstance().getAuthInfo(
                    UserPreferences.getCurrentUserId()
                )
            }.compose(RxSchedulersKt.mainThreadTransformer())
            .subscribe(object : BaseObserver2<AuthInfo2>({ dismissLoading(this) }) {
                override fun handleValue(value: AuthInfo2) {
                    serviceModel(value)
                }
            })
    }

    fun loadSavingBankInfo(cardNo: String, serviceModel: (String) -> Unit) {
        // Starts from TaskScheduler.runAsync rather than activateUserForObservable.
        TaskScheduler.runAsync {
            RepaymentService.getInstance().getSavingBankInfo(cardNo)
        }
            .compose(RxSchedulersKt.mainThreadTransformer())
            .subscribe(object : BaseObserver2<String>({ dismissLoading(this) }) {
                override fun handleValue(value: String) {
                    serviceModel(value)
                }
            })
    }

    fun dismissLoadingSafely() {
        dismissDialog()
    }

    fun dismissDialog() {
        // With no dialog, or one already closed, this does nothing, so repeated calls are allowed.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun showLoadingOnUiThread(
        context: Context,
        message: CharSequence
    ) {
        ThreadUtil.getMainHandler2().post { showLoadingDialog(context, this, message) }
    }

    /**
     * The dialog is requested inside map, after user activation emits. If no saving card is bound,
     * the card bind page opens with request 4 and detailId. If one is bound, the payment page
     * opens with "coupon". Either way the shared dialog is closed and the activity finished.
     */
    fun checkSavingCardBinding(activity: Activity, detailId: Long) {
        ProviderLocator.getRepayModuleProvider().activateUserForObservable()
            .map {
                showLoading(this, activity, "请求中...")
                RepaymentService.getInstance().hasBindSavingCard(
                    UserPreferences.getCurrentUserId()
                )
            }.compose(RxSchedulersKt.mainThreadTransformer())
            .subscribe(object : BaseObserver2<Boolean>({ dismissLoading(this) }) {
                override fun handleValue(value: Boolean) {
                    if (!value) {
                        AppRouter.openCreditCardBindWithRequest(
                            activity,
                            4,
                            detailId
                        )
                    } else {
                        AppRouter.openThirdPartyPaymentByAccount(
                            activity,
                            detailId,
                            "coupon"
                        )
                    }
                    dismissLoadingDialog(this@LoadingDialogManager)
                    activity.finish()
                }
            })
    }

    /**
     * When logged out, only the login page opens. When logged in, the local dialog shows at once
     * and hasBindSavingCard decides the rest. Example: bound gives true, the repay home opens and
     * the filter drops the value, so hasAuth is never called and handleValue never runs. Unbound
     * gives false, so hasAuth is fetched and passed on.
     */
    fun bindSavingCard(context: Context) {
        if (LoginChecker.isLoggedIn()) {
            // This dialog never goes into loadingDialog, so dismissLoading does not close it. Only
            // the explicit dismiss calls below do.
            val isShowing = LoadingDialog.show(context, "请求中...")
            ProviderLocator.getRepayModuleProvider().activateUserForObservable()
                .map {
                    val hasBindSavingCard = RepaymentService.getInstance().hasBindSavingCard(
                        UserPreferences.getCurrentUserId()
                    )
                    if (hasBindSavingCard) {
                        AppRouter.openAddCreditCardHome(context)
                        if (isShowing.isShowing) {
                            isShowing.dismiss()
                        }
                    }
                    // True is the bound case, and the filter that follows lets only false through.
                    hasBindSavingCard
                }.filter { !it }.map {

                    RepaymentService.getInstance().hasAuth(
                        UserPreferences.getCurrentUserId(),
                        UserPreferences.getCurrentUserPhoneNo()
                    )
                }.compose(RxSchedulersKt.mainThreadTransformer())
                .subscribe(object : BaseObserver2<Boolean>({
                    // Closes both the shared dialog and this call's local one.
                    dismissLoading(this)
                    if (isShowing.isShowing) {
                        isShowing.dismiss()
                    }
                }) {
                    override fun handleValue(value: Boolean) {
                        // With a non-Activity context no bind page opens, but the local dialog is
                        // still closed below.
                        if (context is Activity) {
                            val bundle = Bundle()
                            bundle.putBoolean(
                                "hasAuth",
                                value
                            )
                            AppRouter.openCreditCardBindFrom(
                                context,
                                bundle,
                                -1,
                                "homepay"
                            )
                        }
                        if (isShowing.isShowing) {
                            isShowing.dismiss()
                        }
                    }
                })
        } else {
            AppRouter.openUserLogin(context)
        }
    }

    /**
     * When logged in, this shows the dialog, fetches hasAuth and opens the bind page with the
     * result as the "hasAuth" extra and the caller's requestCode. When logged out, login opens
     * with request 17.
     */
    fun checkAuthAndRequest(
        activity: Activity,
        openTypeCode: Int = 1,
        requestCode: Int
    ) {
        if (LoginChecker.isLoggedIn()) {
            ProviderLocator.getRepayModuleProvider().activateUserForObservable()
                .map {
                    showLoading(this, activity, "请求中...")
                    RepaymentService.getInstance().hasAuth(
                        UserPreferences.getCurrentUserId(),
                        UserPreferences.getCurrentUserPhoneNo()
                    )
                }.compose(RxSchedulersKt.mainThreadTransformer())
                .subscribe(object : BaseObserver2<Boolean>({ dismissLoading(this) }) {
                    override fun handleValue(value: Boolean) {
                        val bundle = Bundle()
                        bundle.putBoolean(
                            "hasAuth",
                            value
                        )
                        AppRouter.openCreditCardBind(
                            activity,
                            bundle,
                            requestCode
                        )
                        dismissLoadingDialog(this@LoadingDialogManager)
                    }
                })
        } else {
            AppRouter.openUserLoginWithRequest(activity, 17)
        }
    }

    fun openAuthPage(activity: Activity, requestCode: Int, openTypeCode: Int) {
        AppRouter.openAddCreditCard(activity, requestCode, openTypeCode)
    }

    fun openRepayPage(context: Context) {
        AppRouter.openAddCreditCardHome(context)
    }

    /**
     * A false result goes straight to callback(true) with no login check. Otherwise, when logged
     * in, a true flag shows the dialog and sends content to creditCardAuth, while a false flag
     * emits true without a service call. Example: result=true and flag=false give callback(true)
     * once activation emits. When logged out, login opens with request 19 and callback is never
     * invoked.
     */
    fun authenticateCreditCard(
        context: Context,
        result: Boolean,
        flag: Boolean,
        content: String?,
        callback: (Boolean) -> Unit
    ) {
        if (!result) {
            callback(true)
            return
        }
        if (LoginChecker.isLoggedIn()) {
            ProviderLocator.getRepayModuleProvider().activateUserForObservable()
                .map {
                    if (flag) {
                        showLoading(this, context, "请求中...")
                        RepaymentService.getInstance().creditCardAuth(
                            UserPreferences.getCurrentUserId(),
                            UserPreferences.getCurrentUserPhoneNo(),
                            content
                        )
                    } else {
                        true
                    }
                }.compose(RxSchedulersKt.mainThreadTransformer())
                .subscribe(object : BaseObserver2<Boolean>({ dismissLoading(this) }) {
                    override fun handleValue(value: Boolean) {
                        dismissLoadingDialog(this@LoadingDialogManager)
                        callback(value)
                    }
                })
        } else {
            AppRouter
                .openUserLoginWithRequest(
                    context,
                    19
                )
        }
    }
}
