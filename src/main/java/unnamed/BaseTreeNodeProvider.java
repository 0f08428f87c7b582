package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.beltezo.core.vo.BankCardDisPlayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.core.vo.SavingsCardDisplayAccountVo;
import com.beltezo.sms.ui.cardaccount.CardAccountViewPagerActivity;
import com.beltezo.sms.ui.cardaccount.SingleGroupCardAccountActivity;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

/**
 * A row provider of a card's transaction tree. The card it draws for is the one the hosting
 * screen shows: the card detail page's card, or the single card of a group page.
 */
public abstract class BaseTreeNodeProvider extends BaseNodeProvider {
    private final Activity activity;
    private final Context mContext;
    /** 0 on the card detail page, 1 on a page of one card of a group. */
    protected final int level;
    protected boolean isAutoExpand = false;

    public BaseTreeNodeProvider() {
        this(null, null);
    }

    public BaseTreeNodeProvider(Activity activity, Context context) {
        this.activity = activity;
        this.mContext = context;
        this.level = activity instanceof SingleGroupCardAccountActivity ? 1 : 0;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isAutoExpand() {
        return isAutoExpand;
    }

    public int getLevel() {
        return level;
    }

    public BaseNodeAdapter getNodeAdapter() {
        return getAdapter();
    }

    public Resources getResources() {
        return (mContext != null ? mContext : getContext()).getResources();
    }

    /** The card the page shows. */
    public BankCardDisPlayVo getCardVo() {
        if (activity instanceof CardAccountViewPagerActivity) {
            return ((CardAccountViewPagerActivity) activity).getViewModel().getCardVo();
        }
        if (activity instanceof SingleGroupCardAccountActivity) {
            return ((SingleGroupCardAccountActivity) activity).getCreditCardAccount();
        }
        return null;
    }

    /** The one card of a group page; null on the card detail page. */
    public BankCardDisPlayVo getCurrentCard() {
        if (activity instanceof SingleGroupCardAccountActivity) {
            return ((SingleGroupCardAccountActivity) activity).getCreditCardAccount();
        }
        return null;
    }

    public CreditCardDisplayAccountVo getAccountVo() {
        return getCreditCardAccount();
    }

    public CreditCardDisplayAccountVo getCreditCardAccount() {
        BankCardDisPlayVo vo = getCardVo();
        return vo instanceof CreditCardDisplayAccountVo ? (CreditCardDisplayAccountVo) vo : null;
    }

    /** A savings card, whose groups show the month's in and out flow. */
    public SavingsCardDisplayAccountVo getFlowAccount() {
        BankCardDisPlayVo vo = getCardVo();
        return vo instanceof SavingsCardDisplayAccountVo ? (SavingsCardDisplayAccountVo) vo : null;
    }

    public boolean isCreditCard() {
        BankCardDisPlayVo vo = getCardVo();
        return vo instanceof CreditCardDisplayAccountVo || (vo != null && vo.getCardType() == 1);
    }

    public long getAccountId() {
        BankCardDisPlayVo vo = getCardVo();
        return vo != null ? vo.getCardAccountId() : 0L;
    }

    /** The bank of the card (its name, as BillImportFacade and NavGroupBinder take it). */
    public String getBankCode() {
        BankCardDisPlayVo vo = getCardVo();
        return vo != null && vo.getBankName() != null ? vo.getBankName() : "";
    }

    /** Where the card's data came from (BankCardDisPlayVo.getSourceFrom), 0 without a card. */
    public int getSourceType() {
        BankCardDisPlayVo vo = getCardVo();
        return vo != null ? vo.getSourceFrom() : 0;
    }
}
