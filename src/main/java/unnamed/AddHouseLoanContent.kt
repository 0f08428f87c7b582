/*
 * Renders the house-loan form of the add-loan-reminder screen, reading the form from `card2` of
 * the view model's UI state and writing every edit back through `vm.updateCardVo`. Each text field
 * keeps its own local text, rebuilt from the form whenever `uiState.count` changes. Amount and
 * period input passes through the view model's check methods before anything is stored. Rows for
 * repayment method, day and cycle only open a dialog via `vm.setDialog`, and the selected value
 * comes back through `uiState`. The online-service entry in the header appears only after a
 * background config load returns a config that `OnlineServiceHelper` accepts.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fenritra.base.model.adv.AdOperationInfo
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.addbill.vm.AddLoanRemindVM
import com.beltezo.sms.ui.addbill.vm.BaseAddBillVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 房贷表单
 */
@Composable
fun AddHouseLoanContent(vm: AddLoanRemindVM) {
    // `collectAsState` recomposes this function on each new state emission, and `form` is re-read
    // from that snapshot every time.
    val uiState by vm.uiState.collectAsState()
    val form    = uiState.card2
    val scope = rememberCoroutineScope()
    // Stays null until the load below succeeds, and while null the header gets no online-service
    // callback.
    var adConfig by remember { mutableStateOf<AdOperationInfo.Config?>(null) }

    // Loads the online-service config after every successful composition
    SideEffect {
        // The coroutine runs in the remembered composition scope, so it is cancelled when this
        // composable leaves the composition.
        scope.launch {
            // The fetch runs on the IO dispatcher, and the result is assigned to `adConfig` back
            // in the scope's own context.
            withContext(Dispatchers.IO) {
                // A null result, or one rejected by `isEnabled`, leaves `adConfig` as it was
                // rather than clearing it.
                ProviderLocator.getMainProvider().getBmsConfig("kaniu_cardmanagement_onlineservice_new")
            }?.takeIf { OnlineServiceHelper.isEnabled(it) }?.let { adConfig = it }
        }
    }

    Column(
        modifier            = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is blank unless a loan is selected. `onOnlineService` is a lambda only when a
        // config exists, and the config is captured into the `NavOnlineService` event.
        AddBillHeader(
            iconResId       = R.drawable.ic_add_bill_house_loan,
            title           = if (uiState.isLoanSelected) uiState.title else "",
            onOnlineService = adConfig?.let { config ->
                { vm.dispatchEvent(AddLoanRemindVM.DispatchEvent.NavOnlineService(config)) }
            }
        )

        // The themed background covers only the form rows, not the header above them.
        Column(
            modifier            = Modifier.background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 房产名称
            var houseName by remember(uiState.count) { mutableStateOf(form.name ?: "") }
            // houseName is remembered per count, so the text is re-read from the form when the
            // form is filled from the server and otherwise keeps what the user typed.
            InputTextRow(
                title             = "房产名称",
                showText          = houseName,
                hintText          = "可填写小区名称（选填）",
                onFocusChanged    = { if (it.isFocused) vm.trackItemClick("房产名称") },
                onValueChange     = {
                    houseName = it
                    vm.updateCardVo { copy(name = it) }
                }
            )

            // This 12dp gap separates the name block from the amount and repayment group.
            Spacer(Modifier.height(12.dp))

            // ── 贷款金额 ──────────────────────────────────────────────
            var loanAmount by remember(uiState.count) {
                // Keyed on count like the other fields. Between changes, the field shows the
                // raw typed text rather than a re-formatted form value.
                mutableStateOf(form.loanAmount.format())
            }
            InputTextRow(
                title             = "贷款金额",
                showText          = loanAmount,
                hintText          = "请输入贷款总额",
                keyboardOptions   = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
                onFocusChanged    = { if (it.isFocused) vm.trackItemClick("贷款金额") },
                onValueChange     = { amount ->
                    vm.checkAmountInput(amount) { v ->
                        loanAmount = amount
                        // The raw typed string is kept for display, while the checked value `v`
                        // goes into the form. Both are set only when `checkAmountInput` calls
                        // back, so input it does not pass changes neither.
                        vm.updateCardVo { copy(loanAmount = v) }
                    }
                }
            )

            // This divider separates the loan amount from the repayment method row.
            RowDivider()

            // ── 还款方式 ──────────────────────────────────────────────
            ListSelectRow(
                title          = "还款方式",
                selectText     = RepayMethodLabels.formatRepayType(form.repayMethod),
                selectHintText = "请选择还款方式",
                onSelect       = {
                    vm.setDialog(BaseAddBillVM.DialogType.RepayType)
                    vm.trackItemClick("还款方式")
                }
            )

            // Every row below, including remarks, exists only once a repayment method is set. If
            // the method becomes null, their remembered text leaves the composition and is rebuilt
            // from the form when they return.
            if (form.repayMethod != null) {
                RowDivider()
                var monthlyAmount by remember(uiState.count) {
                    mutableStateOf(form.periodRepayAmount.format())
                }
                // Method 2 switches the title and hint to current-period wording. Any other
                // non-null method, for example 1, gets the monthly wording.
                val monthlyLabel = if (form.repayMethod == 2) "本期房贷" else "每月房贷"
                InputTextRow(
                    title             = monthlyLabel,
                    showText          = monthlyAmount,
                    hintText          = if (form.repayMethod == 2) "请输入本月房贷金额" else "请输入每月房贷金额",
                    keyboardOptions   = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
                    onFocusChanged    = { if (it.isFocused) vm.trackItemClick(monthlyLabel) },
                    onValueChange     = { amount ->
                        vm.checkAmountInput(amount) { v ->
                            monthlyAmount = amount
                            // The period amount follows the same pattern as the loan amount: the
                            // field text changes only inside the `checkAmountInput` callback.
                            vm.updateCardVo { copy(periodRepayAmount = v) }
                        }
                    }
                )

                RowDivider()

                // A null period count shows as empty text so the hint appears, while 360 is shown
                // as "360".
                var totalPeriods by remember(uiState.count) {
                    mutableStateOf(form.totalPeriods?.toString() ?: "")
                }
                InputTextRow(
                    title             = "总期数",
                    showText          = totalPeriods,
                    hintText          = "请输入总期数",
                    suffixText        = "期",
                    keyboardOptions   = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    onFocusChanged    = { if (it.isFocused) vm.trackItemClick("总期数") },
                    onValueChange     = { text ->
                        vm.checkTermsInput(text) { v ->
                            totalPeriods = text
                            // `checkTermsInput` gates this update the same way the amount check
                            // gates the amount fields, using the number keyboard instead of the
                            // decimal one.
                            vm.updateCardVo { copy(totalPeriods = v) }
                        }
                    }
                )

                RowDivider()

                // Repaid periods mirror total periods: they are seeded from the form when `count`
                // changes and are otherwise kept as typed.
                var repaidPeriods by remember(uiState.count) {
                    mutableStateOf(form.repaidPeriods?.toString() ?: "")
                }
                InputTextRow(
                    title             = "已还期数",
                    showText          = repaidPeriods,
                    hintText          = "请输入已还期数",
                    suffixText        = "期",
                    keyboardOptions   = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    onFocusChanged    = { if (it.isFocused) vm.trackItemClick("已还期数") },
                    onValueChange     = { text ->
                        vm.checkTermsInput(text) { v ->
                            repaidPeriods = text
                            // Only the checked value `v` reaches `repaidPeriods` in the form.
                            vm.updateCardVo { copy(repaidPeriods = v) }
                        }
                    }
                )

                // The repay day row shows `form.repayDay` as stored, so null falls back to the
                // hint text. Selecting it opens the `RepayDate` dialog.
                Spacer(Modifier.height(12.dp))

                // ── 还款日 ────────────────────────────────────────────
                ListSelectRow(
                    title          = "还款日",
                    selectText     = form.repayDay ?: "",
                    selectHintText = "请选择还款日",
                    onSelect       = {
                        vm.setDialog(BaseAddBillVM.DialogType.RepayDate)
                        vm.trackItemClick("还款日")
                    }
                )

                // The repay cycle text comes from `RepeatPeriodFormatter` applied to
                // `form.repayCycle`, and selecting it opens the `RepayPeriod` dialog.
                RowDivider()

                // ── 还款周期 ──────────────────────────────────────────
                ListSelectRow(
                    title          = "还款周期",
                    selectText     = RepeatPeriodFormatter.formatRepeatPeriod(form.repayCycle),
                    selectHintText = "请选择还款周期",
                    onSelect       = {
                        vm.setDialog(BaseAddBillVM.DialogType.RepayPeriod)
                        vm.trackItemClick("还款周期")
                    }
                )
                Spacer(Modifier.height(12.dp))
                // The remark card gets the whole view model, so it reads and writes its own part
                // of the state.
                RemarkItemCard(vm = vm)
            }

            // This bottom space is always added, whether or not the repayment rows are shown.
            Spacer(Modifier.height(60.dp))
        }
    }
}
