/*
 * Shows one tab of bank cards in a RecyclerView: imported credit cards when the position argument
 * is 0, saving cards otherwise. onCreateView reads that argument and calls loadCardList.
 * loadCardList loads the cards inside an Rx Observable, builds a BankCardRecyclerViewAdapter in
 * onNext, and in onComplete attaches it and wires row clicks to the account editor. Named events
 * passed to handleEvent then either edit the adapter's cardVos list in place (bind, unbind,
 * update, remove) and notify the adapter, or force a full reload. After such changes
 * switchEmptyState swaps between the list container and an add-card view that is inflated lazily.
 */
package com.fenritra.app.bankcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenritra.app.repay.R
import com.fenritra.base.model.BankCardVo
import com.fenritra.base.model.CreditCardInfoVo
import com.fenritra.base.model.RepaySavingCardVo
import com.fenritra.base.ui.base.BaseActivity
import com.fenritra.base.ui.base.BaseRefreshLazyFragment
import unnamed.AccountBalanceVo
import unnamed.AppRouter
import unnamed.BillImportFacade
import unnamed.CardNumberFormatter
import unnamed.CollectionUtils2
import io.reactivex.Observable
import unnamed.ProviderLocator
import unnamed.RxSchedulersKt
import unnamed.StringUtils
import unnamed.ViewUtils
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

class BankCardListFragment : BaseRefreshLazyFragment() {
    /**
     * Reassigned on every loadCardList, because that method removes and re-inflates the list
     * content it lives in.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: FrameLayout
    private lateinit var listLayout: FrameLayout
    // 0 is the credit card tab, 1 the repay saving card tab
    private var position = -1
    /**
     * Null until the first load emits; the event handlers read and edit adapter.cardVos, so events
     * that arrive before then make no card changes.
     */
    private var adapter: BankCardRecyclerViewAdapter? = null
    /**
     * Set once the add-card view is inflated; switchEmptyState treats null here as the signal to
     * inflate it.
     */
    private var addCardLayout: LinearLayout? = null
    /**
     * Holds both the load subscription and the adapter click subscription, so one clear disposes
     * both.
     */
    private val disposables = CompositeDisposable()

    override fun onPrepareRefresh() {
        //do nothing
    }

    /**
     * Disposes pending loads and click subscriptions before the view goes away, so their callbacks
     * no longer run against the destroyed views.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // requireArguments throws if no bundle was set; a bundle without the key gives 0, the
        // credit card tab.
        position = requireArguments().getInt(KEY_POSITION, 0)
        val rootView = inflater.inflate(R.layout.bank_card_list_fragment, container, false)
        listLayout = rootView.findViewById(R.id.frameListViewLayout)
        emptyLayout = rootView.findViewById(R.id.frameEmptyViewLayout)
        // The first load passes forceRefresh false; only the reload events pass true.
        loadCardList(listLayout, false)
        return rootView
    }

    /**
     * Replaces the list content and reloads the cards. Clearing disposables first cancels a
     * running load and the previous click subscription, so a reload does not leave two click
     * handlers active. loadCards runs inside Observable.create, and its list reaches onNext, where
     * the adapter is built. onComplete then attaches that adapter and subscribes to its clicks.
     */
    private fun loadCardList(container: ViewGroup, forceRefresh: Boolean){
        disposables.clear()
        container.removeAllViews()
        // View.inflate with a parent attaches the layout to container and returns the container,
        // so findViewById below searches the new content.
        val contentView = View.inflate(requireContext(), R.layout.bank_card_listview_layout, container)
        recyclerView = contentView.findViewById(R.id.bankCardRecyclerView)
        (requireActivity() as BaseActivity).showMessage("加载中,请稍候...")
        // Emits one list and completes. If loadCards throws, onErrorReturn substitutes the
        // converted saving card list in either tab, without filterBankOnly; onError is reached
        // only if that fallback also fails.
        Observable.create<List<BankCardVo>>{
            val savingCardVos = loadCards(forceRefresh)
            it.onNext(savingCardVos)
            it.onComplete()
        }.onErrorReturn{
            // fall back to the saving cards on failure
            convertSavingCards(ProviderLocator.getMainProvider().getSavingCardVos(forceRefresh)).toMutableList()
        }.compose(RxSchedulersKt.mainThreadTransformer())
            .subscribeBy(
                onError = {
                    (requireActivity() as BaseActivity).dismissMessage()
                },
                onComplete = {
                    recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    recyclerView.adapter = adapter
                    (requireActivity() as BaseActivity).dismissMessage()
                    switchEmptyState(CollectionUtils2.isCollectionEmpty(adapter?.cardVos))
                    adapter?.getRootViewClicks()!!.subscribeBy(
                        onNext = {cardVo->
                            if (cardVo.amount!=0L){
                                // Cards with a non-zero amount branch on flagE: a bound card opens
                                // the editor with both the card and its amount, an unbound one
                                // with the amount only. Cards whose amount is 0 open with the card
                                // only.
                                if (cardVo.flagE){
                                    AppRouter.openSecondAccountEditWithIdAndVo(
                                        requireContext(),
                                        cardVo,
                                        cardVo.amount,
                                        21
                                    )
                                }else{
                                    AppRouter.openSecondAccountEditWithRequest(
                                        requireContext(),
                                        cardVo.amount,
                                        21
                                    )
                                }
                            }else{
                                AppRouter.openSecondAccountEditWithVo(
                                    requireContext(),
                                    cardVo,
                                    21
                                )
                            }
                        }
                    ).addTo(disposables)
                },
                onNext = {cardsVo->
                    adapter = BankCardRecyclerViewAdapter(requireContext(),cardsVo)
                }
            ).addTo(disposables)
    }

