/*
 * Shows a grid of bill types to import or add, and routes each tap to the matching flow. onCreate
 * reads requestFrom and requestCode from the launching Intent, titles the page, builds the item
 * names in section order, wraps them as BillItem objects and hands both lists plus the section
 * boundaries to ImportOtherBillAdapter. Taps come back through onItemClick. Results from child
 * screens arrive in onActivityResult, which can pass them to the caller and close this page. A
 * close event received in handleEvent also finishes it.
 */
package com.fenritra.billimport_ui.importguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.model.adv.AdOperationInfo;
import com.fenritra.base.ui.base.BaseRefreshActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRouter;
import unnamed.BankNameHelper;
import unnamed.BillImportFacade;
import unnamed.BillItem;
import unnamed.ConfigParser;
import unnamed.ResourceIds;
import unnamed.LayoutResources;
import unnamed.PrivacyManager;
import unnamed.ProviderLocator;
import unnamed.StringUtils;
import unnamed.TLogWrapper;
import unnamed.TitleBarHelper;
import unnamed.EventTracker;

@Route(path = "/billImportUI/otherBill")
public class ImportOtherBillActivity extends BaseRefreshActivity implements ImportOtherBillAdapter.OnItemClickListener {

    private static final String TAG = "ImportOtherBillActivity";

    /**
     * The same constant is checked in handleEvent and returned by getExtraEventNames, so both stay
     * in step if the value changes.
     */
    public static final String EVENT_CLOSE_IMPPORT_PAGE = "com.beltezo.sms.loan.closeImportPage";


    /**
     * 请求的来源
     */
    public int requestFrom;

    /**
     * 请求码
     */
    public int requestCode;


    public GridView gridView;
    public TitleBarHelper titleBar;
    public ImportOtherBillAdapter adapter;
    public List<String> itemNames = new ArrayList<>();
    public List<BillItem> items;
    /**
     * The adapter places section headers at this index plus 1 and plus 2. When requestFrom is 10
     * it stays 0, because buildItemList skips the common and loan sections.
     */
    public int commonSectionEnd = 0; // 常用账单和网贷账单分界
    public int loanSectionEnd = 0; // 网贷账单和生活账单分界
    public int lastItemIndex = 0; // 最后一个条目
    public boolean personalTaxEnabled; // 是否支持个税计算

