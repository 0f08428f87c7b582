package com.fenritra.base.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
