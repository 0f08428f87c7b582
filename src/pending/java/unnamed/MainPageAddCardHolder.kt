package unnamed

import com.jakewharton.rxbinding3.view.clicks
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.widget.cardlayout.AdCardView
import com.beltezo.sms.widget.cardlayout.OvalView
import com.beltezo.sms.widget.cardlayout.PullRefreshLayout
import com.beltezo.sms.widget.cardlayout.SimpleSevenRepayEntryView
import java.util.concurrent.TimeUnit

/**
 * Holds the main page views. Every lateinit here except simpleRepayEntryView and adCardView is
 * assigned in bindViews, so call it before reading any of them.
 */
class MainPageAddCardHolder {
    lateinit var cardRecyclerView: RecyclerView
    lateinit var headBgIv: ImageView
    lateinit var mSwipeLayout: PullRefreshLayout
    lateinit var mainPageRootView: ViewGroup
    lateinit var mRootBgView: View
    lateinit var mRootAlphaView: View
    lateinit var headControlGroupRl: View
    lateinit var mainPageFooterView: RecyclerView
    /**添加卡片入口容器***/
    lateinit var mMainPageAddRy:ViewGroup
    lateinit var mMainPageAddCardLy: View
    lateinit var mAddBillTv: TextView
    lateinit var mainAddBillMainText: TextView
    lateinit var mAddCardOv: OvalView
    lateinit var freeDayBtn: View
    lateinit var mRefreshImg: ImageView
    lateinit var mToolsImg: ImageView
    lateinit var dataLoadingPb: ProgressBar
    lateinit var mMessageEntranceBtn: ImageButton
    lateinit var messageRedpointIv: ImageView
    lateinit var toolsRedpointIv: View
    lateinit var simpleRepayEntryView: SimpleSevenRepayEntryView
    lateinit var adCardView: AdCardView
    lateinit var fragmentRootRl: ViewGroup
    lateinit var floatIv: ImageView
    lateinit var loadingView: View

    fun bindViews(view: View) {
        // The inflate has a null parent, so the add-card entry views live outside view and must be
        // looked up on footAddBillView.
        val footAddBillView = View.inflate(view.context, R.layout.main_page_add_card, null)
        /**添加卡片入口容器***/
        mMainPageAddRy = footAddBillView.findViewById(R.id.main_page_add_ry)
        mAddBillTv = footAddBillView.findViewById(R.id.add_bill_tv)
        mainAddBillMainText = footAddBillView.findViewById(R.id.main_add_bill_main_text_tv)
        mAddCardOv = footAddBillView.findViewById(R.id.add_card_ov)
        mRootBgView = view.findViewById(R.id.root_bg_view)
        mRootAlphaView = view.findViewById(R.id.root_alpha_view)
        mainPageRootView = view.findViewById(R.id.main_page_rootView)
        cardRecyclerView = view.findViewById(R.id.rv_main_page_card)
        headBgIv = view.findViewById(R.id.head_bg_iv)
        mSwipeLayout = view.findViewById(R.id.swipeRefreshLayout)
        // These params fit a RelativeLayout parent: full size, pushed down by the
        // ScreenUtil.getTopOffset top margin.
        with(mSwipeLayout) {
            layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ).also { it.setMargins(0, ScreenUtil.getTopOffset(view.context), 0, 0) }
            setLoading(false)
            setRefreshDistance(200, 100)
        }
        mMainPageAddCardLy = view.findViewById(R.id.main_page_add_card_ly)
        freeDayBtn = view.findViewById(R.id.free_day_btn)
        mRefreshImg = view.findViewById(R.id.refresh_img)
        mToolsImg = view.findViewById(R.id.tools_img)
        dataLoadingPb = view.findViewById(R.id.data_loading_pb)
        mMessageEntranceBtn = view.findViewById(R.id.main_message_entrance_btn)
        messageRedpointIv = view.findViewById(R.id.main_message_redpoint_iv)
        headControlGroupRl = view.findViewById(R.id.head_control_group_rl)
        mainPageFooterView = view.findViewById(R.id.mainPageFooterView)
        toolsRedpointIv = view.findViewById(R.id.tools_redpoint_iv)
        fragmentRootRl = view.findViewById(R.id.fragment_root_rl)
        floatIv = view.findViewById(R.id.float_iv)
        loadingView = view.findViewById(R.id.loading_view)
        //点击并添加账单
        //添加点击事件(防止快速点击)
        mMainPageAddCardLy.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(AddBillClickConsumer(mMainPageAddCardLy), AddBillErrorLogger)
        mMainPageAddRy.clicks().throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(AddBillSecondClickConsumer(mMainPageAddRy),AddBillSecondErrorLogger)
    }
}
