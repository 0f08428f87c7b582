package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Reads the phone's two SIM slots (DeviceNetworkUtils) through the system's SubscriptionManager and
 * TelephonyManager: which slot is in use, each slot's SIM serial and IMEI.
 */
public class SimInfoManager {
    public static final SimInfoManager INSTANCE = new SimInfoManager();

    public static SimInfoManager getInstance() {
        return INSTANCE;
    }

    public SimCardInfo getSimCardInfo() {
        return new SimCardInfo(AppContextHolder.getContext());
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static class SimCardInfo {
        public final SubscriptionManager subscriptionManager;
        public final TelephonyManager telephonyManager;

        public SimCardInfo(Context context) {
            this.subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        /** The slot (0 or 1) of the phone's default subscription; 0 when no SIM is active. */
        public int getCurrentSlot() {
            SubscriptionInfo info = subscriptionManager.getActiveSubscriptionInfo(SubscriptionManager.getDefaultSubscriptionId());
            return info == null ? 0 : info.getSimSlotIndex();
        }

        /** The serial (ICCID) of the SIM in the slot; null when the slot is empty. */
        public String getSerialNumber(int slot) {
            SubscriptionInfo info = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
            return info == null ? null : info.getIccId();
        }

        public String getImeiBySlot(int slot) {
            return telephonyManager.getImei(slot);
        }
    }
}
