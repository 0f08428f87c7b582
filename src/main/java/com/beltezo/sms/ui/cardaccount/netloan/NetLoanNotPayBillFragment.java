/*
 * Lists the installments of the current net loan that are relevant to its status, filtered from
 * the full bill list given to setBills. setBills copies the bills, stores the status and runs
 * filterBills. onActivityCreated binds filteredBills to a NetLoanBillAdapter and toggles the empty
 * view. Taps follow the host activity's account status: in state 5 the tapped bill goes to
 * BillSelectListener, and in other states outside 1, 2 and 4 the tapped SlideView row slides open
 * or closed, with at most the last touched row left open. setScrollView must be called before
 * onCreateView for the list to be registered as the scroll view's scrollable child.
 */
package com.beltezo.sms.ui.cardaccount.netloan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.cardaccount.jd.view.SlideView;
import com.beltezo.sms.widget.cardlayout.GeneralScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.NetLoanBillAdapter;
import unnamed.NetLoanInstallmentInfo;
import unnamed.NetLoanUtil;

public class NetLoanNotPayBillFragment extends Fragment {

    public BillSelectListener listener;
    public NetLoanBillAdapter adapter;
    public ListView listView;

    public RelativeLayout emptyView;
    public List<NetLoanInstallmentInfo> bills = new ArrayList<>();
    public List<NetLoanInstallmentInfo> filteredBills = new ArrayList<>();
    public View rootView;
    public SlideView openedSlideView;
    public GeneralScrollView scrollView;


    public boolean slideOpened = false;
    /**
     * This is the status passed to setBills and it drives filterBills only. The click handler
     * reads the host activity's account status separately.
     */
    public int status = 0;

    public interface BillSelectListener{
        void onBillSelected(NetLoanInstallmentInfo billInfo);
    }

    public final boolean isStatusTwo(){
        return 2 == status;
    }

    public final boolean isStatusFive(){
        return 5 == status;
    }

    public final boolean isStatusOne(){
        return 1 == status;
    }

    public final boolean isStatusFour(){
        return 4 == status;
    }

    public ListView getListView() {
        return listView;
    }


    /**
     * The empty view is re-evaluated after each refresh, so a list that becomes empty shows it
     * again.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            setEmptyVisible(adapter.getCount() == 0);
        }
    }
    /**
     * Status 1 keeps installments from the upcoming one onward; for example, if the upcoming index
     * is 3, bills 3 to 6 of 6 are kept. Status 2 drops repayStatus 0, and statuses 4 and 5 drop
     * repayStatus 6. Any other status keeps only repayStatus 1 or 4.
     */
    public void filterBills(){
        filteredBills.clear();
        if (isStatusOne()) {
            int repayIndex = NetLoanUtil.findUpcomingRepayId(bills);
            for (NetLoanInstallmentInfo bill : bills){
                if (bill.getCurrIndex() >= repayIndex) {
                    filteredBills.add(bill);
                }
            }
        } else if (isStatusTwo()) {
            for (NetLoanInstallmentInfo bill : bills){
                if (bill.getRepayStatus() != 0){
                    filteredBills.add(bill);
                }
            }
        } else if (isStatusFour() || isStatusFive()) {
            for (NetLoanInstallmentInfo bill : bills) {
                if (bill.getRepayStatus() != 6) {
                    filteredBills.add(bill);
                }
            }
            if (CollectionUtils2.isCollectionNotEmpty(filteredBills)) {
                // In this branch the sorted result replaces the filteredBills reference instead of
                // being copied into the existing list.
                filteredBills = NetLoanUtil.sortLoanRecords(filteredBills);
            }
        } else {
            for (NetLoanInstallmentInfo bill : bills){
                if (bill.getRepayStatus() == 1 || bill.getRepayStatus() == 4){
                    filteredBills.add(bill);
                }
            }
        }
    }

    public void setBillSelectListener(BillSelectListener billSelectListener) {
        listener = billSelectListener;
    }

    /**
     * The incoming list is copied into this fragment's own list, so later changes by the caller do
     * not affect it until setBills is called again.
     */
    public void setBills(List<NetLoanInstallmentInfo> bills, int status) {
        this.bills.clear();
        this.bills.addAll(bills);
        this.status = status;
        filterBills();
    }

    public void setScrollView(GeneralScrollView generalScrollView) {
        scrollView = generalScrollView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // filteredBills must already be filled, through setBills, at this point. The host must be
        // a NetLoanAccountDetailActivity for the casts here and in the click handler.
        adapter = new NetLoanBillAdapter(getActivity(), filteredBills, true, ((NetLoanAccountDetailActivity) getActivity()).currentNetLoanVo().getCurrIndex());
        listView.setAdapter(adapter);
        setEmptyVisible(adapter.getCount() == 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int status = ((NetLoanAccountDetailActivity) getActivity()).currentAccountInfo().getStatus();
                if (!(1 == status || 2 == status || 4 == status)) {
                    if (5 == status) {
                        // position indexes filteredBills, the list the adapter shows. listener
                        // must be set through setBillSelectListener before a tap in state 5.
                        listener.onBillSelected(filteredBills.get(position));
                        return;
                    }
                    // Same toggle as in the all-bills list: a second tap on the open row closes
                    // it, and a tap on another row opens that row and resets the earlier one.
                    SlideView slideView = (SlideView) view;
                    if (slideOpened && slideView.equals(NetLoanNotPayBillFragment.this.openedSlideView)) {
                        slideView.setSlideOpened(false);
                        slideOpened = false;
                    } else {
                        slideView.setSlideOpened(true);
                        slideOpened = true;
                    }
                    if (NetLoanNotPayBillFragment.this.openedSlideView != null && !NetLoanNotPayBillFragment.this.openedSlideView.equals(view)) {
                        NetLoanNotPayBillFragment.this.openedSlideView.reset();
                    }
                    NetLoanNotPayBillFragment.this.openedSlideView = slideView;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.netloan_account_detail_pay_list, viewGroup, false);
        listView = (ListView) rootView.findViewById(R.id.pay_lv);
        if (this.scrollView != null) {
            this.scrollView.setScrollableChildView(listView);
        }
        emptyView = (RelativeLayout) rootView.findViewById(R.id.jd_not_bill_rl);
        return rootView;
    }

    /**
     * emptyView exists only after onCreateView, so calls made before it are ignored.
     */
    public final void setEmptyVisible(boolean isEmpty) {
        if (this.emptyView != null) {
            emptyView.setVisibility(isEmpty ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
}
