/*
 * On code "10000" with a non-empty data list, saves that list through CustomCategoryStore. Every
 * reply's code and message are logged either way.
 */
package unnamed

import io.reactivex.functions.Consumer

import com.beltezo.sms.ui.sms.bean.CategoryResponseBean

object QueryResponseHandler : Consumer<CategoryResponseBean> {

    override fun accept(response: CategoryResponseBean) {
        val data = response.data
        if (response.code == "10000" && CollectionUtils2.isCollectionNotEmpty(data)) {
            CustomCategoryStore.saveCategories(data!!)
        }
        TLogWrapper.logTagged("CategoryApiService", "code:" + response.code + ", msg:" + response.msg)
    }
}
