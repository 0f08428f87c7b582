package com.beltezo.pushlibrary;

import android.content.Context;

/**
 * One vendor's push service as the library drives it.
 */
public interface PushClient {

    String getName();

    /** Whether this device carries the vendor's push service. */
    boolean isSupported(Context context);

    void init(Context context, PushBundle bundle);

    void register(Context context, PushBundle bundle);

    void unregister(Context context);

    /** The token the vendor gave this device, or null while it has none. */
    String getToken();
}
