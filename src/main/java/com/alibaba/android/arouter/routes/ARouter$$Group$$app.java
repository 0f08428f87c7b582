/*
 * Maps every path under /app to an activity class so screens can be opened by a path string.
 * loadInto makes one put per route, 56 in all, into the map the caller passes in, keyed by the
 * path exactly as written. Each RouteMeta holds the activity route type, the target class, a
 * lowercased copy of the path, the group name app, an optional map from extra name to type code,
 * priority -1 and an int extra. No state is kept between calls, so calling it again only writes
 * the same keys anew.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.beltezo.sms.ui.SplashActivity;
import com.beltezo.sms.ui.about.AboutActivity;
import com.beltezo.sms.ui.account.AccountManagementActivity;
import com.beltezo.sms.ui.account.AddCreditCardActivity;
import com.beltezo.sms.ui.account.CreditCardAnnualFeeSettingActivity;
import com.beltezo.sms.ui.account.PartialRepayDialogActivity;
import com.beltezo.sms.ui.account.RepayAndBillDaySettingDialogActivity;
import com.beltezo.sms.ui.account.SecondAccountEditActivity;
import com.beltezo.sms.ui.account.SettingShareLimitActivity;
import com.beltezo.sms.ui.account.annualfee.AnnualFeeHelpActivity;
import com.beltezo.sms.ui.account.annualfee.AnnualFeeManageActivity;
import com.beltezo.sms.ui.account.annualfee.AnnualFeeTypeSettingDialogActivity;
import com.beltezo.sms.ui.addbill.AddBillHomeActivity;
import com.beltezo.sms.ui.addbill.AddOrEditCreditRemindActivity;
import com.beltezo.sms.ui.addbill.AddOrEditLifeRemindActivity;
import com.beltezo.sms.ui.addbill.AddOrEditLoanRemindActivity;
import com.beltezo.sms.ui.assets.AssetsActivity;
import com.beltezo.sms.ui.banksms.DialogForCarrierActivity;
import com.beltezo.sms.ui.banksms.SendSmsToBankActivity;
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity;
import com.beltezo.sms.ui.carddetail.CardDetailActivity;
import com.beltezo.sms.ui.cardmanagement.DeletedCardActivity;
import com.beltezo.sms.ui.datasource.DataSourceActivity;
import com.beltezo.sms.ui.ebank.EbankImportNewResultActivity;
import com.beltezo.sms.ui.ebank.authorize.EBankAuthorizeProtocolActivity;
import com.beltezo.sms.ui.feedback.UserQuickFeedbackActivity;
import com.beltezo.sms.ui.help.HelpAndFeedbackActivity;
import com.beltezo.sms.ui.help.QiDianContactActivity;
import com.beltezo.sms.ui.home.AutoUpgradeActivity;
import com.beltezo.sms.ui.main.FreeDayDialogActivity;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.MainPageDialogActivity;
import com.beltezo.sms.ui.main.PersonalizedSettingActivity;
import com.beltezo.sms.ui.message.mastersecondarycard.SettingMasterSecondCardActivity;
import com.beltezo.sms.ui.messagecenter.MessageCenterActivity;
import com.beltezo.sms.ui.messagecenter.MessageListActivity;
import com.beltezo.sms.ui.mine.ManagerCardActivity;
import com.beltezo.sms.ui.mine.ManagerDataActivity;
import com.beltezo.sms.ui.mine.NewMineActivity;
import com.beltezo.sms.ui.mine.SettingActivity;
import com.beltezo.sms.ui.navigate.NavigateJumpActivity;
import com.beltezo.sms.ui.password.LockMainActivity;
import com.beltezo.sms.ui.password.SafeSettingActivity;
import com.beltezo.sms.ui.remind.AddRemindActivity;
import com.beltezo.sms.ui.remind.RemindDetailActivity;
import com.beltezo.sms.ui.remind.RemindSettingActivity;
import com.beltezo.sms.ui.remind.SelectBankListActivity;
import com.beltezo.sms.ui.route.AlipayMinAppRouteActivity;
import com.beltezo.sms.ui.route.WechatMinAppRouteActivity;
import com.beltezo.sms.ui.route.WechatTaxMinAppActivity;
import com.beltezo.sms.ui.set.SettingDataAndUpgradeActivity;
import com.beltezo.sms.ui.set.backuprestore.DirectoryChooserActivity;
import com.beltezo.sms.ui.skin.SkinManageActivity;
import com.beltezo.sms.ui.skin.SkinPreviewActivity;
import com.beltezo.sms.ui.skin.SkinSelectActivity;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Arouter自动生成模板类
 */

