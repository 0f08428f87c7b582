/*
 * Lists the user's card accounts under credit-card and savings-card header rows and lets the user
 * toggle which cards are hidden. A load replaces the accounts list with a freshly built summary,
 * sorts it and inserts header rows, then hands that same list object to the adapter, so hide
 * toggles made through the adapter change the activity's items directly. Toggles stay in memory
 * until the done or back button calls saveChanges. saveChanges writes each changed flag through
 * the account provider, passes newly hidden ids to the bill-page delegate and sends an
 * account-update event. Every call to handleEvent, including the first one from onCreate, reloads
 * the whole list.
 */
package com.beltezo.sms.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.ui.base.BaseRefreshActivity;
import com.beltezo.sms.pro.huawei.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.AppRouter;
import unnamed.BaseObserver;
import unnamed.BillPageDelegate;
import unnamed.CardAccountItem;
import unnamed.CardAccountService;
import unnamed.EventBus;
import unnamed.ProviderLocator;
import unnamed.ValueHolder3;
import unnamed.TaskScheduler;
import unnamed.ToastUtils;

/**
 * 信用卡与副卡管理
 */
@Route(path = "/app/accountManagement")
public class AccountManagementActivity extends BaseRefreshActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, AccountManagementAdapter.OnHiddenBtnClickListener {
	/**
	 * Shared with the adapter and replaced wholesale on each load, so the adapter must be handed
	 * the new list afterwards, which showAccounts does.
	 */
	private List<CardAccountItem> accounts = new ArrayList<>();
	private AccountManagementAdapter adapter;
	private final CardAccountService cardService = CardAccountService.getInstance();

	private Button backButton;
	private TextView titleView;
	private Button masterSecondCardButton;
	private Button hiddenCardButton;
	private Button doneTickButton;
	private LinearLayout progressLayout;
	private ListView accountListView;

	/**
	 * Ids of accounts switched from shown to hidden during the current save; cleared when each
	 * save starts and read once it completes.
	 */
	private List<Long> hiddenAccountIds = new ArrayList<Long>();

	@Override
	public void initPageParams(Map<String, String> params) {
		params.put("ActivityName", "AccountManagementActivity");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account_management_activity);

		initViews();
		bindListeners();
		initTitle();

