package com.beltezo.sms.ui.repayplan;

import static org.junit.Assert.assertEquals;

import com.beltezo.sms.ui.repayplan.widget.repaybutton.RepayButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A repay-plan card's button starts at "view now" and each repay state replaces text and colour. */
@RunWith(RobolectricTestRunner.class)
public class RepayButtonTest {
    @Test
    public void statesReplaceTextAndColour() {
        RepayButton button = new RepayButton(RuntimeEnvironment.getApplication());
        assertEquals("立即查看", button.getText().toString());
        button.showRepayNow();
        assertEquals("立即还款", button.getText().toString());
        assertEquals(0xFFF96C1E, button.getCurrentTextColor());
        button.showMarkedRepaid();
        assertEquals("标为已还", button.getText().toString());
        assertEquals(0x991976D2, button.getCurrentTextColor());
        button.showPaidOff();
        assertEquals("已还清", button.getText().toString());
    }
}
