package unnamed;

import com.github.mikephil.charting.data.Entry;

/**
 * 该接口像Chart的条目添加自定义格式
 */
public interface ValueFormatter {

    /**
     * 内部执行value的自动格式化
     *
     * @param value             要格式化的值
     * @param entry             与value所绑定的图表的Entry
     * @param dataSetIndex      DataSet的inex
     */
    String formatValue(float value, Entry entry, int dataSetIndex, Chart2 viewPortHandler);
}
