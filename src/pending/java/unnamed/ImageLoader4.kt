package unnamed

import android.content.Context

import coil.memory.MemoryCache

interface ImageLoader4 {


    /** Enqueue the [request] to be executed asynchronously and return a new [Disposable2] instance
    to control the work.
     */
    fun enqueue(request: BitmapFetcher): Disposable2

    /**
     * Execute the [request] in a coroutine and return an [CardDelayScheduler].
     */
    suspend fun execute(request: BitmapFetcher): CardDelayScheduler

    /** The component registry for this image loader. */
    fun components(): ComponentRegistry

    /** The default options for this image loader. */
    fun defaults(): ImageRequestOptions

    /** The in-memory cache used by this image loader. */
    fun memoryCache(): MemoryCache?

    class Builder(context: Context) {

        // Only the application context is kept, so the builder never holds an activity.
        private val applicationContext = context.applicationContext
        private var options = ImageLoaderDefaults.defaultOptions()
        // A null lazy here means build() supplies a default.
        private var memoryCacheLazy: Lazy<MemoryCache?>? = null
        private var diskCacheLazy: Lazy<Cache2?>? = null
        private var callFactoryLazy: Lazy<Call2.Factory>? = null
        private var eventListenerFactory: ImageEventListener.ListenerFactory? = null
        private var dispatcher: ComponentRegistry? = null
        private var loaderOptions = CardLoadOptions()

        /** Builds a new [ImageLoader4] using the provided values or defaults. */
        fun build(): ImageLoader4 {
            // Unset values fall back to defaults; caches and the call factory stay lazy, so none
            // is created until first used.
            return ImageLoaderImpl(
                applicationContext = applicationContext,
                defaults = options,
                memoryCacheLazy = memoryCacheLazy ?: lazy { MemoryCache.Builder(applicationContext).build() },
                diskCacheLazy = diskCacheLazy ?: lazy { DiskCacheHolder.get(applicationContext) },
                callFactoryLazy = callFactoryLazy ?: lazy { DefaultHttpClient() },
                eventListenerFactory = eventListenerFactory ?: ImageEventListener.ListenerFactory.DEFAULT,
                componentRegistry = dispatcher ?: ComponentRegistry(),
                options = loaderOptions,
                null
            )
        }
    }
}
