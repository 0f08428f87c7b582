package unnamed

/** The log sink the app hands to the bill import SDK in BillImportFacade.initSdk. */
interface ImportLogger {
    fun i(tag: String, tips: String)

    fun d(tag: String, tips: String)

    fun errorWithMessage(tag: String, throwable: Throwable, message: String)

    fun error(tag: String, throwable: Throwable)
}
