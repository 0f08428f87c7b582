/*
 * Unchecked exception offering a no-argument form and a message-only form.
 */
package unnamed

class CustomRuntimeException : RuntimeException {
    constructor() : super()
    constructor(message: String?) : super(message)
}
