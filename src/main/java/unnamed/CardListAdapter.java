package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

/**
 * Multiple-choice rows of the card pickers: the card name in a CheckedTextView whose check mark
 * follows the list's checked state. A layout id of 0 takes the picker's own row layout.
 */
public class CardListAdapter extends GenericListAdapter<CardItem> {

    public CardListAdapter(Context context, int itemLayoutId, List<CardItem> items) {
        super(context, itemLayoutId == 0 ? R.layout.master_second_card_list_item : itemLayoutId, items);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            convertView = getInflater().inflate(layoutId, parent, false);
        }
        CheckedTextView cardCtv = (CheckedTextView) convertView.findViewById(R.id.master_second_card_ctv);
        cardCtv.setText(getItem(position).name);
        boolean checked = parent instanceof ListView && ((ListView) parent).isItemChecked(position);
        cardCtv.setChecked(checked);
        cardCtv.setCheckMarkDrawable(checked ? R.drawable.check_on : R.drawable.check_off);
        return convertView;
    }
}
