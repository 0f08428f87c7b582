/*
 * Lazy-loading fragment that receives events. onAttach registers a WeakTargetWrapper with
 * EventBus, and onDetach unregisters it. Events arrive in saveState, are queued on
 * LazyEventHandler and are delivered to the abstract handleEvent. Unlike BaseRefreshActivity,
 * getKeys reports only getExtraEventNames, and no plugin result subscription is made.
 */
package com.fenritra.base.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import unnamed.EventBus;
import unnamed.SavedStateStore;
import unnamed.WeakTargetWrapper;

/**
 * 需要懒加载数据，又想要刷新数据到UI的情况
 */
public abstract class BaseRefreshLazyFragment extends LazyFragment  implements SavedStateStore {

    public LazyEventHandler eventHandler = new LazyEventHandler(this);

    /**
     * Replaced on each attach and unregistered on detach with the same instance.
     */
    public SavedStateStore eventListener;

    public abstract void handleEvent(String eventType, Bundle eventObj);

    @Override
    public String[] getKeys() {
        return getExtraEventNames();
    }

    @Override
    public String getName2() {
        return null;
    }

    public abstract String[] getExtraEventNames();

    /**
     * Called from a subclass constructor: the page starts as not loaded yet, so its first showing
     * takes onLazyLoad's first-load branch.
     */
    public void initRefreshConfig() {
        setFirstLoad(true);
    }

    @Override
    public void saveState(String key, Bundle state) {
        Object messageObj = key;
        // Removing pending messages keeps only the newest undelivered event; a Bundle carries the
        // event name under "eventType".
        eventHandler.removeMessages(0);
        if(state != null){
            // 将eventType放入bundle
            state.putString("eventType", key);
            messageObj = state;
        }
        Message.obtain(eventHandler, 0, messageObj).sendToTarget();
    }

    public static class LazyEventHandler extends Handler {
        public WeakReference<BaseRefreshLazyFragment> fragmentRef;

        public LazyEventHandler(BaseRefreshLazyFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    BaseRefreshLazyFragment fragment = fragmentRef.get();
                    String eventType = null;
                    Bundle bundle = null;
                    if (msg.obj instanceof Bundle) {
                        bundle = (Bundle) msg.obj;
                        eventType = bundle.getString("eventType");
                    } else if (msg.obj instanceof String) {
                        // 消息没有附带bundle数据
                        eventType = (String) msg.obj;
                    }
                    // A collected fragment, or a message without an event name, drops the event.
                    if (fragment == null || eventType == null) {
                        return;
                    }
                    fragment.handleEvent(eventType, bundle);
                    break;
            }
        }
    }


    private void registerEventListener(SavedStateStore observer) {
        EventBus.register(observer);
    }

    private void unregisterEventListener(SavedStateStore observer) {
        EventBus.unregister(observer);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper rather than the fragment is registered, and it is undone in onDetach.
        eventListener = new WeakTargetWrapper(this);
        registerEventListener(eventListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unregisterEventListener(eventListener);
    }
}
