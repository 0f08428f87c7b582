/*
 * Logs throwables from the second add-bill click stream, fixed tags.
 */
package unnamed

val AddBillSecondErrorLogger: (Throwable) -> Unit = { e -> TLogWrapper.logThrowableOnly("其他", "base", "KotlinExt", e) }
