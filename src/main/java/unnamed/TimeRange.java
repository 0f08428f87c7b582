package unnamed;

/** A time span in epoch milliseconds, passed in and out of the transaction queries. */
public class TimeRange {
    public long startTime;
    public long endTime;
}
