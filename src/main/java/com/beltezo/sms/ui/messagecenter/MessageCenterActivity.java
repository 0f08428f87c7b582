/*
 * Shows a message screen built around a ListView. Its header holds three category rows (system,
 * subscribe and forum), an ad banner that shows only when a config arrives, and a large title,
 * with HotMessageAdapter rows below. onCreate must call bindViews, initViews and bindListeners in
 * that order: the header is inflated into the list that bindViews finds, and the listeners use
 * views and the view model created before them. HeaderLoader queries the latest unread and read
 * message of each category into shared activity fields and then redraws the rows. It runs on every
 * onResume and again when a push task returns items. The ad banner appears when the view model's
 * ad LiveData emits a config, and both its display and its clicks are reported to the tracking
 * helpers.
 */
package com.beltezo.sms.ui.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.beltezo.core.model.VisDataConfig;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.remind.RemindSettingActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.ChannelUtils;
import unnamed.CapacityEventBuilder;
import unnamed.CollectionUtils2;
import unnamed.DateUtils;
import io.reactivex.disposables.Disposable;
import unnamed.DimensionUtil;
import unnamed.ExposureTracker;
import unnamed.HotMessage;
import unnamed.HotMessageAdapter;
import com.bumptech.glide.Glide;
import unnamed.MessageItem;
import unnamed.MessageRepository;
import unnamed.AppContextHolder;
import unnamed.PushData;
import unnamed.PushTask;
import unnamed.ValueHolder3;
import unnamed.RouterHelper;
import unnamed.SkinHelper;
import unnamed.TaskScheduler;
import unnamed.TitleBarHelper;
import unnamed.EventTracker;
import unnamed.UrlUtils;
import unnamed.ViewUtils;

