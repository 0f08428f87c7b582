/*
 * Logs an add-bill click stream error's throwable under fixed tags.
 */
package unnamed

val AddBillErrorLogger: (Throwable) -> Unit = { e -> TLogWrapper.logThrowableOnly("其他", "base", "KotlinExt", e) }
