package unnamed;

/**
 * 坐标自定义格式化接口
 */
public interface LabelFormatter {
    /**
     * 格式化标签
     * @param value 将要格式化的值
     * @param yAxis 轴对象
     * @return 格式化后的字符串
     */
    String formatLabel(float value, YAxis yAxis);
}
