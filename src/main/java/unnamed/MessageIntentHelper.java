/*
 * Turns a message-centre MessageItem into an Intent and opens it. buildIntent picks a destination
 * from the message type, the source icon's name and whether the content is empty.
 * handleNotification starts that Intent, then marks unread items read, sends an update event and
 * cancels the matching notification. Non-empty content is treated as a link: repayment and billing
 * reminders route it through ARouter in buildRouterIntent, and other messages try UrlRouteManager,
 * falling back to an in-app web browser.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.analytis.count.EbankRefreshNavInstance;
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;
import com.beltezo.sms.ui.message.MessageDetailActivity;
import com.beltezo.sms.ui.message.MessageHandleDialog;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;

public class MessageIntentHelper {

    public static final int[] messageTypes = new int[]{150, 151, 152};

    public static Intent buildIntent(Context context, MessageItem messageItem) {
        Intent intent = null;
        long msgId = messageItem.getId();
        String content = messageItem.getContent();
        int type = messageItem.getType();
        // Runs on every call, before any destination is chosen, initialising the skin engine from
        // AppConfigManager's reader.
        SkinEngine.getInstance().initialize(
                AppConfigManager.getInstance().skinConfigReader);

        // Type 143 opens the home Intent and type 144 a handling dialog for this message id; every
        // other type is routed by its source icon.
        if (type == 143) {
            intent = NewBillFragment.createHomeIntent(context);
        } else if (type == 144) {
            intent = MessageHandleDialog.createIntent(context, msgId);
        } else {
            IconInfo messageIcon = MessageManager.getInstance().getIconInfo(messageItem.getSource());
            // Repayment reminders ("还款提醒") are handled here unless the extra info marks a loan
            // payment notice; such notices skip both reminder branches and land in the generic
            // branch below.
            if (messageIcon != null && "还款提醒".equals(messageIcon.getName())
                    && !isLoanPayNotice(messageItem)) {
                EbankRefreshNavInstance.getInstance().setpNav("Messagerepay_Refresh");
                if (TextUtils.isEmpty(content)) {
                    // Long.parseLong throws NumberFormatException when getCardId() is null or not
                    // a decimal number, so an empty-content reminder needs a numeric card id.
                    intent = CardAccountViewPagerActivity.Companion.createIntent(context,
                            Long.parseLong(messageItem.getCardId()), 2);
                } else {
                    intent = buildRouterIntent(context, content);
                }
            } else if (messageIcon != null && "出账提醒".equals(messageIcon.getName())) {
                EbankRefreshNavInstance.getInstance().setpNav("Messagedebit_Refresh");
                if (TextUtils.isEmpty(content)) {
                    intent = CardAccountViewPagerActivity.Companion.createIntent(context,
                            Long.parseLong(messageItem.getCardId()), 2);
                } else {
                    intent = buildRouterIntent(context, content);
                }
            } else {
                if (StringUtils.isEmpty(
                        content)) {
                    intent = MessageDetailActivity.createIntent(context, msgId, false);
                } else {
                    // UrlRouteManager is asked first, with 7 passed as its third argument; a null
                    // result sends the raw content to the web browser activity instead.
                    Intent url_intent =
                            UrlRouteManager.resolveUrl(context, content,
                                    7);
                    if (url_intent != null) {
                        intent = url_intent;
                    } else {
                        intent =
                                ApplyCardAndLoanWebBrowserActivity.buildIntentForUrl(context, content);
                    }
                }
            }
        }
        return intent;
    }


    /**
     * True only when the extra info is non-empty and contains the literal "cmd=LoanPayNotice";
     * e.g. "a=1&cmd=LoanPayNotice" matches, "cmd=Loan" does not.
     */
    public static boolean isLoanPayNotice(MessageItem messageItem) {
        return StringUtils.isNotEmpty(messageItem.getExtraInfo())
                && StringUtils.contains(messageItem.getExtraInfo(), "cmd=LoanPayNotice");
    }

    public static void handleNotification(Context context, MessageItem messageItem,
                                          boolean forceDetail) {
        // A null item is ignored and nothing is started.
        if (messageItem != null) {
            context.startActivity(MessageIntentHelper.buildIntent(context, messageItem));

            // Only unread items (status 0) are marked read, trigger the update event and may
            // cancel a notification; already-read items are just opened.
            if (messageItem.getReadStatus() == 0) {
                MessageRepository.getInstance().markRead(messageItem.getId(), forceDetail);

                EventBus.send("com.beltezo.sms.messageCenterUpdate");

                // 还款、出账提醒不做通知栏处理
                if (!messageItem.getTitle()
                        .equals("您有一个还款提醒了")
                        && !messageItem.getTitle().equals("您有一个出账提醒了")) {
                    // getTitle() must be non-null for the checks above, or equals throws
                    // NullPointerException before this runs.
                    NotificationHelper.cancel(context, messageItem.notificationId);
                }
            }
        }
    }

    /**
     * Builds a Postcard from the URL and lets LogisticsCenter fill in its destination. A missing
     * route is only logged, so execution continues, and a Postcard still without a destination
     * falls back to the home Intent.
     */
    public static Intent buildRouterIntent(Context context, String urlStr) {
        Uri uri = Uri.parse(urlStr);
        Postcard postcard = ARouter.getInstance().build(uri);
        try {
            LogisticsCenter.completion(postcard);
        } catch (NoRouteFoundException | HandlerException e) {
            TLogWrapper.error("MessageInfoHelper", "不支持通过ARouter跳转:" + e.getMessage());
        }
        Intent intent;
        if (postcard.getDestination() == null) {
            intent = NewBillFragment.createHomeIntent(context);
        } else {
            intent = new Intent(context, postcard.getDestination());
        }
        Bundle bundle = postcard.getExtras();
        // Every Intent built here carries keyRequestFrom = 2 on top of whatever extras the route
        // supplied.
        bundle.putInt("keyRequestFrom", 2);
        intent.putExtras(bundle);


        int flags = postcard.getFlags();
        // A flags value of -1 is treated as none set on the Postcard, and only then is the context
        // type checked.
        if (-1 != flags) {
            intent.setFlags(flags);
        } else if (!(context instanceof Activity)) {    // Starting from a non-activity context needs a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
