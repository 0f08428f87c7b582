package unnamed

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to Consumer; every accepted value, including null, is passed to it.
 */
internal class FunctionConsumer(val function: Function1<Any?, kotlin.Unit>) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
