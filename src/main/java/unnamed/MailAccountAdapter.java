package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

/**
 * The mailboxes bills are imported from, one row each: its address.
 * Item ids are the mailbox row ids (t_import_source_mailbox FID).
 */
public class MailAccountAdapter extends GenericListAdapter<DataSource> {

    public MailAccountAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public void setData(List<DataSource> data) {
        setItems(data);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, int layoutId) {
        View view = convertView != null ? convertView : getInflater().inflate(layoutId, parent, false);
        DataSource mailBox = getItem(position);
        ((TextView) view.findViewById(R.id.account_name_tv)).setText(mailBox.getEmail());
        return view;
    }
}
