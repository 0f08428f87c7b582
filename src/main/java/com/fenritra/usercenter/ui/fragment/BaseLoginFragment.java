package com.fenritra.usercenter.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenritra.base.ui.base.BaseActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The login pages shown in the login screen's fragment_layout: the page's layout, its host, the
 * progress shown through the host, and the Rx work cancelled when the page goes.
 */
public abstract class BaseLoginFragment extends Fragment implements View.OnClickListener {

    public Context context;
    public FragmentActivity hostActivity;
    public View rootView;
    /** True when the page logs in with an SMS code. */
    public boolean smsLoginMode;
    /** True when the page was switched to from another login page. */
    public boolean fromSwitch;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public int getLoginSource() {
        return 0;
    }

    public void setFromSwitch(boolean fromSwitch) {
        this.fromSwitch = fromSwitch;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.hostActivity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void showProgress(String message) {
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).showMessage(message);
        }
    }

    public void dismissProgress() {
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).dismissMessage();
        }
    }

    public void postToUi(Runnable task) {
        hostActivity.runOnUiThread(task);
    }

    /** The account the user typed, carried to the next login page. */
    public String getAccountText() {
        return null;
    }

    public CheckBox getProtocolCheckBox() {
        return null;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