		// An empty event name starts the first load through the same path that the refresh events
		// use.
		handleEvent("", null);
	}

	@Override
    public String[] getExtraEventNames() {
        return new String[] { "com.beltezo.sms.addAccount", "com.beltezo.sms.updateAccount",
                "com.beltezo.sms.addTransaction" };
    }

    /**
     * The event name and bundle are ignored; any listed event rebuilds the list from scratch.
     */
    @Override
    public void handleEvent(String eventName, Bundle bundle) {
        new LoadAccountsTask().execute();
    }

	private void initViews() {
		backButton = findViewById(R.id.back_btn);
		titleView = findViewById(R.id.title_tv);
		masterSecondCardButton = findViewById(R.id.set_master_second_card_btn);
		hiddenCardButton = findViewById(R.id.set_hidden_card_btn);
		doneTickButton = findViewById(R.id.done_tick_btn);
		progressLayout = findViewById(R.id.progressbar_ly);
		accountListView = findViewById(R.id.account_management_lv);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		masterSecondCardButton.setOnClickListener(this);
		// Entering edit mode saves nothing; only leaving it through the done button or pressing
		// back persists changes.
		hiddenCardButton.setOnClickListener(v -> updateEditMode(true));
		doneTickButton.setOnClickListener(this);
		accountListView.setOnItemClickListener(this);
	}

	private void initTitle() {
		titleView.setText("主副卡");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
		    // With pending hidden changes the screen closes only from the save's success callback;
		    // with none it closes at once.
		    saveChanges(true);
		} else if (id == R.id.set_master_second_card_btn) {
			AppRouter.openSettingMasterSecondCard();
		} else if (id == R.id.done_tick_btn) {
		    // Rows are redrawn out of edit mode first, then changes are saved without closing the
		    // screen.
		    updateEditMode(false);
		    saveChanges(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows do nothing when tapped; for card rows, id comes from the adapter's
		// getItemId, which is the account id.
		if (accounts.get(position).getHeaderTitle() != null) {
			return;
		}
		AppRouter.openSecondAccountEdit(this, id, null);
	}

	@Override
	public void onHiddenBtnClick(View v, int position) {
		// Flips only the in-memory flag and repaints this one button; savedHidden is left alone,
		// so hasPendingChanges reports the difference until a save, and toggling twice clears it.
		CardAccountItem accountVo = adapter.getItem(position);
		if (accountVo.isHidden()) {
			accountVo.setHidden(false);
			v.setBackgroundResource(R.drawable.icon_unhidden_card_inset);
		} else {
			accountVo.setHidden(true);
			v.setBackgroundResource(R.drawable.icon_hidden_inset);
		}
	}

	/**
	 * Puts higher account types first (credit, type 1, before savings, type 0), then
	 * master-account keys in descending order, and within one key the master card before its
	 * secondary cards. Example: a master and a secondary with key "B" and a plain card with key ""
	 * sort as B-master, B-secondary, plain, because "" is the smallest key. The adapter relies on
	 * this adjacency to draw relation lines.
	 */
	private static class AccountComparator implements Comparator<CardAccountItem>, Serializable {
		@Override
		public int compare(CardAccountItem orig, CardAccountItem other) {
			int origAccountType = orig.getAccountType();
			int comparedAccountType = other.getAccountType();
			if (origAccountType == comparedAccountType) {
				String origMasterAccount = orig.getMasterAccount();
				String comparedMasterAccount = other.getMasterAccount();
				if (origMasterAccount.equals(comparedMasterAccount)) {
					Boolean isMasterOfOrigAccount = orig.isMaster();
					// Reversed Boolean compare: if orig is master and other is not,
					// false.compareTo(true) is negative, so the master sorts first.
					return ((Boolean) other.isMaster()).compareTo(isMasterOfOrigAccount);
				}
				return comparedMasterAccount.compareTo(origMasterAccount);
			}
			return comparedAccountType - origAccountType;
		}

	}

	private void updateEditMode(boolean isEditMode) {
        if (isEditMode) {
            masterSecondCardButton.setVisibility(View.GONE);
            hiddenCardButton.setVisibility(View.GONE);
            doneTickButton.setVisibility(View.VISIBLE);
        } else {
            masterSecondCardButton.setVisibility(View.VISIBLE);
            hiddenCardButton.setVisibility(View.VISIBLE);
            doneTickButton.setVisibility(View.GONE);
        }

        // The adapter does not exist until the first load finishes; setEditMode does not redraw,
        // so the notify here is needed.
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
            adapter.notifyDataSetChanged();
        }
	}

	/**
	 * Must run before the adapter sees the list, because inserting headers shifts row positions.
	 */
	private void addGroupHeaders() {
		Collections.sort(accounts, new AccountComparator());

		// Any non-zero account type is counted as credit.
		int creditCardCount = 0;
		int depositCardCount = 0;
		for (CardAccountItem account : accounts) {
			if (account.getAccountType() == 0) {
				++depositCardCount;
			} else {
				++creditCardCount;
			}
		}

		// The savings header is inserted first, at index creditCardCount right after the sorted
		// credit rows; inserting the credit header at 0 afterwards shifts it one place down.
		// Example: 3 credit and 2 savings cards give [C,C,C,SH,S,S], then [CH,C,C,C,SH,S,S].
		// Swapping the two inserts would misplace the savings header.
		if (depositCardCount != 0) {
			CardAccountItem info = new CardAccountItem();
			info.setHeaderTitle("储蓄卡(" + depositCardCount + "张)");
			accounts.add(creditCardCount, info);
		}
		if (creditCardCount != 0) {
			CardAccountItem info = new CardAccountItem();
			info.setHeaderTitle("信用卡(" + creditCardCount + "张)");
			accounts.add(0, info);
		}
	}

	/**
	 * True as soon as any row's current hidden flag differs from its last saved value.
	 */
	private boolean hasPendingChanges() {
		for (CardAccountItem accountVo : accounts) {
			if (accountVo.isHidden() != accountVo.isSavedHidden()) {
				return true;
			}
		}
		return false;
	}

	private void saveChanges(boolean finishOnSuccess) {
        if (hasPendingChanges()) {
            new SaveHiddenStatusTask(finishOnSuccess).execute();
        } else {
            if (finishOnSuccess) {
                finish();
            }
        }
    }

	/**
	 * Shows the progress bar, builds and groups the list inside the scheduled callable, and binds
	 * it on success; the callable's return value is ignored.
	 */
	private class LoadAccountsTask {
	    public void execute() {
	        progressLayout.setVisibility(View.VISIBLE);
	        TaskScheduler.fromCallable(this::loadAccounts).subscribe(new BaseObserver<Object>() {
	            @Override
	            public void onSuccess(Object value) {
	                showAccounts();
	            }
	        });
	    }

	    private ValueHolder3 loadAccounts() throws Exception {
	        fetchAccounts();
	        return ValueHolder3.of(null);
	    }

		private void fetchAccounts() {
			accounts = cardService.buildCardSummaryList();
			addGroupHeaders();
		}

		private void showAccounts() {
			progressLayout.setVisibility(View.GONE);
			if (adapter == null) {
				// The first load creates the adapter on this list object; later loads swap in the
				// new list, which also redraws.
				adapter = new AccountManagementAdapter(activityContext, accounts);
				adapter.setOnHiddenBtnClickListener(AccountManagementActivity.this);
				accountListView.setAdapter(adapter);
			} else {
				adapter.setItems(accounts);
			}
		}
	}

	/**
	 * Persists changed hidden flags, then reports the result; finishOnSuccess comes from
	 * saveChanges and is true only for the back button.
	 */
	private class SaveHiddenStatusTask {
	    private boolean finishOnSuccess;

	    public SaveHiddenStatusTask(boolean finishOnSuccess) {
	        this.finishOnSuccess = finishOnSuccess;
	    }

	    public void execute() {
	        prepareSave();

	        TaskScheduler.fromCallable(this::saveHiddenStatus).subscribe(new BaseObserver<Object>() {
	            @Override
	            public void onSuccess(Object value) {
	                onSaveComplete();
	            }
	        });
	    }

	    private ValueHolder3 saveHiddenStatus() throws Exception {
	        persistHiddenFlags();
	        return ValueHolder3.of(null);
	    }

	    private void prepareSave() {
	        showMessage("正在隐藏卡片设置...");
	        // Clearing here keeps ids from an earlier save out of this save's bill-page updates.
	        hiddenAccountIds.clear();
	    }

	    /**
	     * Setting savedHidden after each write makes the row count as unchanged, so a later back
	     * press will not write it again.
	     */
	    private void persistHiddenFlags() {
	        for (CardAccountItem accountVo : accounts) {
	            if (accountVo.isSavedHidden() != accountVo.isHidden()) {
	                // Only newly hidden accounts are recorded; unhiding is still written but is
	                // not passed to the bill pages.
	                if (accountVo.isHidden()) {
	                    hiddenAccountIds.add(Long.valueOf(accountVo.getId()));
	                }
	                // 保存隐藏状态
	                ProviderLocator.getAccountProvider().updateAccountHiddenStatusById(accountVo.isHidden(),
	                        accountVo.getId());
	                // 更新内存
	                accountVo.setSavedHidden(accountVo.isHidden());
	            }
	        }
	    }

	    private void onSaveComplete() {
	        dismissMessage();

	        ToastUtils.show("隐藏设置修改成功");
	        // Each newly hidden id is passed to the bill-page delegate together with true.
	        if (hiddenAccountIds.size() > 0) {
	            for (Long accountId : hiddenAccountIds) {
	                BillPageDelegate.getInstance().updateItem(accountId, true);
	            }
	        }

	        // 通知账户已更新
	        EventBus.send("com.beltezo.sms.updateAccount");

	        if (finishOnSuccess) {
	            finish();
	        }
	    }
	}
}
