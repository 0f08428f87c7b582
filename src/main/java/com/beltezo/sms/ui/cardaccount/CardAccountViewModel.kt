package com.beltezo.sms.ui.cardaccount

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.beltezo.core.vo.CardAccountDisplayVo
import com.beltezo.sms.ui.cardaccount.CardAccountViewModel.CardDetailActionModel.CardProgressListenerModel
import com.beltezo.sms.ui.cardaccount.CardAccountViewModel.CardDetailActionModel.SynchronizedDialogModel
import com.beltezo.sms.ui.cardaccount.CardAccountViewModel.CardDetailActionModel.ToolbarRefreshStateModel
import com.beltezo.sms.ui.cardaccount.CardAccountViewModel.CardDetailActionModel.UserRetentionDialogModel
import unnamed.UiEvent
import unnamed.OneShot
import unnamed.TextVisibility

/**
 * 信用卡账户viewModel
 */
class CardAccountViewModel {

    /**
     * Holds one-shot actions. LiveData hands its last value to each new observer, so every field
     * except finish is a UiEvent or OneShot that the observer checks before acting.
     */
    val actionModel: MutableLiveData<CardDetailActionModel> = MutableLiveData()

    //引起UI变化的一次性事件
    val uiModel: MutableLiveData<CardDetailUIModel> = MutableLiveData()


    val loading: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Every parameter defaults to a fresh UiEvent or OneShot that is already marked consumed or
     * handled, so a call such as postActionModel(showToast = e) fires only showToast and the rest
     * arrive spent. finish has no wrapper, so it reads false unless passed.
     */
    fun postActionModel(finish: Boolean = false,
                        loadingState: UiEvent = UiEvent().markConsumed(),
                        enableRefreshBtn: UiEvent = UiEvent().markConsumed(),
                        ashBottomRefreshBtn: UiEvent = UiEvent().markConsumed(),
                        toolbarRefreshState: ToolbarRefreshStateModel = ToolbarRefreshStateModel().markHandled(),
                        statusBtnEnableState: UiEvent = UiEvent().markConsumed(),
                        showTip: UiEvent = UiEvent().markConsumed(),
                        showToast: UiEvent = UiEvent().markConsumed(),
                        showSynchronizedDialog: SynchronizedDialogModel = SynchronizedDialogModel().markHandled(),
                        navigateEbankImport: UiEvent = UiEvent().markConsumed(),
                        registerJobChangeListener: UiEvent = UiEvent().markConsumed(),
                        registerCardProgressListener: CardProgressListenerModel= CardProgressListenerModel().markHandled(),
                        showBubbleTextView: UiEvent = UiEvent().markConsumed(),
                        showNoticeAfterGetData: UiEvent = UiEvent().markConsumed(),
                        refreshHeaderFragment: UiEvent = UiEvent().markConsumed(),
                        initBottomFloat: UiEvent = UiEvent().markConsumed(),
                        refreshTransReportFragment: UiEvent = UiEvent().markConsumed(),
                        userRetentionDialogModel: UserRetentionDialogModel = UserRetentionDialogModel().markHandled()
    ) {

        // Each call replaces the whole model. LiveData keeps only the latest value, so an action
        // posted before the observer reads the previous one overwrites it. Setting value must
        // happen on the main thread.
        actionModel.value = CardDetailActionModel(finish, loadingState, enableRefreshBtn, ashBottomRefreshBtn,
                                                        toolbarRefreshState, statusBtnEnableState, showTip, showToast,
                                                        showSynchronizedDialog, navigateEbankImport, registerJobChangeListener,
                                                        registerCardProgressListener, showBubbleTextView, showNoticeAfterGetData,
                                                        refreshHeaderFragment, initBottomFloat, refreshTransReportFragment,
                                                        userRetentionDialogModel )
    }


