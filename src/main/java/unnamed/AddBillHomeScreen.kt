/*
 * Builds a Compose screen listing bill type groups as cards of bank entries, three to a row, under
 * a safety banner and a horizontal strip of group titles. AddBillHomeScreen puts a top bar and
 * AddBillListContent inside a Scaffold. AddBillListContent collects the view model's billHomeState
 * and renders each group through BillItemRow and BillListCard. One listState is shared by the
 * title strip and the card list, so tapping a title scrolls to that group. Tapping a bank entry
 * passes it and the group's sortType to onBillItemClick and reports a click event. A swipe hint
 * appears beside the first title once the list scrolls past its first card, and it is marked shown
 * three seconds later.
 */
package unnamed

import android.graphics.Paint
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.compose.ext.alphaClick
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.addbill.vm.AddBillHomeVM
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Represents the main screen for adding bills.
 *
 * @param vm The ViewModel that holds the state and handles UI events.
 */
@Composable
fun AddBillHomeScreen(
    vm: AddBillHomeVM,
) {
    // This scope is used only by the SideEffect below to reset toastData.
    val coroutineScope = rememberCoroutineScope()
    // Nullable config handed to AddBillTopBarActions; the only assignment in this function sets it
    // to null.
    var toastData by remember { mutableStateOf<AdOperationInfo.Config?>(null) }

    Scaffold(
        topBar = {
            AddBillTopBar(
                title = "添加我的账单",
                navigationIcon = { AddBillTopBarNavigation(vm) },
                actions = { AddBillTopBarActions(toastData, vm) },
                backgroundColor = AppTheme.colors.bg,
                centered = true
            )
        },
        content = { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                AddBillListContent(viewModel = vm)
            }
        }
    )

    // Use SideEffect to launch coroutines or make Android API calls in a composable.
    // The rememberCoroutineScope is tied to the lifecycle of the current composition.
    SideEffect {
        // This block is executed every time this composable recomposes.
        coroutineScope.launch {
            // The write happens in a launched coroutine rather than directly in the SideEffect;
            // mutableStateOf compares by structural equality by default, so assigning null when
            // the value is already null does not invalidate the composition again.
            toastData = null
        }
    }
}

// =========================================================================
// ## List Content and Items ##
// =========================================================================

