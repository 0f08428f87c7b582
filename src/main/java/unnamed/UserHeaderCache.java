package unnamed;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * The signed-in user's avatar as the image loader keeps it (Glide's memory and disk caches);
 * clear() drops it, so the next load fetches the picture of the user now signed in.
 */
public class UserHeaderCache {
    private static final UserHeaderCache instance = new UserHeaderCache();

    public static UserHeaderCache getInstance() {
        return instance;
    }

    /** Memory is cleared on the main thread, the disk cache off it, from whichever thread calls. */
    public void clear() {
        Context context = AppContextHolder.getContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
            new Thread(() -> Glide.get(context).clearDiskCache()).start();
        } else {
            Glide.get(context).clearDiskCache();
            ThreadUtil.runOnMain(() -> Glide.get(context).clearMemory());
        }
    }
}
