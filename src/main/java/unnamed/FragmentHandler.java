package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to a receiver it holds weakly, so queued messages
 * do not keep a closed screen alive; once the receiver is gone they are dropped.
 */
public class FragmentHandler extends Handler {

    private final WeakReference<MessageReceiver> receiverRef;

    public FragmentHandler(MessageReceiver receiver) {
        super(Looper.getMainLooper());
        receiverRef = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReceiver receiver = receiverRef.get();
        if (receiver != null) {
            receiver.handleMessage(msg);
        }
    }
}
