/*
 * Renders the home screen's calendar bill cards with Jetpack Compose. EmptyCalendarDataCard shows
 * an empty-state prompt, three recommended bill types and, once an ad operation config is
 * available, a customer-service link. Every tap on it is sent to CalendarVM as an event.
 * MainCreditCard uses the bill item's group status, paid flag, repaid flag and known-amount flag
 * to choose the center text and the right-side slot, and records a label that the row's own click
 * passes to vm.onClickCenter. While CardImportProgressService lists the card as importing, every
 * branch replaces its right slot with a refreshing text; the other composables build the left icon
 * and title column and the right-slot variants, most of which are 104.dp wide so rows line up.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.compose.ext.alphaClick
import com.fenritra.compose.ext.noRippleClickable
import com.beltezo.sms.pro.huawei.R
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.EventTracker
import unnamed.RecommendBillInfo
import unnamed.TextColors
import unnamed.TextConvertUtils
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import unnamed.CardBillItem
import unnamed.CardDimens
import unnamed.CardImportProgressService
import unnamed.ColorDefaults
import unnamed.MoneyFormatUtil
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextOverflow
import unnamed.ImageLoader
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

/**
 * Empty-state content for the calendar: a tappable prompt, a divider header, three RecommendCard
 * entries and an optional service link, ending in a 200.dp spacer so the last items can scroll
 * clear of whatever sits below the list.
 */
@Composable
fun EmptyCalendarDataCard(modifier: Modifier = Modifier, vm: CalendarVM) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first padding acts as an outer margin because it comes before the click and
        // background, so taps in that margin do nothing; the last padding is inner spacing inside
        // the rounded, bordered box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 14.dp, end = 16.dp)
                .noRippleClickable(
                    onClick = {
                        vm.dispatchEvent(CalendarVM.CalendarEvent.NavAddBill(0))
                    }
                )
                .background(
                    color = AppTheme.colors.cardBackground,
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 0.5.dp,
                    color = TextColors.cardBorder(),
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_empty_calendar),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 11.dp)
                    .padding(vertical = 11.dp)
                    .size(38.dp)
            )
            // The prompt text has no maxLines, so it wraps inside the row next to the 38.dp icon.
            Text(
                text = "暂无账单，试试卡牛推荐的账单设置吧，10秒钟即可开启账单日程管理",
                color = AppTheme.colors.secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // A header made of two weighted hairlines around a caption. Both Spacers have weight(1f),
        // so they split the space the icons and caption leave and keep the caption centered.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 30.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .alpha(0.2f)
                    .weight(1f)
                    .height(0.5.dp)
                    .background(TextColors.divider())
            )
            // The diamond icon is faded to the same 0.2 alpha as the lines, so only the caption
            // text stands out.
            Image(
                painter = painterResource(id = R.drawable.ic_diamond),
                contentDescription = null,
                modifier = Modifier
                    .alpha(0.2f)
                    .padding(start = 6.dp, end = 8.dp)
                    .size(5.dp)
            )
            Text(
                text = "推荐您设置以下卡片获取账单提醒功能",
                color = AppTheme.colors.secondaryText,
                fontSize = 12.sp
            )
            Image(
                painter = painterResource(id = R.drawable.ic_diamond),
                contentDescription = null,
                modifier = Modifier
                    .alpha(0.2f)
                    .padding(start = 8.dp, end = 6.dp)
                    .size(5.dp)
            )
            Spacer(
                modifier = Modifier
                    .alpha(0.2f)
                    .weight(1f)
                    .height(0.5.dp)
                    .background(TextColors.divider())
            )
        }
        // All three recommendations take their subtitle from the TextConvertUtils object; each
        // passes null as its last positional argument.
        val textConvertUtils = TextConvertUtils
        val loanRecommend = RecommendBillInfo(
            title = "贷款账单",
            subTitle = textConvertUtils.loanSubtitle(),
            icRes = R.drawable.ic_recommend_loan,
            iconBG = Color(0xFFCAE7F4),
            countHint = "本期账单：",
            buttonText = "设置应还金额",
            null
        )
        // Each recommendation sends NavAddBill with its own argument: 2 for this one, 1 for the
        // next and 3 for the last. It also tracks a click event whose name includes the card
        // title, so each recommendation gets its own tracking key.
        RecommendCard(loanRecommend) {
            vm.dispatchEvent(CalendarVM.CalendarEvent.NavAddBill(2))
            EventTracker.trackEvent(
                String.format("卡牛首页_推荐账单_%s_点击", "贷款账单")
            )
        }
        val creditCardRecommend = RecommendBillInfo(
            title = "信用卡账单",
            subTitle = textConvertUtils.creditCardSubtitle(),
            icRes = R.drawable.ic_recommend_credit,
            iconBG = Color(0xFFF7E2E1),
            countHint = "本期账单：",
            buttonText = "设置账单金额",
            null
        )
        RecommendCard(creditCardRecommend) {
            vm.dispatchEvent(CalendarVM.CalendarEvent.NavAddBill(1))
            EventTracker.trackEvent(
                String.format("卡牛首页_推荐账单_%s_点击", "信用卡账单")
            )
        }
        val liveRecommend = RecommendBillInfo(
            title = "生活账单",
            subTitle = textConvertUtils.lifeSubtitle(),
            icRes = R.drawable.ic_recommend_gas,
            iconBG = Color(0xFFD3ECDA),
            countHint = "本期账单：",
            buttonText = "设置应缴金额",
            null
        )
        RecommendCard(liveRecommend) {
            vm.dispatchEvent(CalendarVM.CalendarEvent.NavAddBill(3))
            EventTracker.trackEvent(
                String.format("卡牛首页_推荐账单_%s_点击", "生活账单")
            )
        }
        // The scope is remembered, so coroutines launched from it are cancelled when this
        // composable leaves the composition.
        val scope = rememberCoroutineScope()
        // Holds the loaded config across recompositions. It starts as null, which hides the
        // service link until loadAdConfig fills it.
        val configState = remember { mutableStateOf<AdOperationInfo.Config?>(null) }
        // SideEffect runs after every successful composition, so a new loadAdConfig coroutine
        // starts each time this card recomposes, not just once.
        SideEffect {
            scope.launch { loadAdConfig(configState) }
        }
        // The customer service entry is shown only once the config has been loaded
        val config = getConfig(configState)
        // The link is composed only when the config is not null, and the config captured as cfg is
        // passed into the NavOnlineService event.
        config?.let { cfg ->
            Text(
                text = "有问题？找人工客服",
                modifier = Modifier
                    .padding(top = 10.dp)
                    .alphaClick(
                        onClick = {
                            vm.dispatchEvent(CalendarVM.CalendarEvent.NavOnlineService(config = cfg))
                        }
                    )
                    .fillMaxWidth()
                    .padding(vertical = 9.dp),
                color = Color(0xFF5B8CC5),
                fontSize = 10.sp,
                textAlign = TextAlign.Center
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
        )
    }
}

