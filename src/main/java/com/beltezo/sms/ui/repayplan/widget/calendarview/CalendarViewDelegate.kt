/*
 * Reads the CalendarView styled attributes once at construction and holds the state the calendar
 * views share: today's date, selected and range dates, listeners and a map of marked dates. The
 * init block fills the val fields and most configuration vars from the typed array. It then clamps
 * the year bounds to 1900–2099, recycles the array and calls initCalendar. initCalendar builds
 * today and then calls updateDateRange, and this order matters because updateDateRange and
 * createMaxCalendar dereference today with !!. Scheme lookups key schemeMap by a date's toString
 * form and apply the matching entry to that date together with schemeText.
 */
package com.beltezo.sms.ui.repayplan.widget.calendarview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.beltezo.sms.R
import unnamed.CalendarUtil
import unnamed.RepayDate
import java.util.Date

class CalendarViewDelegate(context: Context, attrs: AttributeSet?) {

    /**
     * 日历项的垂直间隔
     */
    val itemPadding: Int

    /**
     * 农历文本字体大小
     */
    val lunarTextSize: Int

    /**
     * 日历项高度
     */
    val itemHeight: Int

    /**
     * 事件标记的日期，键为日期的字符串形式
     */
    var schemeMap: MutableMap<String, RepayDate>? = null

    /**
     * 标记的颜色
     */
    var schemeColor: Int = 0

    /**
     * 日历文本颜色：当月文本颜色
     */
    var textColor: Int = 0

    /**
     * 周文本颜色
     */
    var weekTextColor: Int = 0

    /**
     * 当天的文本颜色
     */
    var curDayColor: Int = 0

    /**
     * 当月除当天外的文本颜色
     */
    var curMonthTextColor: Int = 0

    /**
     * 当天的文本颜色
     */
    val curDayTextColor: Int

    /**
     * 其它月份的文本颜色
     */
    val otherMonthTextColor: Int

    /**
     * 被选择的日历文本颜色
     */
    var selectedTextColor: Int = 0

    /**
     * 农历文本颜色
     */
    var lunarColor: Int = 0

    /**
     * 被选择的日历的农历文本颜色
     */
    val selectedLunarColor: Int

    /**
     * 日历两侧的文本字体大小
     */
    val textSize: Int

    /**
     * 事件标记文本
     */
    var schemeText: String? = null

    /**
     * 是否显示农历
     */
    var showLunar: Boolean = false

    /**
     * 是否显示节假日
     */
    var showHoliday: Boolean = false

    /**
     * 年视图显示属性
     */
    var yearViewMode: Int = 0

    /**
     * 周起始 周日1以此类推
     */
    var weekStart: Int = 0

    /**
     * 最小年份
     */
    var minYear: Int = 0

    /**
     * 最大年份
     */
    var maxYear: Int = 0

    /**
     * 最小年份月份
     */
    var minMonth: Int = 0

    /**
     * 最大年份月份
     */
    var maxMonth: Int = 0

    /**
     * 选择模式
     */
    var selectMode: Int = 0

    /**
     * 最小年份日期
     */
    var minDay: Int = 0

    /**
     * 最大年份日期
     */
    var maxDay: Int = 0

    /**
     * 最小范围天数
     */
    var minRange: Int = 0

    /**
     * 最大范围天数
     */
    var maxRange: Int = 0

    /**
     * Truncated to whole pixels; the range month view extends a selection band outward by this
     * amount when a cell sits in the first or last column of a row, and subtracts twice it when
     * placing text.
     */
    val horizontalPadding: Int

    /**
     * Half of this value is trimmed from both the top and the bottom of each selection background
     * in the range month view.
     */
    val verticalPadding: Int

    val weekBackgroundColor: Int

    val currentDayColor: Int

    val otherMonthColor: Int

    val schemeLineHeight: Int

    val weekFixed: Boolean

    /**
     * 将要定位的日期
     */
    var currentSelection: RepayDate? = null

    /**
     * 当前选择的日期
     */
    var selectedCalendar: RepayDate? = null

    var yearChangeListener: CalendarView.OnYearChangeListener? = null

    /**
     * Recomputed by updateDateRange as the number of months from minYear/minMonth up to today's
     * month.
     */
    var monthDiff: Int = 0

    var itemClickListener: CalendarView.OnMonthChangeListener? = null

    /**
     * 日历行高
     */
    var rowHeight: Int = 0

