package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.addbill.vm.AddBillHomeVM
import com.fenritra.base.model.adv.AdOperationInfo
import com.fenritra.compose.ext.alphaClick

/** The add-bill home's safety line ("银行级加密·专业技术保障"). */
val safetyTipColor = Color(0xFF25A9A3)

/** The add-bill pages' title bar: back icon, title (centred or after the icon), actions at the end. */
@Composable
fun AddBillTopBar(
    title: String,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    backgroundColor: Color,
    centered: Boolean
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(backgroundColor)
    ) {
        Text(
            text = title,
            color = AppTheme.colors.text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            modifier = if (centered) Modifier.align(Alignment.Center)
            else Modifier.align(Alignment.CenterStart).padding(start = 48.dp)
        )
        Box(modifier = Modifier.align(Alignment.CenterStart)) { navigationIcon() }
        Row(modifier = Modifier.align(Alignment.CenterEnd), verticalAlignment = Alignment.CenterVertically) {
            actions()
        }
    }
}

@Composable
fun AddBillTopBarNavigation(vm: AddBillHomeVM) {
    Image(
        painter = painterResource(id = R.drawable.nav_btn_back),
        contentDescription = "返回",
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .size(24.dp)
            .alphaClick { vm.onBack() }
    )
}

/** The online-service entry, shown while its slot config is there. */
@Composable
fun AddBillTopBarActions(config: AdOperationInfo.Config?, vm: AddBillHomeVM) {
    if (config == null) return
    Text(
        text = "在线客服",
        color = AppTheme.colors.text,
        fontSize = 14.sp,
        modifier = Modifier
            .padding(end = 16.dp)
            .alphaClick { vm.onOnlineServiceClick(config) }
    )
}