@Route(path = "/app/messageCenter")
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The repository instance that HeaderLoader uses for all six latest-message queries.
     */
    public final MessageRepository messageRepository = MessageRepository.getInstance();
    public int currentPage = 1;
    public List<HotMessage> hotMessages = new ArrayList<>();
    public TitleBarHelper titleBar;
    public MessageCenterVM viewModel;
    public TextView largeTitleText; // 大标题TextView

    public LinearLayout systemMessageLayout;
    public LinearLayout subscribeMessageLayout;
    public LinearLayout forumMessageLayout;
    public TextView systemMessageContent;
    public TextView subscribeMessageContent;
    public TextView forumMessageContent;

    public TextView systemMessageDate;
    public TextView subscribeMessageDate;
    public TextView forumMessageDate;
    public ImageView systemRedPoint;
    public ImageView subscribeRedPoint;
    public ImageView forumRedPoint;
    public LinearLayout adLayout;
    public RoundedImageView adPicImage;
    public ImageView adGifImage;
    /**
     * Written by queryHeaders and read by updateHeaderViews. For each category, one field holds
     * the latest unread message and the matching field below holds the latest read message.
     */
    public MessageItem systemUnreadMessage, subscribeUnreadMessage, forumUnreadMessage;
    public MessageItem systemReadMessage, subscribeReadMessage, forumReadMessage;

    // UI Components
    public ListView listView;
    public ProgressBar loadingProgress;
    public HotMessageAdapter messageAdapter;

    /**
     * Handles a banner tap: it records the click event and the click URL, then routes to the
     * config's goto URL.
     */
    private void onAdClicked(VisDataConfig visDataConfig, View view) {
        EventTracker.trackEvent("MessageCenter_Ad");
        CapacityEventBuilder.newEnabledEvent("MCAd", "1").setAid(visDataConfig.getOrigId()).log();
        ExposureTracker.track(visDataConfig.getClickUrl());
        RouterHelper.routeUrl(activityContext, visDataConfig.getGotoUrl());
    }

    private void showAd(VisDataConfig config) {
        // A null config leaves the banner untouched, so it keeps whatever visibility the header
        // layout gives it.
        if (config != null) {
            String picUrl = config.getPicUrl();
            // Only one of the two image views shows per config. A GIF URL goes to adGifImage and
            // any other URL goes to adPicImage, and the other view is hidden so a later config of
            // the other kind replaces the earlier one.
            if (UrlUtils.isGifUrl(picUrl)) {
                ViewUtils.show(adGifImage);
                ViewUtils.hide(adPicImage);
                Glide.with(this).load(picUrl).into(adGifImage);
            } else {
                ViewUtils.show(adPicImage);
                ViewUtils.hide(adGifImage);
                Glide.with(this).load(picUrl).into(adPicImage);
            }
            adLayout.setVisibility(View.VISIBLE);
            // The display is logged once per emitted config, and the click listener is replaced so
            // that taps use the newest config.
            CapacityEventBuilder.newDisabledEvent("MCAd", "1").setAid(config.getOrigId()).log();
            ExposureTracker.track(config.getShowUrl());
            adLayout.setOnClickListener(view -> onAdClicked(config, view));
        }
    }

    /**
     * Scales the banner height by the ratio of the free width (screen width minus the 30f
     * conversion) to the 326.25 conversion, rounded half-up to two decimals. For example, with a
     * screen width of 1080, 90 for the 30f conversion and 978.75 for the 326.25 one, the ratio is
     * 990 / 978.75 ≈ 1.0115, which rounds to 1.01, so a layout height of 300 becomes 303. It
     * scales the current height, so a second call would scale it again.
     */
    public final void adjustAdImageHeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adPicImage.getLayoutParams();
        // 按屏幕宽度缩放广告图高度
        double widthScale =
                (float) (DimensionUtil.getScreenWidth(activityContext) - DimensionUtil.dipToPx(activityContext, 30f))
                        / DimensionUtil.dpToPx(AppContextHolder.getContext(), 326.25);
        float heightScale = BigDecimal.valueOf(widthScale).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        layoutParams.height = (int) (layoutParams.height * heightScale);
        adPicImage.setLayoutParams(layoutParams);
    }

    public final void bindViews() {
        listView = findViewById(R.id.content_listview);
        loadingProgress = findViewById(R.id.data_loading_pb);
    }

    /**
     * Runs a PushTask. When the task returns a non-empty item list, the header rows reload at once
     * instead of waiting for the next onResume.
     */
    public final void loadPushTasks() {
        new PushTask(activityContext, true) {
            @Override
            public void onResult(List<PushData.Item> items) {
                super.onResult(items);
                if (CollectionUtils2.isCollectionNotEmpty(items)) {
                    new HeaderLoader().load();
                }
            }
        }.execute();
    }

    public final void bindListeners() {
        systemMessageLayout.setOnClickListener(this);
        subscribeMessageLayout.setOnClickListener(this);
        forumMessageLayout.setOnClickListener(this);
        // The observer is bound to this activity's lifecycle, so showAd runs only while the
        // activity is active. viewModel must already exist when this line runs.
        viewModel.getAdConfigLiveData().observe(this, this::showAd);
    }

    public final void initViews() {
        // Must run first: it sets largeTitleText, which is read a few lines below, and it adds the
        // header to listView, which bindViews must have set.
        inflateHeader(); // 加载头部视图
        // 初始化 titleBar
        titleBar = new TitleBarHelper(this);
        titleBar.setTitle("消息中心");
        // 设置标题栏右侧按钮
        titleBar.setRightText("设置");
        // The bar's title text is copied into the header's large title, and then the bar's own
        // title is hidden through makeInvisible, so the text appears once.
        largeTitleText.setText(titleBar.getTitleTextView().getText());
        // 隐藏标题栏标题，只显示大标题
        ViewUtils.makeInvisible(titleBar.getTitleTextView());
        titleBar.showTitleShadow();
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到提醒设置页面
                RemindSettingActivity.start(MessageCenterActivity.this.activityContext);
            }
        });

        // 初始化适配器
        messageAdapter = new HotMessageAdapter(activity, hotMessages);
        // The header was added in inflateHeader before this call. The header rows sit above the
        // adapter's rows and push the adapter's positions down by one inside the ListView.
        listView.setAdapter(messageAdapter);

        // 隐藏加载动画
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each header row opens MessageListActivity with its own code, which is the same code
        // HeaderLoader queries for that row: 150 for system, 151 for subscribe and 152 for forum.
        if (id == R.id.system_message_ly) {
            EventTracker.trackClick("messagecenter_system").send();
            MessageListActivity.launch(activity, 150);
        } else if (id == R.id.subscribe_message_ly) {
            EventTracker.trackClick("messagecenter_subscribe").send();
            MessageListActivity.launch(activity, 151);
        } else if (id == R.id.forum_message_ly) {
            EventTracker.trackClick("messagecenter_notice").send();
            MessageListActivity.launch(activity, 152);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message_center_activity);
        
        // 初始化 ViewModel
        viewModel = new ViewModelProvider(this).get(MessageCenterVM.class);

        bindViews();
        initViews();
        bindListeners();
        loadPushTasks();
        EventTracker.pageView("messagecenter").send();

        // Must follow initViews, because titleBar is created there.
        SkinHelper.instance.applySkin(this, titleBar.getTitleTextView());

        // When this channel check returns true, no ad load starts here.
        if (!ChannelUtils.isYingyongbaoChannel()) {
            viewModel.loadAdData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the header picks up changes made while another screen was in
        // front.
        new HeaderLoader().load();
    }

    /**
     * The header is inflated with no parent and added to the list. adjustAdImageHeight runs right
     * after adPicImage is found because it reads that view's layout params.
     */
    public final void inflateHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.message_center_header_view, null, false);
        listView.addHeaderView(headerView);
        systemMessageLayout = headerView.findViewById(R.id.system_message_ly);
        subscribeMessageLayout = headerView.findViewById(R.id.subscribe_message_ly);
        forumMessageLayout = headerView.findViewById(R.id.forum_message_ly);
        systemMessageContent = headerView.findViewById(R.id.system_message_content_tv);
        subscribeMessageContent = headerView.findViewById(R.id.subscribe_message_content_tv);
        forumMessageContent = headerView.findViewById(R.id.forum_message_content_tv);
        systemMessageDate = headerView.findViewById(R.id.system_message_date_tv);
        subscribeMessageDate = headerView.findViewById(R.id.subscribe_message_date_tv);
        forumMessageDate = headerView.findViewById(R.id.forum_message_date_tv);
        systemRedPoint = headerView.findViewById(R.id.system_message_red_point_iv);
        subscribeRedPoint = headerView.findViewById(R.id.subscribe_message_red_point_iv);
        forumRedPoint = headerView.findViewById(R.id.forum_message_red_point_iv);
        adLayout = headerView.findViewById(R.id.message_ad_ll);
        adPicImage = headerView.findViewById(R.id.ad_pic_iv);
        adjustAdImageHeight();
        adGifImage = headerView.findViewById(R.id.ad_pic_gif_iv);
        largeTitleText = headerView.findViewById(R.id.large_title_tv);
    }

    public class HeaderLoader {
        public void load() {
            // queryHeaders runs through TaskScheduler.runAsync, and updateHeaderViews runs only
            // from onSuccess. Each load creates a new HeaderLoader, but all loaders write the same
            // six activity fields, so overlapping loads share them.
            TaskScheduler.runAsync(() -> queryHeaders()).subscribe(new BaseObserver<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                    super.onSubscribe(d);
                }

                @Override
                public void onSuccess(Object o) {
                    updateHeaderViews();
                }
            });
        }

        /**
         * Results are kept in the activity's fields, not in the returned ValueHolder3, and
         * updateHeaderViews reads them once the task succeeds. The first queryLatest argument
         * fills the unread fields with 0 and the read fields with 1.
         */
        private ValueHolder3 queryHeaders() throws Exception {
            systemUnreadMessage = messageRepository.queryLatest(0, 150);
            subscribeUnreadMessage = messageRepository.queryLatest(0, 151);
            forumUnreadMessage = messageRepository.queryLatest(0, 152);

            systemReadMessage = messageRepository.queryLatest(1, 150);
            subscribeReadMessage = messageRepository.queryLatest(1, 151);
            forumReadMessage = messageRepository.queryLatest(1, 152);
            // The returned holder carries nothing; the subscriber treats success only as the
            // signal to redraw.
            return ValueHolder3.of(null);
        }

        /**
         * In each row, an unread message with a count above zero wins and shows the red point.
         * Otherwise the latest read message is shown without the point, and if neither has a
         * count, placeholder text and the current time are shown. For example, an unread count of
         * 0 with a read count of 2 shows the read title and date with the point hidden.
         */
        public final void updateHeaderViews() {
            if (systemUnreadMessage.getCount() > 0) {
                systemMessageContent.setText(systemUnreadMessage.getTitle());
                systemMessageDate.setText(DateUtils.formatSlashDate(systemUnreadMessage.getTime()));
                systemRedPoint.setVisibility(View.VISIBLE);
            } else {
                if (systemReadMessage.getCount() > 0) {
                    systemMessageContent.setText(systemReadMessage.getTitle());
                    systemMessageDate.setText(DateUtils.formatSlashDate(systemReadMessage.getTime()));
                    systemRedPoint.setVisibility(View.GONE);
                } else {
                    systemMessageContent.setText("暂无最新消息");
                    systemMessageDate.setText(DateUtils.formatSlashDate(System.currentTimeMillis()));
                    systemRedPoint.setVisibility(View.GONE);
                }
            }

            // 设置订阅消息
            if (subscribeUnreadMessage.getCount() > 0) {
                subscribeMessageContent.setText(subscribeUnreadMessage.getTitle());
                subscribeMessageDate.setText(DateUtils.formatSlashDate(subscribeUnreadMessage.getTime()));
                subscribeRedPoint.setVisibility(View.VISIBLE);
            } else {
                if (subscribeReadMessage.getCount() > 0) {
                    subscribeMessageContent.setText(subscribeReadMessage.getTitle());
                    subscribeMessageDate.setText(DateUtils.formatSlashDate(subscribeReadMessage.getTime()));
                    subscribeRedPoint.setVisibility(View.GONE);
                } else {
                    subscribeMessageContent.setText("暂无最新消息");
                    subscribeMessageDate.setText(DateUtils.formatSlashDate(System.currentTimeMillis()));
                    subscribeRedPoint.setVisibility(View.GONE);
                }
            }

            // 设置公告信息
            if (forumUnreadMessage.getCount() > 0) {
                forumMessageContent.setText(forumUnreadMessage.getTitle());
                forumMessageDate.setText(DateUtils.formatSlashDate(forumUnreadMessage.getTime()));
                forumRedPoint.setVisibility(View.VISIBLE);
            } else {
                if (forumReadMessage.getCount() > 0) {
                    forumMessageContent.setText(forumReadMessage.getTitle());
                    forumMessageDate.setText(DateUtils.formatSlashDate(forumReadMessage.getTime()));
                    forumRedPoint.setVisibility(View.GONE);
                } else {
                    forumMessageContent.setText("暂无最新消息");
                    forumMessageDate.setText(DateUtils.formatSlashDate(System.currentTimeMillis()));
                    forumRedPoint.setVisibility(View.GONE);
                }
            }
        }
    }
}
