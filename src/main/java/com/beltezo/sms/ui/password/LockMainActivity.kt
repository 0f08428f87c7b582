package com.beltezo.sms.ui.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import unnamed.SafeLockHelper

/**
 * The app lock screen (route /app/lockMain): it covers the app until the lock password the app
 * stores (SafeLockHelper.checkPassword) is entered. Back leaves the app, not the lock.
 */
class LockMainActivity : AppCompatActivity() {
    private lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showing = true
        input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val unlock = Button(this)
        unlock.setText(android.R.string.ok)
        unlock.setOnClickListener { tryUnlock() }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(input)
        root.addView(unlock)
        setContentView(root)
    }

    private fun tryUnlock() {
        if (SafeLockHelper.checkPassword(input.text.toString())) {
            finish()
        } else {
            input.text.clear()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onDestroy() {
        showing = false
        super.onDestroy()
    }

    companion object {
        private var showing = false

        fun isShowing(): Boolean = showing

        /** type says why the lock shows (2: the app came back to the foreground). */
        fun show(context: Context, type: Int) {
            val intent = Intent(context, LockMainActivity::class.java)
            intent.putExtra("type", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