/**
 * One 60.dp bill row for a card. The left column shows the logo and names; the center and right
 * slots come from a decision tree over the bill's state. The row click sends clickCenterFromDoWhat
 * and the bill to vm.onClickCenter, so every branch sets that label to match the action shown on
 * the right.
 */
@Composable
fun MainCreditCard(
    billItem: CardBillItem,
    vm: CalendarVM = CalendarVM(),
) {
    // Collecting as state recomposes this row whenever the set of importing card ids changes, so
    // the refreshing text appears and disappears without other triggers.
    val isImportingTask by CardImportProgressService.importingCardIds.collectAsState()
    // Ids are compared as strings, so the card's cardId is converted with toString before the
    // lookup.
    val isImportingNow = isImportingTask.contains(billItem.getCard().cardId.toString())
    // A remembered label, starting empty, that each branch overwrites during composition. The
    // row's click lambda reads it when tapped, so a tap sends the label set by the most recent
    // composition.
    var clickCenterFromDoWhat: String by remember { mutableStateOf("") }


    // As in the empty card, the outer padding comes before noRippleClickable and background, so it
    // is an unclickable margin; the second padding insets the content inside the rounded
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
        // Title and subtitle are vars because one card type swaps them below.
        var cardName = billItem.getCard().showBillName
        var cardSubName = billItem.getCard().showSubName
        // When cardType is 2 and a subname exists, the subname becomes the title and the subtitle
        // is cleared. Example: bill name "A", subname "B" gives title "B" and an empty subtitle,
        // so MainLeftItem shows one line.
        val isDebitType = billItem.getCard().cardType == 2
        if (isDebitType && cardSubName.isNotEmpty()) {
            cardName = cardSubName
            cardSubName = ""
        }

        // The RowScope is passed so MainLeftItem can give its text column weight(1f), letting the
        // center and right slots keep their own width.
        MainLeftItem(
            scope = this,
            icon = billItem.getCard().showLogo,
            title = cardName,
            subTitle = cardSubName
        )

        // The grouped and ungrouped branches test the same flags in a different order and show
        // different center labels for similar states, so change them together with care.
        if (billItem.getGroupStatus()) {
            if (billItem.isBillPaid()) {
                // With a known amount, the repaid case shows the paid bill amount and the unpaid
                // case shows leftRepayMoney as overdue.
                if (billItem.getBillExtras().isKnownBillMoney) {
                    if (billItem.getBillExtras().isRepaid) {
                        //已结清
                        CenterTextContent2(
                            label = "已还", amount = MoneyFormatUtil.formatAmount(billItem.getBillExtras().billMoney)
                        )
                        // Both repaid branches label the click with the settled text and give the
                        // repaid badge the same onStartRepay action as the repay button.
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
                        // With an unknown amount, the overdue center content gets no amount.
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
                    // This branch sets no center content. Its right slot is RightTextContent2,
                    // which has no fixed width, so the refreshing placeholder passes false to skip
                    // its 104.dp slot and match that layout.
                    if (isImportingNow)
                        RightRefreshingContent(false)
                    else
                        RightTextContent2(
                            title = "账单金额",
                            subTitle = MoneyFormatUtil.formatAmount(billItem.getBillExtras().billMoney)
                        ) { ->
                            vm.showSetBillDialog(billItem)
                        }

                } else {
                    //未知账单金额
                    CenterTextContent("账单日")
                    // Cards added by hand get a set-amount entry that opens the bill dialog; other
                    // cards get an auto-update button that starts vm.onBillImport for the card.
                    if (billItem.getCard().isManualAdd) {
                        clickCenterFromDoWhat = "设置账单金额"
                        if (isImportingNow)
                            RightRefreshingContent()
                        else
                            RightSetMoneyContent {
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
                                onClick = { vm.onBillImport(billItem.getCard()) },
                                color = Color(0xFF1B94EB)
                            )
                    }
                }
            }
        } else {
            // Ungrouped paid bills show one of several center labels. Repaid bills show the paid
            // amount when it is known, otherwise the repayment-day text; unrepaid bills follow the
            // checks below.
            if (billItem.isBillPaid()) {
                if (billItem.getBillExtras().isRepaid) {
                    //已结清
                    if (billItem.getBillExtras().isKnownBillMoney) {
                        CenterTextContent2(
                            label = "已还",
                            amount = MoneyFormatUtil.formatAmount(billItem.getBillExtras().billMoney)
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
                        // A non-null hasRepayMoney means a partial repayment exists, so the
                        // remaining amount is shown instead of the full bill amount.
                        if (billItem.getBillExtras().hasRepayMoney != null) {
                            CenterTextContent2(
                                label = "剩余应还",
                                amount = MoneyFormatUtil.formatAmount(billItem.getBillExtras().leftRepayMoney)
                            )
                        } else {
                            CenterTextContent2(
                                label = "应还",
                                amount = MoneyFormatUtil.formatAmount(billItem.getBillExtras().billMoney)
                            )
                        }
                    } else {
                        // With an unknown bill amount, only the amount already repaid can be
                        // shown; without it, the row falls back to the repayment-day text.
                        if (billItem.getBillExtras().hasRepayMoney != null) {
                            CenterTextContent2(
                                label = "已还",
                                amount = MoneyFormatUtil.formatAmount(billItem.getBillExtras().hasRepayMoney)
                            )
                        } else {
                            CenterTextContent("还款日")
                        }
                    }

                    // All unrepaid cases share the same click label and repay button; only the
                    // center text differs.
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
                    // isNeedUpdate decides between an auto-update button and a plain billing-day
                    // text, which has no action of its own.
                    CenterTextContent("账单日")
                    clickCenterFromDoWhat = "自动更新"
                    if (isImportingNow)
                        RightRefreshingContent()
                    else
                        RightActionContent(
                            text = "自动更新",
                            onClick = { vm.onBillImport(billItem.getCard()) },
                            color = Color(0xFF1B94EB)
                        )
                } else {
                    // This branch has no click action, so a click passes the empty string.
                    clickCenterFromDoWhat = ""
                    if (isImportingNow)
                        // RightTextContent has no fixed width, so the refreshing placeholder also
                        // drops its 104.dp slot here.
                        RightRefreshingContent(false)
                    else
                        RightTextContent("账单日")
                }
            }
        }
    }
}

/**
 * The left part of a row: a 20.dp image loaded from an icon of any type through ImageLoader, then
 * a title and an optional second line.
 */
@Composable
fun MainLeftItem(
    scope: RowScope,
    icon: Any,
    title: String,
    subTitle: String,
    errorMsg: String? = null
) {
    Image(
        painter = ImageLoader.loadImagePaint(icon),
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
    // weight is a RowScope member, so with(scope) is needed to apply it from this function. It
    // makes the column take all width the siblings leave.
    Column(
        modifier = with(scope) { Modifier.padding(start = 6.dp).weight(1f) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = AppTheme.colors.primaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1
        )
        // The second line appears if either the subtitle or the error message has text. With both
        // empty the column holds only the title, which is why the swapped debit title shows alone.
        if (subTitle.isNotEmpty() || !errorMsg.isNullOrEmpty()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = subTitle,
                    color = AppTheme.colors.secondaryText,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The hairline divider appears only when both texts are present. With an empty
                // subtitle, the error message sits directly after an empty Text.
                if (!errorMsg.isNullOrEmpty()) {
                    // Thin vertical divider between the subtitle and the error message
                    if (subTitle.isNotEmpty()) {
                        Spacer(
                            modifier = Modifier
                                .padding(horizontal = 3.dp)
                                .width(0.5.dp)
                                .height(12.dp)
                                .background(ColorDefaults.dividerColor)
                        )
                    }
                    Text(
                        text = errorMsg,
                        color = AppTheme.colors.secondaryText,
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

// Right-side slot of a card: an outlined action button in the given color.
@Composable
fun RightActionContent(text: String, color: Color, onClick: () -> Unit) {
    // The outer 104.dp box is right-aligned so buttons of different text widths end at the same
    // edge on every row.
    Box(modifier = Modifier.width(104.dp), contentAlignment = Alignment.CenterEnd) {
        Box(
            modifier = Modifier
                .alphaClick(onClick = onClick)
                .height(28.dp)
                .border(0.5.dp, color.copy(alpha = 0.6f), CircleShape)
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = color,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Shows the updating text in place of a right slot while the card's bill import runs. showSlot
 * chooses between the standard 104.dp width and only the full height, matching the slot it
 * replaces.
 */
@Composable
fun RightRefreshingContent(showSlot: Boolean = true) {
    Box(
        modifier = if (showSlot) {
            Modifier
                .width(104.dp)
                .fillMaxHeight()
        } else {
            Modifier.fillMaxHeight()
        },
        contentAlignment = Alignment.CenterEnd
    ) {
        Text(
            text = "更新中...",
            color = Color(0xFF1B94EB),
            fontSize = 12.sp
        )
    }
}

/**
 * A small green settled badge in the standard 104.dp slot. Its click is applied before the
 * background, so the whole 38x18.dp badge reacts.
 */
@Composable
fun RightRepaidContent(onClick: () -> Unit) {
    Box(modifier = Modifier.width(104.dp), contentAlignment = Alignment.CenterEnd) {
        Box(
            modifier = Modifier
                .size(38.dp, 18.dp)
                .alphaClick(onClick = onClick)
                .background(Color(0xFF79C27A), RoundedCornerShape(4.dp))
                .clipToBounds(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "已结清",
                color = Color.White,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * A dimmed set-amount link. alpha(0.3f) comes before the click modifier, so the text is drawn at
 * 30% opacity while still taking taps.
 */
@Composable
fun RightSetMoneyContent(onClick: () -> Unit) {
    Box(Modifier.width(104.dp), contentAlignment = Alignment.CenterEnd) {
        Text(
            text = "设置账单金额",
            fontSize = 12.sp,
            color = AppTheme.colors.contentText,
            fontWeight = FontWeight(500),
            modifier = Modifier
                .alpha(0.3f)
                .alphaClick(onClick = onClick)
        )
    }
}

/**
 * A plain right-aligned label with no click and no fixed width; it fills the row height so
 * CenterEnd alignment centers it vertically.
 */
@Composable
fun RightTextContent(text: String) {
    Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.CenterEnd) {
        Text(
            text = text,
            fontSize = 14.sp,
            color = AppTheme.colors.contentText,
            fontWeight = FontWeight(500)
        )
    }
}

/**
 * A two-line right slot: a small caption over a value in the bundled number font. The whole column
 * is clickable and fills the row height, so its lines are centered vertically.
 */
@Composable
fun RightTextContent2(title: String, subTitle: String, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxHeight()
            .alphaClick(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = title,
            fontSize = 12.sp,
            color = AppTheme.colors.labelText
        )
        // The value is limited to one line with an ellipsis, so a long formatted amount cannot
        // wrap and push the row past its 60.dp height.
        Text(
            text = subTitle,
            fontSize = 16.sp,
            color = AppTheme.colors.valueText,
            fontFamily = FontFamily(
                Font(R.font.sui_number_medium)
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
