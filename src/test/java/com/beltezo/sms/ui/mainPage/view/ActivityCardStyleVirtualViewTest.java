package com.beltezo.sms.ui.mainPage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;
import com.beltezo.sms.widget.cardlayout.ComponentableCardView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import unnamed.CardViewFactory;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCardStyleVirtualViewTest {

    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The 我的账单 group: the new-user page groups the guide's virtual cards (business type 0),
     * which nothing in the first commit writes; the group is built here, as the page builds it
     * (CardViewFactory.createCardGroupView), over the home card list's cards that a user added by
     * hand: one component card (component/B.json) a card, its texts given by the credit card's
     * value provider (a card with nothing due: 未出账, 0.00, days to its bill day; a card with an
     * amount due entered, its repay day 18 days after its bill day: 应还 and the amount).
     */
    @Test
    public void cardGroupShowsTheHomeCardsThroughTheValueProviders() throws Exception {
        Screens.hostServices();
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        // a bill day that is not today's (a card on its bill day shows 今天)
        int billDay = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH) % 28 + 1;
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6225880000004321", "招商银行", "",
                new BigDecimal("30000"), billDay, 1, 23, 1, null);
        ProviderLocator.getAccountProvider().addCreditCardAccountByManual("6222020000005678", "工商银行", "",
                new BigDecimal("20000"), 8, 1, 26, 1, new BigDecimal("88.00"));
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 300 && !(fragment.loadFinished && fragment.cardList != null && fragment.cardList.size() == 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Real cards take the page out of new-user mode: its own group would hold guide cards only.
        assertFalse(fragment.isNewUserMode());

        ViewGroup group = (ViewGroup) CardViewFactory.INSTANCE.createCardGroupView(controller.get(),
                new ArrayList<CardAccountDisplayVo>(fragment.cardList));
        controller.get().setContentView(group);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的账单", ((TextView) group.findViewById(R.id.activityCardTileTv)).getText().toString());
        assertEquals(3, group.getChildCount());
        // the list puts the card still to repay first (the other, nothing due, counts as repaid)
        ComponentableCardView card = (ComponentableCardView) group.getChildAt(2);
        assertEquals("招商银行", textOf(card, "bank_name"));
        assertEquals("4321", textOf(card, "card_last_num"));
        assertEquals("未出账", textOf(card, "card_repay_action_info"));
        assertEquals("0.00", textOf(card, "common_money"));
        assertTrue(Integer.parseInt(textOf(card, "common_left_day")) > 0);
        assertEquals("天后出账", textOf(card, "common_left_day_tail"));
        ComponentableCardView second = (ComponentableCardView) group.getChildAt(1);
        assertEquals("工商银行", textOf(second, "bank_name"));
        assertEquals("5678", textOf(second, "card_last_num"));
        assertEquals("应还", textOf(second, "card_repay_action_info"));
        assertEquals("88.00", textOf(second, "common_money"));
        Screenshots.save(controller.get(), "home_card_group");
    }

    private static String textOf(View card, String key) {
        return ((TextView) card.findViewWithTag(key)).getText().toString();
    }
}
