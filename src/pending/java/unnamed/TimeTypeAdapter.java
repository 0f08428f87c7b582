/*
 * Converts java.sql.Time to and from JSON strings with one shared 12-hour pattern. Because that
 * SimpleDateFormat is shared and not thread-safe, read and write both lock on the adapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends JsonAdapter<Time> {
    public static final JsonAdapterFactory FACTORY = new JsonAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> JsonAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Exact raw-type match on Time, which keeps Time away from DateTypeAdapter's Date-only
            // factory.
            return type.getRawType() == Time.class ? (JsonAdapter<T>) new TimeTypeAdapter() : null;
        }
    };

    /**
     * Uses the default locale, so the AM/PM marker text depends on it. With a US locale, "03:15:00
     * PM" parses to 15:15 on the epoch day in the default time zone.
     */
    public final DateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public synchronized Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            Date date = timeFormat.parse(in.nextString());
            return new Time(date.getTime());
        } catch (ParseException e) {
            // Unlike DateTypeAdapter, the exception wraps only the ParseException and not the
            // input string.
            throw new CacheWriteException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Time value) throws IOException {
        // A null Time is passed to out.value as a null string instead of going through nullValue.
        out.value(value == null ? null : timeFormat.format(value));
    }
}