@Composable
private fun AddBillListContent(viewModel: AddBillHomeVM) {
    // Recomposes whenever billHomeState emits, and billList is read fresh on each pass.
    val uiState by viewModel.billHomeState.collectAsState()
    val dataList = uiState.billList

    // Returning before the remember calls below means no header, list or hint state exists while
    // the list is empty; all of it is created when data first arrives.
    if (dataList.isEmpty()) {
        return
    }
    // --- Derived States & Helpers ---
    val coroutineScope = rememberCoroutineScope()
    val headerState = rememberLazyListState()
    // Null titles map to empty strings, so each header index still lines up with the same position
    // in dataList that it scrolls to.
    val titles = remember { dataList.map { it.title ?: "" } }
    // Shared by the header click handlers, the hint condition and the LazyColumn.
    val listState = rememberLazyListState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .background(color = Color(0xFFF2FBFB))
                .fillMaxWidth()
                .height(36.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_add_bill_safety),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 16.dp, end = 4.dp)
                    .size(15.dp)
            )
            Text(
                text = "银行级加密·专业技术保障",
                color = safetyTipColor,
                fontSize = 14.sp
            )
        }
        // Loaded once here, outside the lazy items, so every header item reuses the same vector.
        val animatedImageVector = AnimatedImageVector.animatedVectorResource(R.drawable.tab_indicator)
        // derivedStateOf lets readers recompose only when the first visible index changes, not on
        // every pixel of scroll; the value is an Int, e.g. 0 at the top and 1 after the first card
        // scrolls off.
        val isScrolled by remember { derivedStateOf { listState.firstVisibleItemIndex } }
        // Set true only by the LaunchedEffect below and never reset, so the hint is marked shown
        // at most once while this composable stays in composition.
        var hasShownSlide by remember { mutableStateOf(false) }
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.bg)
                .height(40.dp),
            state = headerState,
            horizontalArrangement = Arrangement.Center
        ) {
            // Each title is its own content type, so Compose reuses item slots only between
            // headers with equal text.
            items(titles.size, contentType = { titles[it] }) { index ->
                Row(modifier = Modifier.height(40.dp)) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .clickable {
                                coroutineScope.launch {
                                    // The header index equals the group's index in the LazyColumn
                                    // because both lists come from dataList in the same order.
                                    listState.animateScrollToItem(index)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            text = titles[index],
                            color = AppTheme.colors.text,
                            fontSize = 14.sp
                        )
                    }
                    // The hint follows the first title only while the list shows item 1 or later
                    // at its top and the timer has not yet marked it shown.
                    if (index == 0 && !hasShownSlide && isScrolled > 0) {
                        // 在即将显示的 Item 前，显示滑动提示
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            Image(
                                painter = rememberAnimatedVectorPainter(
                                    animatedImageVector = animatedImageVector,
                                    atEnd = false
                                ),
                                contentDescription = null
                            )
                            Text(
                                modifier = Modifier.padding(end = 8.dp),
                                text = "左右滑动",
                                color = AppTheme.colors.text,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
        }
        // weight(1f) gives the list whatever height the Column has left after the 36 dp banner and
        // the 40 dp title strip.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .background(AppTheme.colors.listBg)
                .padding(horizontal = 12.dp)
                .padding(top = 8.dp),
            state = listState,
        ) {
            // Each bill group becomes one card row.
            items(dataList.size) { index ->
                BillItemRow(
                    billLists = dataList,
                    viewModel = viewModel,
                    index
                )
            }
            // Trailing bottom space after the last card; it comes after all groups, so no header
            // index points at it.
            item {
                Spacer(modifier = Modifier
                    .height(24.dp)
                    .fillMaxWidth(1f))
            }
        }
        // The key is the boolean itself, so the effect restarts whenever it flips. Example:
        // scrolling to index 1 makes it true, the effect waits 3000 ms, sets hasShownSlide, and
        // the key turns false. If the user scrolls back to index 0 before then, the key turns
        // false first, the pending delay is cancelled, and the hint hides without being marked
        // shown.
        LaunchedEffect(!hasShownSlide && isScrolled > 0) {
            if (!hasShownSlide && isScrolled > 0) {
                // The hint stays up for a moment before it is marked shown.
                delay(3000)
                hasShownSlide = true
            }
        }
    }
}

/** The list row at index: the card of that bill type group. */
@Composable
private fun BillItemRow(billLists: List<BillListData>, viewModel: AddBillHomeVM, index: Int) {
    // firstItem is passed as true here, so every card shows its group title whenever that title is
    // non-empty.
    BillListCard(viewModel = viewModel, billList = billLists[index], firstItem = true)
}

/**
 * A composable for a single bill item within a row.
 *
 * @param billItem The data for the bill item to display.
 * @param onClick A lambda function to be invoked when the item is clicked.
 */
@Composable
private fun RowScope.BillItem(
    billItem: BillItemConfig,
    onClick: (BillItemConfig) -> Unit
) {
    // With up to three weighted siblings per grid row, each entry takes one third of the card
    // width.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .weight(1f)
            .alphaClick { onClick(billItem) }
    ) {
        Image(
            painter = ImageLoader.loadImagePaint(model = billItem.bankLogo),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 7.dp)
                .padding(vertical = 17.dp)
                .size(28.dp)
        )
        BoxWithConstraints(modifier = Modifier.weight(1f)) {
            // Both widths are in pixels so they can be compared with Paint.measureText, which
            // measures in pixels.
            val constraintsMaxWidth = with(LocalDensity.current) { maxWidth.toPx() }
            val fontSizePx = with(LocalDensity.current) { 14.sp.toPx() }
            // Keyed on bankName only, it starts from 14 sp in pixels and drops 1 px per loop until
            // the name fits. Example, assuming width scales linearly: a name measuring 130 px at
            // 42 px in a 120 px box is about 121 px at 39 px, then about 118 px at 38 px, so 38 px
            // is kept.
            val fontSize by remember(billItem.bankName) {
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                var textSize = fontSizePx
                paint.textSize = textSize
                val textName = billItem.bankName ?: ""
                // Shrink the text until the name fits into the available width
                while (paint.measureText(textName) > constraintsMaxWidth) {
                    textSize -= 1f
                    paint.textSize = textSize
                }
                // Stored in pixels and turned back into sp below with the same density, so an
                // unshrunk size comes back as 14 sp.
                mutableStateOf(paint.textSize)
            }
            Text(
                text = billItem.bankName ?: "",
                color = AppTheme.colors.text,
                fontSize = with(LocalDensity.current) { fontSize.toSp() },
            )
        }
    }
}

