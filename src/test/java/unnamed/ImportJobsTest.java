package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.ui.main.adapter.MainPageCardAdapter;
import com.beltezo.sms.ui.main.fragment.NewBillFragment;
import com.ixterio.billimport.login.model.ConvergeLoginParam;
import com.ixterio.billimport.login.vo.EbankLoginInfoVo;
import com.ixterio.billimport.login.vo.EbankLogonVo;
import com.ixterio.billimport.login.vo.EmailLoginInfoVo;
import com.ixterio.billimport.login.vo.EmailLogonVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home cards' import jobs: one merged request per batch, and a card's progress up to the end of its login. */
@RunWith(RobolectricTestRunner.class)
public class ImportJobsTest {

    private static ImportTask job(EbankLoginInfoVo bank, EmailLoginInfoVo mail) {
        ConvergeLoginParam param = new ConvergeLoginParam();
        param.setType(bank != null ? 2 : 1);
        if (bank != null) param.getEbankInfo().add(bank);
        if (mail != null) param.getEmailInfo().add(mail);
        ImportTask task = new ImportTask();
        task.setConvergeLoginParam(param);
        return task;
    }

    @Test
    public void aBatchRunsEachLoginOnceWithTheMergedType() {
        EbankLoginInfoVo bank = new EbankLoginInfoVo(new EbankLogonVo("u1", "p", "CMB"), 0);
        EbankLoginInfoVo sameBank = new EbankLoginInfoVo(new EbankLogonVo("u1", "p", "CMB"), 0);
        EmailLoginInfoVo mail = new EmailLoginInfoVo(new EmailLogonVo("a@b.cn", "p"));
        ConvergeLoginParam merged = ImportJobEngine.Companion.getInstance()
                .mergeJobInfos(Arrays.asList(job(bank, null), job(sameBank, mail)));
        assertEquals(1, merged.getEbankInfo().size());
        assertEquals(1, merged.getEmailInfo().size());
        assertEquals(3, merged.getType()); // bank and mailbox
    }

    @Test
    public void aCardFollowsItsLoginsStepsAndTheJobLeavesTheQueueWhenTheLoginEnds() {
        CardAccountDisplayVo card = new CreditCardDisplayAccountVo();
        List<Integer> progress = new ArrayList<>();
        CardProgressListener listener = new CardProgressListener() {
            @Override
            public void onProgressUpdate(int value) {
                progress.add(value);
            }

            @Override
            public void onRefreshComplete() {
            }

            @Override
            public void onRefreshStop() {
            }

            @Override
            public void onProgressUpdate(String loginIdentify, String importStep) {
            }
        };
        CardListenerManager.Companion.requireInstance().registerCardProgressListener(card, listener);
        ImportTask task = new ImportTask();
        task.addCard(card, "login-jobs-test");
        ImportTaskQueue.INSTANCE.addTask(task, false);
        try {
            assertTrue(ImportTaskQueue.INSTANCE.isImporting());
            RefreshEngine.INSTANCE.onProgressChange("login-jobs-test", "正在登录");
            RefreshEngine.INSTANCE.onProgressChange("login-jobs-test", "正在分析账单流水");
            RefreshEngine.INSTANCE.onProgressChange("login-jobs-test", "导入成功");
            assertEquals(Arrays.asList(20, 80, 100), progress);
            assertFalse(ImportTaskQueue.INSTANCE.isImporting());
        } finally {
            CardListenerManager.Companion.requireInstance().unregisterCardProgressListener(card, listener);
            ImportTaskQueue.INSTANCE.clear();
        }
    }

    @Test
    public void aRegionalBankCardIsNotQueuedAsANetLoan() {
        // 吉林银行 has a bank code but, like most regional banks, no bank type entry.
        BankAccount login = new BankAccount();
        login.setBankName("吉林银行");
        login.setUserName("u2");
        CardAccountDisplayVo card = new CreditCardDisplayAccountVo() {
            @Override
            public BankAccount getMImportSourceEbank() {
                return login;
            }
        };
        card.setBankName("吉林银行");
        card.setImportHistorySourceKey("EBK01^吉林银行^u2");
        BatchImportEngine engine = new BatchImportEngine(1, new MainPageCardAdapter(new ArrayList<>()), new NewBillFragment());
        engine.tryAddCardJob(card);
        assertTrue(engine.getNetLoanJobs().isEmpty());
    }
}