    /**
     * 日历范围最大值
     */
    var maxRangeLimit: Int = 0

    /**
     * 周栏的高度
     */
    var weekBarHeight: Int = 0

    /**
     * 当前选中的一次范围
     */
    var minRangeCalendar: RepayDate? = null

    var maxRangeCalendar: RepayDate? = null

    var selectInterceptListener: CalendarView.OnCalendarInterceptListener? = null

    var selectListener: CalendarView.OnCalendarSelectListener? = null

    var longClickListener: CalendarView.OnCalendarLongClickListener? = null

    /**
     * Stays null until initCalendar runs; the !! dereferences in updateDateRange,
     * createMaxCalendar and the month view's onDrawText throw if it is still null.
     */
    var today: RepayDate? = null

    init {
        // The numeric arguments below are indices into the CalendarView styleable, and the second
        // argument of each call is the fallback used when the attribute is absent.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        horizontalPadding = ta.getDimension(
            3,
            0f
        ).toInt()
        verticalPadding = ta.getDimension(
            1,
            0f
        ).toInt()
        textColor =
            ta.getColor(44, -0x1)
        selectedTextColor = ta.getColor(
            46,
            0x50CFCFCF
        )
        textSize = ta.getDimensionPixelSize(
            58,
            CalendarUtil.dp2px(context, 12f)
        )
        itemHeight = ta.getDimension(
            52,
            CalendarUtil.dp2px(context, 40f).toFloat()
        ).toInt()
        itemPadding = ta.getDimension(
            55,
            CalendarUtil.dp2px(context, 0f).toFloat()
        ).toInt()
        schemeText =
            ta.getString(43)
        // A missing or empty attribute falls back to a fixed one-character mark, so init leaves
        // schemeText non-empty.
        if (TextUtils.isEmpty(schemeText)) {
            schemeText = "记"
        }
        showLunar = ta.getBoolean(
            37,
            false
        )
        showHoliday = ta.getBoolean(
            61,
            false
        )
        yearViewMode =
            ta.getInt(36, 0)
        weekStart =
            ta.getInt(56, 1)
        selectMode = ta.getInt(
            47,
            0
        )
        // Defaults to Int.MAX_VALUE when the attribute is not set.
        maxRangeLimit = ta.getInt(
            26,
            Int.MAX_VALUE
        )
        minRange = ta.getInt(
            31,
            -1
        )
        maxRange = ta.getInt(
            27,
            -1
        )
        // Both range values are read first with -1 defaults, then normalised together, because the
        // check compares the two values.
        setRangeLimits(minRange, maxRange)
        currentDayColor = ta.getColor(
            51,
            -0x1
        )
        weekBackgroundColor = ta.getColor(
            54,
            0
        )
        otherMonthColor = ta.getColor(
            57,
            -0xcccccd
        )
        schemeColor = ta.getColor(
            7,
            -0x10000
        )
        lunarColor = ta.getColor(
            50,
            0x50CFCFCF
        )
        curMonthTextColor = ta.getColor(
            49,
            -0xeeeeef
        )
        curDayTextColor = ta.getColor(
            23,
            -0x1
        )
        otherMonthTextColor = ta.getColor(
            23,
            -0x1
        )
        // The fallback is lunarColor, so that field has to be read earlier in this block, as it
        // is.
        selectedLunarColor = ta.getColor(
            24,
            lunarColor
        )
        curDayColor = ta.getColor(
            9,
            -0xeeeeef
        )
        weekTextColor = ta.getColor(
            40,
            -0x1e1e1f
        )
        minYear = ta.getInt(
            32,
            1971
        )
        maxYear = ta.getInt(
            28,
            2055
        )
        minMonth = ta.getInt(
            34,
            1
        )
        maxMonth = ta.getInt(
            30,
            12
        )
        minDay = ta.getInt(
            33,
            1
        )
        // The value -1 is kept as a marker, and updateDateRange replaces it with the day count of
        // maxMonth in maxYear.
        maxDay = ta.getInt(
            29,
            -1
        )
        lunarTextSize = ta.getDimensionPixelSize(
            22,
            CalendarUtil.dp2px(context, 16f)
        )
        schemeLineHeight = ta.getDimensionPixelSize(
            45,
            CalendarUtil.dp2px(context, 10f)
        )
        rowHeight = ta.getDimension(
            0,
            CalendarUtil.dp2px(context, 56f).toFloat()
        ).toInt()
        weekFixed = ta.getBoolean(
            2,
            false
        )
        // The clamp runs before initCalendar, so updateDateRange sees the clamped bounds; for
        // example, an attribute of 1850 becomes 1900.
        if (minYear <= 1900) minYear = 1900
        if (maxYear >= 2099) maxYear = 2099
        ta.recycle()
        initCalendar()
    }

    /**
     * Each field of today is taken by formatting the current Date with a year, month or day
     * pattern. Calling this again replaces today and recomputes maxYear, maxDay and monthDiff.
     */
    fun initCalendar() {
        today = RepayDate()
        val currentDate = Date()
        today!!.year = CalendarUtil.format("yyyy", currentDate)
        today!!.month = CalendarUtil.format("MM", currentDate)
        today!!.day = CalendarUtil.format("dd", currentDate)
        today!!.isToday = true
        updateDateRange(minYear, minMonth, maxYear, maxMonth)
    }

    /**
     * isToday is set by comparing with == against today, which goes through RepayDate's equality.
     */
    fun createMinCalendar(): RepayDate {
        val date = RepayDate()
        date.year = minYear
        date.month = minMonth
        date.day = minDay
        date.isToday = (date == today)
        return date
    }

    /**
     * Returns a new date copying today's year, lunar year, month and day, flagged as today, so the
     * upper end equals today rather than maxYear/maxMonth/maxDay.
     */
    fun createMaxCalendar(): RepayDate {
        val date = RepayDate()
        date.year = today!!.year
        date.lunarYear = today!!.lunarYear
        date.month = today!!.month
        date.day = today!!.day
        date.isToday = true
        return date
    }

    /**
     * Clears the selected object in place, so every holder of that reference sees the change;
     * throws if selectedCalendar is null.
     */
    fun clearSelected() {
        selectedCalendar!!.clear()
    }

    /**
     * maxYear is raised to today's year when it is lower. maxDay is filled only while it is still
     * -1, so later calls with another maxMonth keep the first computed count.
     */
    fun updateDateRange(minYear: Int, minMonth: Int, maxYear: Int, maxMonth: Int) {
        this.minYear = minYear
        this.minMonth = minMonth
        this.maxYear = maxYear
        this.maxMonth = maxMonth
        if (this.maxYear < today!!.year) {
            this.maxYear = today!!.year
        }
        if (maxDay == -1) {
            maxDay = CalendarUtil.getMonthDayCount(this.maxYear, this.maxMonth)
        }
        // Worked example: a minimum of year Y, month 1 with today in year Y+4, month 3 gives 4*12
        // + 3 - 1 = 50.
        monthDiff = (today!!.year - this.minYear) * 12 + today!!.month - this.minMonth
    }

    /**
     * If a positive maxRange is below minRange, both become minRange, so (5, 3) gives 5 and 5.
     * Otherwise each non-positive value becomes -1, so (0, 7) gives -1 and 7, and (5, 0) gives 5
     * and -1.
     */
    fun setRangeLimits(minRange: Int, maxRange: Int) {
        if (1 <= maxRange && maxRange < minRange) {
            this.maxRange = minRange
            this.minRange = minRange
            return
        }
        this.minRange = if (minRange > 0) minRange else -1
        this.maxRange = if (maxRange > 0) maxRange else -1
    }

    /**
     * Returns without change for a null date, a null or empty map, or a key that is not present.
     * Otherwise the entry stored under calendar.toString() is applied with the current schemeText.
     */
    fun applySchemeToCalendar(calendar: RepayDate?) {
        if (calendar == null) return
        val map = schemeMap ?: return
        if (map.isEmpty()) return
        val key = calendar.toString()
        if (map.containsKey(key)) {
            calendar.applyScheme(map[key], schemeText)
        }
    }

    /**
     * Unlike applySchemeToCalendar, a null or empty map clears the selected date instead of
     * leaving it alone. It also returns without applying anything when schemeText is null.
     * selectedCalendar must be non-null on every path.
     */
    fun applySchemeToSelected() {
        val map = schemeMap
        if (map == null || map.isEmpty()) {
            clearSelected()
            return
        }
        val key = selectedCalendar!!.toString()
        if (map.containsKey(key)) {
            selectedCalendar!!.applyScheme(map[key], schemeText ?: return)
        }
    }

    companion object

}
