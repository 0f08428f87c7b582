package unnamed

/**
 * Indicates that the code attempted to perform
 * an illegal operation on a Null value where an object was expected.
 */
open class NullValueException : NullPointerException {

    /**
     * This is a NullPointerException subclass, so existing NPE catch blocks also catch it.
     */
    constructor() {
    }

    constructor(message: String) : super(message) {
    }
}
