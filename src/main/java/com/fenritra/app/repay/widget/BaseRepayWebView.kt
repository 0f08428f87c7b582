package com.fenritra.app.repay.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web banner of the repay pages (the result page shows one under its amounts). */
class BaseRepayWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs)
