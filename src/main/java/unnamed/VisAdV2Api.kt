package unnamed

import com.beltezo.core.model.VisDataConfig
import com.beltezo.core.model.VisResponseV2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The VIS ad service (base ApiUrls.VIS_AD_V2): ads of a slot, and the user's ad-promotion switch. */
interface VisAdV2Api {

    @GET("vis/v2/ad/config")
    suspend fun fetchAdConfig(
        @Query("cdm") cdm: String,
        @Query("config") config: String
    ): VisResponseV2<List<VisDataConfig>>

    @GET("vis/v2/promotion/switch")
    suspend fun queryPromotionSwitch(
        @Query("bxm") bxm: String,
        @Query("ssf") ssf: String,
        @Query("escode") escode: String
    ): VisResponseV2<PromotionSwitch>

    @POST("vis/v2/promotion/switch/update")
    suspend fun updatePromotionSwitch(@Body request: PromotionSwitchRequest): VisResponseV2<Any>

    data class PromotionSwitchRequest(val bxm: String, val ssf: String, val escode: String, val opnos: String)

    /** status "1": promotion is on. */
    data class PromotionSwitch(val status: String? = null)
}
