/*
 * Builds the Compose form for adding a consumer loan reminder from the state held by
 * AddLoanRemindVM. Each input row keeps its own text in remembered state keyed on uiState.count,
 * so when that count changes every field is filled again from the current loan card. Edits pass
 * through the VM's amount or term checks, and only accepted input updates both the local text and
 * the card through vm.updateCardVo. Selection rows open VM dialogs, and the repay method picks
 * which rows appear. An ad config loaded in a side effect decides whether the header gets an
 * online-service action.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.fenritra.base.model.adv.AdOperationInfo
import com.beltezo.sms.ui.addbill.vm.AddLoanRemindVM
import com.beltezo.sms.ui.addbill.vm.BaseAddBillVM
import com.beltezo.sms.pro.huawei.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Draws the header and the loan card form. Which rows appear depends on isLoanSelected, on whether
 * loanCard.code is "other", and on repayMethod.
 */
@Composable
fun AddConsumerLoanContent(vm: AddLoanRemindVM) {

    // collectAsState subscribes to the VM flow, so every new uiState recomposes this form with the
    // latest loanCard.
    val uiState by vm.uiState.collectAsState()

    val loanCard = uiState.loanCard

    val scope = rememberCoroutineScope()

    // Initialize adConfig state
    var adConfig by remember { mutableStateOf<AdOperationInfo.Config?>(null) }

    // Used as the remember key for every field's text. When the VM changes count, each remembered
    // value is dropped and re-read from loanCard, so a reset or reload shows the new values
    // instead of stale typed text.
    val changeType = uiState.count

    // Load Ad Config in Side Effect
    SideEffect {
        // SideEffect runs after every successful composition, so this launch happens again on each
        // recomposition, not just once.
        scope.launch {
            // The config lookup runs on the main dispatcher, and its result may be null.
            val recommendPlacement = withContext(Dispatchers.Main) {
                ProviderLocator.getMainProvider()
                    .getBmsConfig("kaniu_cardmanagement_onlineservice_new")
            }

            // A null result or a config that OnlineServiceHelper reports as disabled leaves
            // adConfig unchanged. Nothing here ever sets it back to null.
            recommendPlacement?.let { config ->
                if (OnlineServiceHelper.isEnabled(config)) {
                    // Writing the mutable state triggers a recomposition, which builds a non-null
                    // click handler for the header.
                    adConfig = config
                }
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Copied into a local val because a delegated var cannot be smart-cast to non-null inside
        // the lambda below.
        val config = adConfig
        // The handler is null while no enabled config has loaded. Otherwise it is a lambda that
        // sends NavOnlineService carrying the config captured at this composition.
        val clickHandler = if (config != null) {
            {
                vm.dispatchEvent(AddLoanRemindVM.DispatchEvent.NavOnlineService(config))
            }
        } else {
            null
        }
        // The title is shown only when a loan is already selected; otherwise it is an empty
        // string.
        AddBillHeader(
            iconResId = R.drawable.ic_add_bill_loan,
            title = if (uiState.isLoanSelected) uiState.title else "",
            onOnlineService = clickHandler
        )

        val bgColor = AppTheme.colors.cardBackground

        Column(
            modifier = Modifier
                .background(bgColor),     // 卡片背景
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // ----------------------------------
            // 贷款机构 TabSelect
            // ----------------------------------
            if(!uiState.isLoanSelected) {
                // The institution picker appears only when no loan is pre-selected. Tapping it
                // sends CancelEvent first and then records the click. A card with code "other"
                // shows "其他" whatever its loanName is; any other code shows loanName, or empty
                // when it is null.
                ListSelectRow(
                    title = "贷款机构",
                    selectText =
                        if (loanCard.code == "other") "其他"
                        else loanCard.loanName ?: "",
                    selectHintText = "请选择贷款机构",
                    onSelect = {
                        vm.dispatchEvent(AddLoanRemindVM.DispatchEvent.CancelEvent)
                        vm.trackItemClick("贷款机构")
                    }
                )

                RowDivider()
            }

            // ----------------------------------
            // 卡片名称 —— 仅当选择“其他”时展示
            // ----------------------------------
            if (loanCard.code == "other") {
                // The text is seeded from loanName. Input here is written straight to loanName
                // with no check, unlike the numeric rows.
                val cardUserText =
                    remember(changeType) { mutableStateOf(loanCard.loanName ?: "") }

                InputTextRow(
                    title = "卡片名称",
                    showText = cardUserText.value,
                    hintText = "请输入贷款机构名称（选填）",
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                    ),
                    onFocusChanged = {
                        if (it.isFocused)
                            vm.trackItemClick("卡片名称")
                    },
                    onValueChange = {
                        cardUserText.value = it
                        vm.updateCardVo {
                            copy(
                                loanName = it
                            )
                        }
                    }
                )

                RowDivider()
            }


            // ----------------------------------
            // 授信额度
            // ----------------------------------

            val creditLimit =
                remember(changeType) { mutableStateOf(loanCard.loanAmount.format()) }

            // The text starts as loanAmount.format(). The local text changes only inside the
            // checkAmountInput callback, so input the VM rejects leaves the field showing its
            // previous text.
            InputTextRow(
                title = "授信额度",
                showText = creditLimit.value,
                hintText = "请输入授信额度",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Next,
                ),
                onFocusChanged = {
                    if (it.isFocused)
                        vm.trackItemClick("授信额度")
                },
                onValueChange = {
                    // The VM validates the input and only then reports the parsed amount
                    vm.checkAmountInput(it) { amount ->
                        creditLimit.value = it
                        // The card is updated with the parsed amount, while the field keeps the
                        // raw string the user typed.
                        vm.updateCardVo {
                            copy(
                                loanAmount = amount
                            )
                        }
                    }
                }
            )

            // 分割
            Spacer(Modifier.height(12.dp))


            // ----------------------------------
            // 提现金额
            // ----------------------------------
            val withdrawAmount =
                remember(changeType) { mutableStateOf(loanCard.withdrawAmount.format()) }

            // Works like the credit limit row but writes withdrawAmount. Its text is likewise
            // updated only when checkAmountInput accepts the input.
            InputTextRow(
                title = "提现金额",
                showText = withdrawAmount.value,
                hintText = "请输入提现金额",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Next,
                ),
                onFocusChanged = {
                    if (it.isFocused) {
                        vm.trackItemClick("提现金额")
                    }
                },
                onValueChange = {
                    vm.checkAmountInput(it) { amount ->
                        withdrawAmount.value = it
                        vm.updateCardVo {
                            copy(
                                withdrawAmount = amount
                            )
                        }
                    }
                }
            )

            RowDivider()

            // ----------------------------------
            // 还款方式 TabSelect
            // ----------------------------------

            ListSelectRow(
                title = "还款方式",
                selectText = RepayMethodLabels.formatRepayType( loanCard.repayMethod),
                selectHintText = "请选择还款方式",
                onSelect = {
                    vm.setDialog(BaseAddBillVM.DialogType.RepayType)
                    vm.trackItemClick("还款方式")
                }
            )

            // ----------------------------------
            // 仅当还款方式为 1、2、3 时展示
            // ----------------------------------
            val repayType = loanCard.repayMethod
            // Repay methods 1, 2 and 3 show per-period amount, total and repaid periods, repay
            // day, cycle and remark. Method 4 has its own shorter branch. Any other value,
            // including null, shows only the repay-method picker before the bottom spacer.
            if (repayType == 1 || repayType == 2 || repayType == 3) {
                RowDivider()

                // 每期还款额
                val repayTitle =
                    if (loanCard.repayMethod == 2) "本期应还" else "每期还款额"

                // Seeded from periodRepayAmount. The method 4 branch's due amount reads and writes
                // the same field. For example, repayMethod 2 gives the title "本期应还", while 1 or 3
                // give "每期还款额".
                val repayAmount =
                    remember(changeType) { mutableStateOf(loanCard.periodRepayAmount.format()) }

                InputTextRow(
                    title = repayTitle,
                    showText = repayAmount.value,
                    hintText = if (loanCard.repayMethod == 2) "请输入本期应还金额" else "请输入每期还款金额",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                    ),
                    onFocusChanged = {
                        if (it.isFocused) {
                            // The tracked label follows repayTitle, so the same row is reported
                            // under different names depending on repayMethod.
                            vm.trackItemClick(repayTitle)
                        }
                    },
                    onValueChange = {
                        vm.checkAmountInput(it) { amount ->
                            repayAmount.value = it
                            vm.updateCardVo {
                                copy(
                                    periodRepayAmount = amount
                                )
                            }
                        }
                    }

                )

                RowDivider()

                // 总期数
                val termAmount =
                    remember(changeType) { mutableStateOf(loanCard.totalPeriods?.toString() ?: "") }
                // A null totalPeriods starts the field empty. checkTermsInput decides whether the
                // typed value is accepted and supplies the parsed term count stored in
                // totalPeriods.
                InputTextRow(
                    title = "总期数",
                    showText = termAmount.value,
                    hintText = "请输入总期数",
                    suffixText = "期",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                    onFocusChanged = {
                        if (it.isFocused)
                            vm.trackItemClick("总期数")
                    },
                    onValueChange = { value ->
                        vm.checkTermsInput(value) { terms ->
                            termAmount.value = value
                            vm.updateCardVo {
                                copy(
                                    totalPeriods = terms
                                )
                            }
                        }
                    }

                )

                RowDivider()

                // 已还期数
                val paidAmount =
                    remember(changeType) { mutableStateOf(loanCard.repaidPeriods?.toString() ?: "") }

                // Repaid periods go through the same checkTermsInput path and are stored in
                // repaidPeriods. This row does not compare them with totalPeriods.
                InputTextRow(
                    title = "已还期数",
                    showText = paidAmount.value,
                    hintText = "请输入已还期数",
                    suffixText = "期",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                    onFocusChanged = {
                        if (it.isFocused)
                            vm.trackItemClick("已还期数")
                    },
                    onValueChange = {
                        vm.checkTermsInput(it) { terms ->
                            paidAmount.value = it
                            vm.updateCardVo {
                                copy(
                                    repaidPeriods = terms
                                )
                            }
                        }
                    }

                )

                Spacer(Modifier.height(12.dp))

                // 还款日
                ListSelectRow(
                    title = "还款日",
                    selectText = loanCard.repayDay ?: "",
                    selectHintText = "请选择还款日",
                    onSelect = {
                        vm.setDialog(BaseAddBillVM.DialogType.RepayDate)
                        vm.trackItemClick("还款日")
                    }
                )

                // The repay day row above shows the raw repayDay string, or empty when it is null.
                // The cycle row below formats repayCycle through RepeatPeriodFormatter.
                RowDivider()

                // 还款周期
                ListSelectRow(
                    title = "还款周期",
                    selectText = RepeatPeriodFormatter.formatRepeatPeriod(loanCard.repayCycle),
                    selectHintText = "请选择还款周期",
                    onSelect = {
                        vm.setDialog(BaseAddBillVM.DialogType.RepayPeriod)
                        vm.trackItemClick("还款周期")
                    }
                )
                Spacer(Modifier.height(12.dp))

                // The remark card reads the VM state itself, so it stays keyed to the same count
                // as the rows above.
                RemarkItemCard(
                    vm = vm
                )
            } else if (repayType == 4) {

                // The method 4 branch has no period counts and no cycle: just a due amount, the
                // repay day and the remark.
                RowDivider()

                // 到期应还
                val dueAmount =
                    remember(changeType) { mutableStateOf(loanCard.periodRepayAmount.format()) }

                InputTextRow(
                    title = "到期应还",
                    showText = dueAmount.value,
                    hintText = "请输入到期应还金额",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Next,
                    ),
                    onFocusChanged = {
                        if (it.isFocused)
                            vm.trackItemClick("到期应还")
                    },
                    onValueChange = {
                        vm.checkAmountInput(it) { amount ->
                            dueAmount.value = it
                            // Stored in periodRepayAmount, the same field the per-period amount
                            // row uses for methods 1 to 3.
                            vm.updateCardVo {
                                copy(
                                    periodRepayAmount = amount
                                )
                            }
                        }
                    }
                )

                RowDivider()

                // 还款日
                ListSelectRow(
                    title = "还款日",
                    selectText = loanCard.repayDay ?: "",
                    selectHintText = "请选择还款日",
                    onSelect = {
                        vm.trackItemClick("还款日")
                        vm.setDialog(BaseAddBillVM.DialogType.RepayDate)
                    }
                )

                Spacer(Modifier.height(12.dp))

                RemarkItemCard(
                    vm = vm
                )
            }

            // Fixed bottom padding after whichever branch was drawn.
            Spacer(Modifier.height(60.dp))
        }
    }
}

