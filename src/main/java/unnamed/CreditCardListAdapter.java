package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;

import java.math.BigDecimal;
import java.util.List;

/** The free-period card list (FreeDayDialogActivity): bank icon, bank and last digits, free-period days, available limit. */
public class CreditCardListAdapter extends BaseAdapter {
    private final List<CreditCardDisplayAccountVo> cards;

    public CreditCardListAdapter(List<CreditCardDisplayAccountVo> cards) {
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CreditCardDisplayAccountVo getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return cards.get(position).getCardAccountId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mini_card_view_item, parent, false);
        CreditCardDisplayAccountVo card = getItem(position);
        ((ImageView) view.findViewById(R.id.mini_card_bank_icon_iv)).setImageResource(BankIconLookup.bankIconRes(card.getBankName()));
        String lastNum = card.getLastNum();
        ((TextView) view.findViewById(R.id.mini_card_name_tv)).setText(StringUtils.isEmpty(lastNum)
                ? card.getBankName() : card.getBankName() + "(" + lastNum + ")");
        ((TextView) view.findViewById(R.id.mini_card_free_days_tv)).setText(card.getFreePeriodDays() + "天");
        ((TextView) view.findViewById(R.id.mini_card_limit_tv)).setText("可用额度 "
                + MoneyFormatUtil.formatAmount(BigDecimal.valueOf(card.getNumAvaLimit())));
        return view;
    }
}
