/*
 * Gives every activity that extends it a translucent status bar with a tint and sends back presses
 * to a hook that subclasses can override. onCreate turns on translucency, creates the tinter and
 * then applies a tint that depends on the API level. setStatusBarTint only acts when the requested
 * state differs from the one recorded in isTinted.
 */
package com.belronor.base

import android.annotation.TargetApi
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.StatusBarTinter
import unnamed.DimensionUtil
open class BaseActivity : AppCompatActivity() {
    private val activityLazy = lazy { this }
    /**
     * True after colour 0 was applied and false after the dark colour, so setStatusBarTint skips
     * calls that would repeat the current state.
     */
    private var isTinted:Boolean = true
    private var tintManager:StatusBarTinter?=null
    private var initDone=false
    val mActivity:BaseActivity
        get() {
            return activityLazy.value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!initDone) {
            setTranslucentStatus(true)
            tintManager = StatusBarTinter(this)
            tintManager!!.setTintEnabled(true)
            // The flag is set to the opposite state first so that the next call is not skipped.
            // Below 23, isTinted=true lets setStatusBarTint(false) apply the dark tint. From 23
            // on, isTinted=false lets setStatusBarTint(true) apply colour 0.
            if (Build.VERSION.SDK_INT < 23) {
                isTinted = true
                setStatusBarTint(false)
            } else {
                isTinted = false
                setStatusBarTint(true)
            }
        }
    }

    /**
     * The default body is empty, so back presses do nothing unless a subclass overrides this.
     */
    open fun handleBack() {
    }

    @TargetApi(19)
    fun setTranslucentStatus(on: Boolean) {
        val win = this.window
        val params = win.attributes
        if (on) {
            params.flags = params.flags or 0x4000000
        } else {
            params.flags = params.flags and 0x4000000.inv()
        }

        // The window picks up the flag change only once the modified attributes are assigned back.
        win.attributes = params
        if (on) {
            DimensionUtil.setStatusBarMode(this, true, true)
        }

    }

    fun setStatusBarTint(transparent: Boolean) {
        // Returns without acting until onCreate has created the tinter.
        val manager = tintManager ?: return
        // transparent 为 true 时清除着色，否则使用半透明深色着色
        if (transparent) {
            if (!isTinted) {
                manager.setTintColor(0, window)
                isTinted = true
            }
        } else if (isTinted) {
            manager.setTintColor(Color.parseColor("#90000000"), window)
            isTinted = false
        }
    }

    override fun onBackPressed() {
        this.handleBack()
    }
}
