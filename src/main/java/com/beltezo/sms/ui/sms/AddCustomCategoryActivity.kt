/*
 * Lets the user name and add a custom category of the type passed in the launching intent, picking
 * its icon from a paged grid of preset categories. onCreate reads the type and builds the preset
 * list before the views are set up, because the grid adapter is built from that list. Pressing the
 * add button checks login and duplicate names, then saveToDao creates or finds the category and
 * hands it back through the activity result. The category is also uploaded at once, or cached for
 * a later upload when there is no network.
 */
package com.beltezo.sms.ui.sms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import com.fenritra.base.billimport.model.convergebill.LoginSign
import com.fenritra.base.dao.model.Category
import com.fenritra.base.ui.base.BaseRefreshActivity
import com.fenritra.base.widget.button.NavLeftButton
import com.beltezo.sms.databinding.ActivityAddCustomCategoryBinding
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.sms.adapter.RvGridPagingAdapter
import com.beltezo.sms.ui.sms.bean.CategoryReqBean
import com.beltezo.sms.ui.sms.bean.CategoryReqBodyBean
import com.beltezo.sms.widget.rvpager.PagerGridLayoutManager
import com.beltezo.sms.widget.rvpager.PagerGridSnapHelper
import unnamed.AddOrDelete
import unnamed.BaseObserver2
import unnamed.CategoryApiService
import unnamed.CategoryDao
import unnamed.CategoryManager
import unnamed.KeyboardUtils
import unnamed.LoginChecker
import unnamed.NetworkTypeUtil
import unnamed.ProviderLocator
import unnamed.TLogWrapper
import unnamed.TaskScheduler
import unnamed.TitleBarHelper
import unnamed.ToastUtils
import unnamed.TransactionApiService
import unnamed.TransactionCategories
import unnamed.UploadInfoSync
import unnamed.UserPreferences
import unnamed.ViewEnabledUtils
import unnamed.RxSchedulersKt.mainThreadTransformer

/**
 * The activity also acts as the grid's page listener so the dot indicator follows paging.
 */
class AddCustomCategoryActivity : BaseRefreshActivity(), PagerGridLayoutManager.PageListener {

    private lateinit var binding: ActivityAddCustomCategoryBinding
    private lateinit var mNavTitleBarHelper: TitleBarHelper
    private lateinit var mAdapter: RvGridPagingAdapter
    private lateinit var mLayoutManager: PagerGridLayoutManager
    private lateinit var mCategoryList: MutableList<Category>
    /**
     * Category type from the "type" extra; -1 means the extra was missing.
     */
    private var mType = -1

    companion object {
        /**
         * Launches the screen for a result with request code 0x1; callers read "add_new_category"
         * and "msg" from the returned intent.
         */
        fun start(context: Activity, type: Int) {
            val intent = Intent(context, AddCustomCategoryActivity::class.java)
            intent.putExtra("type", type)
            context.startActivityForResult(intent, 0x1)
        }
    }

