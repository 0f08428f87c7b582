package com.beltezo.sms.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.mainPage.adapter.MainPageFooterTabAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import kotlin.Unit;
import unnamed.AppPrefs;
import unnamed.HomePageRepository;
import unnamed.MainPageFooterTabData;
import unnamed.ProtocolType;

@RunWith(RobolectricTestRunner.class)
public class HomeFooterTabsTest {

    /** The selected footer tab is highlighted, a tap on a tab reports its position. */
    @Test
    public void selectedTabHighlightedAndTapReportsPosition() {
        Context context = RuntimeEnvironment.getApplication();
        MainPageFooterTabData bill = new MainPageFooterTabData("", "", ProtocolType.Tab.BILL, "账单", 0);
        MainPageFooterTabData mine = new MainPageFooterTabData("", "", ProtocolType.Tab.MINE, "我的", 1);
        bill.setSelected(true);
        MainPageFooterTabAdapter adapter = new MainPageFooterTabAdapter(context, Arrays.asList(bill, mine));
        int[] tapped = {-1};
        adapter.setClickListener(position -> {
            tapped[0] = position;
            return Unit.INSTANCE;
        });
        FrameLayout parent = new FrameLayout(context);
        MainPageFooterTabAdapter.MainPageFooterTabVHolder billRow = adapter.onCreateViewHolder(parent, 0);
        MainPageFooterTabAdapter.MainPageFooterTabVHolder mineRow = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(billRow, 0);
        adapter.onBindViewHolder(mineRow, 1);

        assertEquals("我的", mineRow.getTitleView().getText().toString());
        assertEquals(context.getColor(R.color.main_tab_select), billRow.getTitleView().getCurrentTextColor());
        assertEquals(context.getColor(R.color.gray_fenritra), mineRow.getTitleView().getCurrentTextColor());
        mineRow.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tapped[0]);
    }

    /** The footer takes the cached server tab list; a list with a tab missing its picture keeps the built-in bill/mine tabs. */
    @Test
    public void footerTabsFromCachedListOrBuiltIn() {
        AppPrefs.setMainTabList("[{\"imgCheckUrl\":\"a.png\",\"linkUrl\":\"https://x.example/loan\",\"name\":\"借钱\",\"seqNo\":0}]");
        assertEquals("借钱", HomePageRepository.INSTANCE.loadTabList().get(0).getName());
        AppPrefs.setMainTabList("[{\"linkUrl\":\"https://x.example/loan\",\"name\":\"借钱\",\"seqNo\":0}]");
        assertEquals(ProtocolType.Tab.BILL, HomePageRepository.INSTANCE.loadTabList().get(0).getLinkUrl());
        assertEquals(ProtocolType.Tab.MINE, HomePageRepository.INSTANCE.loadTabList().get(1).getLinkUrl());
    }
}
