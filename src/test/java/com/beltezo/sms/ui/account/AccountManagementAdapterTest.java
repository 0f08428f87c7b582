package com.beltezo.sms.ui.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.beltezo.sms.pro.huawei.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.CardAccountItem;

/** The account list shows group headers as headers, and credit cards with their free-period days. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementAdapterTest {
    @Test
    public void headerRowsAndCreditCardFreePeriod() {
        CardAccountItem header = new CardAccountItem();
        header.setHeaderTitle("信用卡(1张)");
        CardAccountItem card = new CardAccountItem();
        card.setCardAccountId(7);
        card.setCardName("招商银行");
        card.setCardType(1);
        card.setBankIcon(R.drawable.check_on);
        card.setRepayState(25);
        AccountManagementAdapter adapter = new AccountManagementAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(header, card));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View headerRow = adapter.getView(0, null, parent);
        assertEquals("信用卡(1张)", ((TextView) headerRow.findViewById(R.id.head_item_tv)).getText().toString());
        assertEquals(View.GONE, headerRow.findViewById(R.id.normal_item_fl).getVisibility());

        View cardRow = adapter.getView(1, null, parent);
        assertEquals(7L, adapter.getItemId(1));
        assertEquals("招商银行", ((TextView) cardRow.findViewById(R.id.cardaccount_name_tv)).getText().toString());
        assertEquals("免息25天", ((TextView) cardRow.findViewById(R.id.free_period_date_tv)).getText().toString());
    }
}
