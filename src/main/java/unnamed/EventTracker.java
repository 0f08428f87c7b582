/*
 * Builds analytics events and hands them to Count.addLogEvent. The static factories create an
 * EventBuilder with a title and an event type of "click", "view", "custom" or "get". Callers chain
 * setters for fields and string params, then a terminal call such as logEvent, send or track turns
 * the builder into a LoanEvent. The static currentPage, set by setPage, is shared by every builder
 * and read at log time, so it also reaches builders created before it changed. An event whose
 * title is null or empty is dropped without any error.
 */
package unnamed;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import com.fenritra.base.analytis.count.Count;
import com.fenritra.base.analytis.count.dataevent.LoanEvent;

public class EventTracker {

    /**
     * 点击类事件
     */
    public static EventBuilder trackClick(String title) {
        // Gives the same result as click and clickEvent below: a builder of type "click" that
        // records nothing until a terminal call.
        EventBuilder eventBuilder = newEvent(title);
        eventBuilder.setEType("click");
        return eventBuilder;
    }

    /**
     * setTitle ignores a null or empty title, so such a builder keeps title "" and its logEvent
     * never records.
     */
    public static EventBuilder newEvent(String title) {
        return new EventBuilder().setTitle(title);
    }

    /**
     * GET类事件
     */
    public static EventBuilder trackGet(String title) {
        // The only factory that sets type "get".
        return newEvent(title).setEType("get");
    }

    public static void logGetEvent(String title) {
        // Builds and records at once, so no params can be attached.
        trackGet(title).logEvent();
    }

    // The entry points the callers of the tree's other trackers use: click, view or custom events.
    public static EventBuilder click(String title) {
        // click and clickEvent are interchangeable with trackClick.
        return newEvent(title).setEType("click");
    }

    public static EventBuilder clickEvent(String title) {
        return newEvent(title).setEType("click");
    }

    public static EventBuilder exposure(String title) {
        // Every factory from exposure through stay sets type "view" and differs only in name, so
        // changing one leaves the others as they were.
        return newEvent(title).setEType("view");
    }

    public static EventBuilder view(String title) {
        return newEvent(title).setEType("view");
    }

    public static EventBuilder pageView(String title) {
        return newEvent(title).setEType("view");
    }

    public static EventBuilder show(String title) {
        return newEvent(title).setEType("view");
    }

    public static EventBuilder startView(String title) {
        return newEvent(title).setEType("view");
    }

    public static EventBuilder viewEvent(String title) {
        return newEvent(title).setEType("view");
    }

    public static EventBuilder display(String title) {
        return newEvent(title).setEType("view");
    }

    public static EventBuilder page(String title) {
        return newEvent(title).setEType("view");
    }

    public static EventBuilder pageEvent(String title) {
        return newEvent(title).setEType("view");
    }

    public static EventBuilder stay(String title) {
        return newEvent(title).setEType("view");
    }

    public static EventBuilder create(String title) {
        // create through startEvent all return a "custom" builder; nothing is recorded until a
        // terminal call.
        return newEvent(title).setEType("custom");
    }

    public static EventBuilder start(String title) {
        return newEvent(title).setEType("custom");
    }

    public static EventBuilder buildEvent(String title) {
        return newEvent(title).setEType("custom");
    }

    public static EventBuilder builder(String title) {
        return newEvent(title).setEType("custom");
    }

    public static EventBuilder customEvent(String title) {
        return newEvent(title).setEType("custom");
    }

    public static EventBuilder detailEvent(String title) {
        return newEvent(title).setEType("custom");
    }

    public static EventBuilder event(String title) {
        return newEvent(title).setEType("custom");
    }

    public static EventBuilder startEvent(String title) {
        return newEvent(title).setEType("custom");
    }

    public static void onEvent(String title) {
        // Each helper from onEvent through trackLoginSuccessEvent records a "custom" event at
        // once. Only the title is set, apart from the "page" param that logEvent adds from
        // currentPage.
        newEvent(title).setEType("custom").logEvent();
    }

    public static void track(String title) {
        newEvent(title).setEType("custom").logEvent();
    }

    public static void trackCustom(String title) {
        newEvent(title).setEType("custom").logEvent();
    }

    public static void trackEvent(String title) {
        newEvent(title).setEType("custom").logEvent();
    }

    public static void logEvent(String title) {
        newEvent(title).setEType("custom").logEvent();
    }

    public static void record(String title) {
        newEvent(title).setEType("custom").logEvent();
    }

    public static void sendEvent(String title) {
        newEvent(title).setEType("custom").logEvent();
    }

    public static void trackLoginAttempt(String title) {
        // These use the same type as the other custom helpers, so the title is the only thing that
        // tells login attempts and successes apart in the recorded data.
        newEvent(title).setEType("custom").logEvent();
    }

    public static void trackLoginSuccessEvent(String title) {
        newEvent(title).setEType("custom").logEvent();
    }

    public static void logClick(String title) {
        // Records a "click" event at once, like trackClick(title).logEvent().
        newEvent(title).setEType("click").logEvent();
    }

    public static void trackPage(String title) {
        // trackPage, trackPageEvent, trackPageView and logPageView each record a "view" event at
        // once.
        newEvent(title).setEType("view").logEvent();
    }

    public static void trackPageEvent(String title) {
        newEvent(title).setEType("view").logEvent();
    }

    public static void trackPageView(String title) {
        newEvent(title).setEType("view").logEvent();
    }

    public static void logPageView(String title) {
        newEvent(title).setEType("view").logEvent();
    }

    /** A click on an ad: the click url is the event. */
    public static void reportClick(String url) {
        // The url serves as both title and url; an empty or null url leaves the title "" so
        // nothing is recorded.
        trackClick(url).setUrl(url).logEvent();
    }

