package unnamed

import android.app.Activity
import android.widget.ImageView
import com.fenritra.app.repay.widget.BaseRepayWebView
import com.fenritra.app.repay.widget.RepayStepView

/** Helpers for the repay screens' widgets. */
object RepayWidgetHelper {

    /** Shows the first-repayment steps with [step] current, once the view is laid out. */
    @JvmStatic
    fun showRepayStepsDelayed(stepView: RepayStepView, step: Int) {
        stepView.post { stepView.showStep(step) }
    }

    /**
     * The banner under a repay result. The app's settings name no banner page for the repay
     * screens, so the web banner and its image both stay hidden.
     */
    @JvmStatic
    fun loadRepayWebUrl(activity: Activity, webView: BaseRepayWebView, bannerIv: ImageView) {
        ViewUtils.hide(webView)
        ViewUtils.hide(bannerIv)
    }
}
