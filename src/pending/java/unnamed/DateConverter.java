/*
 * supports also accepts subclasses of Date, but deserialize always builds a plain java.util.Date.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Converts a Date to its epoch milliseconds and back.
 */
public final class DateConverter implements JsonSerializer, ObjectConverter {
    @Override
    public final Object convert(Object value) {
        return ((Date) value).getTime();
    }

    @Override
    public final Object deserialize(Object obj, Type type) {
        // obj must be a Long: an Integer throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        return new Date((Long) obj);
    }

    @Override
    public final boolean supports(Class<?> type) {
        return Date.class.isAssignableFrom(type);
    }
}
