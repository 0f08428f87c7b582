package com.beltezo.sms.ui.account.annualfee;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountGroup;
import unnamed.AnnualFeeHelper;
import unnamed.AppRouter;
import unnamed.CardAccount;
import unnamed.CreditCardAccount;
import unnamed.ProviderLocator;

/**
 * 年费管理: each shown credit card with its annual-fee state (AnnualFeeHelper); a tap opens the card's
 * annual-fee setting. The list is read again on every return, so a saved setting shows at once.
 *
 * "/app/annualFee"
 */
@Route(path = "/app/annualFee")
public class AnnualFeeManageActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public ListView cardListView;
    public final List<CardAccount> cards = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annual_fee_manage_activity);
        cardListView = (ListView) findViewOf(R.id.annual_fee_card_lv);
        cardListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    public final void loadCards() {
        cards.clear();
        List<String> rows = new ArrayList<>();
        for (CardAccount card : ProviderLocator.getAccountProvider().listCardAccount(false, true)) {
            AccountGroup group = card.getAccountGroup();
            if (card.getParentId() != -1 || group == null || group.getType() != AccountGroup.TYPE_FUZHAI) {
                continue;
            }
            CreditCardAccount creditCard = card.getCreditCardAccount();
            cards.add(card);
            rows.add(creditCard.getBankName() + " " + creditCard.getLastDigitsOfCardNumber() + "  "
                    + AnnualFeeHelper.getFeeStatus(creditCard, card.getId()));
        }
        cardListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        findViewOf(R.id.annual_fee_empty_tv).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppRouter.openCreditCardAnnualFeeSetting(cards.get(position).getId());
    }
}
