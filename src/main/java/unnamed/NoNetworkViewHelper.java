/*
 * Drives a placeholder view for network errors inside a host layout and, while a listener is
 * attached, follows connectivity broadcasts to hide or show it. The constructor binds the views
 * and starts with the placeholder hidden; attach stores the listener and registers a receiver on
 * the activity, and detach reverses both. The listener gates everything: the refresh button does
 * nothing without one, and attach and detach each act only when the listener state allows, so
 * repeated calls are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.beltezo.sms.pro.huawei.R;

public class NoNetworkViewHelper {

    public Activity activity;
    public BroadcastReceiver networkReceiver;
    public NoNetworkListener listener;

    public View noNetworkLayout;
    public TextView refreshText;
    public TextView descText;

    public NoNetworkViewHelper(Activity activity, View view) {
        this.activity = activity;
        // bindViews must run before setupListeners, which uses refreshText; a missing view ID
        // leaves a field null and fails there.
        bindViews(view);
        setupListeners();
    }

    /**
     * 隐藏缺省页
     */
    public void hideNoNetworkView() {
        ViewUtils.hide(noNetworkLayout);
    }

    public final void bindViews(View view) {
        noNetworkLayout = view.findViewById(R.id.no_network_ly);
        refreshText = (TextView) view.findViewById(R.id.no_network_refresh_tv);
        descText = (TextView) view.findViewById(R.id.no_network_desc_tv);
    }

    public final void setupListeners() {
        hideNoNetworkView();
        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only when a listener is attached and the network is available
                // again; otherwise it is ignored and the error page stays.
                if (listener != null) {
                    //判断网络是否已经连接
                    if (NetworkTypeUtil.isNetworkAvailable()) {
                        hideNoNetworkView();
                        listener.onRetry();
                    }
                }
            }
        });
    }

    /**
     * 注册网络状态变化广播
     */
    public final void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // An available network hides the page and notifies the listener; otherwise the
                // error page with its refresh button is shown.
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    if (NetworkTypeUtil.isNetworkAvailable()) {
                        //隐藏无网络页面
                        hideNoNetworkView();
                        if (listener != null) {
                            listener.onNetworkRecovered();
                        }
                    } else if (!NetworkTypeUtil.isNetworkAvailable()) {
                        showNetworkError();
                    }
                }
            }
        };
        TLogWrapper.logTagged("NoNetworkViewHelper", "registerNetworkReceiver");
        activity.registerReceiver(networkReceiver, filter);
    }

    public void detach() {
        if (listener != null) {
            // Unregistering and clearing the listener together let a later attach register a fresh
            // receiver.
            unregisterNetworkReceiver();
            listener = null;
        }
    }

    public void attach(NoNetworkListener listener) {
        // A second attach while a listener is held is ignored, so the receiver is not registered
        // twice.
        if (this.listener == null) {
            this.listener = listener;
            registerNetworkReceiver();
        }
    }

    /**
     * 显示网络错误
     */
    public void showNetworkError() {
        descText.setText("网络错误，请点击刷新");
        ViewUtils.show(noNetworkLayout);
        ViewUtils.show(refreshText);
    }

    /**
     * 显示页面加载失败
     */
    public void showLoadFailed() {
        descText.setText("页面加载失败");
        ViewUtils.show(noNetworkLayout);
        // Unlike showNetworkError, the refresh button is made invisible, so a load failure offers
        // no retry tap.
        ViewUtils.makeInvisible(refreshText);
    }

    /**
     * 反注册网络状态变化广播
     */
    public final void unregisterNetworkReceiver() {
        // Skipped when registerNetworkReceiver never ran, since the receiver field is only set
        // there.
        if (networkReceiver != null) {
            TLogWrapper.logTagged("NoNetworkViewHelper", "unregisterNetworkReceiver");
            activity.unregisterReceiver(networkReceiver);
        }
    }

    public interface NoNetworkListener {
        void onRetry();

        void onNetworkRecovered();
    }
}
