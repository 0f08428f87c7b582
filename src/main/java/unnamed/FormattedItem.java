/*
 * Base for display items whose toString returns the subclass's format(). It also holds shared
 * formatters: decimalFormat turns 3.456 into "3.46", dateFormat gives year-month-day, and
 * dateTimeFormat adds 24-hour time.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public abstract class FormattedItem implements Displayable{
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public String toString(){
        return format();
    }

    /**
     * 返回格式化后的字符串，具体实现由子类指定
     */
    public abstract String format();
}