    /**
     * Subscribes to the save-finished event so handleEvent below can check the typed name again.
     */
    override fun getExtraEventNames(): Array<String> {
        return arrayOf("custom_category_save_to_dao_finish")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddCustomCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before initViews, since setupRecyclerView hands mCategoryList to the adapter.
        loadPresetCategories()
        initViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed so the soft keyboard is hidden before the screen finishes.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            TLogWrapper.debug("AddCustomCategoryActivity", "物理键返回")
            closeActivity3()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun loadPresetCategories() {
        mType = intent.getIntExtra("type", -1)
        // finish() does not return early here, so execution falls through to the when below, which
        // still assigns an empty list for -1 and keeps the lateinit list initialised.
        if (mType == -1) {
            ToastUtils.show("参数异常")
            finish()
        }

        // 获取预设分类列表
        mCategoryList = when (mType) {
            0, 1 -> {
                val list = ProviderLocator.getAccountProvider().getPresetCategoryListByType(mType)
                // distinctBy keeps the first category for each tempIconName, so each icon appears
                // only once in the grid.
                list.distinctBy { it.tempIconName }.toMutableList()
            }
            else -> mutableListOf()
        }
    }

    private fun initViews() {
        // 设置标题栏
        mNavTitleBarHelper = TitleBarHelper(this).apply {
            setTitle("添加分类")
            showTitleShadow()
        }

        // 初始化按钮状态
        ViewEnabledUtils.setEnabled(binding.addCategoryButton, false)
        binding.addCategoryButton.setOnClickListener {
             onAddClick()
        }

        // 返回按钮点击事件
        findViewById<NavLeftButton>(R.id.back_btn).setOnClickListener {
            closeActivity3()
        }

        // 初始化输入框
        binding.newCategoryNameEditText.requestFocus()
        KeyboardUtils.showSoftInput(binding.newCategoryNameEditText)
        // Filters run in this order: the space filter, then the character filter, then the
        // four-character length cap.
        binding.newCategoryNameEditText.filters = arrayOf(
            createSpaceFilter(),
            createInvalidCharFilter(),
            InputFilter.LengthFilter(4)
        )
        binding.newCategoryNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No-op
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enables the button for any non-empty text and disables it when the field is
                // cleared.
                ViewEnabledUtils.setEnabled(binding.addCategoryButton, !s.isNullOrEmpty())
            }
            override fun afterTextChanged(s: Editable?) {
                // No-op
            }
        })
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        mLayoutManager = PagerGridLayoutManager(2, 5, 1)
        mLayoutManager.setPageListener(this)
        val helper: PagerGridSnapHelper = PagerGridSnapHelper()
        mAdapter = RvGridPagingAdapter(this, mCategoryList, false, null, 0)
        binding.pagerRecyclerView.let {
            it.layoutManager = mLayoutManager
            it.adapter = mAdapter
            helper.attachToRecyclerView(it)
            binding.circlePageIndicator.bindRecyclerView(it,helper)
        }
        mAdapter.registerAdapterDataObserver(binding.circlePageIndicator.adapterDataObserver)
        // When every item fits on one page, the dot indicator is hidden.
        if(mCategoryList.size <= mLayoutManager.getItemsPerPage()) binding.circlePageIndicator.visibility= View.GONE
    }

    private fun createSpaceFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            if (source != null && source == " ") "" else null
        }
    }

    private fun createInvalidCharFilter(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            // 检查非法字符
            val invalidCharRegex = Regex("[\u4e28\u4e36\u4e85\u4e3f\u4e40\u4e5b\u4e41\u4e5a\u2e84\u4ebb\u53b6\u52f9\u72ad\u5182\u5202\u4e04\u4e37\u5f50\u5fc4\u5902\u590a\u5183\u5184\u51ab\u6c35\u722b\u4e2c\u725c\u5b52\u758b\u793b\u8864\u5196\u8ba0\u5f51\u7e9f\u7cf9\u5ddc\u6bcc\u7f53\u518a\u8002\u624c\u8080\u4e2e\u8279\u5344\u534c\u8fb6\u706c\u5ef4\u5369\u961d\u4e29\u51f5\u5c6e\u5b53\u723f\u536a\u9485\u9963]+")
            var hasInvalidChar = false
            for (i in start until end) {
                if (invalidCharRegex.matches(source[i].toString())) {
                    hasInvalidChar = true
                    break
                }
            }
            if (hasInvalidChar) {
                ""
            } else {
                // The whole source must consist of digits, ASCII letters or characters in the CJK
                // range 4E00 to 9FA5. Returning null keeps the input, and "" drops it, so pasting
                // "ab c" inserts nothing.
                if (Regex("[0-9a-zA-Z\u4E00-\u9fa5]+").matches(source.toString())) {
                    null
                } else ""
            }
        }
    }

    private fun onAddClick() {
        // Pending category and transaction work is flushed on every click, before the login check.
        CategoryApiService.requireInstance().uploadPendingCategories()
        CategoryApiService.requireInstance().deletePendingCategories()
        TransactionApiService.requireInstance().uploadCachedInfo()

        if (!LoginChecker.isLoggedIn()) {
            // If the user is not logged in, this screen is rebuilt with the same type and passed
            // to the login flow with request code 4, and nothing is saved.
            ProviderLocator.getUserCenterProvider().navigateToUserLogin(
                this,
                Intent(this@AddCustomCategoryActivity, AddCustomCategoryActivity::class.java).putExtra("type", mType),
                4
            )
            return
        }

        val categoryName = binding.newCategoryNameEditText.text.toString()
        // The else branch shows the duplicate-name toast whenever the name is empty or already
        // exists.
        if (categoryName.isNotEmpty() && !isCategoryNameExists(categoryName)) {
            val selected = mAdapter.getSelectedCategory()
            // With no icon selected, the screen returns RESULT_CANCELED with a failure message and
            // closes.
            if (selected != null) {
                val newCategory: Category = Category().apply {
                    setName(categoryName)
                    setTempIconName(selected.tempIconName)
                    setType(mType)
                    // The parent is -1, so the new category is top-level.
                    setParentCategoryPoid(-1L)
                }
                saveToDao(categoryName, selected, newCategory)
            } else {
                val intent = Intent()
                intent.putExtra("msg", "添加失败")
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        } else {
            ToastUtils.show("分类名称已存在")
        }
    }

    private fun closeActivity3() {
        hideKeyboard(activityContext)
        finish()
    }

    private fun hideKeyboard(context: Context) {
        if (KeyboardUtils.isSoftInputActive(context)) {
            KeyboardUtils.hideSoftInput(this)
        }
    }

    private fun isCategoryNameExists(name: String): Boolean {
        // A name counts as taken if TransactionCategories already has it for this type, or if the
        // DAO has a not-yet-effective category with the same name and type.
        return (TransactionCategories.containsCategory(name, mType) ||
                CategoryDao.getInstance()
                    .queryByNameTypeNotEffective(name, mType) != null)
    }

    private fun saveToDao(categoryName: String, parentCategory: Category, newCategory: Category) {
        // Only the selected preset's icon name is used from parentCategory. The result passes
        // through mainThreadTransformer before handleValue touches the intent and views.
        TaskScheduler.fromCallable { CategoryManager.getInstance().findOrCreateCategory(mType, categoryName, parentCategory.tempIconName, 2, -1, false) }
                .compose(mainThreadTransformer())
                .subscribe(object : BaseObserver2<Long>(){
                    override fun handleValue(t: Long) {
                        val result = t
                        // -1 from findOrCreateCategory means failure; any other value is the id of
                        // the stored category.
                        if (result != -1L) {
                            newCategory.setId(result)
                            // 返回新分类
                            val intent = Intent()
                            // The category now has its id, so the caller gets a complete category
                            // object.
                            intent.putExtra("add_new_category", newCategory as Parcelable)
                            intent.putExtra("msg", "添加成功")
                            setResult(Activity.RESULT_OK, intent)

                            // 上传分类
                            val requestBean = CategoryReqBodyBean()
                            val childCategoryReqBean = CategoryReqBean().apply {
                                categoryID = result
                                this.categoryName = newCategory.name
                                categoryIcon = newCategory.tempIconName
                                rebalanceType = mType
                                // Device and user ids are sent only after passing through
                                // LoginSign.encrypt2.
                                deviceID = LoginSign.encrypt2(UserPreferences.getDeviceUuid())
                                userID = LoginSign.encrypt2(UserPreferences.getCurrentUserId())
                            }
                            requestBean.categoryList.add(childCategoryReqBean)

                            // Online, the one-item request is uploaded now. Offline, it is cached
                            // as an ADD so a later upload can send it.
                            if (NetworkTypeUtil.isNetworkAvailable()) {
                                CategoryApiService.requireInstance().uploadCategories(requestBean, false)
                            } else {
                                UploadInfoSync.cacheCategories(requestBean.categoryList, AddOrDelete.ADD)
                            }
                        } else {
                            val intent = Intent()
                            intent.putExtra("msg", "添加失败")
                            setResult(Activity.RESULT_CANCELED, intent)
                        }
                        // Both outcomes end the screen after the result has been set.
                        hideKeyboard(activityContext)
                        finish()
                    }
                })
    }

    override fun onPageSizeChanged(pageSize: Int) {
        // No-op
    }

    /**
     * Keeps the dot indicator on the page the grid snapped to.
     */
    override fun onPageSelected(pageIndex: Int) {
        binding.circlePageIndicator.setSelectedPage(pageIndex)
    }

    override fun handleEvent(eventType: String, extra: Bundle?) {
        super.handleEvent(eventType, extra)
        TLogWrapper.debug("AddCustomCategoryActivity", "receive refresh event,eventType : $eventType")

        if (eventType == "custom_category_save_to_dao_finish") {
            val categoryName: String = binding.newCategoryNameEditText.getText().toString()
            // When a save finishes elsewhere and the typed name now exists, the button is disabled
            // and the user is told before tapping add.
            if (categoryName.isNotEmpty() && isCategoryNameExists(categoryName)) {
                ViewEnabledUtils.setEnabled(binding.addCategoryButton, false)
                ToastUtils.show("分类名称已存在")
            }
        }
    }

}
