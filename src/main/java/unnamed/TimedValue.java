/*
 * Serializable holder pairing a value with a timestamp fixed at construction and an expiry that
 * stays 0 until setExpiry is called.
 */
package unnamed;

import java.io.Serializable;

/**
 * A value paired with a timestamp.
 * @param <T> the value type
 */
public class TimedValue<T> implements Serializable {

    public long expiry;
    public long timestamp;
    public T value;

    public TimedValue(T value, long timestamp) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public T getValue() {
        return value;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }
}
