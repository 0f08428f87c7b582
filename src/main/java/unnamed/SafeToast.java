/*
 * The constructor reads mTN from Toast, then mHandler from mTN's declared type, and replaces it
 * with a SafeToastHandler around the old handler. If any field is missing or inaccessible, the
 * exception is dropped and the toast keeps its original handler.
 */
package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 通过反射替换 Toast 内部的 Handler，吞掉消息处理中的异常，避免 Toast 导致崩溃。
 */
public final class SafeToast extends BaseToast {

    public SafeToast(Application context) {
        super(context);
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(this);
            Field handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeToastHandler(handler));
        } catch (Exception ignored) {
        }
    }

    // 包装原 Handler，把消息转交给它并忽略其抛出的异常
    public static final class SafeToastHandler extends Handler {
        public Handler mHandler;

        public SafeToastHandler(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Only BadTokenException is ignored here, while dispatchMessage ignores any
                // Exception. Messages reach a Handler through dispatchMessage, which forwards
                // straight to the wrapped handler, so this method runs only when called directly.
                mHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                mHandler.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }
    }
}