public class ARouter$$Group$$app implements IRouteGroup {
    /**
     * The caller supplies atlas and it must accept puts; Map.put replaces an existing entry, so if
     * another group writes one of these keys into the same map, whichever loadInto runs last
     * decides the route.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // Parameter maps use ARouter's TypeKind ordinals as codes: 0 boolean, 3 int, 4 long, 8
        // String, 10 Parcelable. They tell the router how to convert a URI query value before it
        // goes into the intent, so here from=5 becomes the int 5. The key keeps its capitals while
        // the stored path is lowercased, so a lookup in atlas must use the key's exact spelling.
        atlas.put("/app/AddCreditCardActivity", RouteMeta.build(RouteType.ACTIVITY, AddCreditCardActivity.class, "/app/addcreditcardactivity", "app", new HashMap<String, Integer>() {{put("from", 3); }}, -1, -2147483648));
        // A null parameter map means this route declares no typed extras, so no type conversion is
        // set up for it.
        atlas.put("/app/SettingMasterSecondCardActivity", RouteMeta.build(RouteType.ACTIVITY, SettingMasterSecondCardActivity.class, "/app/settingmastersecondcardactivity", "app", null, -1, -2147483648));
        // messageClass is declared as String (8), so a URI value is passed along as text with no
        // parsing.
        atlas.put("/app/_messageList", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/app/_messagelist", "app", new HashMap<String, Integer>() {{put("messageClass", 8); }}, -1, -2147483648));
        atlas.put("/app/aboutFenritra", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/app/aboutcardniu", "app", null, -1, -2147483648));
        atlas.put("/app/accountManagement", RouteMeta.build(RouteType.ACTIVITY, AccountManagementActivity.class, "/app/accountmanagement", "app", null, -1, -2147483648));
        atlas.put("/app/addBillHome", RouteMeta.build(RouteType.ACTIVITY, AddBillHomeActivity.class, "/app/addbillhome", "app", null, -1, -2147483648));
        // The last argument is 2 here instead of the Integer.MIN_VALUE default; interceptors can
        // read it from the postcard's extra, and the same value is set on the other two
        // add-or-edit remind routes, newCardDetail and safeSetting. cardVo is Parcelable (10) and
        // cardId is long (4), so an id such as 3000000000, beyond the int range, still fits.
        atlas.put("/app/addOrEditCreditRemind", RouteMeta.build(RouteType.ACTIVITY, AddOrEditCreditRemindActivity.class, "/app/addoreditcreditremind", "app", new HashMap<String, Integer>() {{put("cardVo", 10); put("cardId", 4); }}, -1, 2));
        // Same extras as the credit remind route plus billType as int (3); the loan remind route
        // below declares the identical set.
        atlas.put("/app/addOrEditLifeRemind", RouteMeta.build(RouteType.ACTIVITY, AddOrEditLifeRemindActivity.class, "/app/addoreditliferemind", "app", new HashMap<String, Integer>() {{put("cardVo", 10); put("billType", 3); put("cardId", 4); }}, -1, 2));
        atlas.put("/app/addOrEditLoanRemind", RouteMeta.build(RouteType.ACTIVITY, AddOrEditLoanRemindActivity.class, "/app/addoreditloanremind", "app", new HashMap<String, Integer>() {{put("cardVo", 10); put("billType", 3); put("cardId", 4); }}, -1, 2));
        // templateTypeName is text and requestFrom an int, so a URI value for requestFrom has to
        // be a decimal integer.
        atlas.put("/app/addRemind", RouteMeta.build(RouteType.ACTIVITY, AddRemindActivity.class, "/app/addremind", "app", new HashMap<String, Integer>() {{put("templateTypeName", 8); put("requestFrom", 3); }}, -1, -2147483648));
        // All three extras are Strings, so the app id, page and query arrive as text.
        atlas.put("/app/alipayMiniProgram", RouteMeta.build(RouteType.ACTIVITY, AlipayMinAppRouteActivity.class, "/app/alipayminiprogram", "app", new HashMap<String, Integer>() {{put("appId", 8); put("query", 8); put("page", 8); }}, -1, -2147483648));
        atlas.put("/app/annualFee", RouteMeta.build(RouteType.ACTIVITY, AnnualFeeManageActivity.class, "/app/annualfee", "app", null, -1, -2147483648));
        atlas.put("/app/annualFeeHelpActivity", RouteMeta.build(RouteType.ACTIVITY, AnnualFeeHelpActivity.class, "/app/annualfeehelpactivity", "app", new HashMap<String, Integer>() {{put("bankName", 8); }}, -1, -2147483648));
        atlas.put("/app/annualFeeTypeSettingDialogActivity", RouteMeta.build(RouteType.ACTIVITY, AnnualFeeTypeSettingDialogActivity.class, "/app/annualfeetypesettingdialogactivity", "app", new HashMap<String, Integer>() {{put("annualFeeType", 3); }}, -1, -2147483648));
        // from is a String (8) here but an int (3) on the AddCreditCardActivity route, so the same
        // extra name carries different types per route and a caller must follow the map of the
        // route it targets.
        atlas.put("/app/applycard", RouteMeta.build(RouteType.ACTIVITY, ApplyCardAndLoanWebBrowserActivity.class, "/app/applycard", "app", new HashMap<String, Integer>() {{put("from", 8); put("url", 8); }}, -1, -2147483648));
        atlas.put("/app/assetsActivity", RouteMeta.build(RouteType.ACTIVITY, AssetsActivity.class, "/app/assetsactivity", "app", null, -1, -2147483648));
        // IsForceWebDownload is declared boolean (0), so a URI value is read as a boolean rather
        // than kept as text.
        atlas.put("/app/autoUpgradeActivity", RouteMeta.build(RouteType.ACTIVITY, AutoUpgradeActivity.class, "/app/autoupgradeactivity", "app", new HashMap<String, Integer>() {{put("IsForceWebDownload", 0); }}, -1, -2147483648));
        // Callers open SettingDataAndUpgradeActivity by this key; the path does not repeat the
        // class name.
        atlas.put("/app/backup", RouteMeta.build(RouteType.ACTIVITY, SettingDataAndUpgradeActivity.class, "/app/backup", "app", null, -1, -2147483648));
        // cardDetail opens CardAccountViewPagerActivity with bankCode and cardNum as Strings,
        // while newCardDetail further down opens CardDetailActivity with typed ids, so the two
        // paths lead to different screens.
        atlas.put("/app/cardDetail", RouteMeta.build(RouteType.ACTIVITY, CardAccountViewPagerActivity.class, "/app/carddetail", "app", new HashMap<String, Integer>() {{put("bankCode", 8); put("cardNum", 8); }}, -1, -2147483648));
        atlas.put("/app/cardManager", RouteMeta.build(RouteType.ACTIVITY, ManagerCardActivity.class, "/app/cardmanager", "app", null, -1, -2147483648));
        // cardAccountId is a long (4), matching the long type the repay group uses for
        // _cardAccountId.
        atlas.put("/app/creditCardAnnualFeeSettingActivity", RouteMeta.build(RouteType.ACTIVITY, CreditCardAnnualFeeSettingActivity.class, "/app/creditcardannualfeesettingactivity", "app", new HashMap<String, Integer>() {{put("cardAccountId", 4); }}, -1, -2147483648));
        atlas.put("/app/customSetting", RouteMeta.build(RouteType.ACTIVITY, PersonalizedSettingActivity.class, "/app/customsetting", "app", null, -1, -2147483648));
        atlas.put("/app/dataManager", RouteMeta.build(RouteType.ACTIVITY, ManagerDataActivity.class, "/app/datamanager", "app", null, -1, -2147483648));
        // requestFrom is an int (3) here, as on every other /app route that declares it.
        atlas.put("/app/dataSource", RouteMeta.build(RouteType.ACTIVITY, DataSourceActivity.class, "/app/datasource", "app", new HashMap<String, Integer>() {{put("requestFrom", 3); }}, -1, -2147483648));
        atlas.put("/app/deletedCards", RouteMeta.build(RouteType.ACTIVITY, DeletedCardActivity.class, "/app/deletedcards", "app", null, -1, -2147483648));
        // CardNo is text, ServiceType an int and BankId a long; sendSmsToBankActivity declares the
        // same three with the same types plus CarrierType.
        atlas.put("/app/dialogForCarrierActivity", RouteMeta.build(RouteType.ACTIVITY, DialogForCarrierActivity.class, "/app/dialogforcarrieractivity", "app", new HashMap<String, Integer>() {{put("CardNo", 8); put("ServiceType", 3); put("BankId", 4); }}, -1, -2147483648));
        // dir is boolean (0), chooseMode int (3) and title String (8), so each extra is converted
        // by its own type.
        atlas.put("/app/directoryChooser", RouteMeta.build(RouteType.ACTIVITY, DirectoryChooserActivity.class, "/app/directorychooser", "app", new HashMap<String, Integer>() {{put("chooseMode", 3); put("title", 8); put("dir", 0); }}, -1, -2147483648));
        atlas.put("/app/ebankImportNewResultActivity", RouteMeta.build(RouteType.ACTIVITY, EbankImportNewResultActivity.class, "/app/ebankimportnewresultactivity", "app", new HashMap<String, Integer>() {{put("requestFrom", 3); }}, -1, -2147483648));
        // The key says emptyActivity but the target is NavigateJumpActivity; lookups go by the
        // key.
        atlas.put("/app/emptyActivity", RouteMeta.build(RouteType.ACTIVITY, NavigateJumpActivity.class, "/app/emptyactivity", "app", null, -1, -2147483648));
        // entry is an int while from and url are text, the same from and url pair that applycard
        // and qidianKefu declare.
        atlas.put("/app/feedback", RouteMeta.build(RouteType.ACTIVITY, UserQuickFeedbackActivity.class, "/app/feedback", "app", new HashMap<String, Integer>() {{put("entry", 3); put("from", 8); put("url", 8); }}, -1, -2147483648));
        atlas.put("/app/freeDayDialog", RouteMeta.build(RouteType.ACTIVITY, FreeDayDialogActivity.class, "/app/freedaydialog", "app", null, -1, -2147483648));
        atlas.put("/app/helpFeedback", RouteMeta.build(RouteType.ACTIVITY, HelpAndFeedbackActivity.class, "/app/helpfeedback", "app", null, -1, -2147483648));
        // finish_after_fill_lock_main is declared boolean (0).
        atlas.put("/app/lockMain", RouteMeta.build(RouteType.ACTIVITY, LockMainActivity.class, "/app/lockmain", "app", new HashMap<String, Integer>() {{put("finish_after_fill_lock_main", 0); }}, -1, -2147483648));
        atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/app/main", "app", null, -1, -2147483648));
        // visDataConfig is Parcelable (10), an object type rather than a number or text.
        atlas.put("/app/mainPageDialogActivity", RouteMeta.build(RouteType.ACTIVITY, MainPageDialogActivity.class, "/app/mainpagedialogactivity", "app", new HashMap<String, Integer>() {{put("visDataConfig", 10); }}, -1, -2147483648));
        atlas.put("/app/messageCenter", RouteMeta.build(RouteType.ACTIVITY, MessageCenterActivity.class, "/app/messagecenter", "app", null, -1, -2147483648));
        atlas.put("/app/messageNotificationSetting", RouteMeta.build(RouteType.ACTIVITY, RemindSettingActivity.class, "/app/messagenotificationsetting", "app", null, -1, -2147483648));
        atlas.put("/app/mine", RouteMeta.build(RouteType.ACTIVITY, NewMineActivity.class, "/app/mine", "app", null, -1, -2147483648));
        atlas.put("/app/mineSettings", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/minesettings", "app", null, -1, -2147483648));
        // Three typed extras: cardVo Parcelable, cardId long, cardType int; the extra of 2 matches
        // the add-or-edit remind routes, so any interceptor check on that value treats this screen
        // the same way.
        atlas.put("/app/newCardDetail", RouteMeta.build(RouteType.ACTIVITY, CardDetailActivity.class, "/app/newcarddetail", "app", new HashMap<String, Integer>() {{put("cardVo", 10); put("cardId", 4); put("cardType", 3); }}, -1, 2));
        // accountId is a long (4), as on settingShareLimitActivity below, and requestFrom an int
        // (3).
        atlas.put("/app/partialRepayDialogActivity", RouteMeta.build(RouteType.ACTIVITY, PartialRepayDialogActivity.class, "/app/partialrepaydialogactivity", "app", new HashMap<String, Integer>() {{put("accountId", 4); put("requestFrom", 3); }}, -1, -2147483648));
        atlas.put("/app/personalTaxCalculator", RouteMeta.build(RouteType.ACTIVITY, WechatTaxMinAppActivity.class, "/app/personaltaxcalculator", "app", null, -1, -2147483648));
        atlas.put("/app/protocol", RouteMeta.build(RouteType.ACTIVITY, EBankAuthorizeProtocolActivity.class, "/app/protocol", "app", new HashMap<String, Integer>() {{put("protocolName", 8); }}, -1, -2147483648));
        atlas.put("/app/qidianKefu", RouteMeta.build(RouteType.ACTIVITY, QiDianContactActivity.class, "/app/qidiankefu", "app", new HashMap<String, Integer>() {{put("from", 8); put("url", 8); }}, -1, -2147483648));
        // transTemplateId is a long (4).
        atlas.put("/app/remindDetailActivity", RouteMeta.build(RouteType.ACTIVITY, RemindDetailActivity.class, "/app/reminddetailactivity", "app", new HashMap<String, Integer>() {{put("transTemplateId", 4); }}, -1, -2147483648));
        atlas.put("/app/repayAndBillDaySettingDialogActivity", RouteMeta.build(RouteType.ACTIVITY, RepayAndBillDaySettingDialogActivity.class, "/app/repayandbilldaysettingdialogactivity", "app", null, -1, -2147483648));
        // Extra 2 with no parameter map: the flag is set even though the route takes no typed
        // extras.
        atlas.put("/app/safeSetting", RouteMeta.build(RouteType.ACTIVITY, SafeSettingActivity.class, "/app/safesetting", "app", null, -1, 2));
        atlas.put("/app/secondAccountEditActivity", RouteMeta.build(RouteType.ACTIVITY, SecondAccountEditActivity.class, "/app/secondaccounteditactivity", "app", null, -1, -2147483648));
        atlas.put("/app/selectBankList", RouteMeta.build(RouteType.ACTIVITY, SelectBankListActivity.class, "/app/selectbanklist", "app", null, -1, -2147483648));
        // Four extras: ServiceType and CarrierType are both int, BankId is long and CardNo is
        // String.
        atlas.put("/app/sendSmsToBankActivity", RouteMeta.build(RouteType.ACTIVITY, SendSmsToBankActivity.class, "/app/sendsmstobankactivity", "app", new HashMap<String, Integer>() {{put("CardNo", 8); put("ServiceType", 3); put("CarrierType", 3); put("BankId", 4); }}, -1, -2147483648));
        atlas.put("/app/settingShareLimitActivity", RouteMeta.build(RouteType.ACTIVITY, SettingShareLimitActivity.class, "/app/settingsharelimitactivity", "app", new HashMap<String, Integer>() {{put("accountId", 4); }}, -1, -2147483648));
        atlas.put("/app/skinManageActivity", RouteMeta.build(RouteType.ACTIVITY, SkinManageActivity.class, "/app/skinmanageactivity", "app", null, -1, -2147483648));
        atlas.put("/app/splashActivity", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/splashactivity", "app", null, -1, -2147483648));
        atlas.put("/app/themeList", RouteMeta.build(RouteType.ACTIVITY, SkinSelectActivity.class, "/app/themelist", "app", null, -1, -2147483648));
        // theme_id is a String (8) despite the id name, while style is an int (3).
        atlas.put("/app/themePreview", RouteMeta.build(RouteType.ACTIVITY, SkinPreviewActivity.class, "/app/themepreview", "app", new HashMap<String, Integer>() {{put("theme_id", 8); put("style", 3); }}, -1, -2147483648));
        // path, miniProgramType and userName are all Strings, miniProgramType included, so no
        // number parsing is done for any of them.
        atlas.put("/app/wechatMiniProgram", RouteMeta.build(RouteType.ACTIVITY, WechatMinAppRouteActivity.class, "/app/wechatminiprogram", "app", new HashMap<String, Integer>() {{put("path", 8); put("miniProgramType", 8); put("userName", 8); }}, -1, -2147483648));
    }
}
