/*
 * Builds the Compose UI for a calendar screen from a CalendarVM. CalendarHeader and
 * MainBottomContent collect vm.uiState and redraw from it. Header taps go back to the view model
 * as dispatched events or direct calls. MainBottomContent shows a placeholder while loading;
 * otherwise it shows a lazy list of bill groups. That list jumps to the first group on or after
 * the selected day and passes the top visible group to CalendarBillCollector. CalendarBottom is a
 * bar for changing mode, and CalendarLimitEvaluate shows two amounts through the private
 * TodaySummaryItem.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenritra.compose.ext.alphaClick
import com.fenritra.compose.ext.noRippleClickable
import com.beltezo.sms.pro.huawei.R
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.CardImportProgressService
import unnamed.DateUtils
import unnamed.ImageLoader
import unnamed.pageHorizontalPadding
import unnamed.statusBarHeight
import unnamed.toMoneyString

/**
 * The whole 22dp strip is tappable without a ripple and only forwards the tap to
 * onClickChangeMode; isExpanded changes nothing but how the arrow looks.
 */
@Composable
fun CalendarBottom(isExpanded: Boolean, onClickChangeMode: () -> Unit) {
    Box(modifier = Modifier
        .noRippleClickable { onClickChangeMode() }
        .background(color = AppTheme.colors.background)
        .fillMaxWidth()
        .height(22.dp), contentAlignment = Alignment.TopCenter) {
        // When collapsed, the arrow turns 180 degrees and sits 1dp higher (7dp instead of 8dp).
        Image(
            painter = painterResource(id = R.drawable.ic_main_calendar_expand),
            contentDescription = null,
            modifier = Modifier
                .padding(top = if (isExpanded) 8.dp else 7.dp)
                .size(25.dp, 7.dp)
                .rotate(if (isExpanded) 0f else 180f)
        )
    }
}

/**
 * Draws in two layers inside one Box: the first Column paints a fixed backdrop 281dp tall (144 +
 * 69 + 68), and the second Column is drawn over it with the controls.
 */
