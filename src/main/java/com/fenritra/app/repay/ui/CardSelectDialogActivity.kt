package com.fenritra.app.repay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenritra.app.repay.R
import com.fenritra.app.repay.adaptor.CardSelectDialogAdapter
import com.fenritra.base.model.CreditCardInfoVo

/**
 * The credit-card picker of the repay page: the cards of the group, the chosen one marked. A card
 * with a complete number is returned as "card_number"; one without goes to completing its number
 * first, and that result is handed back the same way.
 */
class CardSelectDialogActivity : BaseRepayActivity() {

    private var fromWhere = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_select_fragment)
        fromWhere = intent.getIntExtra("from_where", 0)
        val cardVos: List<CreditCardInfoVo> = intent.getParcelableArrayListExtra("credit_card_vos") ?: ArrayList()
        val chosen: CreditCardInfoVo? = intent.getParcelableExtra("select_card")
        val adapter = CardSelectDialogAdapter(this, cardVos, chosen)
        adapter.setCardClickListener { vo ->
            setResult(Activity.RESULT_OK, Intent().putExtra("card_number", vo.cardNum))
            finish()
        }
        adapter.setDisabledClickListener { vo -> RepayCreditCardActivity.launch(this, vo, null, fromWhere) }
        val recyclerView = findViewById<RecyclerView>(R.id.cardSelectRv)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        findViewById<android.view.View>(R.id.cardSelectCloseTv).setOnClickListener { finish() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == fromWhere) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    companion object {
        /** Opens the picker for a result under the request code [fromWhere]. */
        fun start(
            activity: Activity,
            creditCardInfoVoList: ArrayList<CreditCardInfoVo>?,
            selectCardNum: CreditCardInfoVo?,
            fromWhere: Int
        ) {
            val intent = Intent(activity, CardSelectDialogActivity::class.java)
            intent.putParcelableArrayListExtra("credit_card_vos", creditCardInfoVoList ?: ArrayList())
            intent.putExtra("select_card", selectCardNum as android.os.Parcelable?)
            intent.putExtra("from_where", fromWhere)
            activity.startActivityForResult(intent, fromWhere)
        }
    }
}
