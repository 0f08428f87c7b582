package com.beltezo.sms.ui.remind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.beltezo.sms.pro.huawei.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixterio.billimport.model.BankModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BankDataHelper;

@RunWith(RobolectricTestRunner.class)
public class SelectBankListActivityTest {

    /** J29: the bank picker filters the loaded banks by pinyin initials and returns the tapped bank. */
    @Test
    public void pinyinSearchPicksTheBank() {
        List<BankModel> banks = new Gson().fromJson("[{\"bankName\":\"招商银行\",\"bankCode\":\"CMB\"},"
                + "{\"bankName\":\"建设银行\",\"bankCode\":\"CCB\"}]", new TypeToken<List<BankModel>>() {}.getType());
        BankDataHelper.INSTANCE.loadBankModels(banks);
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
