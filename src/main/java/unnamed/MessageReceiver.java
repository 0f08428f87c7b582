package unnamed;

import android.os.Message;

/**
 * Takes the messages a handler posts for a screen.
 */
public interface MessageReceiver {

    void handleMessage(Message msg);
}
