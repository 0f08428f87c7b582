/*
 * Shows a searchable list of bank names and returns the one the user taps to the caller. initData
 * loads the names once into allBanks. Every search edit rebuilds filteredBanks from allBanks. Text
 * containing Chinese characters is matched as a substring of the name. Other text is matched
 * against the name's pinyin, and an empty query restores the full list. Because the adapter holds
 * filteredBanks itself, each filter clears and refills that same list and then notifies the
 * adapter.
 */
package com.beltezo.sms.ui.remind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BankDataHelper;
import unnamed.BankSelectAdapter;
import unnamed.PinyinConverter;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.TitleBarHelper;

@Route(path = "/app/selectBankList")
public class SelectBankListActivity extends BaseActivity {
    /**
     * Master list that each filter rebuilds from; it is never narrowed by a search.
     */
    public List<String> allBanks;
    /**
     * The adapter is given this exact list object, so it must only be changed in place (clear/add)
     * and never replaced.
     */
    public List<String> filteredBanks;
    public ListView bankListView;
    public EditText searchEditText;
    public BankSelectAdapter adapter;

    private void onBackClick(View view) {
        finish();
    }

    private void onBankItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes filteredBanks, the list the adapter is currently displaying, so the
        // name matches the tapped row even while a filter is active.
        intent.putExtra("bankName", filteredBanks.get(position));
        // The caller reads the chosen name from the "bankName" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void initViews() {
        this.bankListView = (ListView) findViewById(R.id.select_bank_lv);
        this.searchEditText = (EditText) findViewById(R.id.search_et);
        TitleBarHelper titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.setTitle("选择银行");
        titleBarHelper.setBackClickListener(view -> onBackClick(view));
    }

    public final void initData() {
        this.filteredBanks = new ArrayList<>();
        this.allBanks = BankDataHelper.INSTANCE.getBankNames();
        // The removal is made before the copy into filteredBanks, so neither the first display
        // nor any later rebuild from allBanks lists this name.
        this.allBanks.remove("深发银行");
        this.filteredBanks.addAll(this.allBanks);
        this.adapter = new BankSelectAdapter(this, this.filteredBanks);
        this.bankListView.setAdapter(this.adapter);
        this.bankListView.setOnItemClickListener(
                (parent, view, position, id) -> onBankItemClick(parent, view, position, id));
        this.searchEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Whitespace or newlines alone count as empty: "  \n" trims to "" and brings back
                // the full list instead of filtering to nothing.
                if (text.toString().trim().replace("\n", "").length() == 0) {
                    SelectBankListActivity.this.showAllBanks();
                } else if (PinyinConverter.containsChinese(text.toString())) {
                    SelectBankListActivity.this.filterByName(text.toString());
                } else {
                    // Lower-casing lets "ZS" match the same way as "zs" in matchPinyin.
                    SelectBankListActivity.this.filterByPinyin(text.toString().toLowerCase());
                }
            }
        });
    }

    // Matches the keyword against the start of the full pinyin, or else against the start of the pinyin initials.
    public final boolean matchPinyin(String bankName, String keyword) {
        boolean matches = false;
        String pinyin = PinyinConverter.getInstance().toPinyin(bankName);
        int i;
        // Once the full pinyin contains the keyword, only a match at its start counts, and the
        // method returns here without trying initials. For pinyin "zhaoshang", keyword "shang" is
        // contained but differs at index 0, so the result is false.
        if (pinyin.contains(keyword)) {
            matches = true;
            if (pinyin.length() > keyword.length()) {
                for (i = 0; i < keyword.length(); i++) {
                    if (pinyin.charAt(i) != keyword.charAt(i)) {
                        matches = false;
                    }
                }
                return matches;
            }
            // Reached only when the lengths are equal, since contains rules out a keyword longer
            // than the pinyin; the keyword then matches only if it is the whole pinyin.
            for (i = 0; i < pinyin.length(); i++) {
                if (pinyin.charAt(i) != keyword.charAt(i)) {
                    return false;
                }
            }
            return matches;
        }
        // Builds the initials from the first letter of each character's own pinyin, skipping
        // characters whose pinyin is empty.
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < bankName.length(); index++) {
            String charPinyin = PinyinConverter.getInstance().toPinyin(String.valueOf(bankName.charAt(index)));
            if (StringUtils.isNotEmpty(charPinyin)) {
                stringBuilder.append(charPinyin.charAt(0));
            }
        }
        String initials = stringBuilder.toString();
        if (!StringUtils.isNotEmpty(initials)) {
            return false;
        }
        matches = true;
        // Prefix match on the initials: initials "zsyh" match keyword "zs" but not "sy".
        if (initials.length() > keyword.length()) {
            for (i = 0; i < keyword.length(); i++) {
                if (initials.charAt(i) != keyword.charAt(i)) {
                    matches = false;
                }
            }
            return matches;
        }
        // A keyword longer than the initials never matches. Initials "ab" do not match keyword "abx".
        if (keyword.length() > initials.length()) {
            return false;
        }
        // Equal lengths here, so the keyword must equal the initials exactly.
        for (i = 0; i < initials.length(); i++) {
            if (initials.charAt(i) != keyword.charAt(i)) {
                return false;
            }
        }
        return matches;
    }

    public void filterByName(String keyword) {
        this.filteredBanks.clear();
        for (String bank : this.allBanks) {
            // An empty keyword adds nothing, although the text watcher routes empty input to
            // showAllBanks before this point.
            if (StringUtils.isNotEmpty(keyword) && bank.contains(keyword)) {
                this.filteredBanks.add(bank);
            }
        }
        // The adapter must be notified after every in-place change, or the ListView keeps drawing
        // stale rows.
        this.adapter.notifyDataSetChanged();
    }

    public void filterByPinyin(String keyword) {
        this.filteredBanks.clear();
        for (String bank : this.allBanks) {
            if (StringUtils.isNotEmpty(keyword) && matchPinyin(bank, keyword)) {
                this.filteredBanks.add(bank);
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    public void showAllBanks() {
        this.filteredBanks.clear();
        this.filteredBanks.addAll(this.allBanks);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_bank_list_activity);
        // initViews must run first, because initData uses bankListView and searchEditText.
        initViews();
        initData();
    }
}
