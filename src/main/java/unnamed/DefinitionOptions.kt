package unnamed

/** Whether a definition's values may be read and written (DefinitionRegistry ORs these with its defaults). */
class DefinitionOptions {
    var allowRead = false
    var allowWrite = false
}
