/*
 * Builds the add-or-edit loan reminder screen in Compose, driven by the view model's uiState and
 * its callbacks. AddLoanRemindScreen stacks the form, a dimming scrim and a bottom sheet; the
 * sheet's visibility is a MutableTransitionState kept in step with the state's dialogType, and
 * DialogContent picks the sheet's body from that same dialogType. The form maps the state's step
 * (1..3) to a tab index (0..2), which places a sliding indicator and picks one of three loan
 * forms; tab clicks map the index back to a step through setStep. User actions go through the view
 * model (setDialog, setStep, updateCardVo, saveClick, confirmDeleteCard, dismiss), and most of
 * them also send a tracking event whose name or extra carries the state's tabName.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenritra.compose.ext.noRippleClickable
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.addbill.vm.AddLoanRemindState
import com.beltezo.sms.ui.addbill.vm.AddLoanRemindVM
import com.beltezo.sms.ui.addbill.vm.BaseAddBillVM

import kotlinx.coroutines.launch

/**
 * Layers the form, the scrim and the animated sheet in a full-size box aligned to the bottom
 * start, so the sheet sits on the bottom edge. The sheet's visibility is not read straight from
 * state; the effect at the end of the box sets it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AddLoanRemindScreen(vm: AddLoanRemindVM) {
    val state = vm.uiState.collectAsState()
    // Starts hidden, and only the LaunchedEffect below changes its target. AnimatedVisibility
    // animates toward that target.
    val dialog = remember { MutableTransitionState(false) }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomStart
    ) {
        AddLoanRemindContent(vm)
        // Follows targetState, not currentState, so the scrim goes away as soon as the sheet is
        // told to hide while the slide-out is still running. Tapping it sets dialogType to None,
        // and the effect below turns that into hiding the sheet.
        if (dialog.targetState) {
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xAA000000))
                    .noRippleClickable {
                        vm.setDialog(BaseAddBillVM.DialogType.None)
                    })
        }
        // Elevation 0 with clip set to true draws no shadow but clips the sheet to a shape with
        // only the top two corners rounded.
        AnimatedVisibility(
            visibleState = dialog,
            modifier = Modifier
                .shadow(
                    0.dp,
                    RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    ),
                    true
                )
                .noRippleClickable {
                    // 禁用点击
                },
            enter = slideInVertically(animationSpec = tween()) {
                // Returning the full height starts the sheet one whole height below its resting
                // place, so it slides up into view.
                it
            },
            exit = slideOutVertically(animationSpec = tween()) {
                // Same offset in reverse, so the sheet slides fully below the screen edge.
                it
            }
        ) {
            Column(
                modifier = Modifier.navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // DialogContent picks its body from dialogType itself. This column only adds
                // navigation-bar padding, so the bottom of the sheet stays above the system
                // navigation bar.
                DialogContent(viewModel = vm)
            }
        }
        val softwareKeyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // Keyed on dialogType, so it runs again on each change. It clears focus and hides the
        // keyboard first, so a focused form field does not keep the keyboard over the sheet, and
        // then shows the sheet for any type but None. DeleteAccount also sets the target to true;
        // DialogContent draws nothing for that type, and AddLoanRemindContent draws the delete
        // dialog.
        LaunchedEffect(screenStateOf(state).dialogType) {
            focusManager.clearFocus()
            softwareKeyboardController?.hide()
            dialog.targetState = screenStateOf(state).dialogType != BaseAddBillVM.DialogType.None
        }
    }
    ScreenEffects()
}

/**
 * Draws the top bar, the three-way loan switch (only when adding), the form for the selected loan
 * and the bottom actions, plus the delete confirmation in edit mode.
 */