    /**
     * 从Intent中获取到参数
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        // Missing extras fall back to 2 and 1. requestFrom then decides the title, which sections
        // are built and how results are handled.
        requestFrom = intent.getIntExtra("com.beltezo.sms.extra.requestFrom", 2);
        requestCode = intent.getIntExtra("com.beltezo.sms.extra.requestCode", 1);
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * The same requestCode is stored as an extra and used as the result request code. CLEAR_TOP
     * closes any activities above an existing instance of this page in the task.
     */
    public static void launchForResult(Activity activity, int requestFrom, int requestCode) {
        Intent intent = new Intent(activity, ImportOtherBillActivity.class);
        intent.putExtra("com.beltezo.sms.extra.requestFrom", requestFrom);
        intent.putExtra("com.beltezo.sms.extra.requestCode", requestCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 根据请求来源、是否是强制添加，构建Intent实例
     */
    public static Intent buildIntent(Activity activity,
                                     int requestFrom,
                                     int requestCode,
                                     boolean isForceAdd) {
        // Unlike launchForResult, this sets no flags and starts nothing, so the caller must launch
        // the returned Intent itself.
        Intent intent =
                new Intent(activity, ImportOtherBillActivity.class);
        intent.putExtra("com.beltezo.sms.extra.requestFrom", requestFrom);
        intent.putExtra("com.beltezo.sms.extra.requestCode", requestCode);
        intent.putExtra("com.beltezo.sms.extra.isForceAdd", isForceAdd);
        return intent;
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        // Needs setContentView to have run for the grid lookup, and getDataFromIntent for
        // requestFrom. Source 10 titles the page as life bills.
        gridView = (GridView) findViewOf(ResourceIds.grid_view);
        titleBar = new TitleBarHelper(this);
        titleBar.showTitleShadow();
        if (requestFrom == 10) {
            titleBar.setTitle("生活账单");
        } else {
            titleBar.setTitle("其他账单");
        }
    }

    @Override
    public void handleEvent(String eventName, Bundle eventData) {
        super.handleEvent(eventName, eventData);
        // Only the close event finishes the page. Every other event gets just the base class
        // handling above.
        if (StringUtils.equals(eventName, EVENT_CLOSE_IMPPORT_PAGE)) {
            finish();
        }
    }

    @Override
    public String[] getExtraEventNames() {
        return new String[]{
                EVENT_CLOSE_IMPPORT_PAGE
        };
    }

    /**
     * Wraps each name, placeholder included, in the same order. Index i of the result therefore
     * pairs with index i of names, as the adapter expects.
     */
    public final List<BillItem> toBillItems(List<String> names) {
        List<BillItem> items = new ArrayList<>();
        for (String name : names) {
            items.add(new BillItem(name));
        }
        return items;
    }

    /**
     * 构建item列表
     */
    public final void buildItemList() {
        // Starting from the empty list onCreate provides, and with a requestFrom other than 10, no
        // placeholder is added (size 0 is even). commonSectionEnd becomes -1, the loan names take
        // indices 0 to 3 so loanSectionEnd is 3, and the life names take 4 to 9 so lastItemIndex
        // is 9. With requestFrom 10, only the six life names are added, lastItemIndex is 5 and
        // both section ends stay 0.
        loadTaxConfig();
        if (requestFrom != 10) {
            // An odd count gets an empty name so the common section holds an even number of cells.
            // The adapter hides the item layout of any cell with an empty name.
            if (itemNames.size() % 2 != 0) {
                itemNames.add(""); // 加一个占位格子，补齐常用账单
            }
            // 常用账单分区
            commonSectionEnd = itemNames.size() - 1;
            // 网贷分区
            itemNames.add("钱站");
            itemNames.add("拍拍贷");
            itemNames.add("你我贷");
            itemNames.add("更多贷款");
            loanSectionEnd = itemNames.size() - 1;
        }
        // 生活账单分区
        itemNames.add("房贷");
        itemNames.add("车贷");
        itemNames.add("电费");
        itemNames.add("燃气费");
        itemNames.add("房租");
        itemNames.add("自定义");
        lastItemIndex = itemNames.size() - 1;
    }

    /**
     * 从配置接口中加载出是否需要进行个税的计算
     */
    public final void loadTaxConfig() {
        // personalTaxEnabled changes only when the config is present. Otherwise it keeps its
        // current value, which starts as false.
        AdOperationInfo.Config config = ProviderLocator.getMainProvider().getBmsConfig("personal_income_tax");
        if (config != null) {
            personalTaxEnabled = ConfigParser.getInt(config.getValue(), "enable") == 1;
        }
    }

    /**
     * Source 7 makes onActivityResult pass every result straight back to the caller.
     */
    public final boolean isLoanSource() {
        return requestFrom == 7;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With source 7, any result, cancelled ones included, is forwarded with its data and the
        // page closes. Otherwise only RESULT_OK counts. Code 9007 forwards the data, code 1
        // returns OK without data, and other codes leave the page open.
        if (isLoanSource()) {
            setResult(resultCode, data);
            finish();
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 9007:
                        setResult(RESULT_OK, data);
                        TLogWrapper.logTagged(TAG, "add life bill success");
                        finish();
                        break;
                    case 1:
                        setResult(RESULT_OK);
                        TLogWrapper.logTagged(TAG, "finish itself");
                        finish();
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.import_other_bill_activity);
        // The order matters: the intent data feeds initViews and buildItemList, and both section
        // ends must be final before setSectionIndexes.
        getDataFromIntent();
        initViews();
        buildItemList();
        items = toBillItems(itemNames);
        // The adapter keeps these same list objects. Later changes to itemNames therefore appear
        // after notifyDataSetChanged.
        adapter = new ImportOtherBillAdapter(this, itemNames, items, requestFrom);
        adapter.setSectionIndexes(commonSectionEnd, loanSectionEnd);
        gridView.setAdapter(adapter);
        EventTracker.page("ZD_OtherBill_Home").send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BillItem item) {
        String name = item.getName();
        // Every tap is tracked with its name before routing. A name matching no case, such as the
        // empty placeholder, does nothing more.
        EventTracker.event("ZD_OtherBil_Click")
                .withValue(name)
                .send();
        switch (name) {
            case "房租":
            case "电费":
            case "物业费":
            case "燃气费":
            case "自定义":
            case "车贷":
            case "房贷":
                // Life bill names open the add-reminder screen and carry requestFrom and
                // requestCode along to it.
                AppRouter.openAddRemind(ImportOtherBillActivity.this,
                        name,
                        requestFrom,
                        requestCode);
                break;
            case "更多贷款":

                // Resetting the PrivacyManager state and refreshing after 300 ms makes getView
                // read PrivacyManager.isAgreed() again and redraw the red dot on this cell.
                BillImportFacade.openImportMain(activityContext);
                PrivacyManager.resetState();
                // 延迟刷新列表
                gridView.postDelayed(() -> refreshAdapter(), 300L);
                break;
            case "钱站":
            case "拍拍贷":
            case "你我贷":
                // The bank code is looked up from the name, both for the tracking parameter and
                // for the login call.
                EventTracker.event("FirstLaunch_Addother_loan")
                        .withParam(BankNameHelper.getBankCodeByBankName(name))
                        .send();
                BillImportFacade.openNetLoanLogin(activity,
                        name,
                        BankNameHelper.getBankCodeByBankName(name),
                        null);
                break;
        }
    }
}
