/*
 * Base activity that wraps each content layout in a shared toolbar layout, pads the content below
 * the toolbar and status bar, and drives a toolbar menu. Both setContentView overloads decide
 * whether to wrap, record the content view in contentLayout and then run setupToolbar.
 * setupToolbar stores the ToolBar, wires the back and menu-item callbacks, applies title alignment
 * and colors, and pads contentLayout. refreshMenu rebuilds the menu items from buildMenuItems
 * whenever the options menu is created or invalidated, or the menu title or visibility changes.
 * onCreate must run first, because it sets the lateinit inflater and the title alignment that
 * later steps read.
 */
package com.ixterio.billimport.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ixterio.billimport.toolbar.ToolBar
import unnamed.AlertDialogBuilder
import unnamed.AppDeviceInfo
import unnamed.BackClickListener
import unnamed.BundleCallback
import unnamed.ColorResIds
import unnamed.DimensionUtil
import unnamed.EventCenter
import unnamed.LayoutResources
import unnamed.Predicate2
import unnamed.StatusBarHelper
import unnamed.UiMessageHelper
import unnamed.ResourceIds
import unnamed.WeakEventListener

abstract class ImportBaseToolbarActivity : AppCompatActivity(), Predicate2, BundleCallback {

    /**
     * 填充模式
     * 0-需要为标题头留出空间
     * 1-不需要为标题头留出空间
     */
    private var paddingMode = 0

    /**
     * 标题流向
     * 0-左对齐
     * 1-居中
     */
    private var titleAlign = 0

    /**
     * contentView的inflater
     */
    lateinit var inflater : LayoutInflater

    /**
     * Set only in setupToolbar, and only when the found toolbar is a ToolBar; while it is null,
     * title and menu updates are skipped.
     */
    private var toolBar : ToolBar? = null

    /**
     * setContentView中设置的contentView
     */
    private var contentLayout : View? = null

    /**
     * 菜单图标，默认null
     */
    private var menuIcon : Drawable? = null

    /**
     * Refers to the activity itself; applyToolbarColors passes it to StatusBarHelper.
     */
    val context : Context = this;

    /**
     * 菜单项集合
     */
    private val menuItems = arrayListOf<AlertDialogBuilder>()

    /**
     * 默认true
     */
    private var menuVisible = true

    /**
     * 菜单项是否可见，默认true
     */
    private var showTitle = true

    /**
     * 菜单名称
     */
    private var menuTitle : CharSequence = ""

    /**
     * Registered with EventCenter in onCreate and unregistered in onDestroy, so the registration
     * spans the activity's lifetime.
     */
    private val lifecycleHelper: WeakEventListener = WeakEventListener(this)

    /**
     * 菜单项选中回调
     */
    override fun accept(menuItem: AlertDialogBuilder): Boolean {
        // Only items whose textRes equals MENU_ITEM_LIMIT (100) are consumed and forwarded to
        // onToolbarMenuItemClick; any other item returns false.
        when(menuItem.textRes){
            MENU_ITEM_LIMIT ->{
                onToolbarMenuItemClick(menuItem);
                return true;
            }
        }
        return false;
    }

    override fun getKeys(): Array<String> {
        return arrayOf();
    }

    override fun invalidateOptionsMenu() {
        super.invalidateOptionsMenu()
        // The ToolBar's item list is rebuilt as well whenever the options menu is invalidated.
        refreshMenu();
    }

    override fun getName(): String {
        return "";
    }

    override fun onResult(key: String, data: Bundle) {

    }

