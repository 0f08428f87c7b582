/*
 * Shows a dialog-styled activity where the user enters a per-installment repayment amount with an
 * on-screen number panel. start launches it for result with request code 5 and passes a
 * NetLoanDisPlayVo. Pressing OK with a positive amount writes the pay amount and the total for all
 * terms back into that object, and returns it as RESULT_OK under the key "NetLoanDisPlayVo". The
 * back button finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.beltezo.sms.ui.cardaccount.netloan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.core.vo.NetLoanDisPlayVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.widget.NumberInputPanel;

import java.math.BigDecimal;

import unnamed.DialogUtils2;
import unnamed.MoneyFormatUtil;

public class NetLoanDialogActivity extends BaseActivity implements View.OnClickListener {
    public ImageButton backButton;
    public NetLoanDisPlayVo displayVo;

    public EditText partPayEdit;

    public Button okButton;

    public NumberInputPanel numberInputPanel;

    public static void start(Activity activity, NetLoanDisPlayVo displayVo) {
        Intent intent = new Intent(activity, NetLoanDialogActivity.class);
        // This extra key must match the one onCreate reads.
        intent.putExtra("key_net_loan_vo", displayVo);
        activity.startActivityForResult(intent, 5);
    }

    public final void initWindow() {
        // Makes the window close when the user touches outside it, and gives it its own enter and
        // exit animation style.
        Window dialogWindow = DialogUtils2.setupDialogWindow(this);
        setFinishOnTouchOutside(true);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
    }

    public final void initListeners() {
        this.okButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);

        // input comes only from the number panel
        this.partPayEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The panel is linked to the EditText here, so the digits it produces are the text that
        // onClick later parses.
        this.numberInputPanel.setFirstPressed(true);
        this.numberInputPanel.setNumberEt(this.partPayEdit);
    }

    /**
     * Clears the rejected input and shows the orange hint in its place, so that the next digits
     * start in an empty field.
     */
    public final void showAmountError() {
        this.partPayEdit.setHintTextColor(getResources().getColor(R.color.orange_text_color));
        this.partPayEdit.setHint("请输入大于０的金额");
        this.partPayEdit.setText("");
        this.partPayEdit.requestFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                BigDecimal parseAmount = MoneyFormatUtil.parseAmount(this.partPayEdit.getText().toString());
                // The check uses the float value of the parsed amount, so an input of 0 or an
                // empty result stays in the dialog and shows the error hint.
                if (((double) parseAmount.floatValue()) <= 0.0d) {
                    showAmountError();
                    return;
                }
                this.displayVo.setPayAmount(parseAmount.doubleValue());
                // The not-yet-paid total is the term count times the per-term amount; for example,
                // 6 terms at 12.5 give 75.0.
                this.displayVo.setNotPayAmount(((double) this.displayVo.getTotalTerm()) * parseAmount.doubleValue());
                Intent intent = new Intent();
                intent.putExtra("NetLoanDisPlayVo", this.displayVo);
                // RESULT_OK is the only result code the caller handles.
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.dialog_in, R.anim.dialog_out);
                return;
            case R.id.back_imgbtn:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This flag is set before super.onCreate runs.
        this.statusBarDisabled = true;
        super.onCreate(bundle);
        setContentView(R.layout.net_loan_dialog_activity);
        initWindow();
        // displayVo is read before the listeners are attached, because the OK handler writes into
        // it.
        this.displayVo = (NetLoanDisPlayVo) getIntent().getSerializableExtra("key_net_loan_vo");
        this.backButton = (ImageButton) findViewById(R.id.back_imgbtn);
        this.partPayEdit = (EditText) findViewById(R.id.et_part_pay);
        this.okButton = (Button) findViewById(R.id.btn_ok);
        this.numberInputPanel = (NumberInputPanel) findViewById(R.id.number_input);
        initListeners();
    }
}
