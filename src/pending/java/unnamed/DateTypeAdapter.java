/*
 * Converts java.util.Date to and from JSON strings. To read, it tries a list of DateFormat
 * instances in order and then FallbackDateParser. To write, it always uses the first format, the
 * US one, so the output does not change with the device locale. Both directions lock on the
 * adapter because DateFormat instances are not thread-safe.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter extends JsonAdapter<Date> {
    public static final JsonAdapterFactory FACTORY = new JsonAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> JsonAdapter<T> create(Gson gson, TypeToken<T> type) {
            // The check is an exact raw-type match, so Date subclasses such as java.sql.Time are
            // not handled here. Returning null lets other factories take such types.
            return type.getRawType() == Date.class ? (JsonAdapter<T>) new DateTypeAdapter() : null;
        }
    };

    public final List<DateFormat> dateFormats = new ArrayList<>();

    public DateTypeAdapter() {
        // Added first because write uses index 0, so this US form is both the output format and
        // the first one tried on input.
        dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US));
        // Adds the default-locale format only when it differs from US, which avoids trying the
        // same pattern twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            dateFormats.add(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
        // A third format is added only when PlatformInfo reports a modern runtime, so the list
        // holds between one and three entries.
        if (PlatformInfo.isModernRuntime()) {
            dateFormats.add(DateFormats.createDateTimeFormat(DateFormat.MEDIUM, DateFormat.MEDIUM));
        }
    }

    /**
     * The first format that parses the string wins, and a ParseException just moves on to the
     * next. If every format and the fallback fail, the raw string goes into the
     * CacheWriteException.
     */
    public final synchronized Date parseDate(String value) {
        for (DateFormat dateFormat : dateFormats) {
            try {
                return dateFormat.parse(value);
            } catch (ParseException ignored) {
            }
        }
        try {
            return FallbackDateParser.parse(value, new ParsePosition(0));
        } catch (ParseException e) {
            throw new CacheWriteException(value, e); // For Date TypeAdapter, expose more information in exception.
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        // Consumes a JSON null token and returns null without attempting to parse it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return parseDate(in.nextString());
    }

    @Override
    public synchronized void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        String dateFormatAsString = dateFormats.get(0).format(value);
        out.value(dateFormatAsString);
    }
}
