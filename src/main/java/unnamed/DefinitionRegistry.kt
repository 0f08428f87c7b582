/*
 * Stores registered definitions in order after merging their access options with the registry
 * defaults.
 */
package unnamed

class DefinitionRegistry(
        val defaultAllowRead: Boolean,
        val defaultAllowWrite: Boolean
) {

    val definitions = ArrayList<Definition<*>>()

    val schemas = ArrayList<Schema>()

    fun <T> register(definition: Definition<T>, options: DefinitionOptions) {
        applyOptions(definition, options)

        definitions.add(definition)

    }

    private fun applyOptions(definition: Definition<*>, options: DefinitionOptions) {
        // Defaults only widen access: a true default makes the flag true whatever the option says.
        definition.options.allowRead = options.allowRead || defaultAllowRead
        definition.options.allowWrite = options.allowWrite || defaultAllowWrite
    }
}
