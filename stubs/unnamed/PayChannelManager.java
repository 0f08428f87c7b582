package unnamed;

import com.beltezo.sms.pay.PayParam;

/**
 * Stand-in for the pay library's channel registry (the library is not published). No payment
 * channel (wallet or bank client) is installed on this host, so a payment asked of any channel
 * group is not made.
 */
public final class PayChannelManager {

    private static final PayChannelManager INSTANCE = new PayChannelManager();

    public static PayChannelManager getInstance() {
        return INSTANCE;
    }

    /** Nothing is paid: no channel serves the group. */
    public void pay(String channelGroup, PayParam payParam) {
    }
}
