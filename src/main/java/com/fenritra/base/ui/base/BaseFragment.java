/*
 * Base fragment that logs each lifecycle callback and keeps the host context and activity it gets
 * in onAttach. It owns a bag of Rx disposables, created in onCreate and disposed in onDestroy. It
 * also caches the root view in onActivityCreated for the view lookups. Message display and
 * dismissal are forwarded to the host only when the host is a BaseActivity; otherwise they do
 * nothing.
 */
package com.fenritra.base.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.FragmentHandler;
import unnamed.MessageReceiver;
import unnamed.TLogWrapper;



/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment implements MessageReceiver {
    public FragmentHandler lifecycleHelper = new FragmentHandler(this);

    public CompositeDisposable disposables;
    public View rootView;
    public Context hostContext;

    //onAttach 时赋值的宿主 Activity
    public Activity hostActivity;

    private void disposeDisposables() {
        if (this.disposables != null) {
            this.disposables.dispose();
        }
    }

    /**
     * Only a BaseActivity host is asked; if its enter animation is still running, this also drops
     * its parked message.
     */
    public void dismissActivityMessage() {
        if (hostContext instanceof BaseActivity) {
            ((BaseActivity) hostContext).dismissMessage();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Does nothing until onAttach has set hostActivity, or when the runnable is null.
     */
    public final void runOnUi(Runnable runnable) {
        if (hostActivity != null && runnable != null) {
            hostActivity.runOnUiThread(runnable);
        }
    }

    public final void postDelayedRun(Runnable runnable, long delayed) {
        if (hostActivity != null && runnable != null) {
            // Posted on the host's decor view, so it runs on the UI thread after the given delay
            // in milliseconds.
            hostActivity.getWindow().getDecorView().postDelayed(runnable, delayed);
        }
    }

    /**
     * Ignores null or already disposed items, and ignores everything before onCreate creates the
     * bag. After onDestroy the bag is disposed and CompositeDisposable disposes new items straight
     * away.
     */
    public void addDisposable(Disposable disposable) {
        if (this.disposables != null
                && disposable != null
                && !disposable.isDisposed()) {
            this.disposables.add(disposable);
        }
    }

    public <T extends View> T findViewGeneric(int id) {
        // rootView is set only in onActivityCreated, so calling this earlier throws a
        // NullPointerException.
        return rootView.findViewById(id);
    }

    public View findChildView(int id){
        return rootView.findViewById(id);
    }

    /**
     * Guarantees a non-null Bundle for later getArguments calls; setArguments has to run before
     * the fragment's state is saved.
     */
    public void ensureArguments() {
        if (getArguments() == null) {
            this.setArguments(new Bundle());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onActivityCreated()");
        super.onActivityCreated(savedInstanceState);
        // getView returns the view made by onCreateView, or null when none was made.
        rootView = getView();
    }

    @Override
    public void onAttach(Context context) {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onAttach()");
        super.onAttach(context);
        this.hostContext = context;
        // requireActivity throws when the fragment has no host activity.
        hostActivity = requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onCreate()");
        super.onCreate(savedInstanceState);
        // Keeps an existing live bag; one disposed by an earlier onDestroy is replaced.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onCreateView() - savedInstanceState: " + savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onDestroy()");
        super.onDestroy();
        // The bag is disposed after super.onDestroy; a later onCreate on the same instance
        // replaces it.
        disposeDisposables();
    }

    @Override
    public void onDestroyView() {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onDetach()");
        super.onDetach();
    }

    @Override
    public void onPause() {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onResume()");
        super.onResume();
    }

    @Override
    public void onStart() {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onStart()");
        super.onStart();
    }

    @Override
    public void onStop() {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onStop()");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        TLogWrapper.logTagged(getClass().getSimpleName(), "onViewStateRestored()");
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 弹出消息框
     *
     * @param message 消息内容
     */
    public void showMessage(String message) {
        // Skipped when there is no host or it is finishing; the host may still park the message
        // until its enter animation ends.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (hostContext instanceof BaseActivity) {
                ((BaseActivity) hostContext).showMessage(message);
            }
        }
    }

}
