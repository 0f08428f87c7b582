package com.beltezo.sms.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountDatabaseService;
import unnamed.AccountSummary;
import unnamed.CardAccount;
import unnamed.CreditCardAccount;
import unnamed.ProviderLocator;

/**
 * 共享额度设置: the cards that share the limit of this card (same share-limit group,
 * AccountDatabaseService.groupCreditAccounts); the button opens the same-bank picker
 * (ShareLimitBankCardDialogActivity): for that group (requestFromShareLimitGroupItem) when the card
 * shares one, else for a new group (RequestFromShareLimit). Read again on every return.
 *
 * "/app/settingShareLimitActivity", extra accountId
 */
@Route(path = "/app/settingShareLimitActivity")
public class SettingShareLimitActivity extends BaseActivity implements View.OnClickListener {
    public long accountId;
    public String bankName;
    public TextView titleText;
    public ListView cardListView;
    private AccountSummary shareGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_share_limit_activity);
        accountId = getIntent().getLongExtra("accountId", 0);
        titleText = (TextView) findViewOf(R.id.share_limit_title_tv);
        cardListView = (ListView) findViewOf(R.id.share_limit_card_lv);
        findViewOf(R.id.share_limit_edit_btn).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    public final void loadCards() {
        CardAccount card = ProviderLocator.getAccountProvider().getCardAccountById(accountId);
        if (card == null) {
            finish();
            return;
        }
        bankName = card.getCreditCardAccount().getBankName();
        String groupKey = card.getCreditCardAccount().getShareLimitGroupUuid();
        List<String> rows = new ArrayList<>();
        shareGroup = null;
        if (!TextUtils.isEmpty(groupKey)) {
            List<CardAccount> group = AccountDatabaseService.getInstance().groupCreditAccounts().get(groupKey);
            shareGroup = new AccountSummary(bankName, groupKey, false, false);
            for (CardAccount member : group == null ? new ArrayList<CardAccount>() : group) {
                shareGroup.getAccountIds().add(member.getAccountId());
                CreditCardAccount creditCard = member.getCreditCardAccount();
                rows.add(creditCard.getBankName() + " " + creditCard.getLastDigitsOfCardNumber());
            }
        }
        titleText.setText(rows.isEmpty() ? "此卡未与其他卡共享额度" : "共享额度的卡（" + rows.size() + "张）");
        cardListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onClick(View v) {
        if (shareGroup != null && !shareGroup.getAccountIds().isEmpty()) {
            ShareLimitBankCardDialogActivity.startForGroupItem(this, shareGroup, bankName, "requestFromShareLimitGroupItem");
            return;
        }
        ShareLimitBankCardDialogActivity.startForAccount(this, accountId, bankName, "RequestFromShareLimit");
    }
}
