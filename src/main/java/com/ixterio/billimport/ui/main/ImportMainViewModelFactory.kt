/*
 * Hands the four mode flags to every ImportMainViewModel it creates; modelClass is not checked, so
 * the result is cast to whatever T the caller asks for.
 */
package com.ixterio.billimport.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ImportMainViewModelFactory(
    private val emailMode: Boolean,
    private val bankMode: Boolean,
    private val loanMode: Boolean,
    private val recommendEnabled: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ImportMainViewModel(
            this.emailMode,
            this.bankMode,
            this.loanMode,
            this.recommendEnabled
        ) as T
    }
}