/**
 * A composable that displays a card-like list of bill items.
 *
 * @param billList The data for the list of bills.
 * @param viewModel The ViewModel instance.
 * @param firstItem A flag to control if the title is displayed.
 */
@Composable
private fun BillListCard(
    viewModel: AddBillHomeVM,
    billList: BillListData,
    firstItem: Boolean = false
) {
    // A group with null or empty billItems produces no card at all.
    val items = billList.billItems ?: return
    if (items.isEmpty()) return

    // The main column holds the card's content.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .background(
                AppTheme.colors.card,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 7.dp)
    ) {
        // Display title only if firstItem is set.
        if (!billList.title.isNullOrEmpty() && firstItem) {
            // The subtitle is appended with no separator, and a null subtitle adds nothing.
            Text(
                text = billList.title + (billList.subtitle ?: ""),
                color = AppTheme.colors.secondaryText,
                fontSize = 12.sp,
                modifier = Modifier.padding(top = 9.dp, bottom = 7.dp)
            )
        }

        // Create a grid of bill items dynamically.
        for (rowIndex in 0..(items.size - 1) / 3) {
            // Each occupied slot calls onBillItemClick with the group's sortType, then reports a
            // click event whose name embeds the group title and whose label is the bank name;
            // String.format renders a null title as "null".
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // Example with 7 items: rows 0 and 1 satisfy 7 >= 3 and 7 >= 6, so they hold 3;
                // row 2 fails 7 >= 9 and holds 7 % 3 = 1. When the size is a multiple of three,
                // the last row passes the first test, so the modulo branch never yields 0.
                val itemsInRow = if (items.size >= (rowIndex + 1) * 3) 3 else items.size % 3

                // Each BillItem is given a weight to occupy a third of the space.
                BillItem(
                    billItem = items[rowIndex * 3],
                    onClick = { bill ->
                        viewModel.onBillItemClick(bill, billList.sortType)
                        EventTracker.click(String.format("添加我的账单页_%s_点击", billList.title))
                            .setLabel(bill.bankName)
                            .report()
                    }
                )

                // An equal-weight Spacer takes an empty slot, so entries in a partial last row
                // keep one-third width and line up with the columns above.
                if (itemsInRow > 1) {
                    BillItem(
                        billItem = items[rowIndex * 3 + 1],
                        onClick = { bill ->
                            viewModel.onBillItemClick(bill, billList.sortType)
                            EventTracker.click(String.format("添加我的账单页_%s_点击", billList.title))
                                .setLabel(bill.bankName)
                                .report()
                        }
                    )
                } else {
                    // This spacer fills the remaining space if the row is not full.
                    Spacer(modifier = Modifier.weight(1f))
                }

                // The third slot follows the same rule: a two-item row gets one trailing Spacer,
                // and a one-item row gets two.
                if (itemsInRow > 2) {
                    BillItem(
                        billItem = items[rowIndex * 3 + 2],
                        onClick = { bill ->
                            viewModel.onBillItemClick(bill, billList.sortType)
                            EventTracker.click(String.format("添加我的账单页_%s_点击", billList.title))
                                .setLabel(bill.bankName)
                                .report()
                        }
                    )
                } else {
                    // This spacer fills the remaining space if the row is not full.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