    /**
     * 完整的 activity 主界面
     */
    data class CardDetailActionModel(val finish: Boolean,
                                     //loading状态的开启和关闭
                                     val loadingState: UiEvent,
                                     val enableRefreshBtn: UiEvent,
                                     val ashBottomRefreshBtn: UiEvent,// 设置右下角的刷新按钮的灰色（未刷新） 或者 白色（刷新ing）
                                     //主页右上角的刷新状态的开始和关闭
                                     val toolbarRefreshState: ToolbarRefreshStateModel,
                                     val statusBtnEnableState: UiEvent,
                                     val showTip: UiEvent,
                                     val showToast: UiEvent,
                                     val showSynchronizedDialog: SynchronizedDialogModel,
                                     val navigateEbankImport: UiEvent,
                                     val registerJobChangeListener: UiEvent,
                                     val registerCardProgressListener: CardProgressListenerModel,
                                     val showBubbleTextView: UiEvent,
                                     val showNoticeAfterGetData: UiEvent,
                                     val refreshHeaderFragment: UiEvent,
                                     //底部悬浮区域
                                     val initBottomFloat: UiEvent,
                                     val refreshTransReportFragment: UiEvent,
                                     val userRetentionDialog: UserRetentionDialogModel
    ){

        data class ToolbarRefreshStateModel(val state: Drawable? = null) : OneShot<ToolbarRefreshStateModel>()
        data class CardProgressListenerModel(val view: CardAccountDisplayVo? = null) : OneShot<CardProgressListenerModel>()
        data class UserRetentionDialogModel(val isOnClick:Boolean = false,val showDialog:Boolean = false) :
            OneShot<UserRetentionDialogModel>()
        /**
         * The defaults describe a hidden dialog: show is false, dialogType is -1, the texts are
         * empty and showItem is null.
         */
        data class SynchronizedDialogModel(val show: Boolean = false,
                                      val dialogType: Int = -1,
                                      val title: String = "",
                                      val btn2Text: String = "",
                                      val alertText: String = "",
                                      val showItem: SynchronizedDialogShowItem? = null
        ) : OneShot<SynchronizedDialogModel>(){
            /**
             * This is a closed set, so a when over it needs only ShowItemNone and ShowItemDefault.
             */
            sealed class SynchronizedDialogShowItem {
                object ShowItemNone : SynchronizedDialogShowItem()
                object ShowItemDefault : SynchronizedDialogShowItem()
            }
        }

    }

    /**
     * Unlike CardDetailActionModel, only refreshFragmentList is one-shot. The Boolean and
     * TextVisibility fields are read again on every redelivery.
     */
    data class CardDetailUIModel(val updateBottomThreeTv: Boolean,
                                 val noticeVisibility: TextVisibility,
                                 val bottomThreeLlModel: TextVisibility,
                                 val refreshFragmentList: GenerateFragmentListModel,
                                 val bottomOneTvModel: TextVisibility
    ) {

        /**
         * list is nullable, and the default postUiModel argument passes null, so observers must
         * handle a missing list.
         */
        data class GenerateFragmentListModel(val list: List<Fragment>?) : OneShot<GenerateFragmentListModel>()

    }

    fun setLoading(isLoading: Boolean){
        // This uses setValue, so it must run on the main thread.
        loading.value = isLoading
    }

    /**
     * UI的改变
     */
    fun postUiModel(updateBottomThreeTv: Boolean = false,
                    noticeVisibility: TextVisibility = TextVisibility(-1, ""),
                    bottomThreeLlModel: TextVisibility = TextVisibility(-1, ""),
                    fragmentListGenerated: CardDetailUIModel.GenerateFragmentListModel = CardDetailUIModel.GenerateFragmentListModel(null),
                    bottomOneTvModel: TextVisibility = TextVisibility(-1, "")
    ) {
        // Like actionModel, each call replaces the whole UI model. Fields not passed fall back to
        // their defaults (false, TextVisibility(-1, "") and a null list) rather than keeping
        // earlier values.
        uiModel.value = CardDetailUIModel(updateBottomThreeTv, noticeVisibility, bottomThreeLlModel, fragmentListGenerated, bottomOneTvModel)

    }

    // 返回自身
    fun self(): CardAccountViewModel = this

    /**
     * Once the card is loaded the page is bound: the loading value is what the activity's
     * bindCardInfo takes as delayRefresh (true on a reload, so no refresh starts at once).
     */
    fun initPage(isFirstLoad: Boolean) {
        setLoading(isFirstLoad)
    }