@Composable
private fun AddLoanRemindContent(viewModel: AddLoanRemindVM) {
    val state = viewModel.uiState.collectAsState()
    // 1 消费信用贷 2 房贷 3 车贷
    val selectedIndex = remember(state) {
        {
            when (contentStateOf(state).step) {
                1 -> 0
                2 -> 1
                3 -> 2
                else -> 0
            }
        }
    }

    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // The reverse of selectedIndex: index 0..2 becomes step 1..3, and any other index becomes 1.
    // The tab and form change only after the view model publishes the new step, because
    // selectedIndex reads it from state.
    val onSelect: (Int) -> Unit = { index ->
        viewModel.setStep(
            when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 1
            }
        )

        coroutineScope.launch {
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Gets the same scrollState as the form column below, so both see the form's scroll
        // position.
        AddBillTopBackground(R.drawable.bg_add_bill_top_blue, scrollState)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top
        ) {
            // Edit mode shows the card title from state, and adding shows a fixed title. Back
            // calls dismiss and then sends an event; in edit mode the event name includes tabName.
            TopBar(title = if (contentStateOf(state).isEdit) {
                contentStateOf(state).title
            } else {
                "添加贷款提醒"
            }) {
                viewModel.dismiss()
                if (contentStateOf(state).isEdit) {
                    EventTracker.click(String.format("卡片信息修改页_%s_返回", contentStateOf(state).tabName)).send()
                } else {
                    EventTracker.click("添加贷款提醒页_返回").send()
                }
            }

            // weight(1f) gives the scrolling form all the height left between the top bar and the
            // bottom actions. imePadding keeps its fields above the keyboard.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .imePadding()
                    .padding(top = 12.dp)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
            ) {
                if (!contentStateOf(state).isEdit) {
                    // The switch is shown only when adding. In edit mode the loan type stays at
                    // whatever step the state holds.
                    BoxWithConstraints(
                        modifier = Modifier
                            .padding(bottom = 12.dp)
                            .fillMaxWidth()
                            .height(34.dp)
                            .padding(horizontal = 55.dp)
                            .background(Color(0x16497290), RoundedCornerShape(12.dp))
                    ) {
                        // The indicator offset is maxWidth - (maxWidth / 3) * (3 - index), which
                        // is index thirds of the width. With a maxWidth of 300.dp, index 2 gives
                        // 300 - 100 * 1 = 200.dp and index 0 gives 0.dp; animateDpAsState slides
                        // between these values when the tab changes.
                        val index = animateDpAsState(
                            targetValue = maxWidth - (maxWidth / 3) * (3 - selectedIndex()), label = "offset",
                        )
                        // The pill has weight 1 of 3, so it spans one third, and the offset moves
                        // it. The 2f spacer fills the rest. This row is drawn before the label
                        // row, so the labels appear over the pill.
                        Row(verticalAlignment = Alignment.Top) {
                            Spacer(
                                modifier = Modifier
                                    .offset(index.value)
                                    .padding(2.dp)
                                    .fillMaxHeight()
                                    .weight(1f)
                                    .background(
                                        AppTheme.colors.tabIndicator,
                                        shape = RoundedCornerShape(10.dp)
                                    )
                            )
                            Spacer(modifier = Modifier.weight(2f))
                        }
                        // Three labels of equal weight line up with the indicator's thirds. Each
                        // click goes through onSelect, which turns the index into a step.
                        Row(modifier = Modifier.fillMaxSize()) {
                            LoanTabRow(text = "消费信用贷") {
                                onSelect.invoke(0)
                            }
                            LoanTabRow(text = "房贷") {
                                onSelect.invoke(1)
                            }
                            LoanTabRow(text = "车贷") {
                                onSelect.invoke(2)
                            }
                        }
                    }
                }
                // Uses the same index as the indicator, so the form shown always matches the
                // highlighted tab. Every form gets the same view model.
                when (selectedIndex()) {
                    0 -> AddConsumerLoanContent(vm = viewModel)
                    1 -> AddHouseLoanContent(vm = viewModel)
                    2 -> AddCarLoanContent(vm = viewModel)
                    else -> AddConsumerLoanContent(vm = viewModel)
                }
            }

            // The bottom action cards are left out while the keyboard state reads true, so they
            // take no space above the keyboard.
            val keyboardState = keyboardVisibleState()
            if (!keyboardVisibleOf(keyboardState)) {
                // In edit mode, delete only sets dialogType to DeleteAccount, and the confirmation
                // below reacts to that. Save calls saveClick in both modes.
                if (contentStateOf(state).isEdit) {
                    BottomActionCard2(
                        text1 = "删除",
                        text2 = "保存",
                        onClick1 = {
                            viewModel.setDialog(BaseAddBillVM.DialogType.DeleteAccount)
                            EventTracker.click(String.format("卡片信息修改页_%s_删除", contentStateOf(state).tabName)).send()
                        },
                        onClick2 = {
                            viewModel.saveClick()
                            EventTracker.click(String.format("卡片信息修改页_%s_保存", contentStateOf(state).tabName)).send()
                        }
                    )
                } else {
                    BottomActionCard(text = "保存", onClick = {
                        viewModel.saveClick()
                        EventTracker.click(String.format("添加贷款提醒页_%s_保存", contentStateOf(state).tabName)).send()
                    })
                }
            }
        }

        // Drawn straight in this box, not in the bottom sheet. Confirm calls confirmDeleteCard;
        // cancel and dismiss both set dialogType back to None.
        if (contentStateOf(state).dialogType == BaseAddBillVM.DialogType.DeleteAccount) {
            DeleteAccountDialog(onDismiss = {
                viewModel.setDialog(BaseAddBillVM.DialogType.None)
            }, title = "删除账户", message = "删除后该账户的数据将不再展示，包括卡片，账单，提醒等", confirmText = "确定", onConfirm = {
                viewModel.confirmDeleteCard()
                EventTracker.click(String.format("卡片信息修改页_%s_删除账户弹窗_确定", contentStateOf(state).tabName)).send()
            }, cancelText = "取消", onCancel = {
                viewModel.setDialog(BaseAddBillVM.DialogType.None)
                EventTracker.click(String.format("卡片信息修改页_%s_删除账户弹窗_取消", contentStateOf(state).tabName)).send()
            })
            // The key does not change while the dialog is shown, so the view event is sent once
            // each time the dialog enters composition, not on every recomposition.
            LaunchedEffect(viewModel.hashCode()) {
                EventTracker.view(String.format("卡片信息修改页_%s_删除账户弹窗_浏览", contentStateOf(state).tabName)).send()
            }
        }
    }
}

