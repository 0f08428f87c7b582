/*
 * Wires the host app into the bill import SDK. initSdk gives BillImportFacade a logger, a Glide
 * image loader, an app-info source and a callback object. It then submits a navigation host and
 * registers an import listener. All four objects are companion properties, built when the
 * companion first loads, so they already exist when initSdk reads them. The SDK then calls back
 * into them: the app-info source answers identity and token questions on each call, the navigator
 * turns screen events into routing, toasts and flags, and the callbacks cover network checks,
 * event tracking, notifications, toasts and ad views.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import com.fenritra.encrypt.DefaultCrypt
import com.ixterio.billimport.model.ResultAdViewInfo
import org.json.JSONObject
import java.util.Collections
import java.util.Locale

class BillImportEntry {
  companion object {
    /**
     * JvmStatic lets Java callers write BillImportEntry.initSdk() without going through Companion.
     */
    @JvmStatic
    fun initSdk() {
      BillImportFacade.initSdk(
        AppContextHolder.getContext(),
        logAdapter,
        imageLoader,
        appInfoProvider,
        hostCallbacks
      )
      // The navigator is passed on its own through submitCardInfo, after the facade has been given
      // everything else.
      BillImportFacade.submitCardInfo(navigator)
      BillImportHelper.registerImportListener()
    }

    /**
     * The i, errorWithMessage and error methods add the fixed "ImportSdk" and "ImportSdkInit"
     * prefixes before the SDK's tag. The d method passes the tag and text straight to logTagged.
     */
    private val logAdapter = object : ImportLogger {
      override fun i(tag: String, tips: String) {
        TLogWrapper.logWithPrefix("ImportSdk", "ImportSdkInit", tag, tips)
      }

      override fun d(tag: String, tips: String) {
        TLogWrapper.logTagged(tag, tips)
      }

      override fun errorWithMessage(tag: String, throwable: Throwable, message: String) {
        TLogWrapper.logErrorWithThrowable("ImportSdk", "ImportSdkInit", tag, message, throwable)
      }

      override fun error(tag: String, throwable: Throwable) {
        TLogWrapper.logThrowableOnly("ImportSdk", "ImportSdkInit", tag, throwable)
      }
    }

    private val imageLoader = object : ImageLoader2 {
      // The target must be non-null: the !! throws NullPointerException before Glide receives it.
      // defaultResId shows while the image loads and errorResId shows if loading fails.
      override fun loadImage(context: Context, imageUrl: String?, defaultResId: Int, errorResId: Int, target: ImageView?) {
        Glide.with(context).load(imageUrl).apply(
          RequestOptions().placeholder(defaultResId).error(errorResId)
        ).into(target!!)
      }

      override fun loadImageInto(context: Context, imageUrl: String?, target: ImageView?) {
        Glide.with(context).load(imageUrl).into(target!!)
      }
    }

    /**
     * Every getter reads its value again on each call, so user, login and token changes show up
     * without calling initSdk again.
     */
    private val appInfoProvider = object : AppInfoSource {
      override fun getEncryptedAppId(): String {
        // The application id is not handed over as it is; it goes through
        // DefaultCrypt.encryptStrByDefaultKey first, as the push token does in getPushToken.
        return DefaultCrypt.encryptStrByDefaultKey(ProviderLocator.getAppProvider().getApplicationId())
      }

      override fun getUserId(): String {
        return UserPreferences.getCurrentUserId()
      }

      override fun getOsVersion(): String {
        return Build.VERSION.RELEASE
      }

      override fun getAppName(): String {
        return "MyMoneySms"
      }

      override fun getChannel(): String {
        return ChannelUtils.getChannel2()
      }

      override fun getVersionName(): String {
        return AppInfo.getVersionName()
      }

      override fun getProductName(): String {
        return ProviderLocator.getAppProvider().getAppName()
      }

      override fun isDebug(): Boolean {
        return ApiUrls.isDebug
      }

      override fun getModel(): String {
        return Build.MODEL
      }

      override fun getLocale(): String {
        return Locale.getDefault().toString()
      }

      override fun isMainApp(): Boolean {
        return true
      }

      override fun getUdid(): String {
        return FastAppData.udid
      }

      override fun getExtra(): String {
        return ""
      }

      override fun getSource(): String {
        return "fenritra"
      }

      override fun getPlatform(): String {
        return "Android"
      }

      override fun getTokenType(): String {
        // If no one is logged in, getCurrentOAuth gives null and orEmpty turns that into an empty
        // string instead of null. getAccessToken works the same way.
        return LoginChecker.getCurrentOAuth()?.getTokenType().orEmpty()
      }

      override fun getAccessToken(): String {
        return LoginChecker.getCurrentOAuth()?.getAccessToken().orEmpty()
      }

      override fun getPushToken(): String {
        return DefaultCrypt.encryptStrByDefaultKey(ProviderLocator.getMainProvider().getPushToken())
      }

    }

    private val navigator = object : NavigationHost {
      override fun onAttach(context: Context) {
        // A null template opens the add-remind screen without a template; showMessage opens the
        // same screen with the name the SDK gives.
        AppRouter.openAddRemindWithTemplate(context, null)
      }

      override fun onDetach() {
        // Detaching records that the deleted-card state has been shown, by setting the billing
        // provider's flag to true.
        ProviderLocator.getBillImportProvider().setShownDeletedCardOrNot(true)
      }

      override fun bindActivity(activity: AppCompatActivity) {
      }

      override fun onStart(context: Context) {
      }

      override fun onStop(context: Context) {
      }

      override fun onDestroy() {
        ProviderLocator.getMainProvider().isImportFromLogin(true)
      }

      override fun onResume(context: Context) {
        // onResume and onPause both show the same fixed toast. onStart, onStop and bindActivity do
        // nothing.
        ToastUtils.showText("不支持导入哦~")
      }

      override fun onPause(context: Context) {
        ToastUtils.showText("不支持导入哦~")
      }

      override fun showMessage(context: Context, templateTypeName: String) {
        AppRouter.openAddRemindWithTemplate(context, templateTypeName)
      }
    }

    private val hostCallbacks = object : AdManager {
      override fun isNetworkAvailable(context: Context): Boolean {
        return NetworkTypeUtil.isNetworkAvailable(context)
      }

      // isEmailLogin selects the check. True asks whether the card account exists. False asks
      // whether an import record exists for the account at that bank.
      override fun checkPermission(account: String, isEmailLogin: Boolean, bankName: String): Boolean {
        return if (isEmailLogin) {
          CardAccountManager.instance.hasAccount(account)
        } else {
          ImportHistoryManager.getInstance().hasImportRecord(account, bankName)
        }
      }

      // operationCn is accepted but is not passed to the event builder.
      override fun buriedPoint(eType: String, operationCn: String, operationEn: String, custom1: String, bankCode: String, m: String) {
        // 导入埋点
        if (operationEn.isNotEmpty()) {
          EventTracker.EventBuilder()
            .setOperation(operationEn)
            .setCustom1(custom1)
            .setEType(eType)
            .setBankCode(bankCode)
            .setM(m)
            .send()
        }
      }

      override fun buildNotification(context: Context, pendingIntent: PendingIntent?, title: String, content: String): Notification {
        val notification = NotificationHelper.NotificationBuilder(pendingIntent, title, content)
          .setSoundEnabled(false)
          .setVibrateEnabled(false)
          .build(context)
        // Assigning flags replaces any flags the builder set with FLAG_AUTO_CANCEL alone, so the
        // notification goes away when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        return notification
      }

      override fun getTopActivity(): Activity? {
        return ActivityMonitor.getCurrentOrLastActivity()
      }

      override fun showToast(text: CharSequence?) {
        // The gravity is set again before each toast, so both the short and long toasts show
        // centred.
        ToastUtils.setGravity(Gravity.CENTER, 0f, 0f)
        ToastUtils.show(text, Toast.LENGTH_SHORT)
      }

      override fun showLongToast(text: CharSequence?) {
        ToastUtils.setGravity(Gravity.CENTER, 0f, 0f)
        ToastUtils.show(text, Toast.LENGTH_LONG)
      }

      override fun showSplashAd(activity: Activity) {
        ActivityHelper2.exitToMainPage(activity)
      }

      @SuppressLint("CheckResult")
      override fun observeAdInfo(resultAdViewInfo: MutableLiveData<ResultAdViewInfo>) {
        // adInfos is written inside the create block and read in the success callback. The block
        // calls onNext only after the write, so the callback sees the loaded list.
        var adInfos: ArrayList<ImportSuccessAdInfo>? = null

        val adPlansObservable = io.reactivex.Observable.create<Boolean> { subscriber ->
          adInfos = SdkProvider.getLogic().getAdInfos()
          if (!CollectionUtils2.isCollectionEmpty(adInfos)) {
            // The list is sorted with AdInfoComparator only when it has items; an empty or null
            // list is left as it is.
            Collections.sort(adInfos, SdkProvider.AdInfoComparator())
          }
          // The observable always emits a single true and then completes, so the success callback
          // runs at most once per call.
          subscriber.onNext(true)
          subscriber.onComplete()
        }.compose(RxSchedulersKt.mainThreadTransformer<Boolean>())

        adPlansObservable.subscribe(
          { success ->
            if (!CollectionUtils2.isCollectionEmpty(adInfos)) {
              val curLayout = LinearLayout(AppContextHolder.getContext())
              val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
              )
              curLayout.orientation = LinearLayout.VERTICAL
              curLayout.layoutParams = lp

              adInfos?.forEach { plan ->
                val adPlanView = ResultItemViewFactory.createResultView(AppContextHolder.getContext(), plan, curLayout, 1)
                // A plan whose view comes back null is skipped, so it is neither tracked for
                // exposure nor logged.
                if (adPlanView != null) {
                  curLayout.addView(adPlanView)
                  ExposureTracker.track(plan.showUrl)
                  ResultItemViewFactory.logResultClick(1, plan.positionId, false)
                }
              }

              // LiveData is set only if at least one view was built. For example, if all three
              // plans give null views, the observer gets nothing.
              if (curLayout.childCount > 0) {
                resultAdViewInfo.value = ResultAdViewInfo(curLayout, null)
              }
            }
          },
          { throwable ->
            TLogWrapper.logThrowableOnly("ImportSdk", "ImportSdkInit", "ImportSdk", throwable)
          }
        )
      }

      // Returns null unless the config exists and OnlineServiceHelper.isEnabled accepts it.
      // Otherwise it returns the button text paired with the action for that button.
      override fun loadAdData(context: Context): Pair<String, Function0<Unit>>? {
        var pageNetLoan: Pair<String, Function0<Unit>>? = null
        val config = ProviderLocator.getMainProvider().getBmsConfig("kaniu_cardmanagement_onlineservice_new")
        if (config != null && OnlineServiceHelper.isEnabled(config)) {
          val value = config.getValue()
          // If value is not valid JSON, JSONObject throws and runCatching gives null. A missing
          // "desc" key gives an empty string from optString. Both cases end as an empty string,
          // which selects the default text; a value of {"desc":"Help"} gives "Help".
          val desc = runCatching { JSONObject(value).optString("desc") }.getOrNull().orEmpty()
          val btnText = if (desc.isEmpty()) "遇到问题，联系客服" else desc
          // The lambda keeps context and config, and it opens the online service only when the SDK
          // invokes it, not here.
          pageNetLoan = Pair(btnText) {
            OnlineServiceHelper.openOnlineService(context, config)
          }
        }
        return pageNetLoan
      }

      override fun initSdk(context: Context) {
        ProviderLocator.getMainProvider().contactWithKeFu(context)
      }

      override fun startIntent(context: Context, intent: Intent) {
        NotificationHelper.startIntent(context, intent)
      }

      override fun startActivityByUrl(context: Context, url: String) {
        RouterHelper.routeUrl(context, url)
      }

    }
  }
}
