package com.beltezo.sms.ui.addbill

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.addbill.vm.AddLifeRemindVM
import com.beltezo.sms.ui.addbill.vm.BaseAddBillVM
import com.fenritra.compose.ext.alphaClick
import unnamed.AddBillTopBar
import unnamed.AppTheme
import unnamed.BottomActionCard
import unnamed.BottomActionCard2
import unnamed.InputTextRow
import unnamed.ListSelectRow
import unnamed.RepeatPeriodFormatter
import unnamed.RowDivider

/** The remind cycles offered, in frequency order (codes as RepeatPeriodFormatter names them). */
private val remindCycles = listOf(1, 2, 7, 3, 8, 4, 5, 6)

/**
 * 添加生活账单 / 卡片信息修改: the life bill reminder form of AddLifeRemindVM (name, amount, due date,
 * remind cycle). Field texts are read again from the form each time the VM fills it (counter).
 */
@Composable
fun AddLifeRemindScreen(vm: AddLifeRemindVM, onPickDueDate: () -> Unit) {
    val state by vm.state.collectAsState()
    val form = state.form
    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.bg)) {
        AddBillTopBar(
            title = if (state.isEdit) "卡片信息修改" else "添加" + vm.title,
            navigationIcon = {
                Image(
                    painter = painterResource(id = R.drawable.nav_btn_back),
                    contentDescription = "返回",
                    modifier = Modifier.padding(horizontal = 12.dp).size(24.dp).alphaClick { vm.sendBackEvent() }
                )
            },
            actions = {},
            backgroundColor = AppTheme.colors.bg,
            centered = true
        )
        Column(modifier = Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState())) {
            val name = remember(state.counter) { mutableStateOf(form.name ?: "") }
            InputTextRow(
                title = "账单名称",
                showText = name.value,
                hintText = "请输入账单名称（选填）",
                singleLine = true,
                onFocusChanged = { if (it.isFocused) vm.trackClick("账单名称") },
                onValueChange = {
                    name.value = it
                    vm.updateCardVo { copy(name = it) }
                }
            )
            RowDivider()
            val amount = remember(state.counter) { mutableStateOf(form.loanAmount?.toPlainString() ?: "") }
            InputTextRow(
                title = "金额",
                showText = amount.value,
                hintText = "请输入金额（选填）",
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                onFocusChanged = { if (it.isFocused) vm.trackClick("金额") },
                onValueChange = {
                    if (it.isEmpty() || it.toBigDecimalOrNull() != null) {
                        amount.value = it
                        vm.updateCardVo { copy(loanAmount = it.toBigDecimalOrNull()) }
                    }
                }
            )
            Spacer(Modifier.height(12.dp))
            ListSelectRow(title = "还款日", selectText = form.dueDate ?: "", selectHintText = "请选择还款日") {
                vm.trackClick("还款日")
                onPickDueDate()
            }
            RowDivider()
            ListSelectRow(
                title = "提醒周期",
                selectText = RepeatPeriodFormatter.formatRepeatPeriod(form.remindType),
                selectHintText = "请选择提醒周期"
            ) {
                vm.trackClick("提醒周期")
                vm.setDialog(BaseAddBillVM.DialogType.RepayCycle)
            }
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
    when (state.dialogType) {
        BaseAddBillVM.DialogType.RepayCycle -> AlertDialog(
            onDismissRequest = { vm.setDialog(BaseAddBillVM.DialogType.None) },
            title = { Text("选择提醒周期") },
            text = {
                Column {
                    remindCycles.forEach { cycle ->
                        Text(
                            text = RepeatPeriodFormatter.formatRepeatPeriod(cycle),
                            fontSize = 16.sp,
                            modifier = Modifier.fillMaxWidth().clickable {
                                vm.updateCardVo { copy(remindType = cycle) }
                                vm.setDialog(BaseAddBillVM.DialogType.None)
                            }.padding(vertical = 12.dp)
                        )
                    }
                }
            },
            confirmButton = {},
            dismissButton = {
                TextButton(onClick = { vm.setDialog(BaseAddBillVM.DialogType.None) }) { Text("取消") }
            }
        )
        BaseAddBillVM.DialogType.DeleteAccount -> AlertDialog(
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
        else -> Unit
    }
}
