package unnamed;

import com.beltezo.core.web.api.model.response.CardBillVo;
import com.beltezo.core.web.api.model.response.NewCardVo;

/**
 * One card bill on one calendar day (CalendarVM.buildCalendarData): a bill shows on its payment
 * due day (isPayDay) and on its bill day, each time as its own item keyed by that day's start.
 */
public class CardBillItem {

    private final NewCardVo cardAccount;
    private final boolean isPayDay;
    private final CardBillVo bill;
    private final int cardType;
    private final long dayKey;

    public CardBillItem(NewCardVo cardAccount, boolean isPayDay, CardBillVo bill, int cardType, long dayKey) {
        this.cardAccount = cardAccount;
        this.isPayDay = isPayDay;
        this.bill = bill;
        this.cardType = cardType;
        this.dayKey = dayKey;
    }

    public NewCardVo getCardAccount() {
        return cardAccount;
    }

    public NewCardVo getCard() {
        return cardAccount;
    }

    public boolean isPayDay() {
        return isPayDay;
    }

    public CardBillVo getBill() {
        return bill;
    }

    public CardBillVo getBillExtras() {
        return bill;
    }

    public int getCardType() {
        return cardType;
    }

    public long getDayKey() {
        return dayKey;
    }

    /** A repay-day item (the bill's payment due day). */
    public boolean isBillPaid() {
        return isPayDay;
    }

    /** The item's day is before today. */
    public boolean getGroupStatus() {
        return dayKey < DateUtils.getTodayStartMillis();
    }

    /** A bill day reached with its amount still unknown on an imported card: its bill can be fetched. */
    public boolean isNeedUpdate() {
        return !isPayDay && dayKey <= DateUtils.getTodayStartMillis() && !bill.isKnownBillMoney() && !cardAccount.isManualAdd();
    }
}
