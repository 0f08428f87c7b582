package com.beltezo.sms.ui.message.mastersecondarycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.router.provider.AccountProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CardAccount;
import unnamed.ProviderLocator;

@RunWith(RobolectricTestRunner.class)
public class SettingMasterSecondCardActivityTest {

    /** J19: the unlinked cards are offered as masters; the one picked is saved as a master card of a new group. */
    @Test
    public void pickedCardIsSavedAsMaster() throws Exception {
        AccountProvider provider = ProviderLocator.getAccountProvider();
        provider.addCreditCardAccountByManual("1111", "招商银行", "", null, 5, 1, 25, 1, null);
        provider.addCreditCardAccountByManual("2222", "招商银行", "", null, 5, 1, 25, 1, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingMasterSecondCardActivity.class);
        SettingMasterSecondCardActivity screen = Robolectric.buildActivity(SettingMasterSecondCardActivity.class, intent).setup().get();

        screen.findViewById(R.id.add_master_btn).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        List<String> names = Arrays.asList(picker.getStringArrayExtra("cardArray"));
        assertTrue(names.contains("招商银行 1111") && names.contains("招商银行 2222"));

        ArrayList<Integer> checked = new ArrayList<>(Arrays.asList(names.indexOf("招商银行 2222")));
        screen.onActivityResult(0, Activity.RESULT_OK, new Intent().putIntegerArrayListExtra("checkedList", checked));
        screen.findViewById(R.id.done_btn).performClick();
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        CardAccount master = null;
        for (Map.Entry<String, List<CardAccount>> group : provider.getMasterSecondCardGroup().entrySet()) {
            if (!group.getKey().isEmpty()) master = group.getValue().get(0);
        }
        assertEquals("2222", master.getCreditCardAccount().getLastDigitsOfCardNumber());
        assertTrue(master.getCreditCardAccount().isPrimaryCard());
        assertTrue(screen.isFinishing());
    }
}
