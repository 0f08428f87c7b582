/*
 * Holds the import tabs loaded from the cached main result and turns them into the flat list of
 * headers and items posted on searchResults. A non-empty keyword filters entries by title and
 * groups the matches under their tab. An empty keyword, or the arrival of tabs, shows recently
 * searched entries instead. tabs is written on the main thread by the subscription and read by
 * both list builders, so results always reflect the tabs that were loaded last.
 */
package com.ixterio.billimport.ui.main

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.CollectionUtils2
import unnamed.CounterState
import unnamed.TLogWrapper
import unnamed.MainResultRepository
import unnamed.SearchHistory
import unnamed.BankItem
import unnamed.TabInfo

class ImportSearchViewModel : ViewModel() {
    private val repository = MainResultRepository()
    private val tabs = ArrayList<TabInfo>()
    val searchResults = MutableLiveData<List<CounterState>>()

    @SuppressLint("CheckResult")
    private fun fetchTabs() {
        // Only a non-empty tab list replaces the stored tabs, so an empty cached result keeps the
        // previous ones; errors are only logged.
        repository.observeCachedMainResult()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if ((result.tabs?.size ?: 0) > 0) {
                    tabs.clear()
                    tabs.addAll(result.tabs!!)
                    loadSearchHistory()
                }
            }, { throwable -> TLogWrapper.error("ImportSearchViewModel", throwable) })
    }

    fun loadTabs() {
        fetchTabs()
    }

    /**
     * Example: with tabs A (no title matches), B (two matches) and C (one match), the result is B
     * with count 0, its two items, then C with count 1 and its item, while A is left out. Matching
     * is a case-sensitive substring test on the title. If nothing matches at all, a single
     * placeholder header is returned.
     */
    private fun filterResults(keyword: String): List<CounterState> {
        val results = ArrayList<CounterState>()
        if (CollectionUtils2.isCollectionNotEmpty(tabs)) {
            var count = 0
            for (tab in tabs) {
                if (!CollectionUtils2.isCollectionNotEmpty(tab.infos)) {
                    continue
                }
                val groupResults = ArrayList<BankItem>()
                var hasValidResult = false
                for (group in tab.infos!!) {
                    if (group?.sectionData == null || !CollectionUtils2.isCollectionNotEmpty(group.sectionData)) {
                        continue
                    }
                    val filterList = group.sectionData!!.filter { item -> item?.title?.contains(keyword) ?: false }
                    if (CollectionUtils2.isCollectionNotEmpty(filterList)) {
                        hasValidResult = true
                    }
                    groupResults.addAll(filterList)
                }
                if (hasValidResult && CollectionUtils2.isCollectionNotEmpty(groupResults)) {
                    tab.count = count
                    results.add(tab)
                    results.addAll(groupResults)
                    ++count
                }
            }
        }
        if (results.size == 0) {
            val emptyTab = TabInfo()
            emptyTab.tabTitle = "暂无相关内容"
            results.add(emptyTab)
        }
        return results
    }

    fun search(keyword: String?) {
        if (!TextUtils.isEmpty(keyword)) {
            searchResults.value = filterResults(keyword!!)
        } else {
            loadSearchHistory()
        }
    }

    private fun loadSearchHistory() {
        // History is stored as one comma-separated string of keywords; an empty string posts null,
        // so the screen shows nothing.
        val keywordStr = SearchHistory.load()
        if (TextUtils.isEmpty(keywordStr)) {
            searchResults.value = null
            return
        }
        val keywords = keywordStr.split(",")
        // Collects every entry in every group of every tab whose non-empty keyword is in the
        // history; before tabs have loaded this is empty, so null is posted.
        val items = tabs.run {
            if (!CollectionUtils2.isCollectionNotEmpty(this) || !CollectionUtils2.isCollectionNotEmpty(keywords)) {
                emptyList()
            } else {
                filter { it != null && CollectionUtils2.isCollectionNotEmpty(it.infos) }
                    .flatMap { it.infos!! }
                    .filter { it?.sectionData != null && CollectionUtils2.isCollectionNotEmpty(it.sectionData) }
                    .flatMap { it.sectionData!! }
                    .filter { !TextUtils.isEmpty(it.keyword) && keywords.contains(it.keyword) }
            }
        }
        if (items.isEmpty()) {
            searchResults.value = null
            return
        }
        // Items are appended keyword by keyword in history order under a single recent-search
        // header; a keyword listed twice adds its entries twice.
        val list = ArrayList<CounterState>()
        val tabInfo = TabInfo()
        tabInfo.tabTitle = "最近搜索"
        list.add(tabInfo)
        // 历史放前面
        keywords.forEach { keyword ->
            list.addAll(items.filter { it.keyword == keyword })
        }
        searchResults.value = list
    }
}
