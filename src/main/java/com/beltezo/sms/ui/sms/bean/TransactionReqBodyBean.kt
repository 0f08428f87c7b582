/*
 * Request body that wraps a list of flow items; the list starts empty, not null.
 */
package com.beltezo.sms.ui.sms.bean

import androidx.annotation.Keep

@Keep
class TransactionReqBodyBean {
    var flowCategoryList: MutableList<TransactionReqBean> = ArrayList<TransactionReqBean>()
}
