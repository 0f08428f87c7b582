/*
 * Open subclass of LineSeparatorUtils that adds nothing of its own.
 */
package unnamed

open class ExtendedTemplate : LineSeparatorUtils()
