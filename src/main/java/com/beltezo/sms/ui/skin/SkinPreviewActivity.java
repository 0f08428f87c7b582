/*
 * Shows one skin's details and horizontal preview images, and lets the user download it, apply it
 * or share it. The page opens in one of two ways: with a SkinFileInfo extra, or by route with a
 * theme id. In the route case the skin is fetched from the server on the io thread, merged with
 * the locally saved record, and then the action button is clicked automatically. setupViews stores
 * the button's mode in buttonAction, and onClick reads it back. A download goes to
 * SkinEngine.zipDir. On success, applySkin extracts the zip, reads skinInfo_light.json, makes this
 * the in-use record, sends the change event and closes with RESULT_OK.
 */
package com.beltezo.sms.ui.skin;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observer;
import io.reactivex.ObservableOnSubscribe;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.analytis.count.NavInstance;
import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.base.vendor.download.DownloadInfo;
import com.fenritra.base.vendor.download.DownloadManager;
import com.fenritra.base.vendor.download.DownloadRequest;
import com.fenritra.base.vendor.skin.SkinInfo;
import com.fenritra.base.widget.button.NavLeftButton;
import com.feidee.sharelib.core.param.ShareContentWebPage;
import com.feidee.sharelib.core.param.ShareImage;
import com.beltezo.core.model.SkinFileInfo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.web.ApplyCardAndLoanWebBrowserActivity;
import com.beltezo.sms.widget.adapter.SkinPreviewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DimensionUtil;
import unnamed.ViewUtils;
import unnamed.StringUtils;
import unnamed.TimeUtil;
import unnamed.AppRouter;
import unnamed.TLogWrapper;
import io.reactivex.disposables.Disposable;
import unnamed.UrlConfig;
import io.reactivex.Observable;
import unnamed.ShareResult;
import unnamed.AppPrefs;
import io.reactivex.functions.Function;
import unnamed.AppConfigManager;
import unnamed.CacheManager;
import io.reactivex.ObservableEmitter;
import unnamed.UrlResolver;
import unnamed.EventBus;
import unnamed.ShareHelper;
import unnamed.UserPreferences;
import unnamed.ApiClient2;
import unnamed.SkinPersistence;
import unnamed.SkinEngine;
import com.bumptech.glide.Glide;
import unnamed.ServiceException;
import unnamed.ToastUtils;
import unnamed.EventTracker;
import unnamed.ChannelUtils;

/**
 * 皮肤预览页
 */
