/*
 * Jetpack Compose pieces for main-page cards: three narrow 88dp center columns (overdue label with
 * optional amount, one text line, label over amount), a loan advertisement card and a
 * recommendation card. The loan card reads everything from ApiLoanCardData, shows nullable text
 * fields as empty strings, and on a click first records a tracking event through CalendarVM, then
 * navigates to the card's action URL. The recommendation card takes its colors, icon and texts
 * from RecommendCardData and leaves the click to the caller's lambda. The composables share no
 * state of their own; they only share theme colors and the medium number font.
 */
package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltezo.sms.pro.huawei.R
import unnamed.AppTheme
import unnamed.MoneyFormatUtil
import java.math.BigDecimal
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.fenritra.compose.ext.alphaClick
import com.fenritra.compose.ext.noRippleClickable
import com.beltezo.core.web.api.ApiLoanCardData
import unnamed.ImageLoader
import unnamed.cardHorizontalPadding
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.alpha
import unnamed.DateUtils
import unnamed.RecommendCardData
import java.util.Date

@Composable
fun CenterOverdueContent(
    decimal: BigDecimal? = null
) {
    // The fixed 88dp width keeps this column the same size as the other two center variants, so
    // they can replace one another in the same slot.
    Column(
        modifier = Modifier.width(88.dp), // limit the box
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // labels
        Box(
            modifier = Modifier
                .size(
                    width = 48.dp,
                    height = 17.dp
                )
                .background(Color(0xFFEA7878), shape = RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "疑似逾期",
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                color = Color.White
            )
        }

        // money
        if (decimal != null) {
            // The amount line is drawn only for a non-null decimal, so the default call with no
            // argument shows just the red label.
            val money = MoneyFormatUtil.formatAmount(decimal)
            Text(
                text = money,
                fontSize = 16.sp,
                color = AppTheme.colors.amountText,
                fontFamily = FontFamily(
                    Font(
                        R.font.sui_number_medium
                    )
                ),
                maxLines = 1,
            )
        }
    }
}

@Composable
fun CenterTextContent(
    text: String
) {
    Column(
        modifier = Modifier.width(88.dp), // limit the box
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unlike the other center variants, this one uses no number font, because the text is
        // arbitrary.
        Text(
            text = text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = AppTheme.colors.primaryText
        )
    }
}

@Composable
fun CenterTextContent2(
    label: String,
    amount: String
) {
    Column(
        modifier = Modifier.width(88.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = label,
            fontSize = 12.sp,
            color = AppTheme.colors.secondaryText
        )

        // The amount arrives already formatted as a String, so no MoneyFormatUtil call is made
        // here, unlike CenterOverdueContent.
        Text(
            text = amount,
            fontSize = 16.sp,
            color = AppTheme.colors.amountText,
            fontFamily = FontFamily(
                Font(
                    R.font.sui_number_medium
                )
            ),
            maxLines = 1,
        )
    }
}

