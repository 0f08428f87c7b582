package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

import java.util.List;

/**
 * The kept online-bank logins, one row each: its bank and login name.
 * Item ids are the login rows' ids (t_import_source_ebank FID).
 */
public class EbankAccountAdapter extends GenericListAdapter<BankAccount> {

    public EbankAccountAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public void setData(List<BankAccount> data) {
        setItems(data);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getFid();
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent, int layoutId) {
        View view = convertView != null ? convertView : getInflater().inflate(layoutId, parent, false);
        BankAccount account = getItem(position);
        ((TextView) view.findViewById(R.id.account_name_tv)).setText(account.getBankName() + " " + account.getEncryptedUserName());
        return view;
    }
}
