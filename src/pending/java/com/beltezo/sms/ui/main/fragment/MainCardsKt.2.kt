package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fenritra.compose.ext.noRippleClickable
import unnamed.AppTheme
import unnamed.CardBillItem
import unnamed.CardDimens
import unnamed.CardImportProgressService
import unnamed.ColorDefaults
import unnamed.MoneyFormatter

@Composable
fun MainCreditCard(
    billItem: CardBillItem,
    vm: CalendarVM = CalendarVM(),
) {
    // Holds the ids of cards currently importing, kept as strings.
    val isImportingTask by CardImportProgressService.importingCardIds.collectAsState()
    // The card id is converted to a string before the lookup. While it is present, each branch
    // shows RightRefreshingContent in place of its right-side action.
    val isImportingNow = isImportingTask.contains(billItem.getCard().cardId.toString())
    // Holds the action name that the row click passes to onClickCenter. Branches below assign it
    // while composing, and the click lambda reads it when tapped, so it sees the value from the
    // latest composition. It starts as the empty string.
    var clickCenterFromDoWhat: String by remember { mutableStateOf("") }


    // Order matters here. The first padding sits outside the click area and the rounded
    // background, so that margin is not tappable. The second padding insets the content inside the
    // background.
    val rowModifier = Modifier
        .fillMaxWidth()
        .height(60.dp)
        .padding(horizontal = CardDimens.horizontalPadding(), vertical = 0.dp)
        .noRippleClickable {
            vm.onClickCenter(clickCenterFromDoWhat, billItem)
        }
        .background(
            color = AppTheme.colors.cardBackground,
            shape = RoundedCornerShape(12.dp)
        )
        .padding(horizontal = CardDimens.horizontalPadding(), vertical = 0.dp)

    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        var cardName = billItem.getCard().showBillName
        var cardSubName = billItem.getCard().showSubName
        // For this card type, a non-empty sub-name becomes the main name and the sub-name is
        // cleared, so it is not shown twice.
        val isDebitType = billItem.getCard().cardType == 2
        if (isDebitType && cardSubName.isNotEmpty()) {
            cardName = cardSubName
            cardSubName = ""
        }

        MainLeftItem(
            logo = billItem.getCard().showLogo,
            billName = cardName,
            subName = cardSubName,
            cardNo = billItem.getCard().cardNo ?: ""
        )

        // The group-status branch and the other branch show different center content for the same
        // paid or known-amount flags.
        if (billItem.getGroupStatus()) {
            if (billItem.isBillPaid()) {
                if (billItem.getBillExtras().isKnownBillMoney) {
                    if (billItem.getBillExtras().isRepaid) {
                        //已结清
                        CenterLabelAndAmount(
                            label = "已还", amount = MoneyFormatter
                                .format(billItem.getBillExtras().billMoney)
                        )
                        // Assigned during composition, so a later click reports the settled state.
                        clickCenterFromDoWhat = "已结清"
                        if (isImportingNow)
                            RightRefreshingContent()
                        else
                            RightRepaidContent { vm.onStartRepay(billItem) }
                    } else {
                        //有剩余待还
                        CenterOverdueContent(billItem.getBillExtras().leftRepayMoney)
                        clickCenterFromDoWhat = "还款"
                        if (isImportingNow)
                            RightRefreshingContent()
                        else
                            RightActionContent(
                                text = "还款",
                                onClick = { vm.onStartRepay(billItem) },
                                color = ColorDefaults.accent
                            )
                    }

                } else {
                    //判断授信，未知账单金额

                    if (billItem.getBillExtras().isRepaid) {
                        //已结清
                        CenterTextContent("还款日")
                        clickCenterFromDoWhat = "已结清"
                        if (isImportingNow)
                            RightRefreshingContent()
                        else
                            RightRepaidContent { vm.onStartRepay(billItem) }
                    } else {
                        // No amount is passed, because the bill amount is unknown here.
                        CenterOverdueContent()
                        clickCenterFromDoWhat = "还款"
                        if (isImportingNow)
                            RightRefreshingContent()
                        else
                            RightActionContent(
                                text = "还款",
                                onClick = { vm.onStartRepay(billItem) },
                                color = ColorDefaults.accent
                            )
                    }
                }
            } else {
                //判断账单金额和账单日
                if (billItem.getBillExtras().isKnownBillMoney) {
                    //已知账单金额
                    clickCenterFromDoWhat = "账单金额"
                    // A known bill amount opens the set-bill dialog in place of a repay action.
                    if (isImportingNow)
                        RightRefreshingContent(false)
                    else
                        rightTextContent2(
                            title = "账单金额",
                            value = MoneyFormatter
                                .format(billItem.getBillExtras().billMoney)
                        ) { ->
                            vm.showSetBillDialog(billItem)
                        }

                } else {
                    //未知账单金额
                    CenterTextContent("账单日")
                    // Manually added cards offer setting the amount by hand. Other cards offer an
                    // automatic update.
                    if (billItem.getCard().isManualAdd) {
                        clickCenterFromDoWhat = "设置账单金额"
                        if (isImportingNow)
                            RightRefreshingContent()
                        else
                            rightSetMoneyContent {
                                vm.showSetBillDialog(billItem)
                            }
                    } else {
                        //非人工授信卡，显示自动更新入口
                        clickCenterFromDoWhat = "自动更新"
                        if (isImportingNow)
                            RightRefreshingContent()
                        else
                            RightActionContent(
                                text = "自动更新",
                                onClick = { vm.onAutoUpdate(billItem.getCard()) },
                                color = Color(0xFF1B94EB)
                            )
                    }
                }
            }
        } else {
            // Outside the group-status branch, the repaid flag is checked before the known-amount
            // flag.
            if (billItem.isBillPaid()) {
                if (billItem.getBillExtras().isRepaid) {
                    //已结清
                    if (billItem.getBillExtras().isKnownBillMoney) {
                        CenterLabelAndAmount(
                            label = "已还",
                            amount = MoneyFormatter.format(billItem.getBillExtras().billMoney)
                        )
                    } else {
                        CenterTextContent("还款日")
                    }
                    clickCenterFromDoWhat = "已结清"
                    if (isImportingNow)
                        RightRefreshingContent()
                    else
                        RightRepaidContent { vm.onStartRepay(billItem) }
                } else {
                    if (billItem.getBillExtras().isKnownBillMoney) {
                        // A non-null hasRepayMoney shows the remaining amount. Otherwise the full
                        // bill amount is shown as due.
                        if (billItem.getBillExtras().hasRepayMoney != null) {
                            CenterLabelAndAmount(
                                label = "剩余应还",
                                amount = MoneyFormatter
                                    .format(billItem.getBillExtras().leftRepayMoney)
                            )
                        } else {
                            CenterLabelAndAmount(
                                label = "应还",
                                amount = MoneyFormatter
                                    .format(billItem.getBillExtras().billMoney)
                            )
                        }
                    } else {
                        // With the bill amount unknown, a recorded repayment is shown as the
                        // amount already repaid.
                        if (billItem.getBillExtras().hasRepayMoney != null) {
                            CenterLabelAndAmount(
                                label = "已还",
                                amount = MoneyFormatter
                                    .format(billItem.getBillExtras().hasRepayMoney)
                            )
                        } else {
                            // With no amount known at all, only the due-date text is shown.
                            CenterTextContent("还款日")
                        }
                    }

                    clickCenterFromDoWhat = "还款"
                    if (isImportingNow)
                        RightRefreshingContent()
                    else
                        RightActionContent(
                            text = "还款",
                            onClick = { vm.onStartRepay(billItem) },
                            color = ColorDefaults.accent
                        )
                }

            } else {
                //自动更新或者账单日
                if (billItem.isNeedUpdate()) {
                    // Only bills flagged by isNeedUpdate get the automatic-update entry.
                    CenterTextContent("账单日")
                    clickCenterFromDoWhat = "自动更新"
                    if (isImportingNow)
                        RightRefreshingContent()
                    else
                        RightActionContent(
                            text = "自动更新",
                            onClick = { vm.onAutoUpdate(billItem.getCard()) },
                            color = Color(0xFF1B94EB)
                        )
                } else {
                    // This branch assigns no click action, so a click passes whatever an earlier
                    // composition left, or the empty string.
                    if (isImportingNow)
                        RightRefreshingContent(false)
                    else
                        rightTextContent("账单日")
                }
            }
        }
    }
}
