package unnamed

/**
 * A suspending source which provides data for loading.
 */
interface SuspendDataSource {

    /**
     * Perform the data loading.
     */
    suspend fun load(): AbstractHelper

    /**
     * A factory for producing [SuspendDataSource]s from their backing objects.
     *
     * @see SuspendDataSource
     */
    fun interface Factory<T> {

        /**
         * Create a [SuspendDataSource].
         */
        fun create(
            data: T,
            size: DataParams,
            options: ImageLoader4
        ): SuspendDataSource
    }
}
