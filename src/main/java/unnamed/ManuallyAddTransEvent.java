/*
 * Analytics event recorded when a transaction is added manually. It holds user, device and time,
 * reports priority 0, and formats as a hyphen-joined string.
 */
package unnamed;

public class ManuallyAddTransEvent extends FormattedItem {
    public String userId;
    public String deviceId;
    public String eventType = "manuallyAddTrans";
    public String platform = "android";
    public long time;

    public ManuallyAddTransEvent(String userId, String deviceId, long time) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.time = time;
    }

    @Override
    public String format() {
        // Current millis and nanos are appended, so the string changes between calls even for the
        // same event.
        return this.eventType + '-' + this.platform + "-" + getUserId() + "-" + getDeviceId() + "-" + getTime() + "-" + System.currentTimeMillis() + "-" + System.nanoTime();
    }

    @Override
    public int getPriority() {
        return 0;
    }

    public long getTime() {
        return this.time;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getUserId() {
        return this.userId;
    }
}