@Composable
fun CalendarHeader(vm: CalendarVM) {
    val state by vm.uiState.collectAsState()
    Box(
        Modifier.fillMaxWidth()
    ) {
        val headerBgUrl = state.backgroundData.imageUrl ?: ""
        // Falls back to the bundled picture when no header image url is set
        val headerImage: Any = if (headerBgUrl.isEmpty()) R.drawable.bg_main_top_pic2 else headerBgUrl
        // This colour ends the gradient and also fills the solid block below it, so the picture
        // fades into a flat tone with no visible seam.
        val bgColor = Color(0xFFFEFAF6)
        Column {
            Image(
                painter = ImageLoader.loadImagePaint(headerImage),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(144.dp), contentScale = ContentScale.Crop
            )
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(69.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                bgColor.copy(alpha = 0f),
                                bgColor
                            )
                        )
                    )
            )
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(68.dp)
                    .background(bgColor)
            )
        }
        // The backdrop runs up behind the status bar, so only this overlay column is pushed down
        // by the status bar height.
        Column(modifier = Modifier.padding(top = LocalContext.current.statusBarHeight())) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 6.dp, end = 7.dp)
                    .height(44.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_logo_circle),
                    contentDescription = null,
                    modifier = Modifier
                        .offset(y = 1.dp)
                        .padding(end = 6.dp)
                        .size(26.dp)
                        .alphaClick { vm.dispatchEvent(CalendarVM.CalendarEvent.ClickEvent) }
                )
                // calendarSelectTime is used as epoch milliseconds for Date, and the pattern
                // prints month and day without zero padding, so the fifth day of the third month
                // reads "3月5日".
                Text(
                    text = DateUtils.formatDate(Date(state.calendarSelectTime), "M月d日"),
                    color = AppTheme.colors.headerText,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Medium
                )
                // The repayment summary appears only when the selected day is today; any other day
                // shows the button that returns to today.
                if (DateUtils.isToday(state.calendarSelectTime)) {
                    // The day count in the label is 7 when sevenDayRepay has a value and 0 when it
                    // is null, so with no data the label reads "0日内待还".
                    val paddingBill = if (state.sevenDayRepay == null) 0 else 7
                    Column(modifier = Modifier.padding(start = 4.dp, top = 3.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "${paddingBill}日内待还",
                                color = AppTheme.colors.headerText,
                                fontSize = 8.sp
                            )
                            Spacer(
                                Modifier
                                    .padding(horizontal = 2.dp)
                                    .width(0.5.dp)
                                    .height(7.dp)
                                    .background(Color(0x33792F0D))
                            )
                            // The bill count is also forced to 0 while sevenDayRepay is null, even
                            // if sevenDayBillNum is nonzero, which keeps the three figures
                            // consistent.
                            Text(
                                text = "${if (state.sevenDayRepay == null) 0 else state.sevenDayBillNum}笔",
                                color = AppTheme.colors.headerText,
                                fontSize = 8.sp
                            )
                        }
                        // A null amount shows the literal "0.00", not whatever toMoneyString would
                        // return.
                        Text(
                            text = state.sevenDayRepay?.toMoneyString() ?: "0.00",
                            color = AppTheme.colors.headerText,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.sui_number_medium))
                        )
                    }
                } else {
                    // The button is padded, then given its size, then made tappable, so the 2dp
                    // start gap is not part of the tap area; a tap hands off to vm.selectToday().
                    Box(
                        modifier = Modifier
                            .padding(start = 2.dp, top = 3.dp)
                            .size(50.dp, 20.dp)
                            .alphaClick { vm.selectToday() }
                            .background(
                                Color(0x66FFFFFF),
                                shape = RoundedCornerShape(10.dp)
                            )
                            .border(BorderStroke(0.5.dp, Color(0x4D000000)), RoundedCornerShape(10.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(text = "回今天", color = AppTheme.colors.headerText, fontSize = 12.sp)
                    }
                }
                // This weighted spacer takes up the free width and pushes the three action icons
                // to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(id = R.drawable.ic_main_card_manage),
                    contentDescription = null,
                    modifier = Modifier
                        .alphaClick { vm.dispatchEvent(CalendarVM.CalendarEvent.ShowSetupDialog) }
                        .padding(horizontal = 9.dp)
                        .size(24.dp)
                )
                // Tapping calls vm.onAddButtonClick(); the ring icon is stacked on a fixed
                // background icon in the same 24dp square.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 9.dp)
                        .alphaClick { vm.onAddButtonClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_main_refresh_bg),
                        contentDescription = null,
                        modifier = Modifier
                            .size(24.dp)
                    )
                    // The import flag is read from CardImportProgressService, not from the view
                    // model state, so the spinner follows that service directly.
                    val importingFlag by CardImportProgressService.importingFlag.collectAsState()
                    if (importingFlag) {
                        // The infinite transition exists only inside this branch. It starts when
                        // the flag turns true and is dropped when the flag turns false. While
                        // running, the ring turns from 0 to 360 degrees every 1600 ms at a steady
                        // speed.
                        val infiniteTransition = rememberInfiniteTransition("CircleRefresh")
                        val angle by infiniteTransition.animateValue(
                            initialValue = 0f,
                            targetValue = 360f,
                            typeConverter = Float.Companion.VectorConverter,
                            animationSpec = infiniteRepeatable(
                                animation = tween(1600, 0, LinearEasing)
                            ), label = "CircleRefresh"
                        )
                        Image(
                            painter = painterResource(id = R.drawable.ic_main_refresh_cycle),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                                .rotate(angle)
                        )
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.ic_main_refresh_cycle),
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp)
                        )
                    }
                }
                // Sends NavAddBill with the argument 1; the icon's padding is applied after the
                // click modifier, so the padding is part of the tap area.
                Image(
                    painter = painterResource(id = R.drawable.ic_main_top_add_bill),
                    contentDescription = null,
                    modifier = Modifier
                        .alphaClick { vm.dispatchEvent(CalendarVM.CalendarEvent.NavAddBill(1)) }
                        .padding(horizontal = 9.dp)
                        .size(24.dp)
                )
            }
            // The ad card is added below the action row only when loanCardData is not null.
            state.loanCardData?.let {
                MainLoanAdCard(vm = vm, cardData = it)
            }
        }
    }
}


/**
 * Both amounts may be null, and toMoneyString is called on them directly, so that extension must
 * accept a nullable receiver.
 */
@Composable
fun CalendarLimitEvaluate(surplusLimit: BigDecimal?, creditAuthLimit: BigDecimal?) {
    // The horizontal padding comes before the background, so the rounded white card is inset by
    // the page margin; the bottom 8dp gap is added outside the 76dp height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .height(76.dp)
            .padding(horizontal = pageHorizontalPadding)
            .background(AppTheme.colors.background, RoundedCornerShape(12.dp)),
        verticalAlignment = Alignment.Top
    ) {
        TodaySummaryItem(
            icon = R.drawable.ic_add_bill_gas,
            title = "剩余额度",
            value = surplusLimit.toMoneyString()
        )
        // The 10dp vertical padding keeps the 0.5dp divider from touching the card's top and
        // bottom edges.
        Spacer(
            Modifier
                .padding(horizontal = 4.dp, vertical = 10.dp)
                .fillMaxHeight()
                .width(0.5.dp)
                .background(Color(0x80CCCCCC))
        )
        TodaySummaryItem(
            icon = R.drawable.ic_add_bill_credit,
            title = "预授信额度",
            value = creditAuthLimit.toMoneyString()
        )
    }

}

