package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A day of the repay plan's calendar: year, month (1-12) and day, with the calendar's marks
 * (today, and the scheme: the text drawn under a marked day). Days compare and are equal by date
 * only; toString (yyyyMMdd) is the key of the calendar's scheme map.
 */
public class RepayDate implements Serializable, Comparable<RepayDate> {
    private int year;
    private int month;
    private int day;
    private int lunarYear;
    private boolean today;
    private String scheme;
    private int schemeColor;

    public RepayDate() {
    }

    /** The day of the given time. */
    public RepayDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public int getLunarYear() { return lunarYear; }
    public void setLunarYear(int lunarYear) { this.lunarYear = lunarYear; }
    public boolean isToday() { return today; }
    public void setToday(boolean today) { this.today = today; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

    /** Whether this is the phone's date today (whatever the today mark says). */
    public boolean isCurrentDay() {
        return equals(new RepayDate(System.currentTimeMillis()));
    }

    public boolean hasScheme() {
        return !TextUtils.isEmpty(scheme);
    }

    /** Takes the marked day's scheme (or the default text when it has none) and its colour. */
    public void applyScheme(RepayDate marked, String defaultScheme) {
        if (marked == null) {
            return;
        }
        scheme = TextUtils.isEmpty(marked.scheme) ? defaultScheme : marked.scheme;
        schemeColor = marked.schemeColor;
    }

    /** Drops the scheme. */
    public void clear() {
        scheme = null;
        schemeColor = 0;
    }

    /** Midnight at the start of this day. */
    public long toMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** The day the given number of days later (earlier when negative). */
    public RepayDate plusDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new RepayDate(calendar.getTimeInMillis());
    }

    /** The number of days from the other day to this one (negative when this one is earlier). */
    public int differ(RepayDate other) {
        return (int) Math.round((toMillis() - other.toMillis()) / 86400000.0);
    }

    @Override
    public int compareTo(RepayDate other) {
        if (other == null) {
            return 1;
        }
        return toString().compareTo(other.toString());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RepayDate) {
            RepayDate other = (RepayDate) obj;
            return other.year == year && other.month == month && other.day == day;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
    }
}