    override fun onBackPressed() {
        // Back handling, including the toolbar back button, goes through UiMessageHelper.
        UiMessageHelper.handleBackPressed(this);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        EventCenter.register(lifecycleHelper);

        /**
         * 默认标题流向由设备决定，可由intent参数指定
         */
        titleAlign = intent.getIntExtra("extra_key_base_activity_title_align", if (AppDeviceInfo.prefersCenteredTitle()) 1 else 0);

        StatusBarHelper.initWindow(this.getWindow());

        // Must be assigned before any setContentView call, because both overloads inflate the
        // wrapper with this lateinit field.
        inflater = layoutInflater;
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Pushes freshly built items to the toolbar; the method is final, so subclasses shape the
        // menu through buildMenuItems instead.
        refreshMenu();
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy();
        EventCenter.unregister(lifecycleHelper);
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Final, so subclasses handle toolbar item clicks through onToolbarMenuItemClick, which
        // accept calls.
        return super.onOptionsItemSelected(item);
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * 菜单项是否可见
     * @return true是、false否
     */
    fun isTitleVisible() : Boolean{
        return showTitle;
    }

    /**
     * 设置标题栏
     */
    fun setupToolbar(){
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar);
        // When the current layout has no view with ResourceIds.toolbar, nothing is set up and
        // contentLayout gets no padding.
        if(toolbar != null){

            setSupportActionBar(toolbar)
            val actionBar = this@ImportBaseToolbarActivity.supportActionBar
            if(actionBar != null){
                actionBar.setDisplayShowHomeEnabled(false)

                //去除默认Title显示
                actionBar.setDisplayShowTitleEnabled(false)
            }

            /**
             * 为toolbar布局加上statusbar的padding
             */
            setToolbarStatusBarPaddingAndHeight(toolbar)

            // Runs after the toolbar height is fixed and pads contentLayout, which setContentView
            // must already have recorded.
            applyContentPadding()

            //设置BackClickListener
            if (toolbar is ToolBar) {
                (toolbar as ToolBar).setBackClickListener(object : BackClickListener {
                    override fun onBackClick(view: View) {
                        try {
                            // Exceptions raised while handling back are caught and dropped here.
                            this@ImportBaseToolbarActivity.onBackPressed()
                        } catch (e: java.lang.Exception) {
                        }
                    }
                })

                val toolBar: ToolBar = toolbar as ToolBar
                // Storing the toolbar lets setTitle, updateTitle and refreshMenu reach it later.
                this.toolBar = toolBar

                /**
                 * 通过implements Predicate2，实现accept的方式设置点击事件
                 */
                toolBar.setMenuItemSelectListener(this)

                /**
                 * 1-居中，0-左对齐
                 */
                if (titleAlign == 1) {
                    toolBar.setTitleAlign(1)
                } else {
                    toolBar.setTitleAlign(0)
                }

                //颜色设置
                applyToolbarColors(toolBar)
            }

        }
    }

    /**
     * 设置布局，若布局中没有Toolbar则包裹一层带Toolbar的布局
     * @param layoutResID Layout布局资源文件
     */
    override fun setContentView(layoutResID: Int) {

        // 获取屏幕根布局
        val rootView = findViewById<FrameLayout>(android.R.id.content)
        // Removes any earlier content so that repeated calls replace the layout instead of
        // stacking it.
        rootView?.removeAllViews()

        // The wrapper is inflated first so the user layout can be inflated against it and receive
        // matching layout params without being attached.
        val rl = inflater.inflate(LayoutResources.billimport_activity_base_toolbar_layout, null) as ViewGroup
        val userRoot = inflater.inflate(layoutResID, rl, false)
        if (userRoot != null) {
            // A layout that already holds a toolbar is used unwrapped; the View overload also
            // finds the toolbar and skips wrapping, and contentLayout is not updated.
            if (userRoot.findViewById<View>(ResourceIds.toolbar) != null) {
                // 若在业务实现类的布局中增加了 Toolbar，那么将会直接调用 setContentView
                setContentView(userRoot)
            } else {
                // 若在业务实现类的布局中未增加 Toolbar，
                // 那么 WebView 将被放入 activity_content 中，其他布局则替换 activity_content.
                val contentView = rl.findViewById<FrameLayout>(ResourceIds.activity_content) as FrameLayout
                // A WebView keeps the wrapper's activity_content frame as its parent, so that
                // frame becomes contentLayout and receives the top padding.
                if (userRoot is WebView) {
                    contentView.addView(userRoot)
                    // 需要保存此后 WebView 实际的父容器
                    contentLayout = contentView
                } else {
                    // 如果布局中有layout_height等属性,需要加到activity_content层才能生效
                    val clp = contentView.getLayoutParams()
                    // Any other view takes over activity_content's slot and its layout params, so
                    // sizing declared on that frame still applies to the user view.
                    rl.removeView(contentView)
                    rl.addView(userRoot, 0)
                    userRoot.setLayoutParams(clp)
                    contentLayout = userRoot
                }

                // The View overload wraps rl again only if rl has no ResourceIds.toolbar, and then
                // runs setupToolbar.
                setContentView(rl)
            }
            return
        }

        //兜底方案
        super.setContentView(layoutResID)
    }

