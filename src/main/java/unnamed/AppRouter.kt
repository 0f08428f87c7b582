/*
 * Turns named navigation requests into page launches: most methods build an ARouter Postcard from
 * a fixed path, attach their arguments as typed extras, and call navigation with no context, with
 * a context, or with an Activity and a request code for a result. A few methods instead build a
 * Uri string with query parameters and hand it to RouterHelper.routeUrl, one opens a page through
 * the ad config handler, and one starts the home screen directly. Every ARouter launch here passes
 * through buildPostcard and buildUri. The object holds no state, so calls can be made in any
 * order.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import android.support.v4.app.ActivityOptionsCompat

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.fenritra.base.model.BankCardVo

object AppRouter {
    @JvmStatic
    fun openDataSource() {
        // Pages without arguments go through openRoute, which launches with no caller context and
        // no extras.
        openRoute("/app/dataSource")
    }

    @JvmStatic
    fun openDataSourceForResult(context: Activity?, requestCode: Int, requestFrom: Int) {
        // With a non-null Activity and a request code, ARouter starts the page for a result;
        // requestFrom travels alongside as an int extra.
        buildPostcard("/app/dataSource").withInt("requestFrom", requestFrom).navigation(context, requestCode)
    }

    @JvmStatic
    fun openDevelopActivity() {
        openRoute("/develop/developActivity")
    }

    @JvmStatic
    fun openDirectoryChooser(activity: Activity?, title: String, dir: Boolean, chooseMode: Int, reqCode: Int) {
        // Extras are passed by string key, so the receiving page must read these exact keys; the
        // chosen result comes back under reqCode.
        buildPostcard("/app/directoryChooser").withString("title", title).withBoolean("dir", dir).withInt("chooseMode", chooseMode).navigation(activity, reqCode)
    }

    @JvmStatic
    fun openFeedback(context: Context?) {
        buildPostcard("/app/feedback").navigation(context)
    }

    @JvmStatic
    fun openFeedbackWithUrl(context: Context?, url: String?) {
        // Same route as openFeedback, plus a url extra; a null url is stored as a null String
        // under that key.
        buildPostcard("/app/feedback").withString("url", url).navigation(context)
    }

    @JvmStatic
    fun openCarrierDialog(bankId: Long, type: Int, cardNo: String?) {
        // The capitalized keys BankId, ServiceType and CardNo are also used by openSendSmsToBank,
        // which adds CarrierType; both launch without a caller context.
        buildPostcard("/app/dialogForCarrierActivity").withLong("BankId", bankId).withInt("ServiceType", type).withString("CardNo", cardNo).navigation()
    }

    @JvmStatic
    fun openFreeDayDialog() {
        openRoute("/app/freeDayDialog")
    }

    @JvmStatic
    fun openHelpFeedback(context: Context?) {
        buildPostcard("/app/helpFeedback").navigation(context)
    }

    /** The customer-service contact page (/app/qidianKefu with its page), as the help centre's 在线客服 opens it: the link of its config. */
    @JvmStatic
    fun openFeedbackContact(context: Context?) {
        // The destination is looked up at call time from AdConfigManager under this key and handed
        // to AdClickHandler, so no route path appears here.
        AdClickHandler.handleClick(context, AdConfigManager.getConfig("kaniu_helpcenter_onlineservice_new"), false)
    }

    @JvmStatic
    fun openMain(context: Context?) {
        buildPostcard("/app/main").navigation(context)
    }

    @JvmStatic
    fun openMainPageDialog(visDataConfig: Parcelable?) {
        // visDataConfig goes into the extras as a Parcelable, so it has to survive parceling to
        // reach the dialog page.
        buildPostcard("/app/mainPageDialogActivity").withParcelable("visDataConfig", visDataConfig).navigation()
    }

    @JvmStatic
    fun openSettingMasterSecondCard() {
        openRoute("/app/SettingMasterSecondCardActivity")
    }

    @JvmStatic
    fun openMessageCenter(context: Context?) {
        // The same fixed flag value is passed for the message centre, about, splash, annual fee
        // and second account edit pages; changing how these pages stack means changing each of
        // those calls.
        buildPostcard("/app/messageCenter").withFlags(67108864).navigation(context)
    }

    @JvmStatic
    fun openModifyNickName() {
        openRoute("/usercenter/modifyUserNickNameActivity")
    }

    @JvmStatic
    fun openCustomSetting() {
        openRoute("/app/customSetting")
    }

    @JvmStatic
    fun openRemindDetail(transTemplateId: Long) {
        // transTemplateId is sent as a long extra, so the page has to read it with the long
        // getter; an int lookup under the same key does not return it.
        buildPostcard("/app/remindDetailActivity").withLong("transTemplateId", transTemplateId).navigation()
    }

    @JvmStatic
    fun openRepayHistory(context: Context?) {
        buildPostcard("/app/repayHistoryList").navigation(context)
    }

    @JvmStatic
    fun openThirdPartyPaymentByAccount(context: Context?, accountId: Long, from: String?) {
        // This route is dispatched as a URL string through RouterHelper: buildUri gives the base,
        // and the id is appended as text, e.g. accountId 42 becomes _cardAccountId=42.
        // openThirdPartyPaymentInfo reaches the same path through ARouter with a long extra
        // instead.
        RouterHelper.routeUrl(context, buildUri("/app/thirdPartyPaymentInfo").buildUpon().appendQueryParameter("_cardAccountId", accountId.toString()).appendQueryParameter("from", from).build().toString())
    }

    fun openThirdPartyPaymentByServerGroup(context: Context?, serverGroupId: Long, from: String?) {
        RouterHelper.routeUrl(context, buildUri("/app/thirdPartyPaymentInfo").buildUpon().appendQueryParameter("_serverGroupId", serverGroupId.toString()).appendQueryParameter("from", from).build().toString())
    }

    @JvmStatic
    fun openMyDepositCard(context: Context?) {
        buildPostcard("/app/myDepositCard").navigation(context)
    }

    @JvmStatic
    fun openSafeSetting() {
        openRoute("/app/safeSetting")
    }

    @JvmStatic
    fun openThemeList() {
        openRoute("/app/themeList")
    }

    @JvmStatic
    fun openAboutFenritra(context: Context?) {
        buildPostcard("/app/aboutFenritra").withFlags(67108864).navigation(context)
    }

    @JvmStatic
    fun openSecondAccountEdit(context: Context?, cardAccountId: Long, bankName: String?) {
        // Each with call sets one value on the postcard, so their order does not matter as long as
        // the keys differ.
        buildPostcard("/app/secondAccountEditActivity").withLong("cardAccountId", cardAccountId).withFlags(67108864).withString("bankName", bankName).navigation(context)
    }

    @JvmStatic
    fun openAccountBindEmailHandle(activity: Activity?, requestCode: Int, handleType: Int) {
        buildPostcard("/usercenter/accountBindEmailHandleActivity").withInt("handleType", handleType).navigation(activity, requestCode)
    }

    /**
     * Shared by every ARouter launch in this object: the path becomes a Uri through buildUri, and
     * ARouter resolves the page from it. The returned Postcard launches nothing until navigation()
     * is called on it.
     */
    fun buildPostcard(routerPath: String): Postcard {
        return ARouter.getInstance().build(buildUri(routerPath))
    }

    @JvmStatic
    fun openAddBillHome(context: Context) {
        buildPostcard("/app/addBillHome").navigation(context)
    }

    @JvmStatic
    fun openSelectBankList(context: Activity?, reqCode: Int) {
        buildPostcard("/app/selectBankList").navigation(context, reqCode)
    }

    @JvmStatic
    fun openSendSmsToBank(bankId: Long, type: Int, messageType: Int, cardNo: String?) {
        buildPostcard("/app/sendSmsToBankActivity").withLong("BankId", bankId).withInt("ServiceType", type).withInt("CarrierType", messageType).withString("CardNo", cardNo).navigation()
    }

    @JvmStatic
    fun openSkinManage(activity: Activity?, reqCode: Int) {
        buildPostcard("/app/skinManageActivity").navigation(activity, reqCode)
    }

    @JvmStatic
    fun openSplash(context: Context?) {
        buildPostcard("/app/splashActivity").withFlags(67108864).navigation(context)
    }

    @JvmStatic
    fun openAddRemind(activity: Activity?, templateTypeName: String?, requestFrom: Int, requestCode: Int) {
        buildPostcard("/app/addRemind").withString("templateTypeName", templateTypeName).withInt("requestFrom", requestFrom).navigation(activity, requestCode)
    }

    @JvmStatic
    fun openUserLogin(context: Context) {
        // The login methods take a non-null context to match makeSlideAnimationOptions, which
        // fails on null; the options are attached before navigation so the page opens with the
        // slide animation.
        buildPostcard("/usercenter/userLoginActivity").withOptionsCompat(makeSlideAnimationOptions(context)).navigation(context)
    }

    @JvmStatic
    fun openAnnualFeeHelp(bankName: String?) {
        buildPostcard("/app/annualFeeHelpActivity").withString("bankName", bankName).navigation()
    }

    @JvmStatic
    fun openUserLoginForResult(activity: Activity, requestCode: Int) {
        buildPostcard("/usercenter/userLoginActivity").withOptionsCompat(makeSlideAnimationOptions(activity)).navigation(activity, requestCode)
    }

    @JvmStatic
    fun openAnnualFeeTypeSetting(activity: Activity, annualFeeType: Int, requestCode: Int) {
        buildPostcard("/app/annualFeeTypeSettingDialogActivity").withInt("annualFeeType", annualFeeType).withOptionsCompat(makeSlideAnimationOptions(activity)).navigation(activity, requestCode)
    }

    @JvmStatic
    fun openUserLoginShieldThirdParty(activity: Activity, requestCode: Int, isShield: Boolean) {
        // isShield goes under extraKeyIsShieldThirdPartyLogin; openUserLoginWithTips sets the same
        // key together with tips and requestFrom.
        buildPostcard("/usercenter/userLoginActivity").withOptionsCompat(makeSlideAnimationOptions(activity)).withBoolean("extraKeyIsShieldThirdPartyLogin", isShield).navigation(activity, requestCode)
    }

    @JvmStatic
    fun openApplyLoan(context: Context?, url: String?) {
        // The url is added as a query parameter, so Uri.Builder percent-encodes it; a url
        // containing ? or & travels as one value and does not split the outer query.
        RouterHelper.routeUrl(context, buildUri("/app/applyloan").buildUpon().appendQueryParameter("url", url).build().toString())
    }

    @JvmStatic
    fun openUserLoginWithTips(activity: Activity, tips: String?, requestFrom: Int, requestCode: Int, isShield: Boolean) {
        buildPostcard("/usercenter/userLoginActivity").withOptionsCompat(makeSlideAnimationOptions(activity)).withString("tips", tips).withInt("requestFrom", requestFrom).withBoolean("extraKeyIsShieldThirdPartyLogin", isShield).navigation(activity, requestCode)
    }

    @JvmStatic
    fun openAutoUpgrade(isForceWebDownload: Boolean) {
        buildPostcard("/app/autoUpgradeActivity").withBoolean("IsForceWebDownload", isForceWebDownload).navigation()
    }

    @JvmStatic
    fun openSetPasswordForQuickRegister(forLogout: Boolean) {
        // forLogout is sent under the key isNeedLogout.
        buildPostcard("/usercenter/userSetPasswordForQuickRegisterActivity").withBoolean("isNeedLogout", forLogout).navigation()
    }

    @JvmStatic
    fun openBindPhone(activity: Activity?, reqCode: Int) {
        buildPostcard("/usercenter/bindPhone").navigation(activity, reqCode)
    }

    @JvmStatic
    fun openBindPhoneWithTips(activity: Activity?, requestCode: Int, tips: String?) {
        buildPostcard("/usercenter/bindPhone").withString("tips", tips).navigation(activity, requestCode)
    }

    @JvmStatic
    fun openCreditCardAnnualFeeSetting(cardAccountId: Long) {
        buildPostcard("/app/creditCardAnnualFeeSettingActivity").withLong("cardAccountId", cardAccountId).navigation()
    }

    fun openCreditCardBind(activity: Activity?, bundle: Bundle?, requestCode: Int) {
        // The caller's bundle is nested as a single extra under _bundle and is not merged into the
        // other extras.
        buildPostcard("/app/creditCardBind").withBundle("_bundle", bundle).navigation(activity, requestCode)
    }

    fun openCreditCardBindFrom(activity: Activity?, bundle: Bundle?, requestCode: Int, from: String?) {
        buildPostcard("/app/creditCardBind").withBundle("_bundle", bundle).withString("from", from).navigation(activity, requestCode)
    }

    fun openCreditCardInfo(activity: Activity?, bundle: Bundle?, requestCode: Int) {
        buildPostcard("/app/creditCardInfo").withBundle("_bundle", bundle).navigation(activity, requestCode)
    }

    fun openAddOrEditCreditRemind(context: Context, billId: Long, cardVo: Parcelable?) {
        buildPostcard("/app/addOrEditCreditRemind").withLong("cardId", billId).withParcelable("cardVo", cardVo).navigation(context)
    }

    fun openAddOrEditLifeRemind(context: Context, billType: Int, billId: Long, cardVo: Parcelable?) {
        buildPostcard("/app/addOrEditLifeRemind").withInt("billType", billType).withLong("cardId", billId).withParcelable("cardVo", cardVo).navigation(context)
    }

    fun openAddOrEditLoanRemind(context: Context, billType: Int, billId: Long, cardVo: Parcelable?) {
        buildPostcard("/app/addOrEditLoanRemind").withInt("billType", billType).withLong("cardId", billId).withParcelable("cardVo", cardVo).navigation(context)
    }

    fun openCardDetail(context: Context, cardAccountId: Long, from: String) {
        buildPostcard("/app/cardDetail").withLong("keyCardAccountId", cardAccountId).withString("from", from).navigation(context)
    }

    fun openNewCardDetail(context: Context, accountId: Long, cardType: Int, cardVo: Parcelable) {
        buildPostcard("/app/newCardDetail").withLong("cardId", accountId).withInt("cardType", cardType).withParcelable("cardVo", cardVo).navigation(context)
    }

    fun openPartialRepayDialog(activity: Activity?, accountId: Long, requestCode: Int) {
        // requestCode is used twice: as the requestFrom extra and as the request code for the
        // result.
        buildPostcard("/app/partialRepayDialogActivity").withLong("accountId", accountId).withInt("requestFrom", requestCode).navigation(activity, requestCode)
    }

    fun openThirdPartyPaymentInfo(context: Context?, accountId: Long) {
        buildPostcard("/app/thirdPartyPaymentInfo").withLong("_cardAccountId", accountId).navigation(context)
    }

    /**
     * Starts from RouteChecker.uriBuilder() and sets only the path, so every other part of the Uri
     * comes from that builder; path() replaces any path the builder already held.
     */
    fun buildUri(routerPath: String?): Uri {
        val uriBuilder: Uri.Builder = RouteChecker.uriBuilder()
        uriBuilder.path(routerPath)
        val uri: Uri = uriBuilder.build()
        return uri
    }

    fun makeSlideAnimationOptions(activity: Context?): ActivityOptionsCompat {
        // The !! throws NullPointerException on a null context before any navigation happens. The
        // enter animation slides the new page in from the bottom, and the second resource applies
        // to the page underneath.
        val opts: ActivityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(activity!!, R.anim.slide_in_from_bottom, R.anim.activity_keep_status)
        return opts
    }

    /**
     * Launches the device home screen through the MAIN action with the HOME category, without
     * ARouter.
     */
    @Throws(Exception::class)
    fun navigateToHome(context: Context) {
        try {
            val intent = Intent()
            intent.setAction("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.HOME")
            // From a context that is not an Activity, the platform refuses a start that has no
            // new-task flag, which surfaces here as the rethrown Exception.
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure from startActivity is rethrown as a plain Exception with this fixed
            // message, so callers must catch Exception.
            throw Exception("启动android.intent.category.HOME 失败")
        }
    }

    /** The repay page of one card (from: where it was opened, sent with the page's statistics). */
    fun openCardRepay(context: Context?, cardAccountId: Long, from: String?) {
        // This uses the /repay path with a long extra, while openThirdPartyPaymentByAccount uses
        // the /app path with a text query parameter.
        buildPostcard("/repay/thirdPartyPaymentInfo").withLong("_cardAccountId", cardAccountId).withString("from", from).navigation(context)
    }

    /** The repay page of a card group (its server group id). */
    fun openGroupRepay(context: Context?, serverGroupId: Long, from: String?) {
        buildPostcard("/repay/thirdPartyPaymentInfo").withLong("_serverGroupId", serverGroupId).withString("from", from).navigation(context)
    }

    fun openSecondAccountEditWithRequest(context: Context?, cardAccountId: Long, requestFrom: Int) {
        // The second account edit variants differ only in which of cardAccountId, bankName,
        // bankCardVo, requestFrom and action they send, so the page has to handle whichever subset
        // arrives.
        buildPostcard("/app/secondAccountEditActivity").withLong("cardAccountId", cardAccountId).withInt("requestFrom", requestFrom).withFlags(67108864).navigation(context)
    }

    fun openSecondAccountEditWithVo(context: Context?, bankCardVo: BankCardVo?, requestFrom: Int) {
        buildPostcard("/app/secondAccountEditActivity").withParcelable("bankCardVo", bankCardVo).withInt("requestFrom", requestFrom).withFlags(67108864).navigation(context)
    }

    fun openSecondAccountEditWithIdAndVo(context: Context?, bankCardVo: BankCardVo?, cardAccountId: Long, requestFrom: Int) {
        buildPostcard("/app/secondAccountEditActivity").withLong("cardAccountId", cardAccountId).withInt("requestFrom", requestFrom).withParcelable("bankCardVo", bankCardVo).withFlags(67108864).navigation(context)
    }

    fun openAddCreditCard(activity: Activity?, fromType: Int, requestCode: Int) {
        // fromType is stored as an int under the key from, while other pages here send from as a
        // String; the receiver must read it with the matching type.
        buildPostcard("/app/AddCreditCardActivity").withInt("from", fromType).navigation(activity, requestCode)
    }

    fun openAddCreditCardHome(context: Context?) {
        buildPostcard("/app/AddCreditCardActivity").navigation(context)
    }

    fun openAddOrEditCreditRemindDefault(context: Context) {
        buildPostcard("/app/addOrEditCreditRemind").navigation(context)
    }

    fun openSettingShareLimit(accountId: Long) {
        buildPostcard("/app/settingShareLimitActivity").withLong("accountId", accountId).navigation()
    }

    fun openAddOrEditLifeRemindSimple(context: Context, accountId: Int) {
        // The accountId argument is sent as the billType int extra.
        buildPostcard("/app/addOrEditLifeRemind").withInt("billType", accountId).navigation(context)
    }

    fun openAddOrEditLoanRemindSimple(context: Context, accountId: Int) {
        buildPostcard("/app/addOrEditLoanRemind").withInt("billType", accountId).navigation(context)
    }

    fun openAddRemindWithTemplate(context: Context?, templateTypeName: String?) {
        buildPostcard("/app/addRemind").withString("templateTypeName", templateTypeName).navigation(context)
    }

    fun openPersonalCenter(context: Context?) {
        buildPostcard("/usercenter/personalCenter").navigation(context)
    }

    fun openUserLoginWithRequest(context: Context, requestCode: Int) {
        // requestCode only becomes the requestFrom extra; navigation(context) passes no request
        // code, so no result comes back to the caller.
        buildPostcard("/usercenter/userLoginActivity").withOptionsCompat(makeSlideAnimationOptions(context)).withInt("requestFrom", requestCode).navigation(context)
    }

    fun openAnnualFee(context: Context?) {
        buildPostcard("/app/annualFee").withFlags(67108864).navigation(context)
    }

    fun openBackup() {
        openRoute("/app/backup")
    }

    fun openRoute(path: String) {
        // Launches with no caller context and no extras.
        buildPostcard(path).navigation()
    }

    fun openCreditCardBindWithRequest(context: Context?, requestCode: Int, cardAccountId: Long) {
        // As in openUserLoginWithRequest, requestCode is only an extra here, and no result is
        // delivered.
        buildPostcard("/app/creditCardBind").withInt("requestFrom", requestCode).withLong("_cardAccountId", cardAccountId).navigation(context)
    }

    fun openSecondAccountEditWithAction(context: Context?, cardAccountId: Long, bankName: String?, action: String?) {
        // Unlike the other second account edit variants, this one sets no flags and adds
        // changeCardTypeAction.
        buildPostcard("/app/secondAccountEditActivity").withLong("cardAccountId", cardAccountId).withString("bankName", bankName).withString("changeCardTypeAction", action).navigation(context)
    }
}
