package com.beltezo.sms.ui.mainPage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.Screenshots;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;
import com.beltezo.sms.widget.cardlayout.ComponentableCardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import unnamed.VirtualCardDao;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCardStyleVirtualViewTest {

    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * J06 new-user page: the guide's virtual cards (business type 0) show under 我的账单 as
     * component cards (component/B.json), each row's texts given by the credit card's value
     * provider: bank, tail 8888, 应还 未导入 (a virtual card), 8 天内还款 (stage 2).
     */
    @Test
    public void newUserPageShowsTheVirtualCardGroup() throws Exception {
        Screens.hostServices();
        // Nothing in the build writes the guide's cards (t_virtual_card, business type 0): the
        // rows its source would give.
        guideCard("招商银行", "CMB");
        guideCard("中国工商银行", "ICBC");
        controller = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup();
        NewBillFragment fragment = new NewBillFragment();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        ActivityCardStyleVirtualView group = null;
        for (int i = 0; i < 300 && group == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = fragment.viewBinding.cardRecyclerView;
            for (int c = 0; rv != null && c < rv.getChildCount() && group == null; c++) {
                group = find(rv.getChildAt(c), ActivityCardStyleVirtualView.class);
            }
            if (group == null) Thread.sleep(20);
        }
        assertNotNull(group);
        assertEquals("我的账单", ((TextView) group.findViewById(R.id.activityCardTileTv)).getText().toString());
        assertEquals(3, group.getChildCount());
        ComponentableCardView card = (ComponentableCardView) group.getChildAt(1);
        assertEquals("招商银行", textOf(card, "bank_name"));
        assertEquals("8888", textOf(card, "card_last_num"));
        assertEquals("应还", textOf(card, "card_repay_action_info"));
        assertEquals("未导入", textOf(card, "common_money"));
        assertEquals("8天内还款", textOf(card, "common_left_day") + textOf(card, "common_left_day_tail"));
        assertEquals("中国工商银行", textOf((ComponentableCardView) group.getChildAt(2), "bank_name"));
        // The group sits below the page's first screen: scrolled up to it for the screenshot.
        fragment.viewBinding.cardRecyclerView.scrollBy(0, ((View) group.getParent()).getTop() + group.getTop() - 100);
        Screenshots.save(controller.get(), "new_user_virtual_cards");
    }

    private static void guideCard(String bankName, String bankCode) {
        ContentValues values = new ContentValues();
        values.put("bankName", bankName);
        values.put("bankCode", bankCode);
        values.put("cardType", 3);
        values.put("businessType", 0);
        values.put("delFlag", 0);
        VirtualCardDao.getInstance().insert("t_virtual_card", null, values);
    }

    private static String textOf(View card, String key) {
        return ((TextView) card.findViewWithTag(key)).getText().toString();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
