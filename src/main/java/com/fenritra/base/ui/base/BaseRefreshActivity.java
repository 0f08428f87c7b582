/*
 * Adds event handling to BaseActivity. onCreate registers a WeakTargetWrapper around this screen
 * with EventBus, and onDestroy unregisters it. Events reach saveState as a name plus an optional
 * Bundle and are queued on EventHandler. They come back through dispatchEvent to observeEvent,
 * which subscribes to the plugin result handler and then calls handleEvent. getKeys reports the
 * four default event names followed by any names from getExtraEventNames.
 */
package com.fenritra.base.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.fenritra.base.jssdk.webfunction.ImportFunction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.EventBus;
import unnamed.PluginCommunicatorRegistry;
import unnamed.SavedStateStore;
import unnamed.WeakTargetWrapper;

public abstract class BaseRefreshActivity extends BaseActivity implements SavedStateStore {

    /**
     * Created with the activity object. It keeps only a weak reference to the activity, so queued
     * messages do not hold the screen itself.
     */
    public EventHandler eventHandler = new EventHandler(this);

    public WeakTargetWrapper eventListener;

    @Override
    public String[] getKeys() {
        return getAllEventNames();
    }

    @Override
    public String getName2() {
        return null;
    }

    //需要处理的通知放在该处
    public final String[] getAllEventNames() {
        // Defaults come first, then extras; null or empty extras add nothing. With one extra name,
        // the array has five entries.
        List<String> names = new ArrayList<>(Arrays.asList(getDefaultEventNames()));
        if (getExtraEventNames() != null && getExtraEventNames().length > 0) {
            names.addAll(Arrays.asList(getExtraEventNames()));
        }
        return names.toArray(new String[names.size()]);
    }

    public final String[] getDefaultEventNames() {
        return new String[]{
                "com.beltezo.sms.h5.call.data.source.success",
                "com.beltezo.sms.h5.call.manual.import.success",
                "app_switch_to_foreground",
                "app_switch_to_background"
        };
    }

    public abstract String[] getExtraEventNames();

    @Override
    public void saveState(String key, Bundle state) {
        Object messageObj = key;
        // Removing queued what=0 messages first keeps only the newest undelivered event: two
        // events posted before the handler runs deliver just the second. With a Bundle, the name
        // travels inside it under "eventType"; without one, the name itself is the message object.
        eventHandler.removeMessages(0);
        if(state != null){
            // 将eventType放入bundle
            state.putString("eventType", key);
            messageObj = state;
        }
        Message.obtain(eventHandler, 0, messageObj).sendToTarget();
    }

    public void handleEvent(String eventType, @Nullable Bundle eventObj) {
        // This name is not among the defaults, so it arrives only when a subclass lists it as an
        // extra or calls handleEvent itself.
        if (eventType.equals("com.beltezo.sms.closeAllActivity")) {
            finish();
        }
    }

    public final void observeEvent(String eventType, Bundle eventObj) {
        // The subscription goes into the activity's bag, so it is disposed in onDestroy. A
        // non-null Intent is fed to onActivityResult as RESULT_OK, with request code 7709 for JS
        // SDK requests and 9001 otherwise.
        addDisposable(
                PluginCommunicatorRegistry.getActivityResultHandler().observeResult(eventType, eventObj).subscribe(
                        new Consumer<Intent>() {
                            @Override
                            public void accept(Intent intent) {
                                if (intent != null) {
                                    // JS SDK 请求与其他请求使用不同的 requestCode
                                    int requestCode = 7709;
                                    if(!ImportFunction.isJsSdkRequest()){
                                        requestCode = 9001;
                                    }
                                    onActivityResult(requestCode, Activity.RESULT_OK, intent);
                                }
                            }
                        }));
        // Runs right after subscribing, whether or not a result has arrived.
        handleEvent(eventType, eventObj);
    }

    public static class EventHandler extends Handler {
        public WeakReference<BaseRefreshActivity> activityRef;

        public EventHandler(BaseRefreshActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // If the activity has already been collected, the event is dropped, as is a
                    // message without an event name.
                    BaseRefreshActivity activity = activityRef.get();
                    String eventType = null;
                    Bundle bundle = null;
                    if (msg.obj instanceof Bundle) {
                        bundle = (Bundle) msg.obj;
                        eventType = bundle.getString("eventType");
                    } else if (msg.obj instanceof String) {
                        // 消息没有附带bundle数据
                        eventType = (String) msg.obj;
                    }
                    if (activity == null || eventType == null) {
                        return;
                    }

                    BaseRefreshActivity.dispatchEvent(activity, eventType, bundle);
                    break;
            }
        }
    }

    public static void dispatchEvent(BaseRefreshActivity activity, String eventType, Bundle eventObj) {
        activity.observeEvent(eventType, eventObj);
    }

    public final void registerEventListener(SavedStateStore observer) {
        EventBus.register(observer);
    }

    public final void unregisterEventListener(SavedStateStore observer) {
        EventBus.unregister(observer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventListener = new WeakTargetWrapper(this);
        // The wrapper, not the activity, is handed to the bus; the same instance is unregistered
        // in onDestroy.
        registerEventListener(eventListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventListener(eventListener);
    }
}
