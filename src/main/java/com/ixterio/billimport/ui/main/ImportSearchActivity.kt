/*
 * Shows the bill-import search screen, where every change to the text box is sent to
 * ImportSearchViewModel and the list is redrawn whenever the view model posts new results.
 * onCreate must inflate the binding and create the view model before initViews and bindEvents,
 * which both use them. initViews must also run before bindEvents, because it creates the item view
 * provider that bindEvents gives a click listener. TabInfo rows render as group headers and
 * BankItem rows as entries, and picking an entry saves its keyword to SearchHistory before opening
 * it.
 */
package com.ixterio.billimport.ui.main

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixterio.billimport.R
import com.ixterio.billimport.base.ImportBaseToolbarActivity
import com.ixterio.billimport.databinding.BillimportActivityImportSearchBinding
import com.ixterio.billimport.ui.main.adapter.SearchResultGroupViewProvider
import com.ixterio.billimport.ui.main.adapter.SearchResultItemViewProvider
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.ItemNavigator
import unnamed.ColorResIds
import unnamed.CollectionUtils2
import unnamed.CounterState
import unnamed.DimensionUtil
import unnamed.SearchHistory
import unnamed.BankItem
import unnamed.StatusBarHelper
import unnamed.UiMessageHelper
import unnamed.TabInfo

/**
 * 导入中心搜索
 */
class ImportSearchActivity : ImportBaseToolbarActivity() {
    companion object {
        fun launch(context: Context) = context.startActivity(
            Intent(context, ImportSearchActivity::class.java)
        )
    }

    private lateinit var viewModel: ImportSearchViewModel
    /**
     * Backing list shared by the adapter and the item decoration; it is only replaced as a whole
     * inside the results observer, followed by notifyDataSetChanged.
     */
    private val itemList = ArrayList<CounterState>()
    private val adapter = MultiTypeAdapter(itemList)
    private lateinit var searchResultItemViewProvider: SearchResultItemViewProvider
    private lateinit var binding: BillimportActivityImportSearchBinding

    private fun initViews() {
        StatusBarHelper.setStatusBar(this.window, context)
        findViewById<TextView>(R.id.cancel_tv).run {
            setOnClickListener(::onCancelClick)
            setTextColor(StatusBarHelper.adjustColor(
                ContextCompat.getColor(context, ColorResIds.secondary_text_color1)))
        }
        adapter.register(TabInfo::class.java, SearchResultGroupViewProvider())
        searchResultItemViewProvider = SearchResultItemViewProvider(context)
        adapter.register(BankItem::class.java, searchResultItemViewProvider)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ImportSearchActivity.adapter
            // Every TabInfo header except the first is moved up by half a dip, so it overlaps the
            // bottom edge of the row above; positions outside the adapter range, such as -1 for a
            // view being removed, are ignored.
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                private val offset = DimensionUtil.dipToPx(context, 0.5f)

                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val itemCount = (parent.adapter?.itemCount ?: 0) - 1
                    val position = parent.getChildAdapterPosition(view)
                    if (position > itemCount || position < 0) return
                    if (position != 0 && itemList[position] is TabInfo) {
                        outRect.top = -offset
                    }
                }
            })
        }
    }

    private fun onCancelClick(v: View) {
        finish()
    }

    private fun bindEvents() {
        // Null results, which the view model posts when there is no history to show, leave the
        // list empty instead of keeping stale rows.
        viewModel.searchResults.observe(this, Observer { list ->
            itemList.clear()
            if (CollectionUtils2.isCollectionNotEmpty(list)) {
                itemList.addAll(list)
            }
            adapter.notifyDataSetChanged()
        })
        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Each keystroke re-runs the search, and an empty box makes the view model show search
            // history instead. The clear icon is hidden while the text is null or empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.search(s?.toString())
                binding.clearIv.visibility = if (s?.toString()?.isNullOrEmpty() != false) View.GONE
                else View.VISIBLE
            }
        })
        binding.clearIv.setOnClickListener(::onClearClick)
        searchResultItemViewProvider.setListener(object : SearchResultItemViewProvider.ItemClickListener {
            override fun onItemClick(item: BankItem) {
                UiMessageHelper.buriedPoint("click",
                    "添加账单页_点击数据源入口", "Searchbill_button", "", item.title ?: "")
                // Only entries with a keyword are saved, so entries without one never appear under
                // recent searches.
                item.keyword?.let(SearchHistory::save)
                ItemNavigator.openItem(this@ImportSearchActivity, item)
            }
        })
    }

    private fun onClearClick(view: View) {
        // Setting empty text fires onTextChanged, which hides this icon and switches the list back
        // to history.
        binding.searchEt.setText("")
    }

    public override fun getKeys(): Array<String> =
        arrayOf("bill_import_finished", "bill_import_login_success")

    /**
     * Either import event closes the search screen; all other events are ignored.
     */
    override fun onResult(event: String, eventArgs: Bundle) {
        when (event) {
            "bill_import_finished", "bill_import_login_success" -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BillimportActivityImportSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(ImportSearchViewModel::class.java)
        initViews()
        bindEvents()
        // Starts loading the cached tabs; history appears once they arrive.
        viewModel.loadTabs()
    }
}
