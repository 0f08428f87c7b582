/*
 * Exposes a RequestBodyContent as a never-selected Selectable whose selection info is that body.
 */
package unnamed

class ResponseBodyHolder(
    val body: RequestBodyContent
) : Selectable {

    override val isSelected: Boolean
        get() = false

    override fun getSelectionInfo(): RequestBodyContent {
        return body
    }

    override fun toString(): String {
        return super.toString()
    }
}
