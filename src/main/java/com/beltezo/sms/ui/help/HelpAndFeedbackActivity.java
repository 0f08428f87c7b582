/*
 * Help centre screen: a tab strip over a ViewPager, with one HelpFragment per tab title. Intent
 * extras choose between the main page and a sub page, and set the tab titles, the title, the
 * initial tab and an index position passed to every fragment. On the main page a top row of four
 * category entries is shown. Tapping an entry starts another instance of this activity as a sub
 * page with that category's tabs and title. onCreate reads the extras before initViews and
 * setupTabs, because both use the values read.
 */
package com.beltezo.sms.ui.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;
import com.ixterio.ui.tablayout.SuiTabLayout;

import java.util.ArrayList;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.DimensionUtil;
import unnamed.StringUtils;
import unnamed.TitleBarHelper;

/**
 * 帮助中心
 */
@Route(path = "/app/helpFeedback")
public class HelpAndFeedbackActivity extends BaseActivity implements View.OnClickListener {
    public SuiTabLayout mTabSlidingStrip;
    public ViewPager mViewPager;
    public LinearLayout topLayout;
    public LinearLayout ebankEmailLayout;
    public LinearLayout netAccountLayout;
    public LinearLayout fundLayout;
    public LinearLayout otherLayout;

    /**
     * Holds the fragments built in setupTabs, in the same order as tabTitles.
     */
    public HelpFragmentPagerAdapter adapter;
    public boolean isHelpMain;
    /**
     * Initial ViewPager page from "extraCurrentItem"; 0 keeps the first page.
     */
    public int currentItem;
    /**
     * From "extraIndexPosition", default 1, and handed to every fragment; HelpFragment uses it
     * only on the 邮箱 tab and ignores the value 1.
     */
    public int indexPosition;
    /**
     * Defaults to true when the extra is absent and is passed to fragments, where it steers the
     * feedback route.
     */
    public boolean isInnerPage;
    public ArrayList<Fragment> fragments;
    public TitleBarHelper presenter;

    /**
     * HelpFragment compares netAccountTabs by content to choose its feedback URL, so these arrays
     * act as tab-set identifiers.
     */
    public static final String[] ebankEmailTabs = {"网银", "邮箱"};
    public static final String[] netAccountTabs = {"支付宝", "网贷"};
    public static final String[] fundTabs = {"公积金", "社保"};
    public static final String[] extraTabs = {"征信", "运营商"};
    public static final String[] otherTabs = {"运营商"};

    public static final String[] defaultTabs = {"管卡", "还款"};
    public String[] tabTitles;
    public String titleName;

    /**
     * Carries no extras, so the screen opens with the defaults: main page, default tabs and the
     * 帮助中心 title.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, HelpAndFeedbackActivity.class);
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * Sets no "isInnerPage" or index extras, so the opened page gets their defaults (true, 1 and
     * 0).
     */
    public static void startWithTabs(Context context, boolean isHelpMain, String[] tabTitle, String titleName) {
        Intent intent = new Intent(context, HelpAndFeedbackActivity.class);
        intent.putExtra("isHelpMain", isHelpMain);
        intent.putExtra("tabTitle", tabTitle);
        intent.putExtra("titleName", titleName);
        context.startActivity(intent);
    }

    public final void initViews() {
        mTabSlidingStrip = (SuiTabLayout) findViewById(R.id.help_and_feedback_tab_strip);
        mViewPager = (ViewPager) findViewById(R.id.help_and_feedback_tab_strip_content_vp);
        topLayout = (LinearLayout) findViewById(R.id.help_and_feedback_top_ll);
        ebankEmailLayout = (LinearLayout) findViewById(R.id.help_ebank_and_email_ll);
        netAccountLayout = (LinearLayout) findViewById(R.id.help_net_account_ll);
        fundLayout = (LinearLayout) findViewById(R.id.help_fund_ll);
        otherLayout = (LinearLayout) findViewById(R.id.help_other_ll);
        presenter = new TitleBarHelper(this);
        presenter.setTitle(titleName);
        ebankEmailLayout.setOnClickListener(this);
        netAccountLayout.setOnClickListener(this);
        fundLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        // The main page shows the category row; a sub page hides it along with the title bar's
        // right item.
        if (isHelpMain) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
            presenter.setRightVisibility(View.GONE);
        }

    }

    @Override
    public void initPageParams(Map<String, String> pageParams) {
        pageParams.put("ActivityName", "HelpAndFeedbackActivity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.help_and_feedback_new_activity);
        readIntentExtras();
        indexPosition = getIntent().getIntExtra("extraIndexPosition", 1);
        currentItem = getIntent().getIntExtra("extraCurrentItem", 0);
        initViews();
        setupTabs();
    }

    public final void setupTabs() {
        // 17sp is converted to pixels and used for both normal and selected tabs, so selection
        // does not change the text size.
        int fontSize17 = DimensionUtil.spToPx(AppContextHolder.getContext(), 17.0F);
        mTabSlidingStrip.setTextSize(fontSize17);
        mTabSlidingStrip.setSelectedTextSize(fontSize17);
        mTabSlidingStrip.setTextColorResource(R.color.one_level_gray);
        fragments = new ArrayList<Fragment>();
        // Each fragment gets the whole title array plus its own title.
        for (String titile : tabTitles) {
            fragments.add(new HelpFragment(tabTitles, titile, indexPosition, topLayout, isHelpMain, isInnerPage));
        }
        adapter = new HelpFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        mViewPager.setAdapter(adapter);
        // Runs after setAdapter so the strip takes its titles from the adapter's getPageTitle.
        mTabSlidingStrip.setupWithViewPager(mViewPager);
        // Page 0 is already current after setAdapter; other pages are jumped to without animation.
        if (currentItem != 0) {
            mViewPager.setCurrentItem(currentItem, false);
        }
    }

    public final void readIntentExtras() {
        isHelpMain = getIntent().getBooleanExtra("isHelpMain", true);
        isInnerPage = getIntent().getBooleanExtra("isInnerPage", true);
        tabTitles = getIntent().getStringArrayExtra("tabTitle");
        titleName = getIntent().getStringExtra("titleName");
        // A null or empty title falls back to 帮助中心, and a missing tab array falls back to
        // defaultTabs.
        if (StringUtils.isEmpty(titleName)) {
            titleName = "帮助中心";
        }
        if (tabTitles == null) {
            tabTitles = defaultTabs;
        }
    }

    @Override
    public void onClick(View v) {
        // Each entry opens a sub page (isHelpMain false) with that category's tabs, so the new
        // screen hides the category row.
        switch (v.getId()) {
            case R.id.help_ebank_and_email_ll:   //网银、邮箱
                startWithTabs(this, false, ebankEmailTabs, "网银邮箱常见问题");
                break;
            case R.id.help_net_account_ll:   //网络账户
                startWithTabs(this, false, netAccountTabs, "网络账户常见问题");
                break;
            case R.id.help_fund_ll:   //公积金、社保
                startWithTabs(this, false, fundTabs, "社保公积金常见问题");
                break;
            case R.id.help_other_ll:   //其他
                startWithTabs(this, false, otherTabs, "其它常见问题");
                break;
            default:
                break;
        }
    }
}