/**
 * A remark input limited to 100 characters, shared by both repay-method branches.
 */
@Composable
fun RemarkItemCard(
    vm: AddLoanRemindVM
) {

    // This card collects the state itself and keys its text on the same count value as the
    // parent, so it resets together with the other fields.
    val uiState by vm.uiState.collectAsState()


    // Reads the same collected state as the parent, so the remark's seed value and reset key match
    // the other rows.
    val loanCard = uiState.loanCard

    val changeType = uiState.count

    // 备注
    val remark =
        remember(changeType) {
            // remark may be null; the row shows it as an empty string.
            mutableStateOf(loanCard.remark)
        }

    InputTextRow(
        title = "备注",
        showText = remark.value ?: "",
        hintText = "选填，限100字以内...",
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done,
        ),
        onFocusChanged = {
            if (it.isFocused)
                vm.trackItemClick("备注")
        },
        onValueChange = {
            val modify = if (it.length > 100) {
                // Pasting 130 characters shows the toast and keeps the first 100. Exactly 100
                // passes unchanged. Length counts UTF-16 chars, so characters outside the basic
                // plane count as two.
                vm.showToast("限100字以内")
                it.substring(0, 100)
            } else it
            remark.value = modify
            vm.updateCardVo { copy(remark = modify) }
        }
    )
}
