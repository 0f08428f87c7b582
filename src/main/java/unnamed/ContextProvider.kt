/*
 * A lazily created, process-wide holder for one Context. `attach` must run before
 * `requireContext`; otherwise the lateinit field throws UninitializedPropertyAccessException.
 */
package unnamed

import android.content.Context

class ContextProvider private constructor() {
  private lateinit var context: Context

  fun attach(context: Context) {
    this.context = context
  }

  fun requireContext(): Context {
    return context
  }

  companion object {
    fun get(): ContextProvider = instance

    val instance: ContextProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      ContextProvider()
    }
  }
}
