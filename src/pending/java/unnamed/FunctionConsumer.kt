package unnamed

/**
 * Adapts a Kotlin function to qi0; every accepted value, including null, is passed to it.
 */
internal class FunctionConsumer(val function: Function1<Any?, kotlin.Unit>) : qi0<Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
