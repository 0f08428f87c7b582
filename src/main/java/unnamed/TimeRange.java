package unnamed;

import java.io.Serializable;

/** A time span in epoch milliseconds, passed in and out of the transaction queries. */
public class TimeRange implements Serializable {
    public long startTime;
    public long endTime;
}
