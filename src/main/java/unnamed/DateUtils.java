package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic on epoch milliseconds in the default time zone. Months are Calendar months
 * (0 = January), days of month start at 1.
 */
public class DateUtils {

    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /** A calendar at date's month with its day of the month set to day, or to the month's last day when day is past it (time of day kept). */
    public static Calendar getCalendarWithDay(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return calendar;
    }

    /** millis as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDateTimeSeconds(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }

    public static Calendar getCalendar(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static java.sql.Timestamp currentTimestamp() {
        return new java.sql.Timestamp(now());
    }

    public static int getYear(long millis) {
        return getCalendar(millis).get(Calendar.YEAR);
    }

    public static int getMonth(long millis) {
        return getCalendar(millis).get(Calendar.MONTH);
    }

    public static int getMonthIndex(long millis) {
        return getMonth(millis);
    }

    public static int getDayOfMonthField(long millis) {
        return getCalendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonth(long millis) {
        return getDayOfMonthField(millis);
    }

    public static int getDaysInMonth(long millis) {
        return getCalendar(millis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Number of days in the current month, i.e. its last day. */
    public static int getLastDayOfMonth() {
        return getDaysInMonth(now());
    }

    private static long add(long millis, int field, int amount) {
        Calendar c = getCalendar(millis);
        c.add(field, amount);
        return c.getTimeInMillis();
    }

