package com.beltezo.sms.ui.remind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BankDataHelper;
import unnamed.BillImportFacade;

@RunWith(RobolectricTestRunner.class)
public class SelectBankListActivityTest {

    /** The bank picker filters the banks the server's list gave the app by pinyin initials and returns the tapped bank. */
    @Test
    public void pinyinSearchPicksTheBank() throws InterruptedException {
        Screens.hostServices();
        for (int i = 0; i < 100 && BankDataHelper.INSTANCE.getBankNames().isEmpty(); i++) {
            if (i == 20) BillImportFacade.initBackgroundTasks(); // the start's load ran before the server was up: again
            Thread.sleep(50);
        }
        Intent route = new Intent(RuntimeEnvironment.getApplication(), SelectBankListActivity.class);
        SelectBankListActivity activity = Robolectric.buildActivity(SelectBankListActivity.class, route).setup().get();
        ((EditText) activity.findViewById(R.id.search_et)).setText("zs");
        ListView list = activity.findViewById(R.id.select_bank_lv);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("招商银行", shadowOf(activity).getResultIntent().getStringExtra("bankName"));
    }
}
