package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * The calendar header background: the one kept under key first, then the server's
 * (queryCalendarBackground, fetched on context), which is kept under key for the next time.
 */
class BackgroundFlow(
    private val key: String,
    private val context: CoroutineContext
) : Flow<BackgroundData> {

    override suspend fun collect(collector: FlowCollector<BackgroundData>) {
        val cached = KeyValueStore.instance.getString(key)
        if (cached.isNotEmpty()) {
            collector.emit(BackgroundData(cached))
        }
        val response = withContext(context) {
            CardApiService.getInstance().queryCalendarBackground(ApiRequest(RequestCommonHeader.create(), Unit))
        }
        if (response.isSucceed) {
            val url = response.data?.picUrl.orEmpty()
            KeyValueStore.instance.putString(key, url)
            collector.emit(BackgroundData(url.ifEmpty { null }))
        }
    }
}
