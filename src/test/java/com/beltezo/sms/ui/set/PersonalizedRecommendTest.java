package com.beltezo.sms.ui.set;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beltezo.sms.Screens;
import com.beltezo.sms.pro.huawei.R;
import com.feidee.widget.slideswitchbutton.SlideSwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrivacyManager;

@RunWith(RobolectricTestRunner.class)
public class PersonalizedRecommendTest {

    /** The personalized recommendation switch shows the saved setting; turning it off is saved and shown on reopening. */
    @Test
    public void switchingRecommendationOffIsSaved() {
        Screens.hostServices();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PersonalizedRecommendActivity.class);
        PersonalizedRecommendActivity page = Robolectric.buildActivity(PersonalizedRecommendActivity.class, open).setup().get();
        SlideSwitchButton toggle = page.findViewById(R.id.slide_switch_button);
        assertTrue(toggle.getCurrentState());

        toggle.performClick();

        assertTrue(PrivacyManager.isRecommendClosed());
        PersonalizedRecommendActivity again = Robolectric.buildActivity(PersonalizedRecommendActivity.class, open).setup().get();
        assertFalse(((SlideSwitchButton) again.findViewById(R.id.slide_switch_button)).getCurrentState());
    }
}
