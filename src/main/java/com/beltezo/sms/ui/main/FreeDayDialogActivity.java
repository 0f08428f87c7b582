/*
 * Shows a dialog-styled list of the user's real credit cards ordered by interest-free period.
 * onCreate sizes the window, loads and sorts the cards, and attaches an adapter only when the list
 * is non-empty; the list height is capped once there are more than four cards. creditCardList is
 * filled by loadCreditCards and then read back by onCreate.
 */
package com.beltezo.sms.ui.main;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.CreditCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CardAccountService;
import unnamed.CreditCardListAdapter;
import unnamed.DimensionUtil;

/**
 * 按免息期排序展示信用卡的弹框界面
 */
@Route(path = "/app/freeDayDialog")
public class FreeDayDialogActivity extends BaseActivity {

    public ListView cardListView;
    public List<CreditCardDisplayAccountVo> creditCardList;

    /**
     * Sorts descending: longer free period first, then larger available limit; only the sign
     * matters, so -100 and -1 both put card1 first. E.g. 50 days against 30 days returns -100;
     * equal days with limits 8000 against 5000 returns -1.
     */
    public static int compareByFreePeriod(CreditCardDisplayAccountVo card1, CreditCardDisplayAccountVo card2) {
        if (card1.getFreePeriodDays() > card2.getFreePeriodDays()) {
            return -100;
        }
        if (card1.getFreePeriodDays() < card2.getFreePeriodDays()) {
            return 100;
        }
        if (card1.getNumAvaLimit() > card2.getNumAvaLimit()) {
            return -1;
        }
        if (card1.getNumAvaLimit() < card2.getNumAvaLimit()) {
            return 1;
        }
        return 0;
    }

    /**
     * 关闭界面
     */
    private void onCloseClick(View view) {
        finish();
    }

    /**
     * 获取要显示的信用卡列表
     */
    public void loadCreditCards() {
        creditCardList = new ArrayList<CreditCardDisplayAccountVo>();
        List<CardAccountDisplayVo> cardAccountList = CardAccountService.getInstance().getCreditCardsFiltered(true, false);
        // Entries that are not credit card view objects, virtual cards, and cards whose abnormal
        // status is "100" are all skipped.
        for (CardAccountDisplayVo card : cardAccountList) {
            if (!(card instanceof CreditCardDisplayAccountVo)) {
                continue;
            }
            CreditCardDisplayAccountVo creditCard = (CreditCardDisplayAccountVo)card;
            if (card.isVirtualCard()
                    || "100".equals(creditCard.getAbnormalCardStatus())) {
                continue;
            }
            creditCardList.add(creditCard);
        }

        // Sorting happens in place after filtering, so the adapter receives the final order.
        Collections.sort(creditCardList, (card1, card2) -> compareByFreePeriod(card1, card2));
    }

    /**
     * 处理界面弹出框的外观样式
     */
    public final void setupWindow() {
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window is the screen width minus 22.5 dp, e.g. about 67 px taken off a 1080 px
        // screen at density 3.
        params.width = dm.widthPixels - DimensionUtil.dipToPx(AppContextHolder.getContext(), 22.5);
        win.setAttributes(params);
        setFinishOnTouchOutside(true);

        // 设置切换动画
        win.setWindowAnimations(R.style.dialogWindowAnim);
    }

    /**
     * 调整列表展示高度
     */
    public final void adjustListHeight(int cardCount) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)cardListView.getLayoutParams();
        // Four or fewer cards keep the layout's own height; from a fifth card on the list is fixed
        // at 259 dp and scrolls, and null params leave it unchanged.
        if (cardCount > 4 && params != null) {
            // 设置列表高度
            params.height = DimensionUtil.dpToPx(AppContextHolder.getContext(), 259f);
            cardListView.setLayoutParams(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 弹框界面禁止statusbar
        statusBarDisabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mini_card_view_group_layout);
        setupWindow();

        cardListView = (ListView)findViewById(R.id.mini_cards_lv);
        findViewById(R.id.close_v).setOnClickListener(view -> onCloseClick(view));

        //显示信用卡
        loadCreditCards();
        // An empty list leaves the ListView without an adapter and at its layout height.
        if (creditCardList != null && creditCardList.size() > 0) {
            CreditCardListAdapter adapter = new CreditCardListAdapter(creditCardList);
            cardListView.setAdapter(adapter);
            adjustListHeight(creditCardList.size());
        }
    }
}
