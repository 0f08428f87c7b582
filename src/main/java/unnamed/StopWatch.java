/*
 * Measures and logs at verbose level the time between start and stop, using
 * SystemClock.elapsedRealtime. Whether it measures at all is decided once, in the constructor,
 * from whether the tag is loggable at VERBOSE (level 2).
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

public class StopWatch {
    public final String name;
    public final String tag;
    public final boolean disabled;
    public long startTime;
    public long elapsedTime;

    public StopWatch(String name, String tag) {
        this.name = name;
        this.tag = tag;
        this.disabled = !Log.isLoggable(tag, 2);
    }

    public final void logElapsed() {
        Log.v(this.tag, this.name + ": " + this.elapsedTime + "ms");
    }

    public synchronized void start() {
        if (this.disabled) {
            return;
        }
        this.startTime = SystemClock.elapsedRealtime();
        this.elapsedTime = 0L;

    }

    public synchronized void stop() {
        if (this.disabled) {
            return;
        }
        // A repeated stop after a measured one does nothing until start clears elapsedTime.
        if (this.elapsedTime != 0L) {
            return;

        }
        this.elapsedTime = SystemClock.elapsedRealtime() - this.startTime;
        logElapsed();

    }
}
