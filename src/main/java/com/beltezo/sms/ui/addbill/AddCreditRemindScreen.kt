package com.beltezo.sms.ui.addbill

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.addbill.vm.AddCreditRemindVM
import com.beltezo.sms.ui.addbill.vm.BaseAddBillVM
import com.fenritra.compose.ext.alphaClick
import unnamed.AddBillTopBar
import unnamed.AppTheme
import unnamed.BottomActionCard
import unnamed.BottomActionCard2
import unnamed.InputTextRow
import unnamed.ListSelectRow
import unnamed.RowDivider

/**
 * 添加信用卡 / 卡片信息修改: the credit card reminder form of AddCreditRemindVM (holder, last four
 * digits, bank, bill day, repay day, limit). Field texts are read again from the card each time the
 * VM fills the form (retryCount).
 */
@Composable
internal fun AddCreditRemindScreen(vm: AddCreditRemindVM, onBack: () -> Unit, onSelectBank: () -> Unit) {
    val state by vm.uiState.collectAsState()
    val card = state.card
    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.bg)) {
        AddBillTopBar(
            title = if (state.isEdit) "卡片信息修改" else "添加信用卡",
            navigationIcon = {
                Image(
                    painter = painterResource(id = R.drawable.nav_btn_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(horizontal = 12.dp).size(24.dp).alphaClick(onClick = onBack)
                )
            },
            actions = {},
            backgroundColor = AppTheme.colors.bg,
            centered = true
        )
        Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
            val holder = remember(state.retryCount) { mutableStateOf(card.houseHolder ?: "") }
            InputTextRow(
                title = "户主姓名",
                showText = holder.value,
                hintText = "请输入户主姓名",
                singleLine = true,
                onFocusChanged = track(vm, "户主姓名"),
                onValueChange = {
                    holder.value = it
                    vm.updateCardVo { copy(houseHolder = it) }
                }
            )
            RowDivider()
            val cardNo = remember(state.retryCount) { mutableStateOf(card.cardNo ?: "") }
            InputTextRow(
                title = "卡号后四位",
                showText = cardNo.value,
                hintText = "请输入卡号后四位",
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                onFocusChanged = track(vm, "卡号后四位"),
                onValueChange = {
                    if (it.length <= 4 && it.all(Char::isDigit)) {
                        cardNo.value = it
                        vm.updateCardVo { copy(cardNo = it) }
                    }
                }
            )
            RowDivider()
            ListSelectRow(title = "发卡银行", selectText = card.bankName ?: "", selectHintText = "请选择发卡银行") {
                vm.trackCardPage("发卡银行")
                onSelectBank()
            }
            Spacer(Modifier.height(12.dp))
            DayRow(vm, "账单日", "请输入账单日", card.billDay, state.retryCount) { copy(billDay = it) }
            RowDivider()
            DayRow(vm, "还款日", "请输入还款日", card.paymentDueDay, state.retryCount) { copy(paymentDueDay = it) }
            Spacer(Modifier.height(12.dp))
            val limit = remember(state.retryCount) { mutableStateOf(card.creditLimit?.toPlainString() ?: "") }
            InputTextRow(
                title = "信用额度",
                showText = limit.value,
                hintText = "请输入信用额度",
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                onFocusChanged = track(vm, "信用额度"),
                onValueChange = {
                    if (it.isEmpty() || it.toBigDecimalOrNull() != null) {
                        limit.value = it
                        vm.updateCardVo { copy(creditLimit = it.toBigDecimalOrNull()) }
                    }
                }
            )
        }
        if (state.isEdit) {
            BottomActionCard2(
                text1 = "删除",
                text2 = "保存",
                onClick1 = { vm.setDialog(BaseAddBillVM.DialogType.DeleteAccount) },
                onClick2 = { vm.saveClick() }
            )
        } else {
            BottomActionCard(text = "保存", onClick = { vm.saveClick() })
        }
    }
    if (state.dialogType == BaseAddBillVM.DialogType.DeleteAccount) {
        AlertDialog(
            onDismissRequest = { vm.setDialog(BaseAddBillVM.DialogType.None) },
            title = { Text("删除账户") },
            text = { Text("删除后该账户的数据将不再展示，包括卡片，账单，提醒等") },
            confirmButton = {
                TextButton(onClick = {
                    vm.setDialog(BaseAddBillVM.DialogType.None)
                    vm.confirmDeleteCard()
                }) { Text("确定") }
            },
            dismissButton = {
                TextButton(onClick = { vm.setDialog(BaseAddBillVM.DialogType.None) }) { Text("取消") }
            }
        )
    }
}

/** A day of the month (1 to 31) typed in; anything else is not taken. */
@Composable
private fun DayRow(
    vm: AddCreditRemindVM,
    title: String,
    hint: String,
    day: Int?,
    retryCount: Int,
    set: unnamed.CardFormData.(Int?) -> unnamed.CardFormData
) {
    val text = remember(retryCount) { mutableStateOf(day?.toString() ?: "") }
    InputTextRow(
        title = title,
        showText = text.value,
        hintText = hint,
        suffixText = "日",
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        onFocusChanged = track(vm, title),
        onValueChange = {
            val value = it.toIntOrNull()
            if (it.isEmpty() || (value != null && value in 1..31)) {
                text.value = it
                vm.updateCardVo { set(value) }
            }
        }
    )
}

private fun track(vm: AddCreditRemindVM, title: String): (FocusState) -> Unit = {
    if (it.isFocused) vm.trackCardPage(title)
}
