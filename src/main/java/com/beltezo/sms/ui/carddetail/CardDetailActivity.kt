package com.beltezo.sms.ui.carddetail

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beltezo.core.web.api.model.response.NewCardVo
import com.beltezo.sms.ui.carddetail.vm.CardDetailVM
import com.fenritra.base.ui.base.BaseActivity
import unnamed.AppTheme

/**
 * The new card detail page: the card the route passes (cardId: the card on the server, cardType,
 * cardVo: its list item) with its latest bill, then its bills grouped.
 */
@Route(path = "/app/newCardDetail")
class CardDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = ViewModelProvider(this)[CardDetailVM::class.java]
        if (savedInstanceState == null) {
            vm.init(
                intent.getLongExtra("cardId", 0L),
                intent.getIntExtra("cardType", 0),
                intent.getParcelableExtra<NewCardVo>("cardVo")
            )
        }
        setContent {
            AppTheme(withSystemUi = true) {
                CardDetailScreen(vm, onBack = { finish() })
            }
        }
    }
}