    override fun setContentView(view: View?) {
        var view = view
        // Views that lack ResourceIds.toolbar are wrapped the same way as in the layout-resource
        // overload.
        if(view == null || view.findViewById<View>(ResourceIds.toolbar) == null){ // 需要设置toolbar的包裹布局view
            val rl = inflater.inflate(LayoutResources.billimport_activity_base_toolbar_layout, null) as ViewGroup
            val contentView = rl.findViewById<FrameLayout>(ResourceIds.activity_content) as FrameLayout
            if (view is WebView) {
                contentView.addView(view)
                // 需要保存此后 WebView 实际的父容器
                contentLayout = contentView
            } else {
                // 如果布局中有layout_height等属性,需要加到activity_content层才能生效
                val clp = contentView.getLayoutParams()
                rl.removeView(contentView)
                rl.addView(view, 0)
                view?.setLayoutParams(clp)

                contentLayout = view
            }
            view = rl
        }

        // Toolbar setup must come after the view is attached, because setupToolbar finds the
        // toolbar with findViewById on the activity.
        super.setContentView(view)
        // 标题栏配置
        setupToolbar()
    }

    override fun setTitle(title: CharSequence?) {
        // The title is routed only to the ToolBar: through setCenterTitle when titleAlign is 1,
        // otherwise through setBackTitle; the call has no effect until setupToolbar has stored a
        // ToolBar.
        if (titleAlign == 1) {
            if (toolBar != null) {
                toolBar!!.setTitleAlign(1)
                toolBar!!.setCenterTitle(title)
            }
        } else {
            if (toolBar != null) {
                toolBar!!.setTitleAlign(0)
                toolBar!!.setBackTitle(title)
            }
        }
    }

    override fun setTitle(@StringRes titleId: Int) {
        // Assigning the title property calls setTitle(CharSequence), so resource titles follow the
        // same alignment rule.
        title = getString(titleId)
    }

    /**
     * 设置标题栏颜色和状态栏样式
     */
    open fun applyToolbarColors(toolBar: ToolBar) {
        // The default uses the toolbar_text_color resource for text and icons on a white
        // background, then sets the status bar style; subclasses can override it.
        toolBar.setTextAndIconColor(ContextCompat.getColor(applicationContext, ColorResIds.toolbar_text_color))
        toolBar.setToolbarBackgroundColor(ContextCompat.getColor(applicationContext, ColorResIds.white))
        StatusBarHelper.applyStatusBarStyle(window, context);
    }

    /**
     * Toolbar需要设置状态栏高度的paddingTop并增加相应高度，因为顶格显示时，会被状态栏遮盖。
     */
    open fun setToolbarStatusBarPaddingAndHeight(view: View?) {
        if (view == null) {
            return
        }

        // Add Padding.
        val toolbarHeight: Int = DimensionUtil.dp(getBaseContext(), 45.0f)
        val statusBarHeight: Int = DimensionUtil.getStatusBarHeight(getBaseContext())
        // Only the top padding is replaced; the left, right and bottom padding are kept.
        view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)

