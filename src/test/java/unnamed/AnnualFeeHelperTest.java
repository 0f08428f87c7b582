package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class AnnualFeeHelperTest {

    private static CreditCardAccount card(int mode, int count, String amount) {
        CreditCardAccount card = new CreditCardAccount();
        card.setAnnualFeeMode(mode);
        card.setAnnualFeeMinUseCount(count);
        card.setAnnualFeeMinUseAmount(new BigDecimal(amount));
        card.setAnnualFeePayMonthDay("06-15");
        return card;
    }

    /** The waiver hint of a card with no spending in its fee cycle: "or" needs either rule, "and" both, waived wins. */
    @Test
    public void hintTellsWhatIsLeftByWaiverRule() {
        assertEquals("还差3次或者1,000.00元消费即可获免年费", AnnualFeeHelper.getFeeStatus(card(5, 3, "1000"), 99L));
        assertEquals("还差3次共1,000.00元消费即可获免年费", AnnualFeeHelper.getFeeStatus(card(3, 3, "1000"), 99L));
        assertEquals("还差1,000.00元消费即可获免年费", AnnualFeeHelper.getFeeStatus(card(3, 0, "1000"), 99L));
        assertEquals("已获免年费", AnnualFeeHelper.getFeeStatus(card(2, 3, "1000"), 99L));
        assertEquals("固定年费", AnnualFeeHelper.getFeeStatus(card(4, 0, "0"), 99L));
    }
}
