/*
 * Builds the car-loan form for adding a loan reminder, driven entirely by AddLoanRemindVM: it
 * reads uiState.card3 for display and sends every edit back through updateCardVo. Each text field
 * keeps its own remembered string, and typed amounts and counts reach the model only through the
 * VM's input checks. The picker rows do not edit anything directly; they ask the VM to open a
 * dialog. A config fetched in the background decides whether the header offers the online-service
 * action. The repayment fields and the remark card appear only after a repayment method has been
 * chosen.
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

@Composable
fun AddCarLoanContent(vm: AddLoanRemindVM) {
    // collectAsState makes each new uiState emission recompose this function, so carLoan is always
    // the card3 of the latest state.
    val uiState by vm.uiState.collectAsState()
    val carLoan = uiState.card3
    val scope = rememberCoroutineScope()
    // Starts as null, which means the header gets no online-service callback, and is filled in
    // only by the fetch below.
    var adConfig by remember { mutableStateOf<AdOperationInfo.Config?>(null) }

    // SideEffect runs its block after a composition is applied, and the fetch is launched on the
    // remembered scope so composition itself never waits for it.
    SideEffect {
        scope.launch {
            // getBmsConfig runs on Dispatchers.IO, and execution resumes on the scope's context
            // before adConfig is assigned.
            val config = withContext(Dispatchers.IO) {
                ProviderLocator.getMainProvider().getBmsConfig("kaniu_cardmanagement_onlineservice_new")
            }
            // A null config, or one that OnlineServiceHelper.isEnabled rejects, leaves adConfig as
            // it was, and nothing here ever sets it back to null.
            if (config != null) {
                if (OnlineServiceHelper.isEnabled(config)) {
                    adConfig = config
                }
            }
        }
    }

    // 广告头部
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onOnlineService stays null until a valid config arrives. The subtitle shows an empty string
        // unless isLoanSelected is set.
        AddBillHeader(
            iconResId = R.drawable.ic_add_bill_car,
            title = if (uiState.isLoanSelected) uiState.title else "",
            onOnlineService = adConfig?.let { config ->
                {
                    // The lambda captures the config that was current when it was built, so the
                    // event carries that exact config.
                    vm.dispatchEvent(AddLoanRemindVM.DispatchEvent.NavOnlineService(config))
                }
            },
        )

        // 主体内容区域
        Column(
            modifier = Modifier.background(AppTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 车辆型号
            var carModelText by remember(uiState.count) {
                // The text is remembered per count. Typed text survives recomposition, and it
                // reloads from carLoan only when count changes.
                mutableStateOf(carLoan.name ?: "")
            }
            // The row is controlled by carModelText, so onValueChange must write it back or typed
            // characters would not show. The model name has no input check, and each edit goes
            // straight into updateCardVo.
            InputTextRow(
                title = "车辆型号",
                showText = carModelText,
                hintText = "请填写车型名称（选填）",
                onFocusChanged = {
                    if (it.isFocused) {
                        // Tracking fires when the field gains focus, not on each keystroke.
                        vm.trackItemClick("车辆型号")
                    }
                },
                onValueChange = {
                    carModelText = it
                    vm.updateCardVo { copy(name = it) }
                },
            )
            Spacer(modifier = Modifier.height(12.dp))

            // 贷款金额
            var loanAmountText by remember(uiState.count) {
                mutableStateOf(carLoan.loanAmount.format())
            }
            // If checkAmountInput does not call back, loanAmountText keeps its previous value, so
            // a rejected keystroke simply does not appear in the field.
            InputTextRow(
                title = "贷款金额",
                showText = loanAmountText,
                hintText = "请输入贷款总额",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
                onFocusChanged = {
                    if (it.isFocused) {
                        vm.trackItemClick("贷款金额")
                    }
                },
                onValueChange = { text ->
                    vm.checkAmountInput(text) { amount ->
                        loanAmountText = text
                        // The field text and the model change only when checkAmountInput invokes
                        // this callback, so they are updated together.
                        vm.updateCardVo { copy(loanAmount = amount) }
                    }
                },
            )
            RowDivider()

            // 还款方式
            ListSelectRow(
                title = "还款方式",
                selectText = RepayMethodLabels.formatRepayType(carLoan.repayMethod),
                selectHintText = "请选择还款方式",
                onSelect = {
                    vm.setDialog(BaseAddBillVM.DialogType.RepayType)
                    vm.trackItemClick("还款方式")
                },
            )

            // 如果还款方式已选择，显示以下字段
            if (carLoan.repayMethod != null) {
                // Every row from here down is composed only while repayMethod is non-null. If it
                // turns null again, their remembered text leaves composition and is re-read from
                // carLoan when the branch returns.
                RowDivider()

                // 每月车贷/本期车贷
                var monthlyLoanText by remember(uiState.count) {
                    mutableStateOf(carLoan.periodRepayAmount.format())
                }
                // repayMethod 2 switches the label and hint to the per-period wording. Every other
                // non-null type uses the monthly wording.
                val monthlyLabel = if (carLoan.repayMethod != 2) "每月车贷" else "本期车贷"
                // The field shows the local text, not periodRepayAmount, so it keeps the exact
                // string the user typed rather than a reformatted value.
                val monthlyValue = monthlyLoanText
                val monthlyHint = if (carLoan.repayMethod != 2) "请输入每月车贷金额" else "请输入本月车贷金额"

                // Uses the same amount check as the loan amount, and the accepted value is stored
                // as periodRepayAmount whichever label is shown.
                InputTextRow(
                    title = monthlyLabel,
                    showText = monthlyValue,
                    hintText = monthlyHint,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
                    onFocusChanged = {
                        if (it.isFocused) {
                            // The tracking name follows the label, so repayMethod 2 reports the
                            // per-period wording and any other method reports the monthly wording.
                            vm.trackItemClick(monthlyLabel)
                        }
                    },
                    onValueChange = { text ->
                        vm.checkAmountInput(text) { amount ->
                            monthlyLoanText = text
                            vm.updateCardVo { copy(periodRepayAmount = amount) }
                        }
                    },
                )
                RowDivider()

                // 总期数
                var termCountText by remember(uiState.count) {
                    // A null totalPeriods shows an empty field rather than the text "null"; a
                    // stored 36 shows as "36".
                    mutableStateOf(carLoan.totalPeriods?.toString() ?: "")
                }
                // checkTermsInput supplies the parsed count in its callback, and the Number
                // keyboard with ImeAction.Next moves focus on to the following field.
                InputTextRow(
                    title = "总期数",
                    showText = termCountText,
                    hintText = "请输入总期数",
                    suffixText = "期",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    onFocusChanged = {
                        if (it.isFocused) {
                            vm.trackItemClick("总期数")
                        }
                    },
                    onValueChange = { text ->
                        vm.checkTermsInput(text) { count ->
                            termCountText = text
                            // The field text and totalPeriods change only when checkTermsInput invokes
                            // this callback.
                            vm.updateCardVo { copy(totalPeriods = count) }
                        }
                    },
                )
                RowDivider()

                // 已还期数
                var paidCountText by remember(uiState.count) {
                    // Follows the same null rule as the total: a missing repaidPeriods shows an
                    // empty field.
                    mutableStateOf(carLoan.repaidPeriods?.toString() ?: "")
                }
                // Uses the same term check as the total count, so both fields accept and reject
                // the same kinds of text.
                InputTextRow(
                    title = "已还期数",
                    showText = paidCountText,
                    hintText = "请输入已还期数",
                    suffixText = "期",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    onFocusChanged = {
                        if (it.isFocused) {
                            vm.trackItemClick("已还期数")
                        }
                    },
                    onValueChange = { text ->
                        vm.checkTermsInput(text) { count ->
                            paidCountText = text
                            // The paid count is stored independently of totalPeriods. Nothing here
                            // compares the two.
                            vm.updateCardVo { copy(repaidPeriods = count) }
                        }
                    },
                )
                Spacer(modifier = Modifier.height(12.dp))

                // 还款日
                ListSelectRow(
                    title = "还款日",
                    selectText = carLoan.repayDay ?: "",
                    selectHintText = "请选择还款日",
                    onSelect = {
                        vm.setDialog(BaseAddBillVM.DialogType.RepayDate)
                        vm.trackItemClick("还款日")
                    },
                )
                // The repayment day row above shows repayDay as stored, or an empty string when
                // none has been picked.
                RowDivider()

                // 还款周期
                ListSelectRow(
                    title = "还款周期",
                    selectText = RepeatPeriodFormatter.formatRepeatPeriod(carLoan.repayCycle),
                    selectHintText = "请选择还款周期",
                    onSelect = {
                        vm.setDialog(BaseAddBillVM.DialogType.RepayPeriod)
                        vm.trackItemClick("还款周期")
                    },
                )
                Spacer(modifier = Modifier.height(12.dp))

                // RemarkItemCard receives the same vm, so remark edits go through the same state.
                // Because it sits inside the repayMethod branch, it is hidden until a method is
                // chosen.
                RemarkItemCard(vm = vm)
            }

            // This spacer sits outside the repayMethod branch, so it ends the content whether or
            // not the repayment fields are shown.
            Spacer(modifier = Modifier.height(60.dp))
        }
    }
}