    /**
     * Reads every argument up front, then dispatches on the event name. Most branches act only
     * when position matches their tab. With null arguments every value is null; with a bundle,
     * getLong returns 0 for a missing key, so cardAccountId is then 0 rather than null.
     */
    override fun handleEvent(event: String?, arguments: Bundle?) {
        val bankName = arguments?.getString("bankName")
        val cardNum = arguments?.getString("cardNum")
        val last4CardNum = arguments?.getString("last4CardNum")
        val cardName = arguments?.getString("cardName")
        val houseHolder = arguments?.getString("houseHolder")
        val cardAccountId = arguments?.getLong("cardAccountId")
        val phoneNum = arguments?.getString("phoneNum")
        when (event) {
            "com.beltezo.sms.bindBankCard" -> if (position == 1) {
                // Binding and unbinding concern saving cards, so only tab 1 reacts.
                bindNewCard(bankName, cardNum, phoneNum, houseHolder)
            }
            "com.beltezo.sms.unbindBankCard" -> if (position == 1) {
                unbindCard(cardNum)
            }
            "com.beltezo.sms.changeHouseHolder" -> if (position == 0) {
                // updateCard skips a null cardName, so the card name is kept.
                updateCard(
                    cardAccountId,
                    cardNum,
                    last4CardNum,
                    null,
                    houseHolder
                )
            }
            "com.beltezo.sms.modifyBankCreditCard" -> if (position == 0) {
                // Credit card edits reach tab 0 only; cardName and houseHolder overwrite the
                // stored values only when non-null.
                updateCard(
                    cardAccountId,
                    cardNum,
                    last4CardNum,
                    cardName,
                    houseHolder
                )
            }
            "com.beltezo.sms.modifyBankSavingCard" -> if (position == 1) {
                updateCard(
                    cardAccountId,
                    cardNum,
                    last4CardNum,
                    cardName,
                    houseHolder
                )
            }
            "com.beltezo.sms.updateAllCard" -> {
                // Reloads from the provider with forceRefresh true in either tab, rebuilding the
                // adapter.
                loadCardList(listLayout, true)
            }
            "com.beltezo.sms.deleteBankCreditCard" -> if (position == 0) {
                // Passing false means a matching credit card is always removed, never kept with
                // its amount cleared.
                removeCard(bankName, cardNum, last4CardNum, false)
            }
            "com.beltezo.sms.deleteBankSavingCard" -> if (position == 1) {
                removeCard(bankName, cardNum, last4CardNum, true)
            }
            "com.beltezo.sms.ebankImportFinish" ->{
                loadCardList(listLayout, true)
            }
            "bank_card_number_hide" -> adapter?.hideCardNums()
            "bank_card_number_show" -> adapter?.revealCardNums()
            else -> {}
        }
    }

    /**
     * Returns the same eleven names that handleEvent has branches for.
     */
    override fun getExtraEventNames(): Array<String> {
        return arrayOf(
            "com.beltezo.sms.deleteBankCreditCard",
            "com.beltezo.sms.ebankImportFinish",
            "com.beltezo.sms.modifyBankCreditCard",
            "com.beltezo.sms.deleteBankSavingCard",
            "com.beltezo.sms.modifyBankSavingCard",
            "com.beltezo.sms.unbindBankCard",
            "com.beltezo.sms.bindBankCard",
            "com.beltezo.sms.changeHouseHolder",
            "com.beltezo.sms.updateAllCard",
            "bank_card_number_show",
            "bank_card_number_hide"
        )
    }