    /** The page later events of the web pages are recorded under. */
    public static void setPage(String page) {
        // Only affects events recorded afterwards; passing null or "" stops the automatic "page"
        // param, because logEvent checks TextUtils.isEmpty.
        currentPage = page;
    }

    /**
     * Starts empty, so no "page" param is added until setPage is called with text.
     */
    private static String currentPage = "";

    /**
     * Every String field starts as "" and the setters skip null or empty input, so a field set
     * through them is never null; the fields are public, so direct assignment bypasses that.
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
        /** Labels and values the callers attach; recorded with the event. */
        public final Map<String, String> params = new LinkedHashMap<>();

        public EventBuilder() {
        }

        public final boolean hasTitle() {
            return !TextUtils.isEmpty(title);
        }

        /**
         * 有标题时上报事件
         */
        public void logEvent() {
            // Without a title the call does nothing and reports nothing, so callers cannot tell
            // that the event was dropped.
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
                // An explicit "page" param wins over currentPage. The put changes params itself,
                // so logging the same builder again keeps the first page even after setPage
                // changed it. For example, setPage("A"), log, setPage("B"), then logging again
                // records "A" twice.
                if (!TextUtils.isEmpty(currentPage) && !params.containsKey("page")) params.put("page", currentPage);
                // All values are strings, so set("duration", 5) appears as {"duration":"5"}; with
                // no params at all, setCustom is not called.
                if (!params.isEmpty()) event.setCustom(new JSONObject(params).toString());
                Count.addLogEvent(event);
            }
        }

        public EventBuilder set(String key, Object value) {
            // A null value, or one whose String.valueOf is "", is skipped and leaves any earlier
            // value under the key untouched; set("status", 0) stores "0".
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) params.put(key, String.valueOf(value));
            return this;
        }

        public EventBuilder label(Object value) {
            // label, setLabel and withLabel all write "label", so the last call wins.
            return set("label", value);
        }

        public EventBuilder setLabel(Object value) {
            return set("label", value);
        }

        public EventBuilder withLabel(Object value) {
            return set("label", value);
        }

        public EventBuilder param(Object value) {
            // param and withParam share the key "param".
            return set("param", value);
        }

        public EventBuilder withParam(Object value) {
            return set("param", value);
        }

        public EventBuilder setValue(Object value) {
            // setValue, withValue and record(Object) all write the key "value".
            return set("value", value);
        }

        public EventBuilder withValue(Object value) {
            return set("value", value);
        }

        public EventBuilder extra(Object value) {
            return set("extra", value);
        }

        public EventBuilder put(Object value) {
            // Stores under the literal key "put".
            return set("put", value);
        }

        public EventBuilder setDesc(Object value) {
            return set("desc", value);
        }

        public EventBuilder setDetail(Object value) {
            return set("detail", value);
        }

        public EventBuilder setAttr(Object value) {
            return set("attr", value);
        }

        public EventBuilder setCategory(Object value) {
            return set("category", value);
        }

        public EventBuilder setSubLabel(Object value) {
            return set("subLabel", value);
        }

        public EventBuilder withBankName(Object value) {
            return set("bankName", value);
        }

        public EventBuilder withCardType(Object value) {
            return set("cardType", value);
        }

        public EventBuilder withCardTypeName(Object value) {
            return set("cardTypeName", value);
        }

        public EventBuilder withStatus(Object value) {
            return set("status", value);
        }

        public EventBuilder setFrom(Object value) {
            return set("from", value);
        }

        public EventBuilder customParams(Object value) {
            return set("customParams", value);
        }

        public EventBuilder setOperation(Object value) {
            return set("operation", value);
        }

        public EventBuilder setPlanId(Object value) {
            return set("planId", value);
        }

        public EventBuilder setUserName(Object value) {
            return set("userName", value);
        }

        public EventBuilder setUser(Object value) {
            return set("user", value);
        }

        public EventBuilder page(Object value) {
            // Setting "page" here suppresses the currentPage value in logEvent.
            return set("page", value);
        }

        public EventBuilder setNewAction(Object value) {
            return set("newAction", value);
        }

        public EventBuilder setCustom1(Object value) {
            return set("custom1", value);
        }

        public EventBuilder setBankCode(Object value) {
            return set("bankCode", value);
        }

        public EventBuilder setM(Object value) {
            return set("m", value);
        }

        public EventBuilder duration(Object value) {
            return set("duration", value);
        }

        public EventBuilder position(String position) {
            // Empty input keeps the previous position, so a position cannot be cleared back to "".
            if (!TextUtils.isEmpty(position)) this.position = position;
            return this;
        }

        public EventBuilder setInnerMedia(String innerMedia) {
            if (!TextUtils.isEmpty(innerMedia)) this.innerMedia = innerMedia;
            return this;
        }

        public EventBuilder setEventType(String eType) {
            // Alias for setEType, with the same skip on empty input.
            return setEType(eType);
        }

        /** The terminal calls of the callers: each records the event. */
        public void send() {
            // Each call builds a new LoanEvent, so calling any terminal method twice records the
            // event twice.
            logEvent();
        }

        public void report() {
            logEvent();
        }

        public void track() {
            logEvent();
        }

        public void commit() {
            logEvent();
        }

        public void record() {
            logEvent();
        }

        public void record(Object value) {
            set("value", value).logEvent();
        }

        /**
         * 设置事件类型
         */
        public EventBuilder setEType(String eType) {
            // Empty input keeps the old type: setEType("click").setEType("") leaves "click".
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
            // A title, once set, cannot be cleared through this setter, so the builder stays
            // loggable.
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
            // Null or empty input keeps the previous url, which starts as "".
            if (TextUtils.isEmpty(url)) {
                return this;
            }
            this.url = url;
            return this;
        }
    }
}
