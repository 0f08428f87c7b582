package unnamed

import com.google.gson.annotations.SerializedName

/** queryCalendarBackground's answer: the picture drawn behind the calendar. */
data class CalendarBackground(@SerializedName("picUrl") val picUrl: String? = null)
