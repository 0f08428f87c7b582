package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.account.AddCreditCardActivity;
import com.beltezo.sms.ui.account.AddCreditCardFragment;
import com.fenritra.base.dao.model.Category;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardAccountServiceTest {

    /**
     * A credit card added on the add-card screen is listed back by CardAccountService with
     * its bill day, repay day and limit; a spend booked on it shows in the card's payout total.
     */
    @Test
    public void cardAddedByHandIsListedWithItsPeriodTotals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class).putExtra("from", 6);
        AddCreditCardActivity activity = Robolectric.buildActivity(AddCreditCardActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("bankName", "招商银行"));
        Fragment form = activity.getSupportFragmentManager().getFragments().get(0);
        ((AddCreditCardFragment) form).onActivityResult(2, Activity.RESULT_OK,
                new Intent().putExtra("extraKeyBillDay", 5).putExtra("extraKeyBillDayType", 1));
        ((AddCreditCardFragment) form).onActivityResult(3, Activity.RESULT_OK,
                new Intent().putExtra("extraKeyRepaymentDay", 25).putExtra("extraKeyRepaymentDayType", 1));
        ((EditText) activity.findViewById(R.id.line_of_credit_et)).setText("30000");
        ((EditText) activity.findViewById(R.id.bank_num_et)).setText("7788");
        activity.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        long cardId = ProviderLocator.getAccountProvider()
                .getCardAccountByBankNameAndLastDigitsOfCardNumber("招商银行", "7788", 0).getId();

        CreditCardDisplayAccountVo card = (CreditCardDisplayAccountVo) CardAccountService.getInstance().getCardAccountById2(cardId, true);
        assertEquals(5, card.getBillDay());
        assertEquals(25, card.getRepayDay());
        assertEquals(0, new BigDecimal("30000").compareTo(card.getCreditLimit()));
        assertEquals("0.00", card.getTotalPayoutSum());

        Category parent = new Category();
        parent.setCategoryPoid(9001);
        parent.setName("其他杂项");
        parent.setDepth(2);
        parent.setPath("/9001/");
        CategoryDao.getInstance().insertCategory("t_category", parent);
        CardAccount sub = new CardAccount();
        sub.setAccountId(AccountDatabaseService.getInstance().getPrimaryAccountId(cardId));
        long now = System.currentTimeMillis();
        TransactionService.getInstance().addExpenseTransaction(now, now, "午餐", sub, 120, null, 0, false);

        card = (CreditCardDisplayAccountVo) CardAccountService.getInstance().getCardAccountById2(cardId, true);
        assertEquals("120.00", card.getTotalPayoutSum());
        activity.finish();
        // the test database is shared by the tests run after this one
        ProviderLocator.getAccountProvider().deleteCard(cardId, true);
    }

    /** A card removed through CardAccountService leaves its card list, and its transactions go with it. */
    @Test
    public void removedCardLeavesTheListWithItsTransactions() {
        long cardId = ProviderLocator.getAccountProvider().addCreditCardAccountByManual("9090", "光大银行", "",
                new BigDecimal("6000"), 10, 1, 28, 1, null).second;
        Category parent = new Category();
        parent.setCategoryPoid(9002);
        parent.setName("其他杂项");
        parent.setDepth(2);
        parent.setPath("/9002/");
        CategoryDao.getInstance().insertCategory("t_category", parent);
        CardAccount sub = new CardAccount();
        sub.setAccountId(AccountDatabaseService.getInstance().getPrimaryAccountId(cardId));
        long now = System.currentTimeMillis();
        TransactionService.getInstance().addExpenseTransaction(now, now, "加油", sub, 300, null, 0, false);

        CardAccountService service = CardAccountService.getInstance();
        service.removeCardAndNotify(service.getCardAccountById2(cardId, true));

        assertEquals(null, service.findCardById(service.getCardAccounts(true), cardId));
        assertEquals(0, BigDecimal.ZERO.compareTo(ProviderLocator.getAccountProvider().getAllPayoutTransactionSumAmountByCardAccountId(cardId)));
    }
}
