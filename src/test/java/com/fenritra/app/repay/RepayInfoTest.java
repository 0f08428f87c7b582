package com.fenritra.app.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.app.repay.service.RepaymentService;
import com.fenritra.app.repay.ui.RepayBindCardActivity;
import com.fenritra.app.repay.ui.RepayCreditCardActivity;
import com.fenritra.app.repay.ui.RepayDialogActivity;
import com.fenritra.app.repay.ui.RepayInfoActivity;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AuthInfo2;
import unnamed.ProviderLocator;
import unnamed.UserPreferences;

/**
 * On /repay/thirdPartyPaymentInfo the card's number is completed (the holder kept), then the card,
 * opened again, is paid from the bound debit card without being asked for its number; the payment
 * stand-in refuses the repayment and the screen shows the refusal.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepayInfoTest {

    @After
    public void clearUser() {
        UserPreferences.prefsEditor.clear().commit();
    }

    @Test
    public void completeNumberKeepsHolderThenPayWithoutAskingAndShowRefusal() throws Exception {
        Screens.hostServices();
        UserPreferences.setCurrentUserId("u-repay");
        UserPreferences.setCurrentUserName("u-repay");
        RepaymentService service = RepaymentService.getInstance();
        Map<String, String> bind = service.requestCardBind("6222025566778899", "u-repay", "13600136000",
                new AuthInfo2("赵六", "110101199003071234"));
        service.doCardBind("u-repay", "13600136000", bind.get("requestId"), "123456",
                "6222025566778899", bind.get("bankCode"), "工商银行");
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccount(null, "6789", "招商银行", "赵六",
                new BigDecimal("10000"), 5, 1, 23, 1).second;

        RepayInfoActivity a = open(cardId);
        a.findViewById(R.id.completeCardNumTv).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(a).getNextStartedActivityForResult();
        ActivityController<RepayCreditCardActivity> numberScreen =
                Robolectric.buildActivity(RepayCreditCardActivity.class, opened.intent).setup();
        Activity number = numberScreen.get();
        ((EditText) number.findViewById(R.id.card_num_et)).setText("6225880137016789"); // holder left as the page shows it
        number.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(a).receiveResult(opened.intent, shadowOf(number).getResultCode(), shadowOf(number).getResultIntent());
        assertEquals("赵六", ProviderLocator.getAccountProvider().getCardAccountById(cardId).getUserName());

        RepayInfoActivity again = open(cardId);
        ((EditText) again.findViewById(R.id.repayMoneyEt)).setText("100");
        waitFor(() -> again.findViewById(R.id.nextBtn).isEnabled());
        Screenshots.save(again, "repay_info_complete_card");
        again.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("refused"));
        numberScreen.destroy();
    }

    /** The whole six-digit amount selected and a digit typed over it gives that digit as the amount. */
    @Test
    public void typingOverTheSelectedAmountReplacesIt() throws Exception {
        Screens.hostServices();
        UserPreferences.setCurrentUserId("u-repay");
        UserPreferences.setCurrentUserName("u-repay");
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccount(null, "6789", "招商银行", "赵六",
                new BigDecimal("10000"), 5, 1, 23, 1).second;
        EditText amount = open(cardId).findViewById(R.id.repayMoneyEt);
        amount.setText("123456");
        amount.getText().replace(0, 6, "7");
        assertEquals("7", amount.getText().toString());
    }

    /**
     * The pay-card dialog's add-card row (no bind link: the native bind page, request 8) leaves the dialog
     * open for the bind result; a card bound there is told (添卡成功) and handed back as RESULT_OK.
     */
    @Test
    public void cardAddedFromThePayCardDialogIsToldAndHandedBack() throws Exception {
        Screens.hostServices();
        UserPreferences.setCurrentUserId("u-repay");
        UserPreferences.setCurrentUserName("u-repay");
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccount(null, "6789", "招商银行", "赵六",
                new BigDecimal("10000"), 5, 1, 23, 1).second;
        RepayInfoActivity page = open(cardId);
        Screens.tap(page.findViewById(R.id.repayWayLl));
        ShadowActivity.IntentForResult dialogIntent = shadowOf(page).getNextStartedActivityForResult();
        RepayDialogActivity dialog = Robolectric.buildActivity(RepayDialogActivity.class, dialogIntent.intent).setup().get();
        ListView list = dialog.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() > 0);
        Screens.tap(list.getChildAt(list.getChildCount() - 1)); // the add-card row, last in the list
        ShadowActivity.IntentForResult[] bind = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (bind[0] = shadowOf(dialog).peekNextStartedActivityForResult()) != null
                && RepayBindCardActivity.class.getName().equals(bind[0].intent.getComponent().getClassName()));
        assertEquals(8, bind[0].requestCode);
        assertFalse(dialog.isFinishing());

        shadowOf(dialog).receiveResult(bind[0].intent, Activity.RESULT_OK, null);
        assertEquals("添卡成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
    }

    /** The repay page as the app opens it for a card. */
    private static RepayInfoActivity open(long cardId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/repay/thirdPartyPaymentInfo").withLong("_cardAccountId", cardId).navigation(host);
        Intent[] started = new Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        RepayInfoActivity page = Robolectric.buildActivity(RepayInfoActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
