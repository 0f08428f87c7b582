/*
 * One help tab: an expandable FAQ list for the tab name, plus feedback and online service entries.
 * HelpAndFeedbackActivity creates it and hands it the activity's top category row. The fragment
 * hides that row when a group expands or the list stops at the bottom, and shows it at the top
 * only on the main page. The feedback target depends on the unread dot, isInnerPage, the tab set
 * and the tab name. The unread dot is refreshed from stored status on each resume.
 */
package com.beltezo.sms.ui.help;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.ui.base.BaseFragment;
import com.beltezo.sms.pro.huawei.R;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.AdClickHandler;
import unnamed.AdConfigManager;
import unnamed.AppRouter;
import unnamed.ExpandableHelpAdapter;
import unnamed.FaqData;
import unnamed.StringUtils;
import unnamed.EventTracker;
import unnamed.UrlConfig;
import unnamed.UserPreferences;
import com.jakewharton.rxbinding3.view.RxView;
import unnamed.ViewUtils;

/**
 * 帮助与反馈类目fragment
 */
public class HelpFragment extends BaseFragment {
    public ExpandableListView expandableListView;
    public LinearLayout feedbackLayout;
    public LinearLayout onlineServiceLayout;
    public ExpandableHelpAdapter adapter;

    public boolean isInnerPage;
    public boolean isHelpMain;
    public String[] tabTitles;
    public String tabName;
    public int groupIndex;
    public LinearLayout topLayout;
    public ImageView pointImage;

    /**
     * Built this way, all fields stay null or false; initAdapter then falls back to the 管卡 tab.
     */
    public HelpFragment() {
    }

    public HelpFragment(String[] tabTitles, String tabName, int indexPosition, LinearLayout topLayout, boolean isHelpMain, boolean isInnerPage) {
        this.tabTitles = tabTitles;
        this.tabName = tabName;
        groupIndex = indexPosition;
        this.topLayout = topLayout;
        this.isHelpMain = isHelpMain;
        this.isInnerPage = isInnerPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initAdapter and bindEvents below need the views found here.
        View view = inflater.inflate(R.layout.help_and_feedback_frament, null);
        expandableListView = (ExpandableListView) view.findViewById(R.id.help_elv);
        feedbackLayout = (LinearLayout) view.findViewById(R.id.feedback_ll);
        onlineServiceLayout = (LinearLayout) view.findViewById(R.id.online_customer_service_ll);
        pointImage = (ImageView) view.findViewById(R.id.help_and_feedback_point_iv);
        initAdapter();
        bindEvents();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored status each time the fragment resumes, so the dot reflects feedback
        // read elsewhere.
        refreshPointImage();
    }

    public final void initAdapter() {
        // An empty or null name falls back to 管卡 for both the FAQ list and the channel code.
        if(StringUtils.isEmpty(tabName)){
            tabName = "管卡";
        }
        adapter = new ExpandableHelpAdapter(getContext(), FaqData.faqsForChannel(tabName),FaqData.toChannelCode(tabName));
        expandableListView.setAdapter(adapter);


        // groupIndex counts from 1: a value of 3 selects and expands group 2, while the activity's
        // default of 1 leaves the list collapsed.
        if("邮箱".equals(tabName) && groupIndex != 1){//邮箱页按传入位置选中并展开对应问题
            expandableListView.setSelectedGroup(groupIndex-1);
            expandableListView.expandGroup(groupIndex-1, false);
        }

    }


    /**
     * 绑定事件
     */
    @SuppressLint("CheckResult")
    public final void bindEvents() {
        // Expanding a group also hides the top row and collapses the others.
        expandableListView.setOnGroupExpandListener(this::collapseOtherGroups);
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only once scrolling stops. Reaching the last item hides the row, and the
                // first item shows it again on the main page. When the whole list fits on screen,
                // both checks run and the row ends up shown.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (expandableListView.getLastVisiblePosition() == expandableListView.getCount() - 1) {
                        ViewUtils.hide(topLayout);
                    }
                    if (expandableListView.getFirstVisiblePosition() == 0 && isHelpMain) {
                        ViewUtils.show(topLayout);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // throttleFirst drops repeat taps within 500 ms; the subscriptions are handed to
        // addDisposable.
        addDisposable(RxView.clicks(feedbackLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onFeedbackClicked));
        addDisposable(RxView.clicks(onlineServiceLayout)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onServiceClicked));
    }

    private void onServiceClicked(Object o) throws Exception {
        // Looks up the online-service config by key and hands it to the ad click handler with the
        // host context.
        AdOperationInfo.Config config = AdConfigManager.INSTANCE.getConfig("kaniu_helpcenter_onlineservice_new");
        AdClickHandler.INSTANCE.handleClick(this.hostContext, config, true);
    }

    private void onFeedbackClicked(Object o) throws Exception {
        this.handleFeedbackClick();
    }

    /**
     * 一次只允许展开一组
     */
    private void collapseOtherGroups(int groupPosition) {
        ViewUtils.hide(topLayout);
        // The test reads the just-expanded group rather than i; while that group reports expanded,
        // collapseGroup runs on every other index.
        for(int i = 0; i < adapter.getGroupCount(); i++) {
            if(groupPosition != i) {
                if(expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroup(i);
                }
            }
        }
    }

    public final void handleFeedbackClick() {
        // Branches are tried in order: an unread dot wins, then isInnerPage, so with isInnerPage
        // true the tab-specific URLs below are not reached.
        if (ViewUtils.isVisible(pointImage)) {
            UserPreferences.setUserFeedbackStatus(0);
            UserPreferences.setUserFeedback(false);
            ViewUtils.hide(pointImage);
            // Clearing both stored flags and hiding the dot marks the feedback as read before the
            // Me page opens.
            AppRouter.openFeedbackWithUrl(hostContext, UrlConfig.getInstance().getMeUrl());
        } else if (isInnerPage) {
            EventTracker.track("Feedback_fromHelp");
            AppRouter.openFeedback(hostContext);
        } else if (Arrays.equals(HelpAndFeedbackActivity.netAccountTabs, tabTitles)) {
            AppRouter.openFeedbackWithUrl(hostContext, UrlConfig.getInstance().getCardOtherUrl());
        } else if ("运营商".equals(tabName)) {
            AppRouter.openFeedbackWithUrl(hostContext, UrlConfig.getInstance().getOperatorUrl());
        } else {
            EventTracker.track("Feedback_fromHelp");
            AppRouter.openFeedback(hostContext);
        }
    }

    public final void refreshPointImage() {
        // A stored status of 1 shows the dot; 0 is the default when nothing is stored.
        if (UserPreferences.getUserFeedbackStatus(0) == 1) {
            ViewUtils.show(pointImage);
        } else {
            ViewUtils.hide(pointImage);
        }
    }
}