    /**
     * Wraps each credit card in a BankCardVo in order; an empty input gives a new empty list.
     */
    private fun convertCreditCards(items: List<CreditCardInfoVo>): List<BankCardVo> {
        val result = ArrayList<BankCardVo>()
        if (CollectionUtils2.isCollectionNotEmpty(items)) {
            for (item in items) {
                result.add(BankCardVo(item))
            }
        }
        return result
    }

    /**
     * Same conversion for balance entries; the error fallback in loadCardList also calls it.
     */
    fun convertSavingCards(items: List<AccountBalanceVo>): List<BankCardVo> {
        val result = ArrayList<BankCardVo>()
        if (CollectionUtils2.isCollectionNotEmpty(items)) {
            for (item in items) {
                result.add(BankCardVo(item))
            }
        }
        return result
    }

    /**
     * Removes through the iterator so the list can shrink while it is walked; removing through the
     * list itself during the loop would throw ConcurrentModificationException.
     */
    private fun filterBankOnly(items: MutableList<BankCardVo>) {
        // keeps only the cards whose bank name contains "银行"
        if (CollectionUtils2.isCollectionNotEmpty(items)) {
            val iterator = items.iterator()
            var bankCardVo: BankCardVo
            while (iterator.hasNext()) {
                bankCardVo = iterator.next()
                if (!bankCardVo.bankName.contains("银行")) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Tab 0 gets imported credit cards; any other position gets saving cards, merged with an empty
     * repay list so only the bank-name filter applies. Returns a new mutable list.
     */
    @WorkerThread
    private fun loadCards(forceRefresh: Boolean): List<BankCardVo> {
        val cardsVo: List<BankCardVo>
        if (position == 0) {
            val items = ProviderLocator.getMainProvider().getImportCreditCardVos(forceRefresh)
            cardsVo = convertCreditCards(items)
        } else {
            val items = ProviderLocator.getMainProvider().getSavingCardVos(forceRefresh)
            val savingCards = convertSavingCards(items)
            cardsVo = mergeRepaySavingCards(savingCards, emptyList())
        }
        return cardsVo.toMutableList()
    }

    /**
     * Attaches the add-card layout to the empty container and routes its tap to the bill import
     * home screen.
     */
    private fun inflateAddCardView(emptyViewContainer: FrameLayout) {
        View.inflate(
            requireContext(),
            R.layout.saving_card_repayment_mycard_empty_activity,
            emptyViewContainer
        )
        addCardLayout = emptyViewContainer.findViewById<View>(R.id.addCard_Ly) as LinearLayout?
        addCardLayout?.setOnClickListener {
            BillImportFacade.openImportMainHome(requireContext())
        }
    }

    /**
     * Finds the card by bank name plus last four digits. When the event has no usable number
     * (null, empty or containing 补全), the key is last4CardNum, or an empty string if that is also
     * null; otherwise it is the last four of the given number. Only the first match is changed.
     */
    private fun removeCard(
        bankName: String?,
        mayHiddenCardNum: String?,
        last4CardNum: String?,
        isDeleteSavingCard: Boolean
    ) {
        // a bound saving card only has its amount cleared, any other card is removed
        var cardOrLast4Num = last4CardNum
        val card: BankCardVo?
        if (mayHiddenCardNum.isNullOrEmpty() || mayHiddenCardNum.contains("补全")) {
            if (cardOrLast4Num == null) {
                cardOrLast4Num = ""
            }
        } else {
            cardOrLast4Num = CardNumberFormatter.getLastFourDigits(mayHiddenCardNum)
        }

        if (adapter != null) {
            val cardList = adapter?.cardVos
            if (cardList != null) {
                card = cardList.firstOrNull {
                    StringUtils.equals(bankName, it.bankName) &&
                        StringUtils.equals(cardOrLast4Num, CardNumberFormatter.getLastFourDigits(it.cardNum))
                }
                card?.let {
                    // The index is taken before removal so notifyItemRemoved gets the card's old
                    // position.
                    val cardIndex = cardList.indexOf(card)
                    if (isDeleteSavingCard && card.flagE) {
                        card.amount = 0L
                        adapter?.notifyItemChanged(cardIndex)
                    } else {
                        cardList.remove(card)
                        adapter?.notifyItemRemoved(cardIndex)
                    }
                }
            }
        }
        // Runs even when no card matched, so the empty view follows the list after every delete
        // event.
        switchEmptyState(CollectionUtils2.isCollectionEmpty(adapter?.cardVos))
    }

    /**
     * Looks up only bound cards by last four digits, ignoring bank name. A match with amount 0 is
     * removed outright; any other stays in the list and only loses its bound flag.
     */
    private fun unbindCard(originalNum: String?) {
        val accountVo = findAccountBalanceByCardNumber(originalNum)
        accountVo?.let {
            adapter?.let {
                val cardList = adapter?.cardVos
                cardList?.let {
                    val index = cardList.indexOf(accountVo)
                    if (accountVo.amount == 0L) {
                        cardList.remove(accountVo)
                        adapter?.notifyItemRemoved(index)
                    } else {
                        accountVo.flagE = false
                        adapter?.notifyItemChanged(index)
                    }
                }
            }
        }
        switchEmptyState(CollectionUtils2.isCollectionEmpty(adapter?.cardVos))
    }

    /**
     * Builds a new list from oriItems with the bank-only filter applied, then folds in the repay
     * cards. A repay card that matches an original card by bank name and last four updates that
     * card in place; otherwise it is appended as a new entry. Since matches are searched in
     * oriItems, a match on a card the filter removed is updated but stays out of the result, and
     * no entry is added for it. loadCards passes an empty repay list, so there the loop never
     * runs.
     */
    private fun mergeRepaySavingCards(
        oriItems: List<BankCardVo>,
        repaySavingCards: List<RepaySavingCardVo>
    ): List<BankCardVo> {
        val bankCards = ArrayList<BankCardVo>()
        bankCards.addAll(oriItems)

        filterBankOnly(bankCards)

        if (CollectionUtils2.isCollectionNotEmpty(repaySavingCards)) {
            for (repaySavingCardVo in repaySavingCards) {
                // matched against the unfiltered cards
                val bankCard = oriItems.firstOrNull {
                    StringUtils.equals(it.bankName, repaySavingCardVo.bankName) &&
                        StringUtils.equals(CardNumberFormatter.getLastFourDigits(it.cardNum), repaySavingCardVo.lastFourDigitalCardNum)
                }
                if (bankCard != null) {
                    // This is the same object that sits in bankCards when it passed the filter, so
                    // the update shows in the result.
                    bankCard.flagE = true
                    bankCard.phoneNum = repaySavingCardVo.phoneNum
                    bankCard.cardNum = CardNumberFormatter.formatWithSpacesUnlessEmail(repaySavingCardVo.originalCompleteCardnum)
                    bankCard.houseHolder = repaySavingCardVo.holderName
                } else {
                    bankCards.add(BankCardVo(repaySavingCardVo))
                }
            }
        }
        return bankCards
    }

    /**
     * Returns at once when there is no adapter. A card with the same bank name and last four
     * digits is marked bound and given the full formatted number. Its phone is cleared first, so a
     * missing phone does not keep the old value; houseHolder is replaced only when non-null.
     * Without a match, a new entry is built from a RepaySavingCardVo that holds only bank name and
     * number.
     */
    private fun bindNewCard(
        bankName: String?,
        cardNumber: String?,
        phoneNum: String?,
        houseHolder: String?
    ) {
        val cardList = adapter?.cardVos ?: return
        val accountVo = cardList.firstOrNull {
            StringUtils.equals(bankName, it.bankName) &&
                StringUtils.equals(
                    CardNumberFormatter.getLastFourDigits(cardNumber),
                    CardNumberFormatter.getLastFourDigits(it.cardNum)
                )
        }
        accountVo?.let {
            it.flagE = true
            it.phoneNum = ""
            it.cardNum = CardNumberFormatter.formatWithSpacesUnlessEmail(cardNumber)
            if (!phoneNum.isNullOrEmpty()) {
                it.phoneNum = phoneNum
            }
            houseHolder?.let { accountVo.houseHolder = houseHolder }

            val index = cardList.indexOf(accountVo)
            adapter?.notifyItemChanged(index)
            return
        }
        //未识别出的
        val laterRepaySavingCardVo = RepaySavingCardVo()
        laterRepaySavingCardVo.bankName = bankName
        laterRepaySavingCardVo.originalCompleteCardnum = cardNumber
        // size is the index the new card will have, and it is used for setCardNum and the insert
        // notification.
        val size = cardList.size
        cardList.add(BankCardVo(laterRepaySavingCardVo))
        // Appended right after cardList, so the new number is also the last entry of the adapter's
        // original-number list.
        adapter?.originalCardNumList?.add(cardList[size].cardNum)
        adapter?.setCardNum(size, cardList[size].cardNum) // masked while the numbers are hidden
        adapter?.notifyItemInserted(size)
        // The first card leaves the empty state, as removeCard and unbindCard switch it.
        switchEmptyState(CollectionUtils2.isCollectionEmpty(adapter?.cardVos))
    }

    /**
     * Returns the first bound card whose last four digits equal those of cardNumber, without
     * comparing bank name. Returns null when there is no adapter, no list or no match.
     */
    private fun findAccountBalanceByCardNumber(cardNumber: String?): BankCardVo? {
        if (adapter != null) {
            val cardList = adapter!!.cardVos
            if (cardList != null) {
                return cardList.firstOrNull {
                    it.flagE && StringUtils.equals(
                        CardNumberFormatter.getLastFourDigits(cardNumber),
                        CardNumberFormatter.getLastFourDigits(it.cardNum)
                    )
                }
            }
        }
        return null
    }

    /**
     * Rewrites number, name and holder of the first card whose amount equals cardAccountId, then
     * stops. The last-four key comes from maybeLast4CardNum when oriCardNum is null, empty or
     * contains 补全, and the !! throws if that value is null too; otherwise it is the last four of
     * oriCardNum.
     */
    private fun updateCard(
        cardAccountId: Long?,
        oriCardNum: String?,
        maybeLast4CardNum: String?,
        cardName: String?,
        houseHolder: String?
    ) {
        val cardNumber: String =
            if (oriCardNum.isNullOrEmpty() || oriCardNum.contains("补全")) {
                maybeLast4CardNum!!
            } else {
                CardNumberFormatter.getLastFourDigits(oriCardNum)
            }


        if (adapter != null) {
            val cardList = adapter!!.cardVos
            if (cardList != null) {
                for (cardVo in cardList) {
                    // A null cardAccountId matches no card, so nothing is updated.
                    if (cardAccountId != null && cardAccountId == cardVo.amount) {
                        // A null oriCardNum leaves the stored number unchanged. A real number is
                        // formatted, while an empty or 补全 value becomes a mask over the key; for
                        // example, last four 1234 gives **** **** **** 1234.
                        if (oriCardNum != null) {
                            if (oriCardNum.isNotEmpty() && !oriCardNum.contains("补全")) {
                                cardVo.cardNum = CardNumberFormatter.format(oriCardNum)
                            } else {
                                cardVo.cardNum = "**** **** **** $cardNumber"
                            }
                        }
                        // A stored number of exactly four characters, for example 5678, is padded
                        // to **** **** **** 5678.
                        if (cardVo.cardNum.length == 4) {
                            cardVo.cardNum = "**** **** **** " + cardVo.cardNum
                        }
                        cardName?.let { cardVo.cardName = cardName }
                        houseHolder?.let { cardVo.houseHolder = houseHolder }
                        val index = cardList.indexOf(cardVo)
                        // Hands the new number to the adapter at the card's index before redrawing
                        // that row.
                        adapter?.setCardNum(index, cardVo.cardNum)
                        adapter?.notifyItemChanged(index)
                        return
                    }
                }
            }
        }
    }

    /**
     * Both branches inflate the add-card view on the first call, so it already exists when the
     * list later empties. After that the method only swaps visibility, showing exactly one of
     * emptyLayout and listLayout.
     */
    private fun switchEmptyState(empty: Boolean) {
        if (empty) {
            if (addCardLayout == null) {
                inflateAddCardView(emptyLayout)
            }
            ViewUtils.show(emptyLayout)
            ViewUtils.hide(listLayout)
        } else {
            if (addCardLayout == null) {
                inflateAddCardView(emptyLayout)
            }
            ViewUtils.show(listLayout)
            ViewUtils.hide(emptyLayout)
        }
    }

    companion object {
        private const val KEY_POSITION = "keyPosition"

        /**
         * Stores the tab position where onCreateView reads it. loadCards treats any non-zero value
         * as the saving tab, while handleEvent checks for 1 exactly.
         */
        fun newInstance(position: Int): BankCardListFragment {
            val bankCardListFragment = BankCardListFragment()
            val args = Bundle()
            args.putInt(KEY_POSITION, position)
            bankCardListFragment.arguments = args
            return bankCardListFragment
        }
    }
}
