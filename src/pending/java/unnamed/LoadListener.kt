/*
 * Defines callbacks for a load request's stages. These cover start, key resolution, fetch start
 * and done, decode preparation, bitmap decode and transform, progress, and setting and using the
 * resource. They also cover success, error, cancel and retry. Every method has an empty default
 * body, so an implementer overrides only the hooks it needs. Annotations mark which hooks expect
 * the main thread and which expect a worker thread. ListenerFactory creates a listener for each
 * LoadRequest and by default returns the shared defaultListener.
 */
package unnamed

import android.graphics.Bitmap

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread

interface LoadListener : LoadRequest.Listener {

    companion object {

        /**
         * An empty object with no state, so one instance can serve any number of requests.
         */
        @JvmField
        val defaultListener: LoadListener = object : LoadListener {}
    }

    @MainThread
    override fun onStart(loader: LoadRequest) {}

    @MainThread
    override fun onCancel(loader: LoadRequest) {}

    @MainThread
    override fun onError(loader: LoadRequest, error: LoadFailure) {}

    @MainThread
    override fun onSuccess(loader: LoadRequest, result: LoadSuccess) {}

    @MainThread
    fun onResourceReady(loader: LoadRequest, resource: Any) {}

    @WorkerThread
    fun onPrepareDecode(loader: LoadRequest, source: SuspendDataSource, options: LoadOptions, helper: AbstractHelper) {}

    @MainThread
    fun onRetry(loader: LoadRequest) {}

    @MainThread
    fun onResourceLoaded(loader: LoadRequest, listener: MainThreadListener) {}

    @MainThread
    fun onProgress(loader: LoadRequest, image: ImageRequest) {}

    @WorkerThread
    fun onFetchStart(loader: LoadRequest, source: SuspendDataSource, options: LoadOptions) {}

    @MainThread
    fun onKeyResolved(loader: LoadRequest, key: String?) {}

    @WorkerThread
    fun onBitmapDecoded(loader: LoadRequest, bitmap: Bitmap) {}

    @MainThread
    fun onResourceFetched(loader: LoadRequest, listener: MainThreadListener) {}

    @WorkerThread
    fun onBitmapTransformed(loader: LoadRequest, bitmap: Bitmap) {}

    @WorkerThread
    fun onTransform(loader: LoadRequest, provider: ResultProvider, options: LoadOptions, state: DrawableState) {}

    @MainThread
    fun onResourceSet(loader: LoadRequest, resource: Any) {}

    @MainThread
    fun onResourceUsed(loader: LoadRequest, resource: Any) {}

    @WorkerThread
    fun onFetchDone(loader: LoadRequest, provider: ResultProvider, options: LoadOptions) {}

    fun interface ListenerFactory {

        fun createListener(loader: LoadRequest): LoadListener

        companion object {
            /**
             * Ignores the request it is given and always returns defaultListener.
             */
            @JvmField
            val defaultFactory: ListenerFactory = ListenerFactory { LoadListener.defaultListener }
        }
    }
}
