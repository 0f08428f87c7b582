/*
 * Chart data provider that also exposes its scatter data through getScatterData.
 */
package unnamed;

public interface ScatterDataProvider extends ChartDataProvider {

    ScatterData getScatterData();
}
