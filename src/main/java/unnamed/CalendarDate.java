/*
 * Holds a calendar date (year, month 1–12, day) together with event content such as description,
 * attachments and a counter. Equality, hashing, compareTo and toString use only year, month and
 * day, so two entries with different text but the same date are equal and sort together. toString
 * builds a yyyyMMdd key that compareTo compares as a string, and toMillis turns the date into
 * epoch milliseconds through Calendar. reset and copyFrom change only the content fields
 * (description, count, attachments) and leave the date as it is.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CalendarDate implements Serializable, Comparable<CalendarDate> {
    public String title;
    public String subtitle;
    public String description;
    public String remark;
    // 元数据 日期属性
    public int year;
    public int month;
    public int day;
    public boolean reminder;

    /**
     * May stay null until addAttachment creates the list; hasContent treats null and empty alike.
     */
    public List<Attachment> attachments;//附件
    public int priority;//优先级

    //计数器
    public int count;

    public int sortKey;
    public boolean allDay;
    public boolean repeating;
    public boolean completed;
    public String location;

    public CalendarDate linkedDate;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLinkedDate(CalendarDate linkedDate) {
        this.linkedDate = linkedDate;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Creates the list on first use, so callers can add without checking for null first.
     */
    public void addAttachment(Attachment attachment) {
        if (attachments == null) {
            attachments = new ArrayList<>();
        }

        attachments.add(attachment);
    }

	/**
	 * Clears only the content, leaving the date fields alone: description becomes an empty string
	 * rather than null, and attachments becomes null.
	 */
	public final void reset() {
        setDescription("");
        setCount(0);
        setAttachments(null);
    }

    @Override
    public int compareTo(CalendarDate date) {
        // A null argument sorts before this entry.
        if (date == null) {
            return 1;
        }
        // toString转换成yyyyMMdd，直接比较字符串
        return toString().compareTo(date.toString());
    }

    public final int compareByDate(CalendarDate other) {
		return DateComparator.compare(this, other);
    }

	public int getDay() {
		return day;
	}

	@Override
	public boolean equals(Object obj) {
		// Two entries are equal when year, month and day match. Anything else falls through to
		// Object.equals, which is identity, so null and other types give false.
		if (obj != null && obj instanceof CalendarDate) {
			CalendarDate other = (CalendarDate) obj;
			return other.getYear() == this.year&&other.getMonth()==this.month&&other.getDay()==this.day;
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals, so equal dates always hash alike.
		return (year * 31 + month) * 31 + day;
	}

	public String getTitle() {
		return title;
	}

    public int getMonth() {
        return month;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public long toMillis() {
        // getInstance starts from the current moment, and only the date fields are replaced. The
        // result therefore carries the current hour, minute, second and millisecond.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 3 becomes 2 here.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        return calendar.getTimeInMillis();
    }

    public int getPriority() {
        return priority;
    }

    public int getYear() {
        return year;
    }

    public boolean hasContent() {
        // True when there is at least one attachment or the description is non-empty.
        return (attachments != null && attachments.size() != 0) || !TextUtils.isEmpty(description);
    }

    public boolean isValidDate() {
        // Non-short-circuit & evaluates every check. Day is capped at 31 whatever the month, so
        // day 31 of month 2 still passes.
        return year > 0
                & month > 0
                & day > 0
                & day <= 31
                & month <= 12
                & year >= 1900
                & year <= 2099;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public boolean isSameYearMonth(CalendarDate date) {
        // Throws NullPointerException if date is null.
        return year == date.getYear() && month == date.getMonth();
    }

    public final void copyFrom(CalendarDate date, String description) {
        if (date == null) {
            return;
        }
		
		// Falls back to the supplied description only when the source's own description is null or
		// empty.
		String desc = date.getDescription();
        if (TextUtils.isEmpty(date.getDescription())) {
            desc = description;
        }

        setDescription(desc);
        setCount(date.getCount());
        // The attachment list is shared by reference, so changes through either entry are seen by
        // both.
        setAttachments(date.getAttachments());
    }

	@Override
	public String toString() {
		// Month and day are padded to two digits and the year is not; month 3 and day 7 become
		// "03" and "07".
		return year + "" + (month < 10 ? "0" + month : month) + "" + (day < 10 ? "0" + day : day);
	}

    /**
     * Java serialization of a CalendarDate fails with NotSerializableException if any value held
     * here is not Serializable at runtime.
     */
    public static final class Attachment implements Serializable {
        public Object value;

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }

    public void setAllDay(boolean isAllDay) {
        this.allDay = isAllDay;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSortKey(int sortKey) {
        this.sortKey = sortKey;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
