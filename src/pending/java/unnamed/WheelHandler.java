/*
 * Routes Handler messages to a single WheelView by their what code. The Handler constructor
 * without a Looper binds it to the creating thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class WheelHandler extends Handler {
    public final WheelView wheelView;

    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 1000 invalidates the view, 2000 starts a fling scroll and 3000 calls n(); all other
        // codes are ignored.
        int i = msg.what;
        if (i != 1000) {
            if (i != 2000) {
                if (i == 3000) {
                    wheelView.n();
                }
            } else {
                wheelView.smoothScroll(WheelView.ACTION.FLING);
            }
        } else {
            wheelView.invalidate();
        }
    }

}