    public static long addDays(long millis, int days) {
        return add(millis, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addSeconds(Date date, int seconds) {
        return new Date(add(date.getTime(), Calendar.SECOND, seconds));
    }

    public static long getNextDayMillis(long millis) {
        return addDays(millis, 1);
    }

    public static long getYesterdayMillis(long millis) {
        return addDays(millis, -1);
    }

    /** The same time one month earlier; a day past that month's end becomes its last day. */
    public static long getLastMonthMillis(long millis) {
        return add(millis, Calendar.MONTH, -1);
    }

    public static long getNextMonthMillis(long millis) {
        return add(millis, Calendar.MONTH, 1);
    }

    public static long getDayStart(long millis) {
        Calendar c = getCalendar(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long toStartOfDay(long millis) {
        return getDayStart(millis);
    }

    /** The last millisecond of the day. */
    public static long getDayEnd(long millis) {
        return getNextDayMillis(getDayStart(millis)) - 1;
    }

    public static long getTodayStartMillis() {
        return getDayStart(now());
    }

    public static long getTodayEndMillis() {
        return getDayEnd(now());
    }

    public static long getDayStartMillis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    public static long getDayEndMillis(int year, int month, int day) {
        return getDayEnd(getDayStartMillis(year, month, day));
    }

    public static long getMonthStartMillis(int year, int month) {
        return getDayStartMillis(year, month, 1);
    }

    public static long getMonthEndMillis(int year, int month) {
        return getDayEnd(add(getMonthStartMillis(year, month), Calendar.MONTH, 1) - 1);
    }

    public static long getMonthStartOfMillis(long millis) {
        return getMonthStartMillis(getYear(millis), getMonth(millis));
    }

    public static long getMonthEndMillis(long millis) {
        return getMonthEndMillis(getYear(millis), getMonth(millis));
    }

    public static long getMonthEndOfMillis(long millis) {
        return getMonthEndMillis(millis);
    }

    public static int getCurrentYear() {
        return getYear(now());
    }

    public static int getCurrentMonth() {
        return getMonth(now());
    }

    public static int getHourOfDay(long millis) {
        return getCalendar(millis).get(Calendar.HOUR_OF_DAY);
    }

    public static long addYears(long millis, int years) {
        return add(millis, Calendar.YEAR, years);
    }

    public static long subtractMonths(long millis, int months) {
        return add(millis, Calendar.MONTH, -months);
    }

    public static long subtractYears(long millis, int years) {
        return addYears(millis, -years);
    }

    public static long getYearStartMillis(int year) {
        return getMonthStartMillis(year, Calendar.JANUARY);
    }

    public static long getYearEndMillisOf(long millis) {
        return getMonthEndMillis(getYear(millis), Calendar.DECEMBER);
    }

    /** Start of the month {@code months} months before the current one. */
    public static long getMonthsAgoStartMillis(int months) {
        return getMonthStartOfMillis(add(getMonthStartOfMillis(now()), Calendar.MONTH, -months));
    }

    /** Start of the year {@code years} years before the current one. */
    public static long getYearsAgoStartMillis(int years) {
        return getYearStartMillis(getCurrentYear() - years);
    }

    public static long getThisMonthEndMillis() {
        return getMonthEndMillis(now());
    }

    /** True once {@code interval} ms have passed since {@code start}. */
    public static boolean isTimeReached(long start, long interval, long now) {
        return now - start >= interval;
    }

    /** Whole calendar days from the day of {@code from} to the day of {@code to}; negative when to is earlier. */
    public static int getDaysBetween(long from, long to) {
        return (int) Math.round((getDayStart(to) - getDayStart(from)) / (double) DAY_MILLIS);
    }

    public static boolean isSameDay(long a, long b) {
        return getDayStart(a) == getDayStart(b);
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, now());
    }

    /** date as "yyyy.MM.dd". */
    public static String formatDate(Date date) {
        return formatDate(date, "yyyy.MM.dd");
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String formatWithPattern(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String format(long millis, String pattern) {
        return formatWithPattern(millis, pattern);
    }

    public static String formatDateTimeMillis(long millis) {
        return formatWithPattern(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatNow(String pattern) {
        return formatWithPattern(now(), pattern);
    }

    /** Throws ParseException when the text (null included) does not match the pattern. */
    public static Date parseDate(String text, String pattern) throws ParseException {
        if (text == null) {
            throw new ParseException("null", 0);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    /** Null when the text does not match the pattern. */
    private static Date parseOrNull(String text, String pattern) {
        try {
            return parseDate(text, pattern);
        } catch (ParseException e) {
            return null;
        }
    }

    public static long parseDateMillis(String text, String pattern) {
        Date date = parseOrNull(text, pattern);
        return date == null ? 0L : date.getTime();
    }

    public static long parseMillisOrZero(String text, String pattern) {
        return parseDateMillis(text, pattern);
    }

    public static int getDaysBetween(Date from, Date to) {
        return getDaysBetween(from.getTime(), to.getTime());
    }

    /** e.g. 2026/01/05. */
    /** The day as month and day, e.g. "03月12日". */
    public static String formatMonthDay(long millis) {
        return format(millis, "MM月dd日");
    }

    /** The day as month and day with a dot, e.g. "03.12". */
    public static String formatMonthDayDot(long millis) {
        return format(millis, "MM.dd");
    }

    public static String formatSlashDate(long millis) {
        return format(millis, "yyyy/MM/dd");
    }

    public static String formatYearMonthDay(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** Year and month as yyyyMM, the form of SQLite's strftime('%Y') || strftime('%m'). */
    public static String formatYearMonth(Date date) {
        return new SimpleDateFormat("yyyyMM", Locale.US).format(date);
    }

    /**
     * Term added to a millisecond time inside the report SQL before strftime(..., 'unixepoch',
     * 'localtime'). That modifier already moves the time into the device zone, so no further
     * offset is added.
     */
    public static String getTimezoneOffsetString() {
        return "+0";
    }

    /** "yyyy-MM-dd HH:mm:ss", or a plain "yyyy-MM-dd" date; null when neither matches. */
    public static Date parseDateTime(String text) {
        Date date = parseOrNull(text, "yyyy-MM-dd HH:mm:ss");
        return date != null ? date : parseOrNull(text, "yyyy-MM-dd");
    }

    private static final DateUtils INSTANCE = new DateUtils();

    /** The patterns a home card's dates show in (getDateFormat, getMonthDayFormat). */
    public static DateUtils getInstance() {
        return INSTANCE;
    }

    /** A card's bill or repay day, e.g. "03.12". */
    public String getDateFormat() {
        return "MM.dd";
    }

    /** A reminder's repay day, e.g. "03月12日". */
    public String getMonthDayFormat() {
        return "MM月dd日";
    }

}
