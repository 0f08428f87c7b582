package unnamed

import androidx.compose.ui.tooling.data.SourceContext

/**
 * This is a stateless singleton, and every SourceContext gets the same answer.
 */
internal object SourceContextFilter {

    // No source context is skipped.
    fun shouldSkip(context: SourceContext): Boolean = false
}
