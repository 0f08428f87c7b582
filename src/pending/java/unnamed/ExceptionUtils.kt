package unnamed

object ExceptionUtils {

    // Rethrows the exception unless it was raised for this very collector
    fun rethrowUnlessSame(exception: FlowAbortException, collector: FlowCollector<*>) {
        // This is an identity check, so an equal but different collector still causes a rethrow.
        if (exception.collector !== collector) {
            throw exception
        }
    }
}
