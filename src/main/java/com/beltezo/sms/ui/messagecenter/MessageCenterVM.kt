/*
 * Loads one ad configuration for the message center: the view model's launch runs a coroutine that
 * builds a size request, calls the ad service on the IO dispatcher, and posts the first returned
 * config to a LiveData for observers.
 */
package com.beltezo.sms.ui.messagecenter

import androidx.lifecycle.MutableLiveData
import com.fenritra.base.model.api.BaseViewModel
import com.beltezo.core.model.RequestConfigV2
import com.beltezo.core.model.VisDataConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.VisAdV2Api
import unnamed.ApiUrls
import unnamed.DimensionUtil
import unnamed.JsonConverter
import unnamed.NetworkServiceFactory

class MessageCenterVM : BaseViewModel() {
    private val adService by lazy {
        NetworkServiceFactory.getInstance().withBaseUrl(ApiUrls.VIS_AD_V2).create(VisAdV2Api::class.java)
    }

    val adConfigLiveData = MutableLiveData<VisDataConfig?>(null)


    fun loadAdData() {
        this.launch({
            // The requested size is 83dp converted to pixels, sent as a string.
            val requestConfig = RequestConfigV2(size = DimensionUtil.dpToPx(83f).toString())
            val response = withContext(Dispatchers.IO) {
                adService.fetchAdConfig("KNXXZXGDW", config = JsonConverter.toJson(requestConfig))
            }
            // Only a successful response posts, and an empty or null config list posts null.
            if (response.isSuccess) adConfigLiveData.postValue(response.config?.firstOrNull())
        })
    }
}
