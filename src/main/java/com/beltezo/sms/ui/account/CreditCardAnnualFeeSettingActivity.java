package com.beltezo.sms.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.math.BigDecimal;

import unnamed.AccountDatabaseService;
import unnamed.AnnualFeeHelper;
import unnamed.AppRouter;
import unnamed.CardAccount;
import unnamed.CreditCardAccount;
import unnamed.EventBus;
import unnamed.ProviderLocator;

/**
 * 信用卡年费设置: the card's fee date (MM-dd) and waiver rule (type 3 amount and count, 5 amount or
 * count, picked in AnnualFeeTypeSettingDialogActivity), saved on the card; "com.beltezo.sms.updateAnnualFee" tells
 * the card pages.
 *
 * "/app/creditCardAnnualFeeSettingActivity", extra cardAccountId
 */
@Route(path = "/app/creditCardAnnualFeeSettingActivity")
public class CreditCardAnnualFeeSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_FEE_TYPE = 1;

    public long cardAccountId;
    public CreditCardAccount creditCard;
    public int annualFeeType;
    public EditText dateEdit;
    public TextView typeText;
    public EditText countEdit;
    public EditText amountEdit;
    public TextView hintText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_card_annual_fee_setting_activity);
        cardAccountId = getIntent().getLongExtra("cardAccountId", 0);
        dateEdit = (EditText) findViewOf(R.id.annual_fee_date_et);
        typeText = (TextView) findViewOf(R.id.annual_fee_type_tv);
        countEdit = (EditText) findViewOf(R.id.annual_fee_count_et);
        amountEdit = (EditText) findViewOf(R.id.annual_fee_amount_et);
        hintText = (TextView) findViewOf(R.id.annual_fee_hint_tv);
        typeText.setOnClickListener(this);
        findViewOf(R.id.annual_fee_save_btn).setOnClickListener(this);

        CardAccount card = ProviderLocator.getAccountProvider().getCardAccountById(cardAccountId);
        if (card == null) {
            finish();
            return;
        }
        creditCard = card.getCreditCardAccount();
        annualFeeType = creditCard.getAnnualFeeMode() == 3 ? 3 : 5;
        dateEdit.setText(creditCard.getAnnualFeePayMonthDay());
        countEdit.setText(String.valueOf(creditCard.getAnnualFeeMinUseCount()));
        amountEdit.setText(creditCard.getAnnualFeeMinUseAmount().toPlainString());
        showType();
        hintText.setText(AnnualFeeHelper.getFeeStatus(creditCard, cardAccountId));
    }

    private void showType() {
        typeText.setText(annualFeeType == 3 ? "消费金额和次数都达到" : "消费金额或次数达到其一");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.annual_fee_type_tv) {
            AppRouter.openAnnualFeeTypeSetting(this, annualFeeType, REQUEST_FEE_TYPE);
        } else if (v.getId() == R.id.annual_fee_save_btn) {
            save();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FEE_TYPE && resultCode == RESULT_OK && data != null) {
            annualFeeType = data.getIntExtra("annualFeeType", annualFeeType);
            showType();
        }
    }

    public final void save() {
        String count = countEdit.getText().toString().trim();
        String amount = amountEdit.getText().toString().trim();
        boolean saved = AccountDatabaseService.getInstance().updateAccountInfo(cardAccountId,
                dateEdit.getText().toString().trim(), annualFeeType,
                TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count),
                TextUtils.isEmpty(amount) ? BigDecimal.ZERO : new BigDecimal(amount),
                creditCard.getAnnualFeeStaticUseAmount(), creditCard.getAnnualFeeMemo(),
                creditCard.isAnnualFeeWarn(), true);
        if (saved) {
            EventBus.send("com.beltezo.sms.updateAnnualFee");
            finish();
        }
    }
}