        // Add Height.
        val lp: ViewGroup.LayoutParams = view.getLayoutParams()
        // Example: at density 3.0 with a 72 px status bar, 45 dp is 135 px, so paddingTop becomes
        // 72 and the height 207, which leaves the 135 px toolbar body below the status bar.
        lp.height = toolbarHeight + statusBarHeight
    }

    /**
     * 实现本方法以创建期望的菜单项。
     * <strong> 这个回调中不能再调用 {@link #invalidateOptionsMenu()}，否则会造成无穷调用。</strong>
     * @param menuItemList 菜单项列表
     * @return 是否显示菜单
     */
    open fun buildMenuItems(menuItemList: ArrayList<AlertDialogBuilder>): Boolean { // Only add menu item when title or icon is set
        // With neither a menu title nor an icon the list stays empty, but true is still returned,
        // so refreshMenu still hands the empty list to the toolbar.
        if (!TextUtils.isEmpty(menuTitle) || menuIcon != null) {
            val menuItem = AlertDialogBuilder(
                   getApplicationContext(),
                    0,
                    MENU_ITEM_LIMIT,
                    0,
                    menuTitle
            )
            menuItem.icon = menuIcon
            // menuVisible is copied into autoDismiss and showTitle into cancelable, so
            // setTitleVisible changes the item's cancelable flag on the next rebuild.
            menuItem.autoDismiss = menuVisible
            menuItem.cancelable = showTitle
            menuItemList.add(menuItem)
        }
        return true
    }

    /**
     * 菜单点击回调
     */
    open fun onToolbarMenuItemClick(item: AlertDialogBuilder) {}

    override fun supportInvalidateOptionsMenu() {
        super.supportInvalidateOptionsMenu()
        refreshMenu()
    }

    /**
     * 刷新菜单项
     */
    fun refreshMenu() {
        // The same list instance is cleared and refilled each time; it is handed to the toolbar
        // only when buildMenuItems returns true and a ToolBar exists.
        menuItems.clear()
        val showMenu = buildMenuItems(menuItems)
        if (showMenu && toolBar != null) {
            toolBar!!.setMenuItemList(menuItems)
        }
    }

    /**
     * 设置当前Toolbar的菜单名称
     * @param title 菜单名称
     */
    fun setToolbarTitle(title : CharSequence){
        //设置有menuTitle的时候，将菜单项置为可见
        menuTitle = title;
        // When the item was hidden, setTitleVisible already refreshes, so this path rebuilds the
        // menu twice.
        if(!showTitle){
            setTitleVisible(true);
        }
        refreshMenu();
    }

    /**
     * 菜单项是否可见
     * @param showTitle true是、false否
     */
    fun setTitleVisible(showTitle : Boolean){
        this.showTitle = showTitle;
        refreshMenu();
    }

    /**
     * 为contentView添加标题栏和状态栏高度的padding
     */
    fun applyContentPadding(){
        // Does nothing while no contentLayout has been recorded, for example when the layout that
        // was set carried its own toolbar.
        if (contentLayout != null) {
            // 不需要为标题头留出空间
            if (paddingMode == 1) {
                contentLayout!!.setPadding(contentLayout!!.paddingLeft, 0, contentLayout!!.paddingRight, contentLayout!!.paddingBottom)
            } else {
                // 设置 content 的 padding top.
                val toolbarHeight: Int = DimensionUtil.dp(getBaseContext(), 45.0f)
                val statusBarHeight: Int = DimensionUtil.getStatusBarHeight(getBaseContext())
                contentLayout!!.setPadding(contentLayout!!.paddingLeft, toolbarHeight + statusBarHeight, contentLayout!!.paddingRight, contentLayout!!.paddingBottom)
            }
        }
    }

    /**
     * 按标题流向设置标题
     */
    fun updateTitle(title: CharSequence) {
        // Routes the title the same way as setTitle(CharSequence), but takes a non-null title.
        if (titleAlign == 1) {
            if (toolBar != null) {
                toolBar!!.setTitleAlign(1)
                toolBar!!.setCenterTitle(title)
            }
        } else {
            if (toolBar != null) {
                toolBar!!.setTitleAlign(0)
                toolBar!!.setBackTitle(title)
            }
        }
    }

    companion object {
        /**
         * Matched against textRes in accept and passed to the constructor when the default menu
         * item is built.
         */
        private const val MENU_ITEM_LIMIT = 100
    }
}
