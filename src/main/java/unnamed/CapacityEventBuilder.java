/*
 * Builds and logs product capacity analytics events. The static factories create a Builder preset
 * with area, sequence and an event type of "1" (newEnabledEvent) or "0" (newDisabledEvent).
 * Callers may chain further setters and then call log(), which copies every field into a
 * ProductCapacityEvent and passes it to Count.addLogEvent.
 */
package unnamed;

import android.text.TextUtils;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.ProductCapacityEvent;

public class CapacityEventBuilder {
    /**
     * @param area 展位
     * @param seq  序列
     */
    public static CapacityEventBuilder.Builder newEnabledEvent(final String area, final String seq) {
        return new CapacityEventBuilder.Builder().setArea(area).setSeq(seq).setEventType("1");
    }

    /**
     * @param area 展位
     * @param seq  序列
     */
    public static CapacityEventBuilder.Builder newDisabledEvent(final String area, final String seq) {
        return new CapacityEventBuilder.Builder().setArea(area).setSeq(seq).setEventType("0");
    }

    public static class Builder {

        /**
         * UA
         */
        public String userAgent;

        public String innerMedia;

        public String aid;

        /**
         * 序列
         */
        public String aSeq;

        /**
         * 展位
         */
        public String area;

        public String eventType;

        public String custom;

        /**
         * Each field starts as an empty string, so a field the caller leaves unset is logged as ""
         * rather than null.
         */
        public Builder() {
            this.userAgent = "";
            this.innerMedia = "";
            this.aid = "";
            this.aSeq = "";
            this.area = "";
            this.eventType = "";
            this.custom = "";
        }

        /**
         * Both area and sequence must be non-empty. log() silently drops an event that fails this
         * check, so a factory call with an empty area or seq produces no log entry.
         */
        public final boolean isValid() {
            return !TextUtils.isEmpty(area) && !TextUtils.isEmpty(aSeq);

        }

        public void log() {
            if (isValid()) {
                final ProductCapacityEvent event = new ProductCapacityEvent();
                event.setaArea(area);
                event.setAid(aid);
                event.setInnerMedia(innerMedia);
                event.setaSeq(aSeq);
                event.setEventType(eventType);
                event.setUserAgent(userAgent);
                // custom has no setter, so it stays "" unless a caller assigns the public field
                // directly.
                event.setCustom(custom);
                Count.addLogEvent(event);
            }
        }

        /**
         * Null or empty input is ignored instead of clearing the field, so setArea("") after
         * setArea("A") keeps "A". Every setter here follows the same rule.
         */
        public CapacityEventBuilder.Builder setArea(String area) {
            if (TextUtils.isEmpty(area)) {
                return this;
            }
            this.area = area;
            return this;
        }

        public CapacityEventBuilder.Builder setSeq(String seq) {
            if (TextUtils.isEmpty(seq)) {
                return this;
            }
            this.aSeq = seq;
            return this;
        }

        public CapacityEventBuilder.Builder setAid(String aid) {
            if (TextUtils.isEmpty(aid)) {
                return this;
            }
            this.aid = aid;
            return this;
        }

        public CapacityEventBuilder.Builder setEventType(String type) {
            if (TextUtils.isEmpty(type)) {
                return this;
            }
            this.eventType = type;
            return this;
        }

        public CapacityEventBuilder.Builder setInnerMedia(String media) {
            if (TextUtils.isEmpty(media)) {
                return this;
            }
            this.innerMedia = media;
            return this;
        }
    }

}
