package unnamed

import android.app.Activity
import android.widget.DatePicker
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import com.beltezo.sms.pro.huawei.R
import com.fenritra.compose.ext.alphaClick
import com.fenritra.compose.ext.noRippleClickable
import java.math.BigDecimal
import java.util.Calendar

/* The pieces the loan reminder form (AddLoanRemindScreen and its three loan contents) is built of. */

/** An amount as a form field shows it: its plain digits, nothing for none. */
fun BigDecimal?.format(): String = this?.toPlainString() ?: ""

/** The form's page background picture, scrolled away with the form. */
@Composable
fun AddBillTopBackground(resId: Int, scrollState: ScrollState) {
    Image(
        painter = painterResource(resId),
        contentDescription = null,
        contentScale = ContentScale.FillWidth,
        modifier = Modifier.fillMaxWidth().offset { IntOffset(0, -scrollState.value) }
    )
}

/** The form's title bar: back icon and centred title over the page background. */
@Composable
fun TopBar(title: String, onBack: () -> Unit) {
    AddBillTopBar(
        title = title,
        navigationIcon = {
            Image(
                painter = painterResource(id = R.drawable.nav_btn_back),
                contentDescription = "返回",
                modifier = Modifier.padding(horizontal = 12.dp).size(24.dp).alphaClick(onClick = onBack)
            )
        },
        actions = {},
        backgroundColor = Color.Transparent,
        centered = true
    )
}

/** The form's head: the loan kind's icon, the loan's name, and the online-service entry when there is one. */
@Composable
fun AddBillHeader(iconResId: Int, title: String, onOnlineService: (() -> Unit)?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(iconResId), contentDescription = null, modifier = Modifier.size(40.dp))
        Text(
            text = title,
            color = AppTheme.colors.text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(start = 12.dp).weight(1f)
        )
        if (onOnlineService != null) {
            Text(text = "在线客服", color = AppTheme.colors.text, fontSize = 14.sp, modifier = Modifier.alphaClick(onClick = onOnlineService))
        }
    }
}

/** Whether the soft keyboard is up. */
@Composable
fun keyboardVisibleState(): State<Boolean> =
    rememberUpdatedState(WindowInsets.ime.getBottom(LocalDensity.current) > 0)

/** The form draws its page background behind transparent system bars (with dark icons). */
@Composable
fun ScreenEffects() {
    val view = LocalView.current
    SideEffect {
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        window.statusBarColor = Color.Transparent.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = true
    }
}

@Composable
fun DeleteAccountDialog(
    onDismiss: () -> Unit,
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    cancelText: String,
    onCancel: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = { TextButton(onClick = onCancel) { Text(cancelText) } }
    )
}

/** The bottom sheet of a picker: title, close entry, then the picker. */
@Composable
fun SelectWheelPickerDialog(title: String, onClose: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .padding(bottom = 16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, color = AppTheme.colors.text, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.weight(1f))
            Text(text = "关闭", color = AppTheme.colors.secondaryText, fontSize = 14.sp, modifier = Modifier.noRippleClickable(onClick = onClose))
        }
        content()
    }
}

/** A day as the form keeps it (yyyy-MM-dd); month is 1 to 12. */
data class RepayDay(val year: Int, val month: Int, val day: Int) {
    override fun toString(): String = String.format("%04d-%02d-%02d", year, month, day)

    companion object {
        fun of(text: String?): RepayDay? {
            val parts = text?.split("-")?.mapNotNull { it.trim().toIntOrNull() } ?: return null
            return if (parts.size == 3) RepayDay(parts[0], parts[1], parts[2]) else null
        }

        fun defaultDay(): RepayDay {
            val today = Calendar.getInstance()
            return RepayDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))
        }
    }
}

/** A date picker starting at selected; each change is handed to onSelected. */
@Composable
fun RepayDayPicker(selected: RepayDay, onSelected: (RepayDay) -> Unit) {
    val onChange = rememberUpdatedState(onSelected)
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            DatePicker(context).apply {
                init(selected.year, selected.month - 1, selected.day) { _, year, month, day ->
                    onChange.value(RepayDay(year, month + 1, day))
                }
            }
        }
    )
}

/** A choice of a picker list: id is what the form keeps, title what it shows. */
data class OptionItem(val id: Int, val title: String)

/** A list of choices; cancelable adds a 取消 entry that closes it. */
@Composable
fun RepayTypeDialog(items: List<OptionItem>, cancelable: Boolean, onClose: () -> Unit, onSelect: (OptionItem) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
    ) {
        items.forEach { item ->
            Text(
                text = item.title,
                color = AppTheme.colors.text,
                fontSize = 16.sp,
                modifier = Modifier.fillMaxWidth().noRippleClickable { onSelect(item) }.padding(16.dp)
            )
            RowDivider(0.dp)
        }
        if (cancelable) {
            Text(
                text = "取消",
                color = AppTheme.colors.secondaryText,
                fontSize = 16.sp,
                modifier = Modifier.fillMaxWidth().noRippleClickable(onClick = onClose).padding(16.dp)
            )
        }
    }
}
