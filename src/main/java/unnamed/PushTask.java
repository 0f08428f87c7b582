package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * Fetches the user's messages from the message server and keeps the new ones in MessageRepository;
 * onResult gets the new items on the main thread. fromMessageCenter tells a fetch the message centre
 * asked for from one a push started.
 */
public class PushTask {
    public final Context context;
    public final boolean fromMessageCenter;

    public PushTask(Context context, boolean fromMessageCenter) {
        this.context = context;
        this.fromMessageCenter = fromMessageCenter;
    }

    public void execute() {
        TaskScheduler.runAsync(this::fetch).subscribe(new BaseObserver<List<PushData.Item>>() {
            @Override
            public void onSuccess(List<PushData.Item> items) {
                PushTask.this.onResult(items);
            }
        });
    }

    /** Only the messages not stored before are returned. */
    public List<PushData.Item> fetch() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("UDID", FastAppData.Companion.getUdid());
        List<PushData.Item> items = PushData.parse(ApiClient2.getInstance().get(UrlConfig.getInstance().getMessageUrl(), params));
        items.removeIf(item -> !MessageRepository.getInstance().save(item));
        return items;
    }

    /** Unread counts change when new messages arrive. */
    public void onResult(List<PushData.Item> items) {
        if (!items.isEmpty()) {
            MessageCountUpdater.update(context);
        }
    }
}
