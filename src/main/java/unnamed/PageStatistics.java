package unnamed;

import android.app.Activity;
import android.os.SystemClock;

import com.fenritra.base.analytis.count.Count;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-stay statistics: onPageStart/onPageEnd record a "page" event with the time spent; the
 * first activity started and the last one stopped bound an "app" stay event. Recorded through
 * EventTracker into Count; flush hands the batch over.
 */
public final class PageStatistics {
    private static final Map<String, Long> pageStarts = new HashMap<>();
    private static String channel = "";
    private static int startedActivities;
    private static long appStart;

    private PageStatistics() {
    }

    public static synchronized void setChannel(String channel) {
        PageStatistics.channel = channel;
    }

    /** Every caller passes true for the second argument; it is not used here. */
    public static synchronized void onPageStart(String pageName, boolean autoEnd) {
        pageStarts.put(pageName, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String pageName) {
        Long start = pageStarts.remove(pageName);
        if (start != null) record("page", pageName, SystemClock.elapsedRealtime() - start);
    }

    public static synchronized void onActivityStart(Activity activity) {
        if (startedActivities++ == 0) appStart = SystemClock.elapsedRealtime();
    }

    public static synchronized void onActivityStop(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            record("app", activity.getClass().getSimpleName(), SystemClock.elapsedRealtime() - appStart);
        }
    }

    public static void flush() {
        Count.sendEventReport(false);
    }

    private static void record(String type, String title, long durationMillis) {
        EventTracker.newEvent(title).setEType(type).duration(durationMillis).set("channel", channel).logEvent();
    }
}
