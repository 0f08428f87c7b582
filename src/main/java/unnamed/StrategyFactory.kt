/*
 * Builds a GenerateStrategy by reflection, looking the class up by name and calling its
 * no-argument constructor; any exception gives null.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class StrategyFactory {
    @Suppress("UNCHECKED_CAST")
    fun <T: GenerateStrategy> createStrategy(clz: Class<T>): T? {
        return try {
            Class.forName(clz.name).newInstance() as GenerateStrategy
        } catch (e: Exception) {
            null
        } as T?
    }
}
