package com.beltezo.sms.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoanInfo;
import unnamed.LoanManager;

@RunWith(RobolectricTestRunner.class)
public class MainPageRepayDialogActivityTest {

    /**
     * The repay sheet of an unpaid net loan shows what is due and sends to the loan's own app;
     * the part-repay page opens over it, back returns to the choice of repay ways, back again closes.
     */
    @Test
    public void netLoanSheetShowsTheDueAmountAndGoesBackPageByPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NetLoanDisPlayVo loan = new NetLoanDisPlayVo();
        loan.setBankName("拍拍贷");
        loan.setLoanType(0);
        loan.setRepayStatus(0);
        loan.setCurrentRemain(-99999.99);
        loan.setPayAmount(1250.5);
        MainPageRepayDialogActivity.start(host, loan);
        Intent started = shadowOf(host).getNextStartedActivity();
        MainPageRepayDialogActivity sheet = Robolectric.buildActivity(MainPageRepayDialogActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("选择还款方式", ((TextView) sheet.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("应还款：1,250.50", ((TextView) sheet.findViewById(R.id.repayMoney_tv)).getText().toString());
        assertEquals("去拍拍贷还款", ((TextView) sheet.findViewById(R.id.loan_tv)).getText().toString());

        sheet.findViewById(R.id.part_pay_ly).performClick();
        assertSame(sheet.partPayRoot, sheet.viewStack.peek());
        sheet.onBackPressed();
        assertSame(sheet.payStateRoot, sheet.viewStack.peek());
        sheet.onBackPressed();
        assertTrue(sheet.isFinishing());
    }

    /**
     * A repaid net loan with no order id, its sheet started as NetLoanUtil starts it: a part amount of 0
     * asks for an amount above zero; 设置未还 reads the loan again and hands it back as the sheet closes.
     */
    @Test
    public void repaidLoanSheetAsksForAPartAmountAndSetsUnpaid() {
        String accountId = "loan" + System.nanoTime();
        LoanInfo info = new LoanInfo();
        info.setLabel(accountId);
        info.setPhone("测试贷");
        info.setLevel(0);
        LoanManager.getInstance().clearAccountData(info);
        NetLoanDisPlayVo loan = LoanManager.getInstance().toDisplayVo(LoanManager.getInstance().resolveAccount(accountId));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainPageRepayDialogActivity.start(host, loan);
        MainPageRepayDialogActivity sheet = Robolectric.buildActivity(MainPageRepayDialogActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设置未还", ((TextView) sheet.findViewById(R.id.setpaytext_tv)).getText().toString());

        sheet.findViewById(R.id.part_pay_ly).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page slides in
        sheet.partPayEt.setText("0");
        sheet.findViewById(R.id.btn_ok).performClick();
        assertEquals("请输入大于０的金额", sheet.partPayEt.getHint().toString());
        assertTrue(!sheet.isFinishing());

        sheet.findViewById(R.id.set_paystate_ly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isFinishing());
        NetLoanDisPlayVo back = (NetLoanDisPlayVo) shadowOf(sheet).getResultIntent().getSerializableExtra("NetLoanDisPlayVo");
        assertEquals(accountId, back.getStringAccountId());
    }
}