@Route(path = "/app/themePreview")
public class SkinPreviewActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SkinPreviewActivity";

    /**
     * Filled by ARouter from the "theme_id" route parameter. A non-empty value means the page came
     * from a route and must fetch the skin itself; otherwise onCreate copies the id from
     * skinFileInfo.
     */
    @Autowired(name = "theme_id")
    public String themeId;

    /**
     * Injected from the route, but onCreate sets it back to 0 afterwards, so setupViews compares
     * stored styles against 0.
     */
    @Autowired(name = "style")
    public int styleValue = 0;

    /**
     * Preview image URLs handed to SkinPreviewAdapter; setupPreviews appends to this list.
     */
    public List<String> previewUrls = new ArrayList<>();
    /**
     * Locally saved skin records, loaded on the io thread in loadSkinFromServer and used to copy
     * local state onto the fetched skin.
     */
    public List<SkinFileInfo> skinFiles = new ArrayList<>();
    /**
     * The skin on display, taken from the intent extra or replaced by the parsed server response.
     */
    public SkinFileInfo skinFileInfo;
    /**
     * Button mode read by onClick: 0 in use, 1 apply, 2 download, 3 open the web root page; any
     * other value falls to the apply branch.
     */
    public int buttonAction;
    /**
     * True when opened by route. setupViews then waits for the fetch result, and the button is
     * clicked for the user once views are set up.
     */
    public boolean fetchingRemote = false;
    /**
     * Held so onDestroy can cut the fetch, keeping onNext and onError from touching a destroyed
     * page.
     */
    private Disposable remoteDisposable;

    public TextView titleTv;
    public TextView shareTv;
    public View titleBar;
    public TextView sizeTv;
    public ImageView flagImg;
    public Button downloadBtn;
    public RecyclerView previewRv;
    public ProgressBar downloadProgress;
    public NavLeftButton backBtn;
    public TextView progressTv;

    /**
     * Request code 1 is the code SkinSelectActivity.onActivityResult checks, so a RESULT_OK from
     * this page also closes that list.
     */
    public static void start(Activity activity, SkinFileInfo skinFileInfo) {
        Intent intent = new Intent(activity, SkinPreviewActivity.class);
        intent.putExtra("skinFileInfo", skinFileInfo);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_preview_activity);
        // Injection must come before themeId is read below.
        ARouter.getInstance().inject(this);
        // Null when opened by route without the extra. That case is fine only because themeId is
        // non-empty and the fetch replaces this field.
        skinFileInfo = (SkinFileInfo) getIntent().getParcelableExtra("skinFileInfo");
        // 通过路由方式打开
        if (StringUtils.isNotEmpty(themeId)){
            fetchingRemote = true;
            loadSkinFromServer();
        } else {
            // Without a theme_id the intent must carry the skinFileInfo extra, since its id is
            // read here.
            themeId = skinFileInfo.getSkinId();
        }
        styleValue = 0;
        // Views must be bound before setupViews, which runs now or later from the fetch's onNext.
        bindViews();
        if (!fetchingRemote) setupViews();
    }

    @Override
    public void onDestroy() {
        // Null if the page was opened with an extra, because no fetch was started.
        if (remoteDisposable != null) {
            remoteDisposable.dispose();
        }
        super.onDestroy();
    }

    public final void bindViews() {
        previewRv = findViewById(R.id.skin_previews_rv);
        backBtn = findViewById(R.id.back_btn);
        titleBar = findViewById(R.id.titlebar);
        titleTv = findViewById(R.id.skin_title_tv);
        shareTv = findViewById(R.id.right_share_tv);
        sizeTv = findViewById(R.id.skin_size_tv);
        flagImg = findViewById(R.id.skin_flag_img);
        downloadBtn = findViewById(R.id.download_skin_btn);
        downloadProgress = findViewById(R.id.download_progress_pb);
        progressTv = findViewById(R.id.progress_tv);
    }

    /**
     * Works in two stages. If a zip for the id exists, it is extracted, the record's localPath is
     * set to the id and saved, and the method calls itself again. If the extracted
     * skinInfo_light.json is present, it becomes the active skin and the page closes. If neither
     * file exists, only the id is saved and the page stays open.
     */
    public final void applySkin(SkinFileInfo skinFileInfo) {
        // 1 保存皮肤id
        UserPreferences.setSkinChangedId(skinFileInfo.getSkinId());
        AppConfigManager.getInstance().skinId = skinFileInfo.getSkinId();

        // 2 找到皮肤包, 开始解压缩
        if (SkinEngine.getInstance().hasZipFile(skinFileInfo.getSkinId())) {
            if (SkinEngine.getInstance().extractSkinZip(skinFileInfo.getSkinId())) {
                skinFileInfo.setLocalPath(skinFileInfo.getSkinId());
                SkinEngine.getInstance().saveSkinFileInfo(skinFileInfo);
                applySkin(skinFileInfo);
            }
        } else if (SkinEngine.getInstance().hasSkinFile(skinFileInfo.getSkinId(), "skinInfo_light.json")) {
            // A JSON parse failure is logged and leaves skinInfo null, so nothing below runs and
            // the page stays open.
            SkinInfo skinInfo = null;
            try {
                skinInfo = SkinEngine.getInstance().readSkinInfoJson(skinFileInfo.getSkinId(), "skinInfo_light.json");
            } catch (JSONException e) {
                TLogWrapper.logThrowableOnly("其他", "MyMoneySms", TAG, e);
            }
            if (skinInfo != null){
                // Every stored record loses its in-use flag before this one is marked, so at most
                // this record is saved as in use.
                List<SkinFileInfo> skinFileInfoList = SkinEngine.getInstance().loadSkinFileInfos();
                for (SkinFileInfo fileInfo : skinFileInfoList) {
                    if (fileInfo.isUsing()) {
                        // 取消旧皮肤使用中标志
                        fileInfo.setUsing(false);
                        SkinEngine.getInstance().saveSkinFileInfo(fileInfo);
                    }
                }
                // 3 设置JSONInfo
                CacheManager.Companion.getInstance().put("key_current_key_skin", skinInfo);
                // 4 保存主题
                AppPrefs.setUsingThemeTitle(skinFileInfo.getTitle());
                SkinPersistence.save(skinInfo);

                // 5 设置当前使用中的皮肤
                skinFileInfo.setUsing(true);
                skinFileInfo.setStyle(0);
                // With status 3, setupViews (as with 2) offers "use" rather than "download" the
                // next time this record is shown.
                skinFileInfo.setStatus(3);
                SkinEngine.getInstance().saveSkinFileInfo(skinFileInfo);

                markAsInUse();

                // 6 发送皮肤资源变更通知
                EventBus.send("com.beltezo.sms.changeskin");
                // Lets the caller that used start (request code 1) react to the change.
                setResult(Activity.RESULT_OK);
                closeActivity();
            }
        }
    }

    /**
     * Builds the URL by appending themeId to the themes URL, sends business/os parameters and
     * device, version and channel headers, and parses the body into a SkinFileInfo. Results are
     * handled on the main thread. Any exception in the request or the parsing reaches onError.
     */
    public final void loadSkinFromServer() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                HashMap<String, String> params = new HashMap<>();
                params.put("business", "kaniu");
                params.put("os", "android");
                HashMap<String, String> heads = new HashMap<>();
                heads.put("Device", TimeUtil.getDeviceId());
                heads.put("Minor-Version", "1");
                heads.put("Channel-Name", ChannelUtils.getChannel2());
                String url = UrlConfig.getInstance().getAppThemesUrl() + themeId;
                String response = ApiClient2.getInstance().get(url, params, heads);
                // Read here so the disk load also runs on the io thread, before the response is
                // emitted.
                skinFiles = SkinEngine.getInstance().loadSkinFileInfos();
                e.onNext(response);
            }
        }).subscribeOn(Schedulers.io()) // onNext(response)执行所在线程, 耗时操作
                .map(new Function<String, SkinFileInfo>() {
                    @Override
                    public SkinFileInfo apply(String response) throws Exception {
                        // A body that is not a JSON object throws here; onError then sends the
                        // user to the theme list.
                        JSONObject response2 = new JSONObject(response);
                        // Also assigns the field, which setupViews reads later on the main thread.
                        skinFileInfo = SkinFileInfo.fromJson(response2);
                        return skinFileInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) // 接收结果所在线程
                .subscribe(new Observer<SkinFileInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        remoteDisposable = d;
                        showMessage("正在获取中");
                    }

                    @Override
                    public void onNext(SkinFileInfo fileInfo) {
                        dismissMessage();
                        // A null result is treated as a skin taken offline: it is logged, the
                        // theme list opens and this page finishes.
                        if (fileInfo != null) {
                            // The first local record with the same skin id supplies status,
                            // localPath, style and the in-use flag, so the button reflects what is
                            // already downloaded. For example, a saved status of 3 makes the
                            // button show "use".
                            for (int i = 0; i < skinFiles.size(); i++) {
                                SkinFileInfo fileInfo2 = skinFiles.get(i);
                                if (StringUtils.equals(fileInfo2.getSkinId(), fileInfo.getSkinId())) {
                                    fileInfo.setStatus(fileInfo2.getStatus());
                                    fileInfo.setLocalPath(fileInfo2.getLocalPath());
                                    fileInfo.setStyle(fileInfo2.getStyle());
                                    fileInfo.setUsing(fileInfo2.isUsing());
                                    break;
                                }
                            }
                            setupViews();
                        } else {
                            TLogWrapper.logTagged(TAG,
                                    "对应id:" + themeId + "的皮肤已经下架了");
                            AppRouter.openThemeList();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLogWrapper.logError("皮肤", "MyMoneySms", TAG,
                                "活动壁纸配置异常, 对应id:" + themeId);
                        AppRouter.openThemeList();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Fills the page from skinFileInfo and picks the button mode. Example with styleValue 0: an
     * in-use record with style 0 gives mode 0 and a disabled button. Status 1 and not in use gives
     * mode 2 (download). Status 2 or 3 and not in use gives mode 1 (apply).
     */
    public final void setupViews() {
        // 绘制返回键
        Bitmap bmp = UrlResolver.tintBitmap(this.activityContext, R.drawable.nav_btn_back, Color.parseColor("#333333"));
        Drawable navIconLeftNormal = UrlResolver.toDrawable(this.activityContext, bmp);
        backBtn.setCompoundDrawables(navIconLeftNormal, null, null, null);
        backBtn.refreshIcon();
        backBtn.setOnClickListener(this);
        // 可分享的皮肤才显示按钮
        if (StringUtils.isNotEmpty(skinFileInfo.getShareUrl())) {
            shareTv.setText("分享");
            shareTv.setOnClickListener(this);
        }
        // Top padding equal to the status bar height keeps the title bar below the status bar.
        titleBar.setPadding(0, DimensionUtil.getStatusBarHeight(this), 0, 0);
        titleTv.setText(skinFileInfo.getTitle());
        sizeTv.setText(StringUtils.formatSize(skinFileInfo.getSize()));
        if (StringUtils.isNotEmpty(skinFileInfo.getFlagUrl())) {
            Glide.with(this).load(skinFileInfo.getFlagUrl()).into(flagImg);
        } else {
            flagImg.setVisibility(View.GONE);
        }

        if (skinFileInfo.isUsing() && styleValue == skinFileInfo.getStyle()) {
            downloadBtn.setText("使用中");
            downloadBtn.setEnabled(false);
            downloadBtn.setBackgroundResource(R.drawable.btn_unclickable_bg);
            buttonAction = 0;
        } else if (skinFileInfo.getStatus() != 3 &&
                skinFileInfo.getStatus() != 2 &&
                        styleValue == skinFileInfo.getStyle()) {
            downloadBtn.setText("立即下载");
            buttonAction = 2;
        } else {
            downloadBtn.setText("使用");
            buttonAction = 1;
        }
        downloadBtn.setOnClickListener(this);

        LinearLayoutManager layout = new LinearLayoutManager(this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so previews scroll sideways.
        layout.setOrientation(0);
        previewRv.setLayoutManager(layout);

        setupPreviews();

        // Sends one impression event per mode, each labelled with buildStatLabel.
        if (buttonAction == 2) {
            EventTracker.event("skinpack_nodown")
                    .withParam(buildStatLabel())
                    .track();
        } else if (buttonAction == 1) {
            EventTracker.event("skinpack_nouse")
                    .withParam(buildStatLabel())
                    .track();
        } else if (buttonAction == 0) {
            EventTracker.event("skinpack_use")
                    .withParam(buildStatLabel())
                    .track();
        }

        if (fetchingRemote) {
            // Pages opened by route start the chosen action, download or apply, without a tap.
            downloadBtn.performClick();
        }
    }

    public final String buildStatLabel() {
        // Label is the skin id followed by a fixed suffix, e.g. id "abc" gives "abc白色".
        StringBuilder builder = new StringBuilder(skinFileInfo.getSkinId())
                .append(("白色"));
        return builder.toString();
    }

    public final void setupPreviews() {
        String[] previews = skinFileInfo.getPreviewUrls();
        // A null preview array leaves the adapter with whatever previewUrls already holds.
        if (previews != null) {
            previewUrls.addAll(Arrays.asList(previews));
        }
        SkinPreviewAdapter adapter = new SkinPreviewAdapter(this.activityContext, previewUrls);
        previewRv.setAdapter(adapter);
    }

    public final void markAsInUse() {
        // Same disabled look that setupViews gives mode 0.
        downloadBtn.setText("使用中");
        downloadBtn.setEnabled(false);
        downloadBtn.setBackgroundResource(R.drawable.btn_unclickable_bg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            onBackPressed();
        } else if (id == R.id.download_skin_btn) {
            // Mode 2 downloads the zip as "<skinId>.zip" into SkinEngine.zipDir without a
            // notification; SkinDownloadListener applies it on success.
            if (buttonAction == 2) {
                EventTracker.clickEvent("skinpack_nodown_down")
                        .withParam(buildStatLabel())
                        .track();

                DownloadRequest request = new DownloadRequest(skinFileInfo.getDownloadUrl());
                request.setSaveDir(SkinEngine.zipDir);
                request.setFileName(skinFileInfo.getSkinId() + ".zip");
                request.setShowNotification(false);
                try {
                    DownloadManager.getInstance().download(this.activityContext, request, new SkinDownloadListener());
                } catch (ServiceException e) {
                    TLogWrapper.logThrowableOnly("其他", "MyMoneySms", TAG, e);
                    ToastUtils.show(e.getMessage());
                }

            } else if (buttonAction == 1) {
                EventTracker.clickEvent("skinpack_nouse_use")
                        .withParam(buildStatLabel())
                        .track();
                // Switched to 0 before applying, so a repeat click goes to the final branch
                // instead of mode 1.
                buttonAction = 0;
                applySkin(skinFileInfo);

            } else if (buttonAction == 3){
                EventTracker.clickEvent("ThemeDetail_Update")
                        .withParam(themeId)
                        .track();
                NavInstance.getInstance().setpNav("Theme_download");
                ApplyCardAndLoanWebBrowserActivity.openInNewTask(this.activityContext, UrlConfig.getInstance().getWebRootUrl());
            } else {
                EventTracker.clickEvent("skinpack_use_use")
                        .withParam(buildStatLabel())
                        .track();
                buttonAction = 0;
                applySkin(skinFileInfo);
            }

        } else if (id == R.id.right_share_tv) {
            EventTracker.clickEvent("skinpack_share")
                    .withParam(buildStatLabel())
                    .track();
            ShareContentWebPage shareContent = new ShareContentWebPage();
            shareContent.setTitle(skinFileInfo.getTitle());
            shareContent.setShareImage(new ShareImage(skinFileInfo.getShareImageUrl()));
            shareContent.setContent(StringUtils.nullToEmpty(skinFileInfo.getShareDesc()));
            // "&style=0" is appended with '&', so it extends a query string already present in the
            // share URL.
            shareContent.setUrl(skinFileInfo.getShareUrl() + "&style=0");
            // The listener ignores cancel and hands start and error to ShareHelper.ShareListener's
            // own handling.
            new ShareHelper(activityContext).share(shareContent, "2", new ShareHelper.ShareListener() {
                @Override
                public void onCancel(ShareResult result) {

                }

                @Override
                public void onStart(ShareResult result) {
                    super.onStart(result);
                }

                @Override
                public void onError(ShareResult result, int errorCode, String errorMsg) {
                    super.onError(result, errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * Drives the progress bar and percentage text during the download, and calls applySkin with
     * the current skinFileInfo when it finishes.
     */
    public class SkinDownloadListener extends DownloadManager.DownloadListener {
        @Override
        public void onSuccess(DownloadInfo downloadInfo) {
            ViewUtils.hide(downloadProgress);
            ViewUtils.hide(progressTv);
            applySkin(skinFileInfo);
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            // Sets the maximum only if onStart left it at 0, e.g. when the total size was not yet
            // known.
            if (downloadProgress.getMax() == 0) {
                downloadProgress.setMax(downloadInfo.getTotalSize());
            }
            int totalSize = downloadInfo.getTotalSize();
            int partialSize = downloadInfo.getCurrentSize();
            downloadProgress.setProgress(partialSize);
            // Percentage is current*100/total, e.g. 500 of 2000 bytes gives 25; a total of 0 shows
            // 0 instead of dividing by zero.
            int progress = totalSize > 0 ? partialSize * 100 / totalSize : 0;
            progressTv.setText("正在下载中 " + progress + "%");
        }

        @Override
        public void onStart(DownloadInfo downloadInfo) {
            // The bar's maximum is the total size, so setProgress below takes raw byte counts.
            downloadProgress.setMax(downloadInfo.getTotalSize());
            downloadProgress.setVisibility(View.VISIBLE);
            ViewUtils.show(downloadProgress);
            ViewUtils.show(progressTv);
        }

        @Override
        public void onFailure(DownloadInfo downloadInfo) {
            // Hides the progress views and logs the failure, but leaves buttonAction at 2, so the
            // button can start another download.
            ToastUtils.show("下载失败，请稍后再试");
            ViewUtils.hide(downloadProgress);
            ViewUtils.hide(progressTv);
            TLogWrapper.logError("皮肤", "MyMoneySms", TAG,
                    "活动壁纸图片异常");
            super.onFailure(downloadInfo);
        }
    }
}
