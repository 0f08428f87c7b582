package com.ixterio.billimport.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.UiMessageHelper

/** The import result page's ad: the host fills it once the page's model is made. */
class ImportResultViewModel : ViewModel() {
    private val resultAdViewInfo = MutableLiveData<ResultAdViewInfo>()

    init {
        UiMessageHelper.observeAdInfo(resultAdViewInfo)
    }

    fun getResultAdViewInfo(): LiveData<ResultAdViewInfo> = resultAdViewInfo
}
