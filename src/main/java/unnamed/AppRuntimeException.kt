/*
 * Open base runtime exception that offers only a no-argument constructor for subclasses.
 */
package unnamed

open class AppRuntimeException : RuntimeException {
    constructor() : super(){}
}
