package com.beltezo.sms.ui.repayplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Range;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.RemindCardAccountVo;
import com.beltezo.sms.ui.repayplan.vm.RepayPlanViewModel;
import com.fenritra.base.router.provider.AccountProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CardRepayScheduleUtil;
import unnamed.DateUtils;
import unnamed.ProviderLocator;
import unnamed.RemindSetting;
import unnamed.RepayDate;
import unnamed.SpecialAccountManager;

@RunWith(RobolectricTestRunner.class)
public class RepayPlanViewModelTest {

    /**
     * A credit card added through the account service (repay day two days ahead) is in the
     * repay plan: the calendar marks its repay day, and the days due within the first seven list
     * the card under that day.
     */
    @Test
    public void cardShowsOnItsRepayDay() throws Exception {
        long today = DateUtils.getDayStart(System.currentTimeMillis());
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(today + TimeUnit.DAYS.toMillis(2));
        Calendar bill = Calendar.getInstance();
        bill.setTimeInMillis(due.getTimeInMillis() - TimeUnit.DAYS.toMillis(20));
        AccountProvider provider = ProviderLocator.getAccountProvider();
        long id = provider.addCreditCardAccountByManual("6222020000002468", "工商银行", "", new BigDecimal("30000"),
                bill.get(Calendar.DAY_OF_MONTH), 1, due.get(Calendar.DAY_OF_MONTH), 1, null).second;
        try {
            RepayPlanViewModel vm = new RepayPlanViewModel();
            vm.loadData(new RepayDate(today - TimeUnit.DAYS.toMillis(10)), new RepayDate(today + TimeUnit.DAYS.toMillis(20)));
            for (int i = 0; i < 300 && vm.getDisplayItems().getValue() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();

            RepayDate repayDay = new RepayDate(due.getTimeInMillis());
            assertTrue(vm.getSchemeDates().getValue().toString(), vm.getSchemeDates().getValue().containsKey(repayDay.toString()));
            assertTrue(vm.getSelectedDays().getValue() == 7);
            List<CardAccountDisplayVo> onDay = vm.getDisplayItems().getValue().get(repayDay.getMonth() + "月" + repayDay.getDay() + "日");
            assertNotNull(vm.getDisplayItems().getValue().toString(), onDay);
            CardAccountDisplayVo card = null;
            for (CardAccountDisplayVo vo : onDay) {
                if (vo.getCardAccountId() == id) {
                    card = vo;
                }
            }
            assertNotNull(card);
            // with no bill of the last period and no amount due entered the card counts as repaid: its day is marked so and
            // the unpaid total leaves it out
            assertEquals(1, card.getRepayStatus());
            assertEquals("已还", vm.getSchemeDates().getValue().get(repayDay.toString()).getScheme());
            assertEquals(0.0, vm.getRepaySum().getValue(), 0.001);
        } finally {
            provider.deleteCard(id, true);
        }
    }

    /**
     * A monthly bill reminder whose first repay day is two days ahead comes again a month later in
     * a plan spanning the next weeks, and has no day before its first one.
     */
    @Test
    public void monthlyReminderComesAgainNextMonth() {
        long today = DateUtils.getDayStart(System.currentTimeMillis());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(today + TimeUnit.DAYS.toMillis(2) + TimeUnit.HOURS.toMillis(9));
        RemindSetting setting = new RemindSetting();
        setting.setRepeatMode(3);
        setting.setEndTime(first.getTimeInMillis());
        RemindCardAccountVo card = new RemindCardAccountVo();
        card.setCardType(2);
        card.setTemplate(setting);
        card.setCurrentPerionRepayDay(SpecialAccountManager.getCurrentRepayTime(setting));

        List<String> days = new ArrayList<>();
        for (RemindCardAccountVo vo : CardRepayScheduleUtil.INSTANCE.buildRemindItems(card, new Range<>(
                new RepayDate(today - TimeUnit.DAYS.toMillis(40)), new RepayDate(today + TimeUnit.DAYS.toMillis(45))))) {
            days.add(new RepayDate(vo.getRepayTime()).toString());
        }
        first.add(Calendar.MONTH, 1);
        assertEquals(Collections.singletonList(new RepayDate(first.getTimeInMillis()).toString()), days);
    }
}
