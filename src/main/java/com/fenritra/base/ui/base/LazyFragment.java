package com.fenritra.base.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.LoadingDialog;

/**
 * Loads its data when it is shown rather than when it is created: each time the page comes into
 * view (resumed while not hidden, or un-hidden) onPrepareRefresh runs, which by default calls
 * onLazyLoad. A subclass uses isPrepared and isFirstLoad to load once.
 */
public abstract class LazyFragment extends Fragment {

    private boolean prepared;

    private boolean firstLoad = true;

    /** The host activity and context, kept from attach for subclasses. */
    public FragmentActivity activity;

    public Context context;

    /** Work tied to the page: disposed when the page is destroyed. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private LoadingDialog loadingDialog;

    public void addDisposable(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposables.add(disposable);
        }
    }

    /** Shows the page's loading dialog with the message (one at a time). */
    public void showLoadingMessage(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.show(activity, message);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onDestroy() {
        hideLoading();
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onPrepareRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onPrepareRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        prepared = false;
    }

    public void onPrepareRefresh() {
        onLazyLoad();
    }

    public void onLazyLoad() {
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
}
