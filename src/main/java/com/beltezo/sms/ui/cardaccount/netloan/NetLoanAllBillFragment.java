/*
 * Shows every installment bill of the current net loan in a list, or an empty-state layout when
 * there are none. onCreateView inflates the list and empty view, and the host must call
 * replaceBills before onActivityCreated, which sorts the bills once and binds them to a
 * NetLoanBillAdapter. Taps are handled according to the account status of the host
 * NetLoanAccountDetailActivity. In state 5 a tap is passed to ItemClickListener; in other states
 * outside 1, 2 and 4 the tapped SlideView row slides open or closed, and at most the last touched
 * row stays open.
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

import com.fenritra.base.ui.base.BaseFragment;
import com.beltezo.sms.pro.huawei.R;
import com.beltezo.sms.ui.cardaccount.jd.view.SlideView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.NetLoanBillAdapter;
import unnamed.NetLoanInstallmentInfo;
import unnamed.NetLoanUtil;

public class NetLoanAllBillFragment extends BaseFragment {
    public NetLoanBillAdapter adapter;
    public ItemClickListener itemListener;
    public ListView listView;

    /**
     * The adapter is given this list object, and replaceBills changes its contents in place, so
     * refreshAdapter can redraw without rebinding.
     */
    public List<NetLoanInstallmentInfo> bills = new ArrayList<>();
    public RelativeLayout notBillLayout;

    /**
     * Tracks the row most recently toggled, and slideOpened tracks whether it was left open, so
     * that opening another row can close this one.
     */
    public SlideView openedSlideView;
    public View rootView;

    public boolean slideOpened = false;

    public interface ItemClickListener {
        void item(int position);
    }

    public ListView getListView() {
        return this.listView;
    }

    /**
     * Does not refresh the adapter; call refreshAdapter afterwards if the list is already shown.
     */
    public void replaceBills(List<NetLoanInstallmentInfo> list) {
        bills.clear();
        bills.addAll(list);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        if (CollectionUtils2.isCollectionNotEmpty(bills)) {
            NetLoanUtil.sortLoanList(bills);
            adapter = new NetLoanBillAdapter(getActivity(), bills, false, ((NetLoanAccountDetailActivity) getActivity()).currentNetLoanVo().getCurrIndex());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The account status is read again on each tap, so a status change in the host
                    // takes effect without rebinding.
                    int status = ((NetLoanAccountDetailActivity) getActivity()).currentAccountInfo().getStatus();
                    if (!(1 == status || 2 == status || 4 == status)) {
                        if (5 == status) {
                            // itemListener must have been set through setItemClickListener before
                            // a tap can arrive in state 5.
                            NetLoanAllBillFragment.this.itemListener.item(position);
                            return;
                        }
                        // The cast requires the adapter's rows to be SlideView instances. Trace:
                        // tapping A opens it; tapping B opens B and resets A; tapping B again
                        // closes B.
                        SlideView slideView = (SlideView) view;



                        // One flag covers the whole list; it counts as open only when the tapped
                        // row is the one last touched.
                        if (slideOpened && slideView.equals(NetLoanAllBillFragment.this.openedSlideView)) {
                            slideView.setSlideOpened(false);
                            slideOpened = false;
                        } else {
                            slideView.setSlideOpened(true);
                            slideOpened = true;
                        }
                        // view and slideView are the same object, so this resets only a different
                        // row that was touched earlier.
                        if (NetLoanAllBillFragment.this.openedSlideView != null && !NetLoanAllBillFragment.this.openedSlideView.equals(view)) {
                            NetLoanAllBillFragment.this.openedSlideView.reset();
                        }
                        NetLoanAllBillFragment.this.openedSlideView = slideView;
                    }
                }
            });
            return;
        }
        // Reached only when bills is empty at this point; bills supplied later do not hide this
        // layout.
        notBillLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.netloan_account_detail_pay_list, viewGroup, false);
        listView = (ListView) rootView.findViewById(R.id.pay_lv);
        notBillLayout = (RelativeLayout) rootView.findViewById(R.id.jd_not_bill_rl);
        return rootView;
    }

    public void refreshAdapter() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        itemListener = itemClickListener;
    }
}