    /**
     * What CardDetailViewModel asks of the page, by name; each request goes to its field of
     * [CardDetailActionModel] and the fields not named arrive spent. A reset or the end of a
     * refresh makes the panel refreshable again (statusBtnEnableState true); a refresh the page
     * must start itself (a card not added by hand) goes to the online bank import.
     */
    fun actionRequest(finish: Boolean = false,
                      loading: UiEvent? = null,
                      refreshEnable: UiEvent? = null,
                      bottomRefreshEnable: UiEvent? = null,
                      refreshModel: Action.RefreshIcon? = null,
                      refreshProgress: UiEvent? = null,
                      refreshTip: UiEvent? = null,
                      toastMsg: UiEvent? = null,
                      synchronizedDialogModel: Action.SyncDialog? = null,
                      refreshAction: Action.StartRefresh? = null,
                      progressVisible: UiEvent? = null,
                      progressListener: Action.ListenProgress? = null,
                      updateTip: UiEvent? = null,
                      pageLoaded: UiEvent? = null,
                      headerRefresh: UiEvent? = null,
                      listRefresh: UiEvent? = null,
                      refreshFinish: UiEvent? = null,
                      refreshReset: UiEvent? = null) {
        postActionModel(
            finish = finish,
            loadingState = loading ?: UiEvent().markConsumed(),
            enableRefreshBtn = refreshEnable ?: UiEvent().markConsumed(),
            ashBottomRefreshBtn = bottomRefreshEnable ?: UiEvent().markConsumed(),
            toolbarRefreshState = refreshModel?.let { ToolbarRefreshStateModel(it.drawable) } ?: ToolbarRefreshStateModel().markHandled(),
            statusBtnEnableState = refreshProgress ?: (refreshReset ?: refreshFinish)?.let { UiEvent(true) } ?: UiEvent().markConsumed(),
            showTip = refreshTip ?: UiEvent().markConsumed(),
            showToast = toastMsg ?: UiEvent().markConsumed(),
            showSynchronizedDialog = synchronizedDialogModel?.toModel() ?: SynchronizedDialogModel().markHandled(),
            navigateEbankImport = refreshAction?.let { UiEvent(it.syncDataFromBank) } ?: UiEvent().markConsumed(),
            registerJobChangeListener = progressVisible ?: UiEvent().markConsumed(),
            registerCardProgressListener = progressListener?.let { CardProgressListenerModel(it.vo) } ?: CardProgressListenerModel().markHandled(),
            showBubbleTextView = updateTip ?: UiEvent().markConsumed(),
            showNoticeAfterGetData = pageLoaded ?: UiEvent().markConsumed(),
            refreshHeaderFragment = headerRefresh ?: UiEvent().markConsumed(),
            refreshTransReportFragment = listRefresh ?: UiEvent().markConsumed()
        )
    }

    /**
     * What the page shows, by name: the card tip and a bank tip go to the notice, the repay entry
     * text is ready (dataPrepared), the bottom bar's first item shows footText.
     */
    fun pageRequest(cardInsideTipVisible: TextVisibility? = null,
                    bankTip: TextVisibility? = null,
                    fragmentList: PageEvent.FragmentList? = null,
                    dataPrepared: Boolean = false,
                    footText: TextVisibility? = null) {
        postUiModel(
            updateBottomThreeTv = dataPrepared,
            noticeVisibility = bankTip ?: cardInsideTipVisible ?: TextVisibility(-1, ""),
            fragmentListGenerated = fragmentList?.let { CardDetailUIModel.GenerateFragmentListModel(it.list) }
                ?: CardDetailUIModel.GenerateFragmentListModel(null).markHandled(),
            bottomOneTvModel = footText ?: TextVisibility(-1, "")
        )
    }

    /** The view model's requests that carry more than an on/off value. */
    sealed class Action {
        /** The toolbar's refresh icon (null: the plain one). */
        data class RefreshIcon(val drawable: Drawable?) : Action()
        /** Follow the import progress of this card. */
        data class ListenProgress(val vo: CardAccountDisplayVo?) : Action()
        /** Start a refresh of the card's bills. */
        data class StartRefresh(val syncDataFromBank: Boolean, val bCheckBill: Boolean) : Action()
        /** The "sync your bills" dialog. */
        data class SyncDialog(val confirmType: Int = 1,
                              val alertTitle: String = "",
                              val alertYes: String = "",
                              val alertMessage: String = "",
                              val type: Type? = null) : Action() {
            /** Whether the card's bank can be imported: an unsupported bank offers no import choice. */
            enum class Type { Supported, NotSupported }

            fun toModel(): CardDetailActionModel.SynchronizedDialogModel =
                CardDetailActionModel.SynchronizedDialogModel(true, confirmType, alertTitle, alertYes, alertMessage,
                    when (type) {
                        Type.Supported -> CardDetailActionModel.SynchronizedDialogModel.SynchronizedDialogShowItem.ShowItemDefault
                        Type.NotSupported -> CardDetailActionModel.SynchronizedDialogModel.SynchronizedDialogShowItem.ShowItemNone
                        null -> null
                    })
        }
    }

    /** The page's contents. */
    sealed class PageEvent {
        /** The card's pages (tabs); null when none could be made. */
        data class FragmentList(val list: List<Fragment>?) : PageEvent()
    }
}
