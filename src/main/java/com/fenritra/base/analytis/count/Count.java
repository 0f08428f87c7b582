package com.fenritra.base.analytis.count;

import java.util.ArrayList;
import java.util.List;

import unnamed.TLogWrapper;

/**
 * The analytics recorder: events are kept in memory and written to the log; nothing is sent
 * out. sendEventReport hands the kept events over (to the log) and starts a new batch.
 */
public final class Count {
    private static final String TAG = "Count";
    private static final List<Object> pending = new ArrayList<>();

    private Count() {
    }

    public static synchronized void addLogEvent(Object event) {
        pending.add(event);
        TLogWrapper.logTagged(TAG, String.valueOf(event));
    }

    public static synchronized void sendEventReport(boolean immediately) {
        TLogWrapper.logTagged(TAG, "report " + pending.size() + " events, immediately: " + immediately);
        pending.clear();
    }
}
