/*
 * A TextWatcher whose three callbacks all do nothing, so attaching it leaves the field's text and
 * behavior unchanged.
 */
package com.fenritra.app.repay.ui

import android.text.Editable
import android.text.TextWatcher

class EmptyTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {}
}
