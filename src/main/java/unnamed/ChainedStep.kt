/*
 * Describes one step in a chain that exposes its names, config, source items and the step that
 * follows it.
 */
package unnamed

interface ChainedStep {
    fun getNames(): List<String>
    fun getConfig(): StepConfig
    fun getSource(): ItemList
    fun next(): ChainedStep
}