@Composable
fun MainBottomContent(vm: CalendarVM) {
    val state by vm.uiState.collectAsState()

    // The list state is remembered before the loading check, so the same scroll position is kept
    // when loading switches on and off.
    val lazyListState = rememberLazyListState()
    // While loading, a scrollable placeholder card is shown with 200dp of bottom padding, and no
    // list is built.
    if (state.loading) {
        EmptyCalendarDataCard(
            Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .background(Color.White)
                .padding(bottom = 200.dp), vm
        )
    } else {

        // This backdrop is drawn behind the list: a 40dp fade from white to light grey, then grey
        // filling the rest of the height.
        Box(modifier = Modifier.fillMaxSize()) {
            Column {
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .background(Brush.verticalGradient(listOf(Color.White, Color(0xFFF6F6F6))))
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(Color(0xFFF6F6F6))
                )
            }
            LazyColumn(modifier = Modifier.fillMaxSize(), lazyListState) {
                val billGroupList = state.billGroupList
                // Each bill group becomes one item; the 200dp spacer after them lets the last
                // groups scroll up to the top.
                items(billGroupList) {
                    CalendarBillGroup(it, vm)
                }
                item {
                    Spacer(modifier = Modifier.height(200.dp))
                }
            }
            // Index of the first group on or after the selected day, or -1 when no scroll is needed
            val firstVisibleItemIndex by remember(state.calendarSelectTime) {
                // The value is recomputed when calendarSelectTime changes. Example: groups with
                // day starts at days 1, 3 and 6 and day 4 selected give index 2; day 7 selected
                // gives -1.
                derivedStateOf {
                    var index = 0
                    var position = -1
                    run outside@{
                        state.billGroupList.forEach {
                            // Comparing with the start of the selected day lets a group dated that
                            // same day match whatever time of day is selected; the first match in
                            // list order wins.
                            if (it.dayTime >= DateUtils.getDayStart(state.calendarSelectTime)) {
                                position = index
                                // Leaving the labelled run block stops the forEach at the first
                                // match, so index stays at the matching position.
                                return@outside
                            }
                            index++
                        }
                    }
                    // -1 also covers an empty list or no group on or after the selected day.
                    // The effect skips the scroll when the list already shows that group.
                    if (position < 0) {
                        -1
                    } else {
                        position
                    }
                }
            }

            // The effect restarts each time the target index changes; a running effect from an
            // older index is cancelled.
            LaunchedEffect(key1 = firstVisibleItemIndex) {
                launch {
                    if (firstVisibleItemIndex >= 0 && lazyListState.firstVisibleItemIndex != firstVisibleItemIndex) {
                        // scrollToItem jumps with no animation.
                        lazyListState.scrollToItem(firstVisibleItemIndex)
                    }
                }
            }
        }

        // Keyed on Unit, this runs once while the list branch stays composed, and it reads the
        // latest state each time it emits.
        LaunchedEffect(Unit) {
            // The index is bounded by the group count because the trailing spacer's index equals
            // that count. With 3 groups, index 3 is dropped and only 0 to 2 are mapped to groups.
            snapshotFlow { lazyListState.firstVisibleItemIndex }
                .distinctUntilChanged()
                .filter { it >= 0 }
                .filter { it < state.billGroupList.size }
                .map { state.billGroupList[it] }
                .collectLatest {
                    // collectLatest cancels the previous collection when a new top group arrives,
                    // and each emission builds a new CalendarBillCollector.
                    CalendarBillCollector(vm).collect(it)
                }
        }

    }
}

/**
 * The RowScope receiver is what allows weight(1f), so the two items in CalendarLimitEvaluate share
 * the row width equally, apart from the divider.
 */
@Composable
private fun RowScope.TodaySummaryItem(
    @DrawableRes icon: Int,
    title: String,
    value: String
) {
    Row(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Column(modifier = Modifier.padding(start = 6.dp)) {
            Text(text = title, color = AppTheme.colors.primaryText, fontSize = 10.sp)
            // Limiting the value to one line keeps a long amount from wrapping inside the fixed
            // 76dp card.
            Text(
                text = value,
                color = AppTheme.colors.primaryText,
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.sui_number_medium)),
                maxLines = 1
            )
        }
    }
}
