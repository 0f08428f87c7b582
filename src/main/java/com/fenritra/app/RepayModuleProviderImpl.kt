/*
 * Exposes repayment-module operations through a router-registered provider in which every method
 * delegates straight to another object. Card-number string work goes to RepayHelper, web view
 * handling goes to RepayWebHelper, and auth and card-binding navigation goes to the required
 * LoadingDialogManager instance. Card verification, auth lookups and user activation go to the
 * RepaymentService instance. Since init does nothing, the provider keeps no setup state of its
 * own.
 */
package com.fenritra.app

import io.reactivex.Observable
import android.app.Activity
import android.content.Context
import android.webkit.WebView

import com.alibaba.android.arouter.facade.annotation.Route
import com.fenritra.app.repay.service.RepaymentService
import com.fenritra.base.router.provider.RepayModuleProvider

import unnamed.LoadingDialogManager
import unnamed.RepayHelper
import unnamed.RepayWebHelper

/**
 * The router finds this provider by this path, so changing it breaks every lookup that still uses
 * the old one.
 */
@Route(path = "/repayProvider/repayModule")
class RepayModuleProviderImpl : RepayModuleProvider {
    companion object {
        private const val TAG = "RepayModuleProviderImpl"
    }

    override fun init(context: Context) {

    }

    override fun getLastFourDigitalNum(num: String): String {
        return RepayHelper.getLastFourDigits(num)
    }

    override fun isOriginalCardNum(cardNum: String): Boolean {
        return RepayHelper.isValidCardNum(cardNum)
    }

    override fun formatCardNumWithSpace(cardNum: String): String {
        return RepayHelper.formatBankCardNumWithSpace(cardNum)
    }


    /**
     * Only the view is passed on, so activityName has no effect on what happens.
     */
    override fun handleRepayBank(view: WebView, activityName: String) {
        RepayWebHelper.handleWebView(view)
    }

    override fun checkAuthedBeforeAddNewCreditCardFrom(
        context: Context,
    ) {
        LoadingDialogManager.requireInstance().openRepayPage(context)
    }

    override fun checkAuthedBeforeAddNewCreditCardFrom(
        activity: Activity,
        repayInfoId: Int,
        from: Int
    ) {
        LoadingDialogManager.requireInstance().openAuthPage(
            activity,
            repayInfoId,
            from
        )
    }

    override fun checkAuthedBeforeAddCreditCardFrom(activity: Activity, repayInfoId: Int, from: Int) {
        LoadingDialogManager.requireInstance().checkAuthAndRequest(
            activity, repayInfoId,
            from
        )
    }

    /**
     * The named argument sends from into requestCode and leaves checkAuthAndRequest's other
     * parameters at their defaults.
     */
    override fun checkAuthBeforeAddCreditCardForOldUser(activity: Activity, from: Int) {
        LoadingDialogManager.requireInstance().checkAuthAndRequest(
            activity,
            requestCode = from
        )
    }

    override fun checkAuthBeforeAddCreditCardForNewUser(context: Context) {
        LoadingDialogManager.requireInstance().bindSavingCard(context)
    }

    override fun bindCardOrNavRepayInfo(context: Activity, repayInfoId: Long) {
        LoadingDialogManager.requireInstance().checkSavingCardBinding(context, repayInfoId)
    }

    override fun getCardNumVerified(cardNum: String): Boolean {
        return RepaymentService.getInstance().getCardNumVerified(cardNum)
    }

    @Throws(Exception::class)
    override fun hasAuth(ssjId: String, phoneNum: String): Boolean {
        return RepaymentService.getInstance().hasAuth(ssjId, phoneNum)
    }

    /**
     * The service's Observable is returned as it is, with nothing added or subscribed here.
     */
    override fun activateUserForObservable(): Observable<Boolean> {
        return RepaymentService.getInstance().activateUserForObservable()
    }
}
