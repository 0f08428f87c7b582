/*
 * Collects a manually entered credit card (a card-number field, a bank, a bill day, a repayment
 * day, a credit limit and a current amount) and passes it to the account provider to create a card
 * account. onActivityCreated reads requestFrom from the arguments, then runs findViews, initPage
 * and bindListeners in that order. Clicks open the bank picker and the day-setting dialogs, whose
 * results update the billDay/repaymentDay fields and their labels. submitCard reads those fields
 * and both amount edits, then branches on the provider's result code and on requestFrom. The
 * submit button is enabled only while the card-number text is four characters long and a bank name
 * is shown, and both the text watcher and onBankSelected check this.
 */
package com.beltezo.sms.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.fenritra.base.ui.base.BaseFragment;
import com.fenritra.base.widget.SoftKeyBoard;
import com.beltezo.sms.pro.huawei.R;

import java.math.BigDecimal;

import unnamed.KeyboardUtils;
import unnamed.AlertDialog2;
import unnamed.AppContextHolder;
import unnamed.AppRouter;
import unnamed.BankIconLookup;
import unnamed.BankNameHelper;
import unnamed.CacheManager;
import unnamed.DimensionUtil;
import unnamed.EventBus;
import unnamed.ImportResult;
import unnamed.MoneyFormatUtil;
import unnamed.ProviderLocator;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.ToastUtils;
import unnamed.EventTracker;
import unnamed.ViewEnabledUtils;

public class AddCreditCardFragment extends BaseFragment implements View.OnClickListener {
    public EditText bankNumEdit;
    public TextView bankNameTv;
    public TextView billDateTv;
    public ScrollView scrollView;
    public TextView dueDateTv;
    public EditText thisMoneyEdit;
    public EditText lineOfCreditEdit;
    public Button submitButton;
    public LinearLayout bankNameLayout;
    public LinearLayout accountantBillDateLayout;
    public LinearLayout dueDateLayout;
    public RelativeLayout selectInputLayout;
    public LinearLayout otherInputLayout;
    public TextView hideArrowsTv;
    public TextView hideTextTv;

    /**
     * Source code read from the arguments (2 if the bundle lacks the key); after a successful add
     * it selects the branch taken: 3 or 4, 17, 6, or the default.
     */
    public int requestFrom;

    // 还款日期
    public int repaymentDay = 1;
    //还款日期类型
    public int repaymentDayType = 1;
    //账单日类型
    public int billDayType = 1;
    //账单日
    public int billDay = 1;
    /**
     * Created in initPage and bound to an amount field whenever that field gains focus; null until
     * initPage has run.
     */
    public SoftKeyBoard softKeyBoard;

