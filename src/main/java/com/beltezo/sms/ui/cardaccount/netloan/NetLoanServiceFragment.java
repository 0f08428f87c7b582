package com.beltezo.sms.ui.cardaccount.netloan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BankNameHelper;
import unnamed.StringUtils;

/**
 * The service page of a type-3 net loan (in place of the all-bills page): the lender the loan belongs
 * to, named from its bank code.
 */
public class NetLoanServiceFragment extends Fragment {
    private ListView listView;
    private String bankCode;

    public void setBankName(String bankCode) {
        this.bankCode = bankCode;
        showEntries();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.netloan_account_detail_pay_list, container, false);
        listView = rootView.findViewById(R.id.pay_lv);
        showEntries();
        return rootView;
    }

    private void showEntries() {
        if (listView == null) {
            return;
        }
        List<String> entries = new ArrayList<>();
        if (StringUtils.isNotEmpty(bankCode)) {
            entries.add(BankNameHelper.getBankNameByBankCode(bankCode));
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, entries));
    }
}
