package com.beltezo.sms.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

import unnamed.BankCardItem;
import unnamed.MoneyFormatUtil;

/**
 * The cards of one bank in ShareLimitBankCardDialogActivity. Which cards can be picked depends on
 * the step (requestFrom): a card already in another shared-limit group (shared-limit steps) or in
 * another master/secondary group (master/secondary steps) can't, nor can the picked master card be
 * one of its own secondaries.
 */
public class ShareLimitBankCardAdapter extends BaseAdapter {
    private final Context context;
    private final List<BankCardItem> items;
    private final String requestFrom;
    private final long accountId;

    public ShareLimitBankCardAdapter(Context context, List<BankCardItem> items, String requestFrom, long accountId) {
        this.context = context;
        this.items = items;
        this.requestFrom = requestFrom;
        this.accountId = accountId;
        for (BankCardItem item : items) {
            item.setSelectable(isSelectable(item));
        }
    }

    private boolean isSelectable(BankCardItem item) {
        if ("RequestFromShareLimit".equalsIgnoreCase(requestFrom)) {
            return !item.isInShareLimitGroup();
        } else if ("requestFromShareLimitGroupItem".equalsIgnoreCase(requestFrom)) {
            return !item.isInShareLimitGroup() || item.isOriginallySelected();
        } else if ("RequestFromMasterSecondCard".equalsIgnoreCase(requestFrom)) {
            return !item.isInMasterSecondGroup();
        } else if ("RequestFromMasterCard".equalsIgnoreCase(requestFrom)) {
            return !item.isInMasterSecondGroup() && !item.isMasterCard();
        } else if ("requestFromMasterSecondGroupItem".equalsIgnoreCase(requestFrom)) {
            return (!item.isInMasterSecondGroup() || item.isOriginallySelected()) && !item.isOriginallyMasterCard();
        }
        return true;
    }

    public String getRequestFrom() {
        return requestFrom;
    }

    public long getAccountId() {
        return accountId;
    }

    /** The cards that can't be picked in this step. */
    public int getUnavailableCount() {
        int count = 0;
        for (BankCardItem item : items) {
            if (!item.isSelectable()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BankCardItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getAccountId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.share_limit_bank_card_item, parent, false);
        BankCardItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.share_limit_bank_icon_iv)).setImageResource(item.getBankIcon());
        ((TextView) view.findViewById(R.id.share_limit_card_title_tv)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.share_limit_card_holder_tv)).setText(item.getHouseHolder());
        ((TextView) view.findViewById(R.id.share_limit_card_limit_tv)).setText("额度 " + MoneyFormatUtil.formatAmount(item.getLimitAmount()));
        boolean checked = "RequestFromMasterSecondCard".equalsIgnoreCase(requestFrom) ? item.isMasterCard() : item.isSelected();
        view.findViewById(R.id.icon_selecting_iv).setBackgroundResource(checked ? R.drawable.check_on_circle : R.drawable.check_off_circle);
        view.setAlpha(item.isSelectable() ? 1f : 0.4f);
        return view;
    }
}
