package unnamed;

/**
 * Orders two calendar days by year, then month, then day; the other fields do not count.
 */
public final class DateComparator {

    public static int compare(CalendarDate d1, CalendarDate d2) {
        if (d1.getYear() != d2.getYear()) {
            return d1.getYear() < d2.getYear() ? -1 : 1;
        }
        if (d1.getMonth() != d2.getMonth()) {
            return d1.getMonth() < d2.getMonth() ? -1 : 1;
        }
        return Integer.compare(d1.getDay(), d2.getDay());
    }
}
