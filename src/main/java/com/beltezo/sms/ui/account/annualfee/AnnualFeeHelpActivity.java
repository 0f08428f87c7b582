package com.beltezo.sms.ui.account.annualfee;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

/**
 * 年费说明 of a bank's cards: how the waiver rules set on a card (AnnualFeeTypeSettingDialogActivity's two
 * kinds, AnnualFeeHelper's counting) are read.
 *
 * "/app/annualFeeHelpActivity", extra bankName
 */
@Route(path = "/app/annualFeeHelpActivity")
public class AnnualFeeHelpActivity extends BaseActivity {
    public String bankName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.annual_fee_help_activity);
        bankName = getIntent().getStringExtra("bankName");
        ((TextView) findViewOf(R.id.annual_fee_help_title_tv)).setText(
                (TextUtils.isEmpty(bankName) ? "" : bankName) + "年费说明");
        ((TextView) findViewOf(R.id.annual_fee_help_content_tv)).setText(
                "年费周期从年费日期的次日起算一年。\n"
                        + "消费金额或次数达到其一：本周期内消费次数或消费金额任一达到即可获免年费。\n"
                        + "消费金额和次数都达到：本周期内消费次数和消费金额都达到才可获免年费。\n"
                        + "固定年费的卡不能减免。");
    }
}
