/*
 * Result exception for imports whose cause is a new Throwable naming the code.
 */
package unnamed

class ImportResultException(code: String, msg: String) : ResultException(code, msg, Throwable("Import result code: $code"))
