/*
 * Shows the skin list as a two-column grid with category headers. The grid is first built from
 * locally saved skins. The remote list is then fetched, type 0 entries are kept, and the grid is
 * rebuilt while the page is resumed. buildItems merges copies of the remote skins with local
 * state, appends skins found only locally, and groups them by category with three fixed categories
 * first. It flattens the groups into items, where header strings and "" spacers fill grid rows.
 * Returning from the manage page rebuilds the grid, and a preview that applied a skin closes this
 * page.
 */
package com.beltezo.sms.ui.skin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.core.model.SkinFileInfo;
import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import unnamed.StringUtils;
import unnamed.TimeUtil;
import unnamed.AppRouter;
import unnamed.TLogWrapper;
import unnamed.RxSchedulersKt;
import unnamed.UrlConfig;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import unnamed.ApiClient2;
import unnamed.SkinEngine;
import unnamed.TitleBarHelper;
import unnamed.EventTracker;
import unnamed.ChannelUtils;

@Route(path = "/app/themeList")
public class SkinSelectActivity extends BaseActivity {
    public RecyclerView skinRv;

    /**
     * Remote skins of type 0. Each successful fetch appends to it, and buildItems works on copies
     * so local state never changes these objects.
     */
    public final List<SkinFileInfo> allSkins = new ArrayList<>();
    /**
     * Mixed list shared with the adapter: SkinFileInfo cells, category title strings and ""
     * spacers. It is refilled in place because the adapter keeps this same instance.
     */
    public final List<Object> items = new ArrayList<>();
    public SkinSelectRecycleAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skin_activity);
        bindViews();
        // Runs before loadSkins, so the first grid holds only local skins.
        setupViews();
        loadSkins();

        EventTracker.pageView("skinchange").send();
    }

    public final void bindViews() {
        skinRv = findViewById(R.id.skin_rv);
    }

    public final void setupViews() {
        TitleBarHelper helper = new TitleBarHelper(this);
        helper.setTitle("主题换肤");
        helper.setRightText("管理");
        helper.setRightClickListener(this::onManageClick);

        buildItems();
        GridLayoutManager layout = new GridLayoutManager(this, 2);
        skinRv.setLayoutManager(layout);
        skinRv.addItemDecoration(new DividerGridItemDecoration(this));
        adapter = new SkinSelectRecycleAdapter(this, items);
        skinRv.setAdapter(adapter);
    }

    @SuppressLint("CheckResult")
    public final void loadSkins() {
        // Errors, including a body that is not a JSON array, go to onParseError, which only logs,
        // so the grid keeps what it already shows.
        addDisposable(Observable.<String>create(my -> fetchSkinList(my))
                .map(it -> new JSONArray(it))
                .compose(RxSchedulersKt.mainThreadTransformer())
                .subscribe(json -> this.parseSkins(json), error -> onParseError(error)));
    }

    public static void fetchSkinList(ObservableEmitter my) throws Exception {
        HashMap<String, String> req = new HashMap<>();
        req.put("business", "kaniu");
        req.put("os", "android");
        HashMap<String, String> heads = new HashMap<>();
        heads.put("Device", TimeUtil.getDeviceId());
        heads.put("Minor-Version", "1");
        heads.put("Channel-Name", ChannelUtils.getChannel2());
        String response = ApiClient2.getInstance().get(UrlConfig.getInstance().getAppThemesUrl(), req, heads);
        // Emits the whole body once and completes; loadSkins turns it into a JSONArray.
        my.onNext(response);
        my.onComplete();
    }

    private void parseSkins(JSONArray json) throws Exception {
        int size = json.length();
        for (int i = 0; i < size; i++) {
            SkinFileInfo skinFileInfo = SkinFileInfo.fromJson(json.optJSONObject(i));
            // Entries with a type other than 0 are left out of the list.
            if (skinFileInfo.getType() == 0) {
                allSkins.add(skinFileInfo);
            }
        }
        refreshIfReady();
    }

    public static void onParseError(Throwable error) throws Exception {
        TLogWrapper.logThrowableOnly("其他", "MyMoneySms", "SkinSelectActivity", error);
    }

    public final void refreshIfReady() {
        // When the page is not resumed, the parsed skins stay in allSkins and appear at the next
        // buildItems call, e.g. after the manage page returns.
        if (!destroyed && resumed) {
            buildItems();
            adapter.notifyDataSetChanged();
        }
    }

    public final void buildItems() {
        final List<SkinFileInfo> allLocalSkins = SkinEngine.getInstance().loadSkinFileInfos();

        final List<SkinFileInfo> sortedSkins = new ArrayList<>(allSkins.size());
        final Map<String, List<SkinFileInfo>> categories = new LinkedHashMap<>();
        final List<Object> sortedItems = new ArrayList<>();

        // 复制远端皮肤
        List<SkinFileInfo> dledSkins = new ArrayList<>(allSkins.size());
        for (SkinFileInfo skin : allSkins) {
            dledSkins.add(skin.copy());
        }

        // 刷新下载数据信息
        for (SkinFileInfo localSkin : dledSkins) {
            // Each matching local record is flagged online, so the merge step below skips it, and
            // its download state is copied onto the remote copy. Only the first match per id
            // counts.
            for (SkinFileInfo skinFileInfo : allLocalSkins) {
                if (StringUtils.equals(localSkin.getSkinId(), skinFileInfo.getSkinId())) {
                    skinFileInfo.setOnline(true);
                    localSkin.setStatus(skinFileInfo.getStatus());
                    localSkin.setLocalPath(skinFileInfo.getLocalPath());
                    localSkin.setStyle(skinFileInfo.getStyle());
                    localSkin.setUsing(skinFileInfo.isUsing());
                    break;
                }
            }
        }

        // 合并远端和本地皮肤
        sortedSkins.addAll(dledSkins);
        for (SkinFileInfo localSkin : allLocalSkins) {
            if (!localSkin.isOnline()) {
                sortedSkins.add(localSkin);
            }
        }

        // 分类
        categories.clear();
        // LinkedHashMap keeps insertion order, so these three categories come first in this order.
        // Their null values are skipped below when no skin falls in them, and other categories
        // follow in first-seen order.
        categories.put("限时推广", null);
        categories.put("经典主题", null);
        categories.put("精选主题", null);
        for (SkinFileInfo skinFileInfo : sortedSkins) {
            String category = skinFileInfo.getCategory();
            List<SkinFileInfo> categorySkins = categories.get(category);
            if (categorySkins == null) {
                categorySkins = new ArrayList<>();
                categories.put(category, categorySkins);
            }
            categorySkins.add(skinFileInfo);
        }
        sortedSkins.clear();
        for (Map.Entry<String, List<SkinFileInfo>> categoryItem : categories.entrySet()) {
            List<SkinFileInfo> devices = categoryItem.getValue();
            if (devices != null) {
                sortedSkins.addAll(devices);
            }
        }

        // 刷新items
        String category = "";
        int categoryCount = 0;
        // On each category change, an odd count in the previous group gets one "" so the header
        // starts a new row, and "" after the header fills its second column. E.g. three skins in
        // A, then B: A, "", a1, a2, a3, "", B, "", b1.
        for (int i = 0; i < sortedSkins.size(); i++) {
            SkinFileInfo skin = sortedSkins.get(i);
            if (StringUtils.notEquals(category, skin.getCategory())) {
                category = skin.getCategory();

                // 补足每列，使显示不至于太奇怪
                for (int j = 0; j < categoryCount % 2; j++) sortedItems.add("");

                // 添加分类标题
                sortedItems.add(category);

                // 标题行补齐第二列
                sortedItems.add("");

                categoryCount = 0;
            }
            sortedItems.add(skin);
            categoryCount++;
        }

        items.clear();
        items.addAll(sortedItems);
    }

    private void onManageClick(View v) {
        EventTracker.pageEvent("skinchange_manage").send();
        // Request code 5 is matched in onActivityResult to rebuild the grid after management.
        AppRouter.openSkinManage(this, 5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the request code SkinPreviewActivity.start uses; a preview that applied a skin
        // returns RESULT_OK, so the list closes as well.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            closeActivity();
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // 皮肤管理页管理了皮肤, 应该刷新列表
            buildItems();
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
