package com.beltezo.sms.ui.assets.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltezo.core.vo.AssetsCardGroupDisplayVo;
import com.beltezo.core.vo.CardAccountDisplayVo;
import com.beltezo.core.vo.SavingsCardDisplayAccountVo;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.assets.adapter.AssetsExpandableDraggableAdapter;
import com.beltezo.sms.ui.assets.adapter.AssetsHeaderFooterAdapter;
import com.fenritra.base.ui.base.BaseRefreshLazyFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import unnamed.AssetSortComparator;
import unnamed.AssetsCardManager;
import unnamed.BaseObserver;
import unnamed.CardAccountService;
import unnamed.MoneyFormatUtil;
import unnamed.TaskScheduler;

/**
 * The assets screen's card-accounts page: totals and charts of the savings balances and the credit
 * card debts over the list of card groups. Loaded from the local database, again when cards or
 * transactions change.
 */
public class AssetAccountFragment extends BaseRefreshLazyFragment {
    public RecyclerView recyclerView;
    public AssetsExpandableDraggableAdapter groupAdapter;
    public AssetsHeaderFooterAdapter headerAdapter;
    public List<CardAccountDisplayVo> creditCards = new ArrayList<>();
    public List<SavingsCardDisplayAccountVo> savingsCards = new ArrayList<>();
    public BigDecimal totalBalance;
    public BigDecimal totalDebt;

    public AssetAccountFragment() {
        initRefreshConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.asset_account_fragment, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.asset_account_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        groupAdapter = new AssetsExpandableDraggableAdapter();
        headerAdapter = new AssetsHeaderFooterAdapter(context, groupAdapter);
        headerAdapter.setOnEditListener(new AssetsHeaderFooterAdapter.OnEditListener() {
            @Override
            public void onCollapsed() {
                groupAdapter.setEditMode(false);
                headerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onExpanded() {
                groupAdapter.setEditMode(true);
                headerAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(headerAdapter);
        // The totals go into the header's views, which exist only once the list has laid out.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showTotals();
            }
        });
        loadAccounts();
    }

    public final void loadAccounts() {
        TaskScheduler.runAsync(this::queryGroups).subscribe(new BaseObserver<List<Pair<AssetsCardGroupDisplayVo, List<CardAccountDisplayVo>>>>() {
            @Override
            public void onSuccess(List<Pair<AssetsCardGroupDisplayVo, List<CardAccountDisplayVo>>> groups) {
                groupAdapter.setGroups(groups);
                headerAdapter.setAccountData(savingsCards, savingsCards, creditCards, creditCards);
                headerAdapter.notifyDataSetChanged();
                showTotals();
            }
        });
    }

    /** The credit-card group (debts) and the savings group (balances), in the user's order, with demo groups where one is empty. */
    public final List<Pair<AssetsCardGroupDisplayVo, List<CardAccountDisplayVo>>> queryGroups() {
        AssetsCardManager manager = AssetsCardManager.getInstance();
        CardAccountService service = CardAccountService.getInstance();
        SparseArray<List<CardAccountDisplayVo>> groupCards = new SparseArray<>();
        List<AssetsCardGroupDisplayVo> groups = new ArrayList<>();

        List<CardAccountDisplayVo> credit = new ArrayList<>(service.getGroupedCreditCards(true));
        BigDecimal debt = BigDecimal.ZERO;
        for (CardAccountDisplayVo card : credit) {
            debt = debt.add(service.getCardDebtAmount(card));
        }
        List<CardAccountDisplayVo> savings = new ArrayList<>();
        List<SavingsCardDisplayAccountVo> savingsVos = new ArrayList<>();
        BigDecimal balance = BigDecimal.ZERO;
        for (CardAccountDisplayVo card : service.getSavingsCards(true)) {
            if (card instanceof SavingsCardDisplayAccountVo) {
                savings.add(card);
                savingsVos.add((SavingsCardDisplayAccountVo) card);
                balance = balance.add(MoneyFormatUtil.parseAmount(((SavingsCardDisplayAccountVo) card).getBalance()));
            }
        }
        if (!credit.isEmpty()) {
            manager.sortAccounts(credit, manager.getSortInfos(3), new AssetSortComparator());
            groups.add(newGroup(manager, 3, BigDecimal.ZERO, debt));
            groupCards.put(3, credit);
        }
        if (!savings.isEmpty()) {
            manager.sortAccounts(savings, manager.getSortInfos(1), new AssetSortComparator());
            groups.add(newGroup(manager, 1, balance, BigDecimal.ZERO));
            groupCards.put(1, savings);
        }
        manager.ensureDefaultGroups(groupCards, groups);

        List<Pair<AssetsCardGroupDisplayVo, List<CardAccountDisplayVo>>> result = new ArrayList<>();
        for (AssetsCardGroupDisplayVo group : groups) {
            result.add(new Pair<>(group, groupCards.get(group.getType())));
        }
        synchronized (this) {
            creditCards = credit;
            savingsCards = savingsVos;
            totalBalance = balance;
            totalDebt = debt;
        }
        return result;
    }

    private static AssetsCardGroupDisplayVo newGroup(AssetsCardManager manager, int type, BigDecimal balance, BigDecimal liability) {
        AssetsCardGroupDisplayVo group = new AssetsCardGroupDisplayVo();
        group.setType(type);
        group.setTitle(manager.getGroupTitle(type));
        group.setBalance(balance);
        group.setLiability(liability);
        return group;
    }

    /** Puts the loaded totals into the header and redraws its chart, once both are there. */
    public final void showTotals() {
        synchronized (this) {
            if (totalBalance == null || headerAdapter.headerHolder == null) {
                return;
            }
            headerAdapter.setTotals(totalBalance, totalDebt);
            headerAdapter.refreshChart();
            totalBalance = null;
        }
    }

    @Override
    public void handleEvent(String eventType, Bundle eventObj) {
        loadAccounts();
    }

    @Override
    public String[] getExtraEventNames() {
        return new String[]{
                "com.beltezo.sms.updateAccount",
                "com.beltezo.sms.deleteAccount",
                "com.beltezo.sms.ebankImportFinish",
                "com.beltezo.sms.updateAccountAssets"
        };
    }
}
