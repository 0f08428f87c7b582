/*
 * Holds composable lambdas that draw calendar pieces with set inputs: an 800 dp spacer for a lazy
 * list item, a header, a limit evaluation, and a bottom bar passed false with an empty callback.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.beltezo.sms.ui.main.fragment.CalendarBottom
import com.beltezo.sms.ui.main.fragment.CalendarHeader
import com.beltezo.sms.ui.main.fragment.CalendarLimitEvaluate
import com.beltezo.sms.ui.main.fragment.CalendarVM
import java.math.BigDecimal

object CalendarContentComposables {

    val itemSpacerLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(800.dp))
    }
    /**
     * A new CalendarVM is built each time this lambda composes, since nothing remembers it.
     */
    val calendarVmLambda: @Composable () -> Unit = { CalendarHeader(CalendarVM()) }
    /**
     * Both amounts are parsed from strings, so their two-decimal scale is kept, and the first is
     * passed before the second.
     */
    val amountLambda: @Composable () -> Unit = {
        CalendarLimitEvaluate(
            BigDecimal("23992.00"),
            BigDecimal("200000.00")
        )
    }
    val toggleLambda: @Composable () -> Unit = {

        CalendarBottom(false, {

        })
    }
}
