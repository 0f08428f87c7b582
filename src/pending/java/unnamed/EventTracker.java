package unnamed;

import android.text.TextUtils;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.LoanEvent;

/**
 * Builds analytics events for Count. An event is only handed on when it has a non-empty title.
 */
public class EventTracker {

    /**
     * 点击类事件
     */
    public static EventBuilder trackClick(String title) {
        EventBuilder eventBuilder = newEvent(title);
        // Goes through setEType, so a click builder always carries the type "click".
        eventBuilder.setEType("click");
        return eventBuilder;
    }

    /**
     * A null or empty title leaves title as "", so logEvent on the returned builder reports
     * nothing.
     */
    public static EventBuilder newEvent(String title) {
        return new EventBuilder().setTitle(title);
    }

    /**
     * GET类事件
     */
    public static EventBuilder trackGet(String title) {
        return newEvent(title).setEType("get");
    }

    public static void logGetEvent(String title) {
        trackGet(title).logEvent();
    }

    /**
     * Fields start as "" so unset values reach LoanEvent as empty strings. The setters ignore null
     * or empty input, so a value set through them cannot be cleared back to "" that way.
     */
    public static class EventBuilder {
        public String url = "";
        public String eType = "";
        public String title = "";
        public String position = "";
        public String productId = "";
        public String innerMedia = "";
        public String outerMedia = "";
        public String pNav = "";

        public EventBuilder() {
        }

        public final boolean hasTitle() {
            return !TextUtils.isEmpty(title);
        }

        /**
         * 有标题时上报事件
         */
        public void logEvent() {
            // Events without a title are dropped silently, with nothing logged.
            if (hasTitle()) {
                LoanEvent event = new LoanEvent();
                event.setUrl(url);
                event.seteType(eType);
                event.setTitle(title);
                event.setPosition(position);
                event.setProductId(productId);
                event.setInnerMedia(innerMedia);
                event.setOuterMedia(outerMedia);
                event.setpNav(pNav);
                Count.addLogEvent(event);
            }
        }

        /**
         * 设置事件类型
         */
        public EventBuilder setEType(String eType) {
            // Null or empty input keeps the previous type and still returns this for chaining.
            if (TextUtils.isEmpty(eType)) {
                return this;
            }
            this.eType = eType;
            return this;
        }

        /**
         * 设置事件名称
         */
        public EventBuilder setTitle(String title) {
            if (TextUtils.isEmpty(title)) {
                return this;
            }
            this.title = title;
            return this;
        }

        /**
         * 设置事件URL
         */
        public EventBuilder setUrl(String url) {
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            this.url = url;
            return this;
        }
    }
}
