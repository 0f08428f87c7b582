/*
 * Lets the user pick secondary cards for one master card and returns the chosen row positions
 * together with a relation string. start() passes the master card number, the relation and the
 * card strings, and launches for a result with request code 1. loadCards shows the number in the
 * title and fills a multiple-choice ListView with CardItem rows. Save or the right button returns
 * "checkedList" and "relation", while back, by button or key, returns an empty intent. Both paths
 * finish with result code 1.
 */
package com.beltezo.sms.ui.message.mastersecondarycard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CardItem;
import unnamed.CardListAdapter;
import unnamed.ListViewHelper;

public class AddSecondCardActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    public Button backBtn;
    public TextView titleTv;
    public Button rightBtn;

    /**
     * Copied from the "relation" extra in loadCards and handed back unchanged along with a
     * non-empty selection.
     */
    public String relation;

    public ListView cardListView;
    public Button saveBtn;

    public static void start(Context context, String cardNo, String relation, String[] cardArray) {
        Intent intent = new Intent(context, AddSecondCardActivity.class);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("relation", relation);
        intent.putExtra("cardArray", cardArray);
        ((FragmentActivity) context).startActivityForResult(intent, 1);
    }

    public final void initViews() {
        backBtn = (Button) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        rightBtn = (Button) findViewById(R.id.right_btn);
        cardListView = (ListView) findViewById(R.id.card_lv);
        saveBtn = (Button) findViewById(R.id.save_btn);
    }

    @Override
    public void initPageParams(Map<String, String> pageParamHolder) {
        pageParamHolder.put("ActivityName", "AddSecondCardActivity");
    }

    public final void bindListeners() {
        backBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        cardListView.setOnItemClickListener(this);
    }

    public final void cancel() {
        // Uses the same result code 1 as a confirmed selection, so the caller tells the two apart
        // only by the extras.
        setResult(1, new Intent());
        finish();
    }

    public final void setCheckedResult() {
        Intent intent = new Intent();
        //得到checked状态的items
        SparseBooleanArray items = cardListView.getCheckedItemPositions();
        int count = items.size();
        if (count > 0) {
            ArrayList<Integer> checkeds = new ArrayList<Integer>();
            for (int i = 0; i < count; i++) {
                // Unchecked positions stay in the sparse array as false and are skipped. Example:
                // tapping rows 1 and 3 and then 1 again gives [3].
                if (items.valueAt(i)) {
                    int key = items.keyAt(i);
                    checkeds.add(key);
                }
            }
            // Both extras are set together and only for a non-empty selection, so an empty confirm
            // looks like a cancel to the caller.
            if (checkeds.size() > 0) {
                intent.putIntegerArrayListExtra("checkedList", checkeds);
                intent.putExtra("relation", relation);
            }
        }
        setResult(1, intent);
    }

    public final void confirm() {
        setCheckedResult();
        finish();
    }

    public final void loadCards() {
        Intent intent = getIntent();
        String masterCard = intent.getStringExtra("cardNo");
        // Stored in the field so setCheckedResult can return it; it is null when the extra was not
        // passed.
        relation = intent.getStringExtra("relation");
        String[] cardArray = intent.getStringArrayExtra("cardArray");
        // Example: a cardNo of "X1" gives the title "添加X1的副卡".
        titleTv.setText("添加" + masterCard + "的副卡");
        rightBtn.setText("确定");
        List<CardItem> cards = CardItem.fromArray(cardArray);
        CardListAdapter adapter = new CardListAdapter(this, 0, cards);
        // Multiple-choice mode makes the ListView keep a checked flag for each position, which
        // setCheckedResult reads.
        cardListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        cardListView.setAdapter(adapter);
        ListViewHelper.adjustHeight(cardListView);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            cancel();
        } else if (id == R.id.save_btn) {
            confirm();
        } else if (id == R.id.right_btn) {
            confirm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_master_second_card_activity);
        initViews();
        bindListeners();
        loadCards();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through cancel() so the caller still gets a result; false is returned
        // while the activity is already finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancel();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long rowId) {
        // Only swaps the check mark drawable to match the toggled row; the result is built from
        // the list's checked positions.
        CheckedTextView cardCtv = (CheckedTextView) view.findViewById(R.id.master_second_card_ctv);
        cardCtv.toggle();
        if (cardCtv.isChecked()) {
            cardCtv.setCheckMarkDrawable(R.drawable.check_on);
        } else {
            cardCtv.setCheckMarkDrawable(R.drawable.check_off);
        }
    }
}