/**
 * weight(1f) inside the parent RowScope gives each of the three tabs an equal share of the width.
 * Clicks have no ripple.
 */
@Composable
private fun RowScope.LoanTabRow(text: String, onSelect: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .weight(1f)
            .noRippleClickable {
                onSelect.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = AppTheme.colors.tabText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Draws the sheet body for dialogType. Only RepayDate, RepayType and RepayPeriod draw anything;
 * other types draw nothing.
 */
@Composable
private fun DialogContent(viewModel: AddLoanRemindVM) {
    val state = viewModel.uiState.collectAsState()
    // 1 消费信用贷 2 房贷 3 车贷
    val year = when (dialogStateOf(state).step) {
        2 -> dialogStateOf(state).card2
        3 -> dialogStateOf(state).card3
        else -> dialogStateOf(state).card1
    }
    when (dialogStateOf(state).dialogType) {
        BaseAddBillVM.DialogType.RepayDate -> {
            SelectWheelPickerDialog(
                title = "选择最近一期还款时间",
                onClose = {
                    viewModel.setDialog(BaseAddBillVM.DialogType.None)
                    EventTracker.clickEvent("选择还款日浮层_关闭").extra(dialogStateOf(state).tabName).send()
                }
            ) {
                // The first selection is parsed from the card's repayDay string, and defaultDay is
                // used when RepayDay.of returns null. Each pick writes day.toString() back.
                // Picking does not close the sheet; only onClose sets None.
                RepayDayPicker(
                    selected = RepayDay.of(year.repayDay) ?: RepayDay.defaultDay(),
                    onSelected = { day ->
                        viewModel.updateCardVo {
                            copy(repayDay = day.toString())
                        }
                    }
                )
            }
            // Sent once each time this branch enters composition, as with the delete dialog.
            LaunchedEffect(viewModel.hashCode()) {
                EventTracker.viewEvent("选择还款日浮层_浏览").extra(dialogStateOf(state).tabName).send()
            }
        }

        BaseAddBillVM.DialogType.RepayType -> {
            // Every loan type gets ids 1 and 2. Only step 1 adds ids 3 and 4, so steps 2 and 3
            // show two options and step 1 shows four.
            val repayTypeList = mutableListOf(
                OptionItem(1, "等额本息"),
                OptionItem(2, "等额本金")
            )
            if (dialogStateOf(state).step == 1) {
                repayTypeList.add(OptionItem(3, "先息后本"))
                repayTypeList.add(OptionItem(4, "一次性还本付息"))
            }

            RepayTypeDialog(
                items = repayTypeList,
                cancelable = true,
                onClose = {
                    viewModel.setDialog(BaseAddBillVM.DialogType.None)
                    EventTracker.clickEvent("选择还款方式浮层_取消").extra(dialogStateOf(state).tabName).send()
                },
                onSelect = { item ->
                    viewModel.updateCardVo {
                        // Stores the option's id, not its title. Choosing an option also closes
                        // the sheet, and the event name includes the chosen title.
                        copy(repayMethod = item.id)
                    }
                    viewModel.setDialog(BaseAddBillVM.DialogType.None)
                    EventTracker.clickEvent(String.format("选择还款方式浮层_%s_点击", item.title)).extra(dialogStateOf(state).tabName).send()
                }
            )
            LaunchedEffect(viewModel.hashCode()) {
                EventTracker.viewEvent("选择还款方式浮层_浏览").extra(dialogStateOf(state).tabName).send()
            }
        }

        BaseAddBillVM.DialogType.RepayPeriod -> {
            // These ids are written into repayCycle as they are. Their list position has no
            // effect.
            val repayTypeList = listOf(
                OptionItem(2, "每周"),
                OptionItem(3, "每月"),
                OptionItem(6, "每年")
            )
            // Same flow as the repayment-method dialog, but the chosen id goes into repayCycle.
            RepayTypeDialog(
                items = repayTypeList,
                cancelable = true,
                onClose = {
                    viewModel.setDialog(BaseAddBillVM.DialogType.None)
                    EventTracker.clickEvent("选择还款周期浮层_取消").extra(dialogStateOf(state).tabName).send()
                },
                onSelect = { item ->
                    viewModel.updateCardVo {
                        copy(repayCycle = item.id)
                    }
                    viewModel.setDialog(BaseAddBillVM.DialogType.None)
                    EventTracker.clickEvent(String.format("选择还款周期浮层_%s_点击", item.title)).extra(dialogStateOf(state).tabName).send()
                }
            )
            LaunchedEffect(viewModel.hashCode()) {
                EventTracker.viewEvent("选择还款周期浮层_浏览").extra(dialogStateOf(state).tabName).send()
            }
        }

        else -> Unit
    }
}

private fun keyboardVisibleOf(state: State<Boolean>): Boolean = state.value

/**
 * Each helper reads State.value when it is called, so code in a click lambda sees the state as it
 * is when the lambda runs, not as it was when the lambda was made.
 */
private fun contentStateOf(state: State<AddLoanRemindState>): AddLoanRemindState = state.value

private fun screenStateOf(state: State<AddLoanRemindState>): AddLoanRemindState = state.value

private fun dialogStateOf(state: State<AddLoanRemindState>): AddLoanRemindState = state.value
