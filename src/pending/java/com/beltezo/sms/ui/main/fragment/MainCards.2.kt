package com.beltezo.sms.ui.main.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenritra.compose.ext.alphaClick
import com.fenritra.compose.ext.noRippleClickable
import com.beltezo.core.web.api.ApiLoanCardData
import com.beltezo.sms.pro.huawei.R
import unnamed.ImageLoader
import unnamed.cardHorizontalPadding

@Composable
fun MainLoanAdCard(
    vm: CalendarVM,
    cardData: ApiLoanCardData
) {
    // Modifier order matters here. The vertical padding sits outside the fixed 118dp height, so
    // the card takes 10 + 118 + 16 = 144dp of column space. Horizontal padding comes before clip,
    // so the rounded corners and the tap area cover only the inset card, not the margins.
    Box(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 16.dp)
            .fillMaxWidth()
            .height(118.dp)
            .padding(horizontal = cardHorizontalPadding)
            .clip(RoundedCornerShape(12.dp))
            .noRippleClickable {
                // Tracking runs before navigation. The card body and the button log different
                // events but open the same actionUrl.
                vm.trackLoanAdClick()
                ApiNavHelper.navTo(cardData.actionUrl.value)
            }
    ) {
        // The background is drawn first and cropped to fill the clipped card behind the text.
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
                    painter = ImageLoader.getPainter(cardData.productLogo),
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
            // CenterEnd lets the button drawn after the Row sit on top of the row's right end
            // instead of taking its own width.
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
                    // The weights split the row width 123:204, so the amount column gets 123/327
                    // (about 38%) and the status column the rest.
                    Column(
                        modifier = Modifier
                            .weight(123f)
                    ) {
                        // A fixed 27dp line height keeps the 23sp amount and the 16sp status on
                        // the same baseline band, so the two columns line up.
                        Box(
                            modifier = Modifier
                                .height(27.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            // Null text fields are shown as empty strings, keeping the layout in
                            // place instead of dropping the Text.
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
                            Text(
                                text = cardData.statusTip.orEmpty(),
                                color = Color(0xFFB94510),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                        // The subtitle line is left out when it is null or empty, so the status
                        // column can shrink to one line.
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
