package unnamed

/** One registered definition of values of type T, with the read / write options DefinitionRegistry gives it. */
class Definition<T> {
    val options = DefinitionOptions()
}
