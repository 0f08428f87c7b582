package com.beltezo.sms.ui.password

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import unnamed.CacheManager
import unnamed.SafeLockHelper

/**
 * The app lock settings (route /app/safeSetting): set or clear the lock password and the
 * fingerprint switch, kept in the SafeSettingProfile that SafeLockHelper reads.
 */
class SafeSettingActivity : AppCompatActivity() {
    lateinit var passwordInput: EditText
    lateinit var fingerCheck: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val profile = SafeLockHelper.getSafeSettingProfile()
        passwordInput = EditText(this)
        passwordInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        fingerCheck = CheckBox(this)
        fingerCheck.isChecked = profile.isFingerEnable
        fingerCheck.setOnCheckedChangeListener { _, checked -> profile.isFingerEnable = checked; save(profile) }
        val set = Button(this)
        set.setText(android.R.string.ok)
        set.setOnClickListener {
            val pwd = passwordInput.text.toString()
            if (pwd.isNotEmpty()) {
                profile.locusPwd = pwd
                save(profile)
                finish()
            }
        }
        val clear = Button(this)
        clear.setText(android.R.string.cancel)
        clear.setOnClickListener { profile.locusPwd = null; save(profile); finish() }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(passwordInput)
        root.addView(fingerCheck)
        root.addView(set)
        root.addView(clear)
        setContentView(root)
    }

    private fun save(profile: com.beltezo.sms.ui.password.model.SafeSettingProfile) {
        CacheManager.getInstance().saveProfile("key_main_safe_setting", profile)
    }
}
