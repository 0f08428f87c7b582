/*
 * Shows a list of bank code strings as rows, each inflated from select_bank_item with the code as
 * its text and an icon from BankIconLookup.bankIconRes. The list goes to GenericListAdapter
 * through setItems. createView reuses recycled rows through a ViewHolder kept as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

public class BankSelectAdapter extends GenericListAdapter<String> {
    public BankSelectAdapter(Context context, List<String> bankCodes) {
        super(context, R.layout.select_bank_item);
        setItems(bankCodes);
    }

    /**
     * Item ids are the row positions, so an item's id changes when the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, int view_type) {
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder, so it skips inflation and both
        // findViewById lookups. Text and icon are rebound on every call, so nothing from the row's
        // previous item survives reuse.
        View view = convertView;
        String bankCode = getItem(position);
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.select_bank_item, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.item_bank_icon_iv);
            holder.nameView = (TextView) view.findViewById(R.id.item_bank_name_tv);
            // 设置容器
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.nameView.setText(bankCode);
        holder.icon.setImageResource(BankIconLookup.bankIconRes(bankCode));
        return view;
    }

    public static class ViewHolder {
        public TextView nameView;

        public ImageView icon;
    }
}
