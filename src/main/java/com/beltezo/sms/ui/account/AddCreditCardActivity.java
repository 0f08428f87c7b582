/*
 * Hosts the manual add-credit-card screen around an AddCreditCardFragment: it passes the fragment
 * the routed source value, forwards bank-selection results to it and cancels on back. onCreate
 * must inject route parameters before initViews, because initViews reads source.
 */
package com.beltezo.sms.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenritra.base.ui.base.BaseActivity;
import com.beltezo.sms.pro.huawei.R;

import unnamed.TitleBarHelper;
import unnamed.EventTracker;

@Route(path = "/app/AddCreditCardActivity")
public class AddCreditCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by ARouter's inject call in onCreate from the "from" route parameter.
     */
    @Autowired(name = "from")
	public int source;
    
	private TitleBarHelper titleBar;
	private AddCreditCardFragment creditCardFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    ARouter.getInstance().inject(this);

		setContentView(R.layout.add_credit_card_activity);

		initViews();
		bindListeners();

		EventTracker.event("ZD_Handadd_Home").record();
	}

	public void bindListeners() {
		titleBar.setBackClickListener(this);
	}

	public void initViews() {
		creditCardFragment = (AddCreditCardFragment) getSupportFragmentManager()
		        .findFragmentById(R.id.fly_credit_card);
		// After recreation the fragment manager has already restored the fragment, so a new one is
		// created and added only when none is found; adding again would stack a duplicate.
		boolean restored = creditCardFragment != null;
		if (!restored) {
			creditCardFragment = AddCreditCardFragment.newInstance(source);
		}

		titleBar = new TitleBarHelper(activityContext);
		titleBar.setTitle("添加信用卡");

		if (!restored) {
			getSupportFragmentManager().beginTransaction().
			    add(R.id.fly_credit_card, creditCardFragment).commit();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
		// Only request code 1 is forwarded to the fragment's bank-selection handler.
		if (requestCode == 1) {
			creditCardFragment.onBankSelected(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Marks the result as cancelled before leaving.
		case R.id.back_btn:
			setResult(Activity.RESULT_CANCELED);
			onBackPressed();
			break;
		}
	}
}
