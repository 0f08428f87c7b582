/*
 * Builds the bill-import home page state. reload fetches the remote main result and falls back to
 * the cached one when the remote result is empty or fails. It then flattens the tabs into one list
 * of tab headers, sections and bank items. Results reach the UI only through the MutableLiveData
 * fields, set on the main thread via observeOn. With no mode flag set, every tab and section is
 * laid out; email, bank or loan mode keeps only the first matching section per tab and posts an
 * empty tab list.
 */
package com.ixterio.billimport.ui.main

import android.annotation.SuppressLint
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixterio.billimport.ui.main.model.vo.MainResult

import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.BillSection
import unnamed.CollectionUtils2
import io.reactivex.functions.Consumer
import unnamed.TLogWrapper
import unnamed.CounterState
import unnamed.MainResultRepository
import unnamed.NoticeStore
import unnamed.BankItem
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import unnamed.TabInfo

/**
 * 账单导入主页的viewModel
 */
class ImportMainViewModel(
    private val emailMode: Boolean,
    private val bankMode: Boolean,
    private val loanMode: Boolean,
    private val recommendEnabled: Boolean
) : ViewModel() {
    private val repository: MainResultRepository
    val recommendsLiveData: MutableLiveData<List<BankItem>>
    val tabsLiveData: MutableLiveData<List<TabInfo>>
    val itemsLiveData: MutableLiveData<List<CounterState>>
    val emptyStateLiveData: MutableLiveData<Boolean>
    val loadingLiveData: MutableLiveData<Boolean>
    val contentHeightLiveData: MutableLiveData<Int>
    val noticeLiveData: MutableLiveData<String>
    /**
     * Holds the remote load and any cache fallback it starts; reload and onCleared clear it,
     * cancelling both.
     */
    private val loadDisposables = CompositeDisposable()

    init {
        this.repository = MainResultRepository()
        this.recommendsLiveData = MutableLiveData<List<BankItem>>()
        this.tabsLiveData = MutableLiveData<List<TabInfo>>()
        this.itemsLiveData = MutableLiveData<List<CounterState>>()
        this.emptyStateLiveData = MutableLiveData<Boolean>()
        this.loadingLiveData = MutableLiveData<Boolean>()
        this.contentHeightLiveData = MutableLiveData<Int>()
        this.noticeLiveData = MutableLiveData<String>()
    }

    fun reload() {
        loadMainPageData()
        updateNotice()
    }

    override fun onCleared() {
        loadDisposables.clear()
        super.onCleared()
    }

    @SuppressLint("CheckResult")
    private fun loadMainPageData() {
        // Loading stays true until a branch below, or the cache fallback, turns it off.
        loadingLiveData.setValue(true)
        // Dropping earlier subscriptions keeps a slow previous load, or its cache fallback, from
        // posting over this one.
        loadDisposables.clear()
        loadDisposables.add(repository.observeRemoteMainResult().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { result: MainResult ->
                    if (this.recommendEnabled) {
                        // Recommendations are posted only when enabled and non-empty; otherwise
                        // the previous value is kept.
                        if ((result.recommends?.size ?: 0) > 0) {
                            recommendsLiveData.setValue(result.recommends)
                        }
                    }
                    if ((result.tabs?.size ?: 0) > 0) {
                        layoutTabs(result.tabs)
                        emptyStateLiveData.setValue(false)
                        loadingLiveData.setValue(false)
                    } else {
                        TLogWrapper.error(TAG, IllegalStateException("loadMainPageData is empty"))
                        // A remote result without tabs is handled like a failure, so the cached
                        // copy is tried while loading is still shown.
                        loadCachedPageData()
                    }
                },
                Consumer { throwable ->
                    TLogWrapper.error(
                        TAG,
                        throwable
                    )
                    loadCachedPageData()
                }))
    }

    @SuppressLint("CheckResult")
    private fun loadCachedPageData() {
        // Added without clearing, so the remote subscription that led here stays in the set until
        // the next reload or onCleared.
        loadDisposables.add(repository.observeCachedMainResult().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { result: MainResult ->
                    if (this.recommendEnabled) {
                        if ((result.recommends?.size ?: 0) > 0) {
                            recommendsLiveData.setValue(result.recommends)
                        }
                    }
                    if ((result.tabs?.size ?: 0) > 0) {
                        layoutTabs(result.tabs)
                        emptyStateLiveData.setValue(false)
                    } else {
                        TLogWrapper.error(TAG, IllegalStateException("Cache data is empty"))
                        // The empty state is shown only when neither remote nor cache produced
                        // tabs.
                        emptyStateLiveData.setValue(true)
                    }
                    loadingLiveData.setValue(false)
                },
                Consumer { throwable ->
                    TLogWrapper.error(
                        TAG,
                        throwable
                    )
                    emptyStateLiveData.setValue(true)
                    loadingLiveData.setValue(false)
                }))
    }

    @SuppressLint("CheckResult")
    private fun updateNotice() {
        val notice: String = NoticeStore.getNotice()
        // An empty notice leaves noticeLiveData unchanged rather than clearing an earlier value.
        if (notice.length > 0) {
            noticeLiveData.setValue(notice)
        }
    }

    private fun layoutTabs(tabInfos: List<TabInfo>?) {
        if (CollectionUtils2.isCollectionEmpty(
                tabInfos
            )
        ) {
            // Returning early posts nothing, so tabs, items and content height keep their previous
            // values.
            return
        }
        val items: MutableList<CounterState> = ArrayList<CounterState>()
        for (tabInfo in tabInfos!!) {
            if (CollectionUtils2.isCollectionNotEmpty(
                    tabInfo.infos
                )
            ) {
                // A stored true value under the tab id clears tabBadge on the tab object itself,
                // which is the object later posted through tabsLiveData.
                if (tabInfo.tabBadge && !TextUtils.isEmpty(tabInfo.tabId)) {
                    val hit: Boolean = NoticeStore.getBoolean(
                        tabInfo.tabId!!,
                        false
                    )
                    if (hit) {
                        tabInfo.tabBadge = false
                    }
                }
                val tabIndex: Int = tabInfos.indexOf(tabInfo)
                // count holds the index returned by indexOf, and the same value is passed to each
                // section and bank item of this tab as its tab index.
                tabInfo.count = tabIndex
                //普通模式下，除第一个tab外都加入列表
                if (!this.emailMode && !this.bankMode && !this.loanMode && tabInfos.indexOf(tabInfo) != 0) {
                    items.add(tabInfo)
                }
                for (payAddressPlace in tabInfo.infos!!) {
                    var hit: Boolean
                    //特定模式下只添加第一个标题匹配的section
                    if ((this.emailMode || this.bankMode || this.loanMode)) {
                        hit = false
                        if (this.emailMode && containsText(
                                payAddressPlace, "邮箱"
                            )
                        ) {
                            hit = true
                        }
                        if (this.bankMode) {
                            // The keywords mean mailbox, online banking and online loan; with
                            // several modes on, a title containing any enabled keyword matches.
                            hit = hit or containsText(
                                payAddressPlace, "网银"
                            )
                        }
                        if (this.loanMode) {
                            hit = hit or containsText(
                                payAddressPlace, "网贷"
                            )
                        }
                        if (hit) {
                            addSectionItems(payAddressPlace, tabIndex, items)
                            // Stopping here skips the remaining sections of this tab, even ones
                            // that would also match.
                            break
                        }
                    } else {
                        addSectionItems(payAddressPlace, tabIndex, items)
                    }
                }

                //最后一个tab时计算内容高度
                if (tabInfos.indexOf(tabInfo) == tabInfos.size - 1) {
                    // Height starts at 34, adds 30 per section and 72 per full row of three, plus
                    // 8 after an even row count unless it is the last section. For example,
                    // sections of 6 and 4 items are padded to 6 and 6 in normal mode: 34+30+144+8
                    // = 216, then 216+30+144 = 390.
                    var fillHeight: Int = 34
                    for (payAddressPlace in tabInfo.infos!!) {
                        fillHeight = fillHeight + 30
                        if (CollectionUtils2.isCollectionNotEmpty(
                                payAddressPlace?.sectionData
                            )
                        ) {
                            // Integer division drops a partial row; only sections already passed
                            // through addSectionItems are padded to a multiple of 3, which in the
                            // special modes is just the matching one.
                            val line: Int = payAddressPlace.sectionData!!.size / 3
                            fillHeight = fillHeight + 72 * line
                            if (line % 2 == 0) {
                                if (tabInfo.infos!!.indexOf(payAddressPlace) != tabInfo.infos!!.size - 1) {
                                    fillHeight = fillHeight + 8
                                }
                            }
                        }
                    }
                    // Posted only while handling the last tab, and only if that tab has sections.
                    contentHeightLiveData.setValue(fillHeight)
                }
            }
        }
        if (!this.bankMode && !this.emailMode && !this.loanMode) {
            tabsLiveData.setValue(tabInfos)
        } else {
            //特殊场景下不需要taiLayout，直接丢个空page进行特殊处理即可
            tabsLiveData.setValue(ArrayList<TabInfo>())
        }
        // Posted even when empty, for example when no tab has any sections.
        itemsLiveData.setValue(items)
    }

    /**
     * A null section title never matches.
     */
    private fun containsText(payAddressPlace: BillSection, text: String): Boolean {
        return payAddressPlace.sectionTitle?.let { it.contains(text) } ?: false
    }

    //添加section信息，recommend数量不是3的倍数时补齐占位项，保证对齐
    private fun addSectionItems(
        payAddressPlace: BillSection,
        sectionIndex: Int,
        items: MutableList<CounterState>
    ) {
        //section
        if (CollectionUtils2.isCollectionNotEmpty(
                payAddressPlace.sectionData
            )
        ) {
            //location info
            payAddressPlace.count = sectionIndex
            // The section precedes its items in the flat list; its count was just set to the tab
            // index passed in as sectionIndex.
            items.add(payAddressPlace)

            //add recommends info
            while (payAddressPlace.sectionData!!.size % 3 != 0) {
                // Padding mutates the section's own list, so 7 items become 9 with two
                // placeholders; a list already at a multiple of 3 gets none, so laying out the
                // same result again adds nothing.
                val fill = BankItem()
                fill.setPlaceholder(true)
                payAddressPlace.sectionData!!.add(fill)
            }
            for (i in payAddressPlace.sectionData!!.indices) {
                val recommendItem: BankItem = payAddressPlace.sectionData!!.get(i)
                // indexInSection counts placeholders too, running from 0 to size-1 after padding.
                recommendItem.setIndexInSection(i)
                recommendItem.setTabIndex(sectionIndex)
                items.add(recommendItem)
            }
        }
    }

    companion object {
        private const val TAG = "ImportMainViewModel"
    }
}
