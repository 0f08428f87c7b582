package com.beltezo.calculator.creditcard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belronor.widget.BaseCell;
import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.main.HomeActivity;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreditCalculatorTest {

    /**
     * 分期计算器 in the card list's tools dialog opens the calculator; 12000 in 12 periods at 0.6% a period:
     * 72.00 fee a period, 1072.00 to repay, 864.00 fee in all.
     */
    @Test
    public void installmentCalculatorComputesRepaymentAndFee() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.Launcher.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        NewBillFragment fragment = new NewBillFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.getView().findViewById(R.id.tools_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tools = ShadowDialog.getLatestDialog();
        View root = tools.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        RecyclerView entries = root.findViewById(R.id.recyclerView);
        assertEquals("分期计算器", ((TextView) entries.getChildAt(0).findViewById(R.id.tools_entry_title_tv)).getText().toString());
        entries.getChildAt(0).performClick();
        Activity activity = Screens.start(shadowOf(home).getNextStartedActivity());
        assertEquals(CreditCalculatorActivity.class, activity.getClass());

        ((BaseCell) activity.findViewById(R.id.credit_amount_cell)).setSecondInput("12000");
        ((BaseCell) activity.findViewById(R.id.credit_rate_cell)).setSecondInput("0.6");
        activity.findViewById(R.id.credit_calculate_btn).performClick();

        assertEquals("72.00", ((TextView) activity.findViewById(R.id.credit_period_fee_tv)).getText().toString());
        assertEquals("1072.00", ((TextView) activity.findViewById(R.id.credit_period_repay_tv)).getText().toString());
        assertEquals("864.00", ((TextView) activity.findViewById(R.id.credit_total_fee_tv)).getText().toString());
    }
}
