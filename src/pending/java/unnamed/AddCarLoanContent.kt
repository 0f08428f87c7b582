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
    val uiState by vm.state.collectAsState()
    val carLoan = uiState.carLoan
    val scope = rememberCoroutineScope()
    var adConfig by remember { mutableStateOf<AdOperationInfo.Config?>(null) }

    // Runs after every successful composition. The lookup happens on the IO dispatcher and the
    // result is applied back on the composition scope.
    SideEffect {
        scope.launch {
            val config = withContext(Dispatchers.IO) {
                ProviderLocator.getMainProvider().getBmsConfig("kaniu_cardmanagement_onlineservice_new")
            }
            // A null or invalid config leaves adConfig unchanged, so the header keeps whatever
            // click handler it already had.
            if (config != null) {
                if (AdConfigValidator.isValid(config)) {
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
        // onAdClick stays null until a valid config arrives. The subtitle shows an empty string
        // unless showSubtitleAdText is set.
        AdHeader(
            iconRes = R.drawable.ic_add_bill_car,
            subTitle = if (uiState.showSubtitleAdText) uiState.adText else "",
            style = AddBillHeaderStyle.defaultStyle(),
            onAdClick = adConfig?.let { config ->
                {
                    // adConfig is Compose state, so this lambda is rebuilt with the new config
                    // whenever adConfig changes.
                    vm.dispatchEvent(AddLoanRemindVM.DispatchEvent.NavOnlineServiceEvent(config))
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
            var carModelText by remember(uiState.refreshKey) {
                // The text is remembered per refreshKey. Typed text survives recomposition, and it
                // reloads from carLoan only when refreshKey changes.
                mutableStateOf(carLoan.carModel ?: "")
            }
            InputRow(
                label = "车辆型号",
                value = carModelText,
                placeholder = "请填写车型名称（选填）",
                onFocusChanged = {
                    if (it.isFocused) {
                        vm.trackItemClick("车辆型号")
                    }
                },
                onValueChange = {
                    carModelText = it
                    vm.updateCardVo { copy(carModel = it) }
                },
            )
            Spacer(modifier = Modifier.height(12.dp))

            // 贷款金额
            var loanAmountText by remember(uiState.refreshKey) {
                // The raw text is kept apart from the stored amount, so the field shows exactly
                // what was typed rather than the formatted value.
                mutableStateOf(carLoan.loanAmount.formatCurrency())
            }
            InputRow(
                label = "贷款金额",
                value = loanAmountText,
                placeholder = "请输入贷款总额",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
                onFocusChanged = {
                    if (it.isFocused) {
                        vm.trackItemClick("贷款金额")
                    }
                },
                onValueChange = { text ->
                    vm.parseDecimalInput(text) { amount ->
                        loanAmountText = text
                        // The field text and the model change only when parseDecimalInput invokes
                        // this callback, so they are updated together.
                        vm.updateCardVo { copy(loanAmount = amount) }
                    }
                },
            )
            RowDivider()

            // 还款方式
            SelectRow(
                label = "还款方式",
                value = RepayTypeHelper.getName(carLoan.repayType),
                placeholder = "请选择还款方式",
                onClick = {
                    vm.showPicker(BaseAddBillVM.Picker.RepayType)
                    vm.trackItemClick("还款方式")
                },
            )

            // 如果还款方式已选择，显示以下字段
            if (carLoan.repayType != null) {
                // The fields below are composed only while a repay type is set. Their remembered
                // text is discarded when they leave composition and is re-read from carLoan when
                // they return.
                RowDivider()

                // 每月车贷/本期车贷
                var monthlyLoanText by remember(uiState.refreshKey) {
                    mutableStateOf(carLoan.repayMoney.formatCurrency())
                }
                // repayType 2 switches the label and hint to the per-period wording. Every other
                // non-null type uses the monthly wording.
                val monthlyLabel = if (carLoan.repayType != 2) "每月车贷" else "本期车贷"
                val monthlyValue = monthlyLoanText
                val monthlyHint = if (carLoan.repayType != 2) "请输入每月车贷金额" else "请输入本月车贷金额"

                InputRow(
                    label = monthlyLabel,
                    value = monthlyValue,
                    placeholder = monthlyHint,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Next),
                    onFocusChanged = {
                        if (it.isFocused) {
                            // Tracking uses the displayed label, so the event name depends on
                            // repayType.
                            vm.trackItemClick(monthlyLabel)
                        }
                    },
                    onValueChange = { text ->
                        vm.parseDecimalInput(text) { amount ->
                            monthlyLoanText = text
                            vm.updateCardVo { copy(repayMoney = amount) }
                        }
                    },
                )
                RowDivider()

                // 总期数
                var termCountText by remember(uiState.refreshKey) {
                    // A null period gives an empty field, so the placeholder shows.
                    mutableStateOf(carLoan.period?.toString() ?: "")
                }
                InputRow(
                    label = "总期数",
                    value = termCountText,
                    placeholder = "请输入总期数",
                    suffix = "期",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    onFocusChanged = {
                        if (it.isFocused) {
                            vm.trackItemClick("总期数")
                        }
                    },
                    onValueChange = { text ->
                        vm.parseIntInput(text) { count ->
                            termCountText = text
                            // The field text and period change only when parseIntInput invokes
                            // this callback.
                            vm.updateCardVo { copy(period = count) }
                        }
                    },
                )
                RowDivider()

                // 已还期数
                var paidCountText by remember(uiState.refreshKey) {
                    mutableStateOf(carLoan.repayPeriod?.toString() ?: "")
                }
                InputRow(
                    label = "已还期数",
                    value = paidCountText,
                    placeholder = "请输入已还期数",
                    suffix = "期",
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                    onFocusChanged = {
                        if (it.isFocused) {
                            vm.trackItemClick("已还期数")
                        }
                    },
                    onValueChange = { text ->
                        vm.parseIntInput(text) { count ->
                            paidCountText = text
                            // The paid count is stored independently of period. Nothing here
                            // compares the two.
                            vm.updateCardVo { copy(repayPeriod = count) }
                        }
                    },
                )
                Spacer(modifier = Modifier.height(12.dp))

                // 还款日
                SelectRow(
                    label = "还款日",
                    value = carLoan.repayDate,
                    placeholder = "请选择还款日",
                    onClick = {
                        vm.showPicker(BaseAddBillVM.Picker.RepayDay)
                        vm.trackItemClick("还款日")
                    },
                )
                RowDivider()

                // 还款周期
                SelectRow(
                    label = "还款周期",
                    value = RepayCycleHelper.getName(carLoan.repayCycle),
                    placeholder = "请选择还款周期",
                    onClick = {
                        vm.showPicker(BaseAddBillVM.Picker.RepayCycle)
                        vm.trackItemClick("还款周期")
                    },
                )
                Spacer(modifier = Modifier.height(12.dp))

                // The remark card is composed only while a repay type is selected.
                RemarkItemCard(vm = vm)
            }

            Spacer(modifier = Modifier.height(60.dp))
        }
    }
}
