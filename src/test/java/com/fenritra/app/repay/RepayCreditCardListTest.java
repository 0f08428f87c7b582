package com.fenritra.app.repay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.app.repay.ui.RepayCreditCardListActivity;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ProviderLocator;

/**
 * An imported credit card the repay service takes is listed on /repay/creditCardRepaymentFromMyWallet,
 * followed by the add-card and apply-card rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RepayCreditCardListTest {

    @Test
    public void importedCardIsListedThenAddAndApplyRows() throws Exception {
        ProviderLocator.getAccountProvider().addCreditCardAccount(null, "2468", "招商银行", "张三",
                new BigDecimal("10000"), 5, 1, 23, 1);
        ActivityController<RepayCreditCardListActivity> screen = Robolectric.buildActivity(RepayCreditCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RepayCreditCardListActivity.class)).setup();
        RepayCreditCardListActivity a = screen.get();
        RecyclerView rows = a.findViewById(R.id.listView);
        for (int i = 0; i < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);

        assertTrue(rows.isShown());
        assertEquals(3, rows.getChildCount());
        assertEquals("招商银行", ((TextView) rows.getChildAt(0).findViewById(R.id.bank_name_tv)).getText().toString());
        assertEquals(1, rows.getChildViewHolder(rows.getChildAt(1)).getItemViewType());
        assertEquals(2, rows.getChildViewHolder(rows.getChildAt(2)).getItemViewType());
        screen.destroy();
    }
}
