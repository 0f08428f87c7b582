package com.ixterio.billimport.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.Gson;
import com.ixterio.billimport.R;
import com.ixterio.billimport.model.PopAction;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login page's help pop-up lists only the available actions it is started with. */
@RunWith(RobolectricTestRunner.class)
public class ImportPopWindowActivityTest {

    @Test
    public void listsAvailableActions() {
        Gson gson = new Gson();
        ArrayList<PopAction> actions = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"title\":\"忘记密码\",\"url\":\"u1\",\"available\":true}", PopAction.class),
                gson.fromJson("{\"title\":\"hidden\",\"url\":\"u2\",\"available\":false}", PopAction.class)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportPopWindowActivity.class)
                .putExtra("extra_key_bank_name", "招商银行")
                .putExtra("extra_key_pop_actions", actions);
        ImportPopWindowActivity activity =
                Robolectric.buildActivity(ImportPopWindowActivity.class, intent).setup().get();
        LinearLayout items = activity.findViewById(R.id.itemContainerLy);
        assertEquals(1, items.getChildCount());
        assertEquals("忘记密码", ((TextView) items.getChildAt(0).findViewById(R.id.itemTitleTv)).getText().toString());
    }
}
