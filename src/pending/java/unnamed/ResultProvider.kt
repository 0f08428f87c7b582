/*
 * Suspending fetchResult yields a DrawableState; a Factory builds providers from request, options
 * and loader.
 */
package unnamed

interface ResultProvider {
    interface Factory {

        fun create(
            request: RequestParams,
            options: ResultOptions,
            resource: ImageLoader4
        ): ResultProvider

    }

    suspend fun fetchResult(): DrawableState
}
