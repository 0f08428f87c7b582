package unnamed

import android.os.CountDownTimer
import android.widget.Button

/**
 * Counts down on a button ("59秒后可重发"...): the button is disabled while counting; at the end it
 * shows its default text again, is enabled and the finish listener runs.
 */
class CountDownButtonHelper(
    private val button: Button,
    private val defaultText: String,
    private val suffix: String,
    max: Int,
    interval: Int
) {
    private var finishListener: (() -> Unit)? = null

    private val timer = object : CountDownTimer(max * 1000L, interval * 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            button.text = "${(millisUntilFinished + 999) / 1000}$suffix"
        }

        override fun onFinish() {
            button.isEnabled = true
            button.text = defaultText
            finishListener?.invoke()
        }
    }

    fun setOnFinishListener(listener: () -> Unit) {
        finishListener = listener
    }

    fun start() {
        button.isEnabled = false
        timer.start()
    }
}
