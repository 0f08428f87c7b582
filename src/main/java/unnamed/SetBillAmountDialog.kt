/*
 * Draws the body of a dialog for entering a bill amount: a title with a close icon, the card's
 * icon and name, a single-line decimal input, and a button row with save and, when asked,
 * auto-refresh. The composable keeps no amount state of its own. The caller passes the current
 * text in inputValue and gets each edit through onBillValueChange, so the field shows new text
 * only after the caller recomposes with it. Close, save and auto-refresh clicks go straight to the
 * caller's lambdas. One FocusRequester is shared by the input and a launched effect, which focuses
 * the field and raises the soft keyboard when the dialog first appears.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenritra.compose.ext.alphaClick

/**
 * icon is handed unchanged to ImageLoader.loadImagePaint, so it can be any type that loader
 * accepts. monthNum may be null, which only removes the month from the hint text.
 */
@Composable
fun SetBillDialogContent(
    title: String = "设置账单金额",
    inputValue: String = "",
    icon: Any,
    nameWithNum: String,
    monthNum: Int?,
    showAutoRefresh: Boolean,
    onBillValueChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onAutoRefreshClick: () -> Unit,
    onCloseDialog: () -> Unit
) {
    // 输入框焦点控制
    val focusRequester = remember { FocusRequester() }
    // This value is nullable because a software keyboard controller may not be present; the effect
    // at the end uses a safe call for that case.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The rounded background comes before the horizontal padding, so the 16dp inset falls inside
    // the colored area and not around it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppTheme.colors.background, shape = RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 17.dp), contentAlignment = Alignment.CenterEnd) {
            // The title fills the full width and centers its text, while the Box aligns its
            // children to CenterEnd. The close icon therefore sits over the title's right edge
            // without pushing the title off center.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            //关闭按钮
            Image(
                modifier = Modifier.alphaClick(onClick = onCloseDialog).size(14.dp),
                painter = painterResource(id = DrawableIds.close),
                colorFilter = ColorFilter.tint(AppTheme.colors.primary),
                contentDescription = null,
            )
        }
        // 卡片图标和名称
        Row(
            modifier = Modifier.padding(top = 17.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier.size(19.dp),
                painter = ImageLoader.loadImagePaint(icon),
                contentDescription = null,
            )
            Text(
                modifier = Modifier.padding(start = 2.dp),
                text = nameWithNum,
                color = AppTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // 输入框
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp)
                .background(
                    color = AppTheme.colors.inputBackground,
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // If monthNum is 3, this gives "3月" and the hint reads "请输入3月账单金额"; if monthNum is
            // null, this gives "" and the hint reads "请输入账单金额".
            val monthString =
                (monthNum?.let { monthNum.toString() + "月" }) ?: ""
            // 输入框样式
            val textStyle = TextStyle(
                color = AppTheme.colors.textPrimary,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.sui_number_medium)),
                textAlign = TextAlign.Center
            )
            // 提示文字样式
            val textStylePreView = TextStyle(
                color = Color(0xFFCCCCCC),
                fontSize = 14.sp,
            )
            // The focusRequester passed here is the same one the launched effect below calls, so
            // this field is the one focused on first composition.
            InputText(
                modifier = Modifier,
                showText = inputValue,
                hintText = ("请输入" + monthString + "账单金额"),
                textStyle = textStyle,
                hintStyle = textStylePreView,
                centerAligned = true,
                singleLine = true,
                enabled = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                focusRequester = focusRequester,
                onValueChange = onBillValueChange
            )
        }
        // 按钮区域
        Row(
            modifier = Modifier
                .padding(
                    top = 20.dp,
                    bottom = 25.dp
                )
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 添加自动刷新数据按钮
            if (showAutoRefresh) {
                // With auto-refresh shown, this box and the save box each have weight 1f, so they
                // split the row width equally, and save's 11dp start padding comes out of its own
                // half. Without it, save is the only weighted child and takes the whole row, inset
                // by 30dp on each side.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .background(
                            color = Color(0xFFFFEEDC),
                            shape = RoundedCornerShape(25.dp),
                        )
                        .border(
                            width = 0.5.dp,
                            color = ColorDefaults.surface,
                            shape = RoundedCornerShape(25.dp)
                        )
                        .alphaClick(onClick = onAutoRefreshClick),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "自动更新账单",
                        color = Color(0xFFEBA05E),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }

            // 保存按钮
            Box(
                modifier = Modifier
                    .padding(
                        start = if (showAutoRefresh) 11.dp else 30.dp,
                        end = if (showAutoRefresh) 0.dp else 30.dp,
                    )
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        color = ColorDefaults.surface,
                        shape = RoundedCornerShape(25.dp),
                    )
                    .alphaClick(onClick = onSaveClick),
                contentAlignment = Alignment.Center
            ) {
                // The save button only forwards the click; reading or checking the entered amount
                // is left to the caller's onSaveClick.
                Text(
                    text = "保存",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }


    }

    // 自动聚焦并弹出键盘
    LaunchedEffect(keyboardController) {
        // The effect is keyed on keyboardController, so it runs on first composition and again
        // only if that controller instance changes. Focus is requested first so that the keyboard
        // opens for this field.
        focusRequester.requestFocus()
        // If there is no controller, the field still gains focus, but the keyboard is not shown by
        // this call.
        keyboardController?.show()
    }
}
