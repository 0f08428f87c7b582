package unnamed;

/**
 * Chart setup object the bar chart set-up creates alongside its marker; it holds no settings.
 */
public class ChartConfig {
}
