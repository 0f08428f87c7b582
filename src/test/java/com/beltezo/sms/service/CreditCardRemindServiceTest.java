package com.beltezo.sms.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.LoanAccountDao;
import unnamed.LoanDetail;
import unnamed.LoanInfo;
import unnamed.LoanManager;
import unnamed.NetLoanInstallmentInfo;

/** The daily reminder run posts the reminders of the net loans due and queues the next run. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardRemindServiceTest {
    /**
     * Of two unpaid net loans, both are noticed, each named by its lender (its code): the one due in
     * 3 days, stored with its holder's name, and the overdue one, stored with none.
     */
    @Test
    public void loanDueInThreeDaysIsReminded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        String accountId = addLoan(3, "张三", "paipaidai_s");
        String overdueId = addLoan(-2, "", "mashangjinrong");
        try {
            Robolectric.buildService(CreditCardRemindService.class,
                    new Intent().putExtra("keyIgnoreSettingTime", true)).create().startCommand(0, 1);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            String reminded = null;
            String overdue = null;
            for (int i = 0; i < 100 && (reminded == null || overdue == null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Notification n : shadowOf(manager).getAllNotifications()) {
                    CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                    String title = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                    if (text != null && text.toString().contains("3天后该还款了")) {
                        reminded = title + "：" + text;
                    } else if ("逾期提醒".equals(title)) {
                        overdue = text.toString();
                    }
                }
                Thread.sleep(50);
            }
            assertEquals("还款提醒：拍拍贷-极速借款贷款3天后该还款了", reminded);
            assertEquals("马上金融已经逾期了，如已还清，请设为已还>>", overdue);
            List<WorkInfo> next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("credit_card_remind_work").get();
            assertTrue(next.stream().anyMatch(w -> w.getState() == WorkInfo.State.ENQUEUED));
        } finally {
            WorkManager.getInstance(app).cancelAllWork();
            LoanAccountDao.getInstance().delete("t_loan_account", "accountId = ?", new String[] {accountId});
            LoanAccountDao.getInstance().delete("t_loan_account", "accountId = ?", new String[] {overdueId});
        }
    }

    /** A loan of type 1 listed ahead of an unpaid net loan due in 3 days: the net loan is still reminded. */
    @Test
    public void loanAfterATypeOneLoanIsReminded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        String typeOneId = addLoan(3, "", "mashangjinrong", 1);
        String accountId = addLoan(3, "张三", "paipaidai_s");
        try {
            Robolectric.buildService(CreditCardRemindService.class,
                    new Intent().putExtra("keyIgnoreSettingTime", true)).create().startCommand(0, 1);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            String reminded = null;
            for (int i = 0; i < 60 && reminded == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                for (Notification n : shadowOf(manager).getAllNotifications()) {
                    CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
                    if (text != null && text.toString().contains("3天后该还款了")) {
                        reminded = text.toString();
                    }
                }
                Thread.sleep(50);
            }
            assertEquals("拍拍贷-极速借款贷款3天后该还款了", reminded);
        } finally {
            WorkManager.getInstance(app).cancelAllWork();
            LoanAccountDao.getInstance().delete("t_loan_account", "accountId = ?", new String[] {typeOneId});
            LoanAccountDao.getInstance().delete("t_loan_account", "accountId = ?", new String[] {accountId});
        }
    }

    /** An unpaid one-term net loan due in the given days with its holder and lender's code, saved as an import saves it. */
    private static String addLoan(int days, String holder, String code) {
        return addLoan(days, holder, code, 0);
    }

    /** The same, of the given loan type. */
    private static String addLoan(int days, String holder, String code, int loanType) {
        String accountId = "loan" + System.nanoTime();
        LoanInfo info = new LoanInfo();
        info.setLoanType(loanType);
        info.setLabel(accountId);
        info.setBankCode(holder);
        info.setAccountNo(code);
        LoanDetail detail = new LoanDetail();
        detail.setTitle(accountId);
        detail.setSessionInfo(info);
        NetLoanInstallmentInfo bill = new NetLoanInstallmentInfo();
        bill.setId(accountId + "1");
        bill.setCurrIndex(1);
        bill.setCount(1);
        bill.setPayment(500);
        bill.setRepayStatus(1);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, days);
        due.set(Calendar.HOUR_OF_DAY, 12);
        bill.setRepayDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(due.getTime()));
        bill.setExtraInfo(detail);
        bill.setRepayPlan(info);
        List<NetLoanInstallmentInfo> bills = new ArrayList<>();
        bills.add(bill);
        detail.setItems(bills);
        info.setConfig(detail);
        LoanManager.getInstance().clearAccountData(info);
        return accountId;
    }
}
