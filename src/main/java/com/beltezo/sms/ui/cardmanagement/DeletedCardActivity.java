package com.beltezo.sms.ui.cardmanagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beltezo.sms.pro.huawei.R;
import com.fenritra.base.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BankIconLookup;
import unnamed.CardAccount;
import unnamed.CreditCardAccount;
import unnamed.EventBus;
import unnamed.ProviderLocator;
import unnamed.ToastUtils;

/**
 * 已删除的卡片: the cards the user deleted (AccountProvider.deleteCard stops a card: card status 1,
 * hidden), each with 恢复 to bring it back into the card lists (AccountProvider.recoveryCard).
 */
@Route(path = "/app/deletedCards")
public class DeletedCardActivity extends BaseActivity {

    private final List<CardAccount> deletedCards = new ArrayList<>();
    private DeletedCardAdapter adapter;
    private TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deleted_card);
        ((TextView) findViewById(R.id.title_tv)).setText("已删除的卡片");
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        emptyView = findViewById(R.id.deleted_cards_empty_tv);
        adapter = new DeletedCardAdapter();
        ((ListView) findViewById(R.id.deleted_cards_lv)).setAdapter(adapter);
        loadDeletedCards();
    }

    private void loadDeletedCards() {
        deletedCards.clear();
        for (CardAccount card : ProviderLocator.getAccountProvider().listCardAccount(true, false)) {
            CreditCardAccount bankCard = card.getCreditCardAccount();
            if (bankCard != null && bankCard.getCardStatus() == 1) {
                deletedCards.add(card);
            }
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(deletedCards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void recoverCard(CardAccount card) {
        ProviderLocator.getAccountProvider().recoveryCard(card.getId());
        ToastUtils.show("卡片已恢复");
        EventBus.send("com.beltezo.sms.updateAccount");
        loadDeletedCards();
    }

    private class DeletedCardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return deletedCards.size();
        }

        @Override
        public CardAccount getItem(int position) {
            return deletedCards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return deletedCards.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.deleted_card_item, parent, false);
            CardAccount card = getItem(position);
            CreditCardAccount bankCard = card.getCreditCardAccount();
            ((ImageView) view.findViewById(R.id.deleted_card_bank_icon_iv)).setImageResource(BankIconLookup.bankIconRes(bankCard.getBankName()));
            ((TextView) view.findViewById(R.id.deleted_card_name_tv)).setText(
                    bankCard.getBankName() + "(" + bankCard.getLastDigitsOfCardNumber() + ")");
            view.findViewById(R.id.deleted_card_recover_btn).setOnClickListener(v -> recoverCard(card));
            return view;
        }
    }
}