    /**
     * The value is stored under the same key that onActivityCreated reads; a fragment created
     * without arguments finishes its host instead of building the page.
     */
    public static AddCreditCardFragment newInstance(int requestSource) {
        AddCreditCardFragment addCreditCardFragment = new AddCreditCardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("com.beltezo.sms.extra.requestFrom", requestSource);
        addCreditCardFragment.setArguments(bundle);
        return addCreditCardFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.add_credit_card_fragment,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            requestFrom = bundle.getInt("com.beltezo.sms.extra.requestFrom", 2);
            // findViews must run first, because initPage and bindListeners dereference the view
            // fields it fills.
            findViews();
            initPage();
            bindListeners();
        } else {
            TLogWrapper.error("MyMoneySms","AddCreditCardFragment","params is null, invalid call, finish itself");
            // No view setup happens on this path, so the view fields stay null.
            hostActivity.finish();
        }
    }

    /**
     * Puts the caret after the last character, e.g. "12.5" gives selection index 4.
     */
    public static void placeCursorAtEnd(EditText editText){
        editText.setCursorVisible(true);
        editText.setSelection(editText.getText().toString().length());
    }

    public void findViews() {
        bankNumEdit = findViewGeneric(R.id.bank_num_et);
        bankNameTv = findViewGeneric(R.id.bank_name_tv);
        billDateTv = findViewGeneric(R.id.accountant_bill_date_tv);
        scrollView = findViewGeneric(R.id.slv_add_credit_card);
        dueDateTv = findViewGeneric(R.id.due_date_tv);
        thisMoneyEdit = findViewGeneric(R.id.this_money_et);
        lineOfCreditEdit = findViewGeneric(R.id.line_of_credit_et);
        submitButton = findViewGeneric(R.id.submit_btn);
        bankNameLayout = findViewGeneric(R.id.bank_name_ll);
        accountantBillDateLayout = findViewGeneric(R.id.accountant_bill_date_ll);
        dueDateLayout = findViewGeneric(R.id.due_date_ll);
        selectInputLayout = findViewGeneric(R.id.select_input_rly);
        otherInputLayout = findViewGeneric(R.id.other_input_lly);
        hideArrowsTv = findViewGeneric(R.id.hide_arrows_tv);
        hideTextTv = findViewGeneric(R.id.hide_text_tv);
    }

    /**
     * 初始化页面
     */
    public void initPage(){
        softKeyBoard = new SoftKeyBoard(getActivity());
        hideArrowsTv.setCompoundDrawablePadding(DimensionUtil.dipToPx(getActivity(),7f));
        // The button starts disabled; only the card-number watcher and onBankSelected can enable
        // it.
        ViewEnabledUtils.setEnabled(submitButton, false);
        // A view keeps a single focus listener, so bindListeners later replaces the handlers set
        // here for thisMoneyEdit and lineOfCreditEdit; after setup, handleMoneyFocus stays
        // attached only to bankNumEdit.
        bindFocusHandler(bankNumEdit);
        bindFocusHandler(lineOfCreditEdit);
        bindFocusHandler(thisMoneyEdit);
        addDecimalLimitWatcher(thisMoneyEdit);
        addDecimalLimitWatcher(lineOfCreditEdit);
    }

    public void bindFocusHandler(final EditText amountEt) {
        amountEt.setOnFocusChangeListener((v, hasFocus) -> handleMoneyFocus(amountEt, v, hasFocus));
    }

    /**
     * Truncates (does not round) input to two decimal places, e.g. "8.999" becomes "8.99". The
     * check runs when the length differs from the last accepted length, or when a change replaces
     * as many characters as it removes.
     */
    public void addDecimalLimitWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Length after the last accepted or trimmed text. setText below fires onTextChanged
            // again with the same length; that pass finds at most two decimals and changes nothing.
            int lastLength = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is ignored and leaves lastLength as it was.
                if (s.length() != 0) {
                    if (lastLength != s.length() || before == count) {
                        String value = s.toString();
                        if (!value.contains(".")) {
                            lastLength = value.length();
                            return;
                        }

                        // Splits on a literal dot; "12." yields a single group, because split
                        // drops trailing empty strings, so it passes unchanged.
                        String[] groups = value.split("\\.");
                        if (groups.length <= 1 || groups[1].length() <= 2) {
                            lastLength = value.length();
                            return;
                        }

                        String decimal = groups[1].substring(0, 2);
                        String val = groups[0] + "." + decimal;
                        // lastLength is recorded before setText, so the nested callback sees the
                        // trimmed length.
                        lastLength = val.length();
                        editText.setText(val);
                        // Without this the caret would not follow the replaced text; it is moved
                        // to the end, e.g. index 4 for "8.99".
                        editText.setSelection(val.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * On focus, a value of exactly "0.00" is cleared and the soft input is requested; the caret is
     * always moved to the end. On blur only the caret is hidden.
     */
    private void handleMoneyFocus(EditText amountEt, View v, boolean hasFocus) {
        if (hasFocus) {
            String amountString = amountEt.getText().toString();
            if (StringUtils.equals("0.00", amountString)) {
                amountEt.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(amountEt, 0);
            }
            // Posted so the caret move runs after the current focus event has been processed by
            // the view.
            amountEt.post(() -> placeCursorAtEnd(amountEt));
        } else {
            amountEt.setCursorVisible(false);
        }
    }

    public void bindListeners() {
        otherInputLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bankNameLayout.setOnClickListener(this);
        accountantBillDateLayout.setOnClickListener(this);
        dueDateLayout.setOnClickListener(this);
        selectInputLayout.setOnClickListener(this);
        hideArrowsTv.setOnClickListener(this);
        bankNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly four characters plus a non-empty bank label enable the button; any other
                // length (e.g. 3 or 5) disables it again. The static accessors reach the outer
                // fields from inside the anonymous watcher.
                if (s.length() == 4 && StringUtils.isNotEmpty(getBankNameView(AddCreditCardFragment.this).getText().toString())) {
                    ViewEnabledUtils.setEnabled(getSubmitButton(AddCreditCardFragment.this), true);
                } else {
                    ViewEnabledUtils.setEnabled(getSubmitButton(AddCreditCardFragment.this), false);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // These two listeners replace the ones set in initPage and switch both amount fields to
        // the custom SoftKeyBoard.
        thisMoneyEdit.setOnFocusChangeListener((v, hasFocus) -> onThisMoneyFocusChange(v, hasFocus));

        lineOfCreditEdit.setOnFocusChangeListener((v, hasFocus) -> onLineOfCreditFocusChange(v, hasFocus));
    }

    /**
     * On focus, hides the system keyboard, binds the custom keyboard and scrolls the content by
     * 225 dp before placing the caret. Losing focus does nothing here.
     */
    private void onLineOfCreditFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            KeyboardUtils.hideSoftInput(getActivity());
            softKeyBoard.bindEditText(lineOfCreditEdit);
            scrollView.smoothScrollBy(0, DimensionUtil.dipToPx(AppContextHolder.getContext(), 225f));
            lineOfCreditEdit.post(() -> showLineOfCreditCursor());
        }
    }

    private void showLineOfCreditCursor(){
        lineOfCreditEdit.setCursorVisible(true);
        lineOfCreditEdit.setSelection(lineOfCreditEdit.getText().toString().length());
    }

    /**
     * Same as the credit-limit handler but without scrolling.
     */
    private void onThisMoneyFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            KeyboardUtils.hideSoftInput(getActivity());
            softKeyBoard.bindEditText(thisMoneyEdit);
            thisMoneyEdit.post(() -> showThisMoneyCursor());
        }
    }

    private void showThisMoneyCursor() {
        thisMoneyEdit.setCursorVisible(true);
        thisMoneyEdit.setSelection(thisMoneyEdit.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.submit_btn) {
            EventTracker.clickEvent("ZD_Handadd_Save").send();
            // The bank code is passed as an empty string; requestFrom decides the navigation after
            // success.
            submitCard(getActivity(), bankNumEdit.getText().toString(), bankNameTv.getText().toString(), "", requestFrom);
        } else if (viewId == R.id.bank_name_ll) {
            // Request code 1 matches the check in onBankSelected.
            AppRouter.openSelectBankList(hostActivity, 1);
        } else if (viewId == R.id.accountant_bill_date_ll) {
            Intent sendIntent = RepayAndBillDaySettingDialogActivity.Companion.createBillDayIntent(getActivity(), billDay, billDayType,repaymentDayType);
            // Request codes 2 and 3 are the ones onActivityResult matches to update the bill day
            // and the repayment day.
            startActivityForResult(sendIntent, 2);
        } else if (viewId == R.id.due_date_ll) {
            Intent sendIntent = RepayAndBillDaySettingDialogActivity.Companion.createRepayDayIntent(getActivity(), repaymentDay, billDayType, repaymentDayType);
            startActivityForResult(sendIntent, 3);
        } else if (viewId == R.id.hide_arrows_tv) {
            // Reveals the extra inputs; nothing in this class hides them again.
            otherInputLayout.setVisibility(View.VISIBLE);
            hideTextTv.setVisibility(View.VISIBLE);
            hideArrowsTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Fields change only on RESULT_OK with extras present; missing extras fall back to 1,
        // except repayment type, which falls back to 2.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && null != data && null != data.getExtras()) {
                billDayType = data.getIntExtra("extraKeyBillDayType", 1);
                billDay = data.getIntExtra("extraKeyBillDay", 1);
                showBillDay(billDayType, billDay);
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK && null != data && null != data.getExtras()) {
                repaymentDay = data.getIntExtra("extraKeyRepaymentDay", 1);
                repaymentDayType = data.getIntExtra("extraKeyRepaymentDayType", 2);
                showRepaymentDay(repaymentDayType, repaymentDay);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Type 2 shows the month-end label; any other type shows the day number, e.g. type 1, day 15
     * gives "15号".
     */
    public final void showBillDay(int billDayType, int billDay) {
        if(billDayType ==2) {
            billDateTv.setText("月末");
        } else {
            billDateTv.setText(billDay + "号");
        }
    }
    /**
     * Type 3 shows a days-later count (e.g. 20 gives "20天后"), type 2 the month-end label, and any
     * other type the day of the month.
     */
    public final void showRepaymentDay(int repaymentDayType, int repaymentDay) {
        if(repaymentDayType == 3) {
            dueDateTv.setText(repaymentDay+"天后");
        } else if(repaymentDayType ==2) {
            dueDateTv.setText("月末");
        } else {
            dueDateTv.setText(repaymentDay+"号");
        }
    }

    public void submitCard(final Activity activity, String bankCardNumString, final String bankNameString, final String bankCodeString, final int requestFrom) {

        // Validation comes first, so nothing is stored for a rejected number.
        if (!BankNameHelper.isValidCardNumber(bankCardNumString)) {
            ToastUtils.show("银行卡号输入有误，请检查后重新输入");
            return;
        }
        // Both amount strings are parsed by MoneyFormatUtil. The provider returns a pair of result
        // code and new account id, which the switch below consumes.
        Pair<Integer, Long> pair = ProviderLocator.getAccountProvider().addCreditCardAccountByManual(bankCardNumString, bankNameString, bankCodeString, MoneyFormatUtil.parseAmount(lineOfCreditEdit.getText().toString()), billDay, billDayType == 1 ? 1:billDayType, repaymentDay, repaymentDayType == 1 ? 1 : repaymentDayType, MoneyFormatUtil.parseAmount(thisMoneyEdit.getText().toString()));

        int result = pair.first;
        long accountId = pair.second;

        // Result codes: 1 shows a failure dialog and keeps the page open; 2 is success; 3 recovers
        // the card for the returned id and finishes; 4 shows a duplicate dialog whose confirm
        // closes the activity; any other code does nothing.
        switch (result) {
            case 1:
                showResultDialog("添加失败", false, activity);
                return;
            case 2:
                EventTracker.customEvent("Handadd_success").send();
                // For sources 3 and 4 the repay module takes over with the new account id; this
                // activity is not finished here.
                if (requestFrom == 4 || requestFrom == 3) {
                    ProviderLocator.getRepayModuleProvider().bindCardOrNavRepayInfo(activity, accountId);
                    return;
                }
                // Source 17 broadcasts an ImportResult of type 4 that carries the entered card
                // number, then finishes.
                if (requestFrom == 17) {
                    ImportResult importResult = new ImportResult();
                    importResult.setImportType(4);
                    importResult.setSuccess(true);
                    importResult.setCardNumber(bankCardNumString);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("import_result_extra_key", importResult);
                    EventBus.send("com.beltezo.sms.h5.call.manual.import.success", bundle);
                    activity.finish();
                } else {
                    if (requestFrom == 6)
                    {
                        // Source 6 sends only the restore event and closes.
                        EventBus.send("com.beltezo.restoreData");
                        activity.finish();
                        return;
                    }
                    // Every other source removes the cached card-list entry, opens the main page
                    // and reports the new account id.
                    CacheManager.Companion.getInstance().remove("key_list_card_account_display_vo");
                    ProviderLocator.getMainProvider().navigateToMainPage(hostContext);
                    ProviderLocator.getMainProvider().manualAddCard(accountId);
                    return;
                }
                return;
            case 3:
                ProviderLocator.getAccountProvider().recoveryCard(accountId);
                activity.finish();
                return;
            case 4:
                showResultDialog("该卡片已添加", true, activity);
                return;
            default:
                return;
        }
    }

    /**
     * Not an override, so the host must forward the picker's result here; request code 1 matches
     * the bank_name_ll click. It can enable the submit button but never disables it.
     */
    public void onBankSelected(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (null == data || null == data.getExtras()) {
                return;
            }
            String bankNameString = data.getExtras().getString("bankName");
            if (StringUtils.isNotEmpty(bankNameString)) {
                bankNameTv.setText(bankNameString);
                // setCompoundDrawables draws using the drawable's bounds, so the bounds are set
                // explicitly to 20 dp square first.
                Drawable leftDrawable = ContextCompat.getDrawable(hostContext, BankIconLookup.bankIconRes(bankNameString));
                leftDrawable.setBounds(0, 0, DimensionUtil.dipToPx(hostContext, 20.0f), DimensionUtil.dipToPx(hostContext, 20.0f));
                bankNameTv.setCompoundDrawables(leftDrawable, null, null, null);
                bankNameTv.setCompoundDrawablePadding(DimensionUtil.dipToPx(hostContext, 2.0f));
                if ((bankNumEdit.getText().toString().length() == 4) && StringUtils.isNotEmpty(bankNameTv.getText().toString())) {
                    ViewEnabledUtils.setEnabled(submitButton, true);
                }
            }
        }
    }

    /**
     * Static accessors used by the anonymous TextWatcher in bindListeners.
     */
    public static TextView getBankNameView(AddCreditCardFragment addCreditCardFragment) {
        return addCreditCardFragment.bankNameTv;
    }

    public static Button getSubmitButton(AddCreditCardFragment addCreditCardFragment) {
        return addCreditCardFragment.submitButton;
    }

    /**
     * toDelete decides whether confirming also finishes the activity: the failure case passes
     * false, the duplicate-card case true.
     */
    public final void showResultDialog(String message, boolean toDelete , final Activity activity) {
        AlertDialog2.DialogBuilder customTitle = new AlertDialog2.DialogBuilder(activity).setTitle("新增卡片");
        customTitle.setMessage(message).setMessageCenter().setPositiveButton("确定", (dialog, which) ->
                finishActivityIf(toDelete, activity, dialog, which)
        ).create().show();
    }

    /**
     * dialog and which come from the button callback and are not used.
     */
    public static void finishActivityIf(boolean shouldFinish, Activity activity, DialogInterface dialog, int which) {
        if (shouldFinish) {
            activity.finish();
        }
    }
}
