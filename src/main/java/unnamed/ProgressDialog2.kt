/*
 * Shows an AlertDialog built from its own layout, with an indeterminate progress bar, a message
 * and an optional percent label. A message set before onCreate is kept in a field and applied once
 * the views exist. When showPercent is true, onCreate creates a Handler; its single posted message
 * writes the formatted progress into the percent label. show sets that label's visibility after
 * the dialog is shown, and titles are ignored.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StyleRes
import java.text.NumberFormat

class ProgressDialog2 : AlertDialog {
    private lateinit var percentFormat: NumberFormat

    private var message: CharSequence? = null
    var progressBar: ProgressBar? = null
    private var showPercent = false
    private var progress = 0.0f
    private var messageView: TextView? = null
    private var percentView: TextView? = null
    private var handler: Handler? = null

    /**
     * Both constructors pass through here, so percentFormat is set before any update can read it.
     */
    constructor(context: Context, @StyleRes theme: Int) : super(context, theme) {
        initPercentFormat()
    }

    constructor(context: Context) : this(context, StyleResources.BankCard_Dialog_ProgressDialog)

    private fun initPercentFormat() {
        percentFormat = NumberFormat.getPercentInstance()
        // With no fraction digits, a progress of 0.456f formats as 46% in an English locale.
        percentFormat.maximumFractionDigits = 0
    }

    private fun postUpdate() {
        handler?.sendEmptyMessage(0)
    }

    private fun updatePercentText() {
        percentView?.text = percentFormat.format(progress)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(LayoutResources.bank_card_progress_dialog, null)
        progressBar = layout.findViewById(ResourceIds.progress)
        messageView = layout.findViewById(ResourceIds.message_tv)
        percentView = layout.findViewById(ResourceIds.percent_tv)
        setView(layout)
        progressBar?.isIndeterminate = true
        // progressBar is set by now, so setMessage writes the stored message into messageView.
        if (message != null) {
            setMessage(message)
        }
        if (showPercent) {
            handler = ProgressHandler(this)
        }
        // A no-op when handler is null, which is the case unless showPercent was true here.
        postUpdate()
        super.onCreate(savedInstanceState)
    }

    override fun setMessage(message: CharSequence?) {
        if (progressBar != null) {
            messageView?.text = message
            this.message = message
        } else {
            this.message = message
        }
    }

    override fun show() {
        super.show()
        percentView?.visibility = if (showPercent) View.VISIBLE else View.GONE
    }

    private class ProgressHandler(
        private val dialog: ProgressDialog2
    ) : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            dialog.updatePercentText()
        }
    }

    override fun setTitle(titleId: Int) {
        //title not used
    }

    override fun setTitle(title: CharSequence?) {
    }

    companion object
}
