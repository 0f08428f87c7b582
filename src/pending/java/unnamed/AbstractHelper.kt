/*
 * Declares an abstract base class with no members.
 */
package unnamed

abstract class AbstractHelper
