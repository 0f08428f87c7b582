/*
 * Starts a bank-account bill import from a stored account list. execute loads the saved accounts
 * through TaskScheduler. Depending on whether accountNo is set and how many accounts came back, it
 * then auto-imports one account, shows a chooser dialog, opens the data source page for a result,
 * or opens a login page. Every branch hands importCallback to BillImportFacade before navigating,
 * and the import and login routes set NewDataSourceChecker's auto-refresh flag in opposite ways.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;
import com.ixterio.billimport.callback.JsDataImportCallback;
import com.ixterio.billimport.login.vo.EbankLoginInfoVo;

import java.util.ArrayList;
import java.util.List;

public class EbankDataSourceTask {
    public Activity activity;
    public String accountNo;
    public JsDataImportCallback importCallback;
    public int requestCode;
    public boolean forceRefresh;
    
    public EbankDataSourceTask(Activity activity, String accountNo, int requestCode, boolean forceRefresh) {
        this.activity = activity;
        this.accountNo = accountNo;
        this.requestCode = requestCode;
        this.forceRefresh = forceRefresh;
    }
    
    /**
     * With forceRefresh the saved accounts are ignored and an empty list is returned, which always
     * leads execute to openLoginPage. Otherwise accounts are filtered by accountNo when one is
     * given, or all are returned.
     */
    private List<BankAccount> loadDataSources() throws Exception {
        List<BankAccount> sources;
        if (forceRefresh) {
            sources = new ArrayList<>();
        } else {
            sources = StringUtils.isNotEmpty(accountNo) ? ImportHistoryManager.getInstance().queryByAccount(accountNo) : ImportHistoryManager.getInstance().queryAll();
        }
        return sources;
    }
    
    public void execute() {
        TaskScheduler.fromCallable(() -> EbankDataSourceTask.this.loadDataSources())
            .subscribe(new BaseObserver<List<BankAccount>>() {
                @Override
                public void onSuccess(final List<BankAccount> result) {
                    // With an account number, one match imports directly, several open the chooser
                    // and none opens login. Without one, any saved account opens the data source
                    // page with requestCode and 1, and none opens the main import home.
                    if (StringUtils.isNotEmpty(accountNo)) {
                        if (CollectionUtils2.isCollectionNotEmpty(result)) {
                            TLogWrapper.logTagged("EbankDataSourceNaviTask", result.toString());
                            switch (result.size()) {
                                case 0:
                                    break;

                                case 1:
                                    doImport(result.get(0));
                                    break;

                                default:
                                    TLogWrapper.logTagged("EbankDataSourceNaviTask", "h5\u8c03\u7528\u9009\u62e9\u7f51\u94f6\u5237\u65b0\u5f00\u59cb");
                                    EbankDataSourceTask.this.showDataSourceDialog(activity, result);
                                    break;
                            }
                        } else {
                            openLoginPage();
                        }
                    } else if (CollectionUtils2.isCollectionNotEmpty(result)) {
                        BillImportFacade.setImportCallback(importCallback);
                        AppRouter.openDataSourceForResult(activity, requestCode, 1);
                    } else {
                        openLoginPage();
                    }
                }
            });
    }
    
    /**
     * Turns auto refresh on, converts the account into login info and starts the automatic import
     * with it. It is called both for a single match and from the chooser's import button.
     */
    public final void doImport(BankAccount ebankAccount) {
        NewDataSourceChecker.getInstance().setAutoRefresh(true);
        TLogWrapper.logTagged("EbankDataSourceNaviTask", "h5\u8c03\u7528\u7f51\u94f6\u5237\u65b0\u5f00\u59cb");
        EbankLoginInfoVo ebankVo = LoginVoConverter.Companion.fromSourceEbank(ebankAccount);
        BillImportFacade.setImportCallback(importCallback);
        BillImportFacade.openAutoImport(activity, ebankVo);
    }
    
    /**
     * The adapter receives the dialog so that each row's import button can dismiss it after
     * importing; the close button dismisses it only while it is showing.
     */
    public final void showDataSourceDialog(Context context, List<BankAccount> accounts) {
        Dialog dialog = new Dialog(context, R.style.dialog_alert);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_data_source, null);
        Button closeBtn = view.findViewById(R.id.close_btn);
        TextView dialogTitleTv = view.findViewById(R.id.dialog_data_source_title_tv);
        ListView dialogDataSourceLv = view.findViewById(R.id.dialog_data_source_lv);
        closeBtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialogTitleTv.setText("\u8bf7\u9009\u62e9\u4f60\u8981\u5bfc\u5165\u7684\u7f51\u94f6\u8d26\u53f7");
        DataSourceAdapter adapter = new DataSourceAdapter(context, accounts);
        adapter.setDialog(dialog);
        dialogDataSourceLv.setAdapter(adapter);
        dialog.setContentView(view);
        dialog.show();
    }
    
    /**
     * Turns auto refresh off. With an account number, the bank name derived from it and the
     * forceRefresh flag go to the bank login; otherwise the import home opens.
     */
    public final void openLoginPage() {
        NewDataSourceChecker.getInstance().setAutoRefresh(false);
        if (StringUtils.isNotEmpty(accountNo)) {
            BillImportFacade.setImportCallback(importCallback);
            BillImportFacade.loginBankWithFlag(activity, BillImportFacade.getBankName(accountNo), forceRefresh);
        } else {
            BillImportFacade.setImportCallback(importCallback);
            BillImportFacade.openImportMainHome(activity);
        }
    }
    
    /**
     * Rows for the chooser dialog; dialog stays null until setDialog is called, which the click
     * handler checks before dismissing.
     */
    public class DataSourceAdapter extends GenericListAdapter<BankAccount> {
        public Dialog dialog;
        
        public DataSourceAdapter(Context context, List<BankAccount> dataSourceList) {
            super(context, R.layout.item_select_data_source, dataSourceList);
        }
        
        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View createView(int position, View convertView, ViewGroup parent, int itemViewType) {
            DataSourceAdapter.ViewHolder holder;
            // Inflates the row and caches its four child views in the tag only for new rows;
            // recycled rows reuse the holder, so the lookups happen once per view.
            if (convertView == null) {
                convertView = this.getInflater().inflate(this.getLayoutId(), null);
                holder = new DataSourceAdapter.ViewHolder();
                holder.iconView = convertView.findViewById(R.id.item_data_source_icon_iv);
                holder.bankNameView = convertView.findViewById(R.id.item_data_source_bank_name_tv);
                holder.accountView = convertView.findViewById(R.id.item_data_source_account_tv);
                holder.importButton = convertView.findViewById(R.id.item_data_source_import_btn);
                convertView.setTag(holder);
            } else {
                holder = (DataSourceAdapter.ViewHolder)convertView.getTag();
            }
            
            final BankAccount item = this.getItem(position);
            // If getItem returns null, the row's views keep whatever they were last bound to.
            if (item != null) {
                String bankName = item.getBankName();
                holder.iconView.setImageResource(BankIconLookup.bankIconRes(bankName));
                holder.bankNameView.setText(bankName);
                holder.accountView.setText(NameFormatter.format(item.getEncryptedUserName()));
                // A new listener is set on each bind, so the button imports the row's current item
                // and not one from an earlier bind of a recycled view.
                holder.importButton.setOnClickListener(new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doImport(item);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            
            return convertView;
        }
        
        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }
        
        public class ViewHolder {
            public ImageView iconView;
            public TextView bankNameView;
            public TextView accountView;
            public Button importButton;
            
            public ViewHolder() {
            }
        }
    }
}