@Composable
fun MainLoanAdCard(
    vm: CalendarVM,
    cardData: ApiLoanCardData
) {
    // Modifier order matters here. The top and bottom padding come before height, so the card
    // itself is 118dp tall inside a 144dp slot. The horizontal padding comes before clip, so the
    // rounded corners, background image and click area all sit inside cardHorizontalPadding.
    Box(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 16.dp)
            .fillMaxWidth()
            .height(118.dp)
            .padding(horizontal = cardHorizontalPadding)
            .clip(RoundedCornerShape(12.dp))
            .noRippleClickable {
                // The whole-card click records its own tracking event before navigating to the
                // same actionUrl that the button uses.
                vm.trackLoanAdClick()
                ApiNavHelper.navTo(cardData.actionUrl.value)
            }
    ) {
        // The image is cropped to fill the clipped card, so its rounded corners come from the
        // clip, not from the drawable.
        Image(
            painter = painterResource(R.drawable.bg_main_loan_card),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, end = 14.dp),
        ) {
            Row(Modifier) {
                Image(
                    painter = ImageLoader.loadImagePaint(cardData.productLogo),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .size(16.dp)
                )
                Text(
                    text = cardData.productName.orEmpty(),
                    color = Color(0xFFB94510),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // The Row below fills the width, and the optional button is placed later in this same
            // Box, so it is drawn on top at the vertical center of the right end.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                Row(
                    Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With weights 123 and 204, the left column gets 123/327, about 38% of the row
                    // width, and the status column gets the rest.
                    Column(
                        modifier = Modifier
                            .weight(123f)
                    ) {
                        // Both columns put their first line in a fixed 27dp box, so the 23sp
                        // amount and the 16sp status line up at the same height.
                        Box(
                            modifier = Modifier
                                .height(27.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            Text(
                                text = cardData.amount.orEmpty(),
                                color = Color(0xFFF43607),
                                fontSize = 23.sp,
                                fontFamily = FontFamily(Font(R.font.sui_number_medium)),
                            )
                        }
                        Text(
                            text = cardData.amountTip.orEmpty(),
                            color = Color(0xFFDE8D46),
                            fontSize = 12.sp
                        )
                    }
                    Column(
                        modifier = Modifier.weight(204f),
                        verticalArrangement = Arrangement.Center,
                    ) {
                        Box(
                            modifier = Modifier
                                .height(27.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The status text is always composed, showing an empty string when
                            // null, so the 27dp line stays in place even without a status.
                            Text(
                                text = cardData.statusTip.orEmpty(),
                                color = Color(0xFFB94510),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                        // The subtitle line is omitted entirely when it is null or empty, rather
                        // than leaving a blank 12sp line.
                        if (cardData.subTitle.isNullOrEmpty().not()) {
                            Text(
                                text = cardData.subTitle.orEmpty(),
                                color = Color(0xFFDE8D46),
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                // The action button sits over the right end of the amount row
                cardData.button?.let { button ->
                    Box(
                        modifier = Modifier
                            .height(32.dp)
                            .background(
                                Brush.verticalGradient(
                                    listOf(
                                        Color(0xFFB84D00),
                                        Color(0xFF8E2200),
                                    )
                                ),
                                CircleShape,
                            )
                            .padding(horizontal = 16.dp)
                            .alphaClick {
                                // The button click uses a separate tracking call from the card
                                // click, but both then navigate to the same actionUrl.
                                vm.trackLoanAdBtnClick()
                                ApiNavHelper.navTo(cardData.actionUrl.value)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = button.buttonName.orEmpty(),
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Des:主页卡片相关
 **/

/**
 * 推荐卡片
 */
@Composable
fun RecommendCard(data: RecommendCardData, onClick: () -> Unit) {
    // The outer padding is applied before height and background, so the 12dp top gap and the 16dp
    // side margins stay outside the 112dp gradient. The click modifier comes after the inner 12dp
    // padding, so it covers only the padded inner area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, end = 16.dp)
            .height(112.dp)
            .background(
                brush = Brush.horizontalGradient(colors = data.cardStyle().gradientColors()),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp)
            .noRippleClickable(onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .padding(top = 24.dp, bottom = 24.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The 22dp size includes the 3dp inner padding applied after the background and
            // border, so the icon is drawn at 16dp inside a white-ringed circle.
            Image(
                painter = painterResource(data.iconRes()),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 5.dp, end = 6.dp)
                    .size(22.dp)
                    .background(data.iconBackground(), shape = CircleShape)
                    .border(1.dp, Color.White, CircleShape)
                    .padding(3.dp)
            )
            Text(
                text = data.title(),
                color = AppTheme.colors.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            // The weighted spacer takes all remaining width, pushing the date text and the edit
            // icon to the right end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // The date is formatted once, from the current time, when this card enters
            // composition. Nothing in this file writes to the state, so the date does not change
            // on recomposition.
            val date = remember { mutableStateOf(DateUtils.formatDate(Date(System.currentTimeMillis()), "M月d日")) }
            Text(
                text = "还款日期：${date.value}",
                color = AppTheme.colors.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Image(
                painter = painterResource(id = R.drawable.ic_edit),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(17.dp)
            )
        }
        // A 0.5dp divider at 30% alpha spans the inner width, using the divider color from the
        // card style.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .alpha(0.3f)
                .background(data.cardStyle().dividerColor())
        )
        // Both texts use alignByBaseline, which overrides the row's Top alignment, so the 14sp
        // main text and the 12sp sub text share a baseline.
        Row(
            modifier = Modifier.padding(start = 4.dp, top = 9.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = data.mainText(),
                modifier = Modifier.alignByBaseline(),
                color = AppTheme.colors.textColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = data.subText(),
                modifier = Modifier.padding(start = 1.dp).alpha(0.3f).alignByBaseline(),
                color = AppTheme.colors.textColor,
                fontSize = 12.sp
            )
        }
    }
}
