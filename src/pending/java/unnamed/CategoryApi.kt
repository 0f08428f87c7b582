package unnamed

import retrofit2.http.Field
import retrofit2.http.Query
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.GET
import io.reactivex.Observable
import com.beltezo.sms.ui.sms.bean.CategoryReqBodyBean
import com.beltezo.sms.ui.sms.bean.CategoryResponseBean
import com.beltezo.sms.ui.sms.bean.InfoUploadResponseBean

/**
 * Paths have no leading slash, so each is appended to the base URL's path.
 */
interface CategoryApi {

    /**
     * 获取分类
     */
    @GET("converge-bill-account-api/api/v1/category/getCategory")
    fun getCategory(
        @Query("timeStamp") timeStamp: String,
        @Field("userID") userID: String
    ): Observable<CategoryResponseBean>

    /**
     * 增加分类
     */
    @POST("converge-bill-account-api/api/v1/category/addCategory")
    fun addCategory(
        @ParameterTag headerParamTag: Map<String, String>,
        @Body requestBody: CategoryReqBodyBean
    ): Observable<CategoryResponseBean>

    /**
     * 删除分类
     */
    @POST("converge-bill-account-api/api/v1/category/deleteCategory")
    fun deleteCategory(
        @ParameterTag headerParamTag: Map<String, String>,
        @Body requestBody: CategoryReqBodyBean
    ): Observable<InfoUploadResponseBean>
}
