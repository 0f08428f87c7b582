package com.beltezo.sms.ui.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.push.PushClientManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.AppInfo;
import unnamed.BaseObserver;
import unnamed.ChannelUtils;
import unnamed.CollectionUtils2;
import unnamed.DeviceInfoUtil;
import unnamed.DialogHelper;
import unnamed.FastAppData;
import unnamed.ProtocolType;
import unnamed.ProviderLocator;
import unnamed.ValueHolder3;
import unnamed.RouterHelper;
import unnamed.StorageConstants;
import unnamed.TLogWrapper;
import unnamed.TaskScheduler;
import unnamed.DateUtils;
import unnamed.TitleBarHelper;
import unnamed.ToastUtils;
import unnamed.UrlConfig;
import unnamed.UserPreferences;

/**
 * 关于页面
 */
@Route(path = "/app/aboutFenritra")
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    public TextView productNameTv;//产品名称
    public TextView fenritraTv;
    public TextView weiboTv;
    public TextView wechatTv;
    public TextView authorizeTv;//授权协议
    public TextView privacyTv;//隐私协议
    public TextView serviceProtocolTv;//服务协议
    public TextView copyrightTv;
    public View kaniuLogoView;
    public View kaniuIntroView;
    public View copyrightView;
    public TextView titleTv;
    public Button backButton;
    public Button rightButton;
    public LinearLayout hideMsgLayout;
    /**
     * Number of taps in the current rapid sequence on hideMsgLayout; it drops back to 0 when a gap
     * exceeds the 1000 threshold.
     */
    public int clickCount = 0;
    /**
     * Timestamp of the previous counted tap, taken from DateUtils.now().
     */
    public long lastClickTime;
    public Button instrumentButton;
    public TextView tokenTv;

    @Override
    public void initPageParams(Map<String, String> params) {
        params.put("ActivityName", "AboutActivity");
    }

    public final void initViews() {
        backButton = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        rightButton = findViewById(R.id.right_btn);
        productNameTv = findViewById(R.id.product_name_tv);
        fenritraTv = findViewById(R.id.fenritra_tv);
        weiboTv = findViewById(R.id.weibo_sina_tv);
        wechatTv = (TextView) findView(R.id.about_wechat_fenritra_tv);
        authorizeTv = findViewById(R.id.authorize_procotol_tv);
        privacyTv = findViewById(R.id.privacy_procotol_tv);
        serviceProtocolTv = findViewById(R.id.service_protocol_tv);
        kaniuLogoView = findViewById(R.id.about_kaniu_logo);
        kaniuIntroView = findViewById(R.id.about_kaniu_intro);
        copyrightView = findViewById(R.id.about_copyright);
        copyrightTv = (TextView) findView(R.id.copy_right_tv);
        instrumentButton = findViewById(R.id.about_instrument_btn);
        tokenTv = findViewById(R.id.about_token);
        hideMsgLayout = (LinearLayout) findView(R.id.hide_msg_ly);
    }

    public final void bindListeners() {
        backButton.setOnClickListener(this);
        instrumentButton.setOnClickListener(this);
        fenritraTv.setOnClickListener(this);
        weiboTv.setOnClickListener(this);
        wechatTv.setOnClickListener(this);
        hideMsgLayout.setOnClickListener(this);
        serviceProtocolTv.setOnClickListener(this);
        authorizeTv.setOnClickListener(this);
        privacyTv.setOnClickListener(this);
    }

    public final String buildDebugInfo() {
        // LinkedHashMap keeps insertion order, so the dialog lists the entries in the order they
        // are put here.
        Map<String, String> infoMap = new LinkedHashMap<>();
        infoMap.put("环境", getEnvironmentName());
        infoMap.put("初始渠道", UserPreferences.getPartnerCode());
        infoMap.put("目前渠道", ProviderLocator.getAppProvider().getChannel());
        infoMap.put("curVer",
                AppInfo.getVersionName());
        infoMap.put("preVer", DeviceInfoUtil.getPreviousVersion());
        infoMap.put("fKey", ProviderLocator.getAppProvider().getFlurryApiKey());
        // If no value is stored under "keyOaid", the line shows "null", because
        // StringBuilder.append writes a null String as that text.
        infoMap.put("oaid", FastAppData.Companion.getValue("keyOaid"));
        return formatMap(infoMap);
    }

    public final String getEnvironmentName() {
        String commonUrl = UrlConfig.getInstance().getCommonUrl();

        // Classification is by substring: any common URL containing "test" counts as the test
        // environment, and anything else counts as production.
        if (commonUrl.contains("test")) {
            return "测试";
        }
        return "正式";
    }

    public final String formatMap(Map<String, String> infoMap) {
        // Empty input yields "" rather than running the loop.
        if (CollectionUtils2.isMapEmpty(infoMap)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (String s : infoMap.keySet()) {
            // Each entry becomes one line "key\t:\tvalue\n"; for example, key curVer with value
            // 1.2.3 gives "curVer", a tab, a colon, a tab, "1.2.3" and a newline.
            builder.append(String.format(Locale.CHINA, "%s\t:\t", s));
            builder.append(infoMap.get(s));
            builder.append("\n");
        }

        return builder.toString();
    }

    /**
     * This is a non-static inner class, so it can call the activity's showMessage and
     * dismissMessage around the export.
     */
    public class CoverageExporter {

        public ValueHolder3<File> dumpCoverage() {
            File coverageDir = new File(StorageConstants.basePath, "coverage");
            coverageDir.mkdirs();
            // The name embeds DateUtils.now(), so each export writes a new file instead of
            // overwriting an earlier one.
            File coverageFile = new File(coverageDir, "coverage" + DateUtils.now() + ".ec");
            Method m;
            try {
                // The coverage runtime is looked up by class name with (File, boolean, boolean)
                // parameters. A build without it throws ClassNotFoundException, and the catch
                // turns that into a null file.
                m = Class.forName("com.vladium.emma.rt.RT").getMethod("dumpCoverageData", coverageFile.getClass(), boolean.class, boolean.class);
                m.invoke(null, coverageFile, false, false);
            } catch (Exception e) {
                coverageFile = null;
            }
            // The result, which may be null, is wrapped so it can be emitted through the observer
            // chain to showExportResult.
            return ValueHolder3.of(coverageFile);
        }

        public final void showExportResult(File exportFile) {
            try {
                // A failure to close the progress message is only logged and does not stop the
                // result toast.
                dismissMessage();
            } catch (Exception e) {
                TLogWrapper.logException("其他", "MyMoneySms", "AboutActivity", e);
            }
            // Both a failed dump (null) and a file that does not exist on disk are reported as
            // failure.
            if (exportFile == null || !exportFile.exists()) {
                ToastUtils.showToast("导出失败，请重试！");
            } else {
                ToastUtils.showToast("导出成功，文件存放路径为：" + exportFile.getAbsolutePath());
            }
        }

        public void exportCoverage() {
            showMessage("正在导出中，请稍后...");
            // dumpCoverage is handed to TaskScheduler.runAsync, and its single result reaches
            // showExportResult in onNext.
            TaskScheduler.runAsync(this::dumpCoverage).subscribe(new BaseObserver<ValueHolder3<File>>() {
                @Override
                public void onNext(ValueHolder3<File> coverageResult) {
                    showExportResult(coverageResult.get());
                }
            });
        }

    }

    public final void setLinkText(String linkText, TextView textView) {
        SpannableString linkTextSpanner = new SpannableString(linkText);
        // The span covers the whole text and uses the text itself as the URL; URLSpanNoUnderline
        // draws it without an underline.
        linkTextSpanner.setSpan(new URLSpanNoUnderline(linkText), 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(linkTextSpanner);
    }

    public final void initData() {
        titleTv.setText("关于示例");
        rightButton.setVisibility(View.INVISIBLE);
        String versionName = AppInfo.getVersionName();
        // A version name equal to the literal "最新" shows a fixed label; any other name gets the
        // prefix "V ", so 2.5.0 becomes "V 2.5.0".
        if ("最新".equals(versionName)) {
            productNameTv.setText("最新版");

        } else {
            productNameTv.setText("V " + versionName);
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        String copyrightStr = "" + year;
        String formatCopyRightStr = String.format(getResources().getString(R.string.copyright_text), copyrightStr);
        copyrightTv.setText(formatCopyRightStr);
        setLinkText("www.exampleapp.example ", fenritraTv);
        setLinkText("@示例", weiboTv);
        setLinkText("《授权协议》", authorizeTv);
        setLinkText("《服务协议》", serviceProtocolTv);
        setLinkText("《隐私协议》", privacyTv);
        //考虑到不同设备屏幕尺寸的不同，通过设备宽以及高的比值判断尺寸，来调节高度
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        float ratio = (float) screenHeight / screenWidth;
        // A height-to-width ratio below 1.55 marks a wider screen. For example, 1920/1080 ≈ 1.78
        // keeps the layout padding, while 1024/768 ≈ 1.33 applies these values.
        if (ratio < 1.55) {
            // Values are scaled by density and truncated by the int cast; with density 2.0 the
            // logo gets 30 px of top padding.
            kaniuLogoView.setPadding(0, (int) (15 * density), 0, 0);
            kaniuIntroView.setPadding(0, (int) (12 * density), 0, (int) (7 * density));
            copyrightView.setPadding(0, (int) (10 * density), 0, 0);
        }
        //仅在测试版和开发版显示设备与token信息
        if (ChannelUtils.isFeatureOrDebug()) {
            instrumentButton.setVisibility(View.VISIBLE);
            tokenTv.setVisibility(View.VISIBLE);
            // Feature and debug builds show the push token and the instrument button, which starts
            // the coverage export.
            tokenTv.setText("本机token：" + PushClientManager.getInstance().getToken());
        } else {
            instrumentButton.setVisibility(View.GONE);
            tokenTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        initViews();
        bindListeners();
        initData();
        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
    }

    /**
     * Keeps URLSpan's link colour and click behaviour, but clears the underline after the default
     * styling has been applied.
     */
    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.fenritra_tv:
                Intent fenritraIntent = new Intent(Intent.ACTION_VIEW);
                fenritraIntent.setData(Uri.parse("https://www.exampleapp.example/"));
                activityContext.startActivity(fenritraIntent);
                break;
            case R.id.weibo_sina_tv:
                Intent weiboIntent = new Intent(Intent.ACTION_VIEW);
                weiboIntent.setData(Uri.parse("https://e.weibo.com/exampleapp"));
                activityContext.startActivity(weiboIntent);
                break;
            case R.id.about_wechat_fenritra_tv:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard is read back after writing, and the toast appears only if it now
                // holds exactly "exampleapp"; otherwise nothing is shown.
                ClipData mClipData = ClipData.newPlainText(null, "exampleapp");
                cm.setPrimaryClip(mClipData);
                if (cm.hasPrimaryClip()) {
                    ClipData data = cm.getPrimaryClip();
                    String content = data.getItemAt(0).getText().toString();
                    if ("exampleapp".equals(content)) {
                        ToastUtils.showToast("复制成功，请打开微信添加关注");
                    }
                }
                break;
            case R.id.service_protocol_tv://服务协议
                RouterHelper.routeUrl(activityContext, ProtocolType.Protocols.service);
                break;
            case R.id.authorize_procotol_tv://授权协议
                RouterHelper.routeUrl(activityContext, ProtocolType.Protocols.authorize);
                break;
            case R.id.privacy_procotol_tv://隐私协议
                RouterHelper.routeUrl(activityContext, ProtocolType.Protocols.privacy);
                break;
            case R.id.hide_msg_ly:
                long curClickTimeStamp = DateUtils.now();
                // The first tap of a sequence only records its time and sets the count to 1.
                if (clickCount == 0) {
                    lastClickTime = curClickTimeStamp;
                    clickCount++;
                } else {
                    // Each tap within 1000 of the previous one extends the sequence. Taps at 0,
                    // 600, 1200, 1800 and 2400 reach a count of 5 and open the dialog, while a gap
                    // of 1500 resets the count to 0 without counting that tap.
                    if (curClickTimeStamp - lastClickTime <= 1000) {
                        lastClickTime = curClickTimeStamp;
                        clickCount++;
                        // The dialog opens only when the count equals exactly 5; further quick
                        // taps keep counting and do not reopen it.
                        if (clickCount == 5) {
                            String showInfo = buildDebugInfo();
                            DialogHelper.showHiddenInfoDialog(activityContext, showInfo);
                        }
                    } else {
                        clickCount = 0;
                    }
                }
                break;
            case R.id.about_instrument_btn:
                // A new exporter is created per tap, and it shows a progress message before the
                // dump starts.
                new CoverageExporter().exportCoverage();
                break;
            default:
                break;
        }
    }
}
