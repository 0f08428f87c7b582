package com.beltezo.sms.ui.sms.bean

import androidx.annotation.Keep

/**
 * Body of the add / delete category requests: the categories sent in one call.
 */
@Keep
class CategoryReqBodyBean {
    var categoryList: ArrayList<CategoryReqBean> = ArrayList()
}
