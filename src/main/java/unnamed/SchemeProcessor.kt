/*
 * Base for URL processors: process() parses the url, records the client and a weak WebView
 * reference, and offers the url to each registered handler in insertion order, starting with
 * ConvergeBillUrlHandler added at construction, before falling back to the subclass's canHandle().
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView

import java.lang.ref.Reference
import java.lang.ref.WeakReference

abstract class SchemeProcessor(var url: String) {
    /**
     * These lateinit fields are assigned only in process(), so reading them earlier throws;
     * canHandle() runs after they are set.
     */
    lateinit var uri: Uri
    lateinit var host: String
    lateinit var path: String
    lateinit var clientServer: BaseWebClient
    lateinit var viewReference: Reference<WebView>
    private val handlers = mutableListOf<UrlHandler>()

    init {
        addHandler(ConvergeBillUrlHandler)
    }

    fun addHandler(handler: UrlHandler) {
        handlers += handler
    }

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        TLogWrapper.i("SchemeProcessor", "requestCode:$requestCode, resultCode:$resultCode")
    }

    fun process(clientServer: BaseWebClient, view: WebView): Boolean {
        uri = Uri.parse(url)
        host = uri.host.orEmpty()
        path = uri.path.orEmpty()
        this.clientServer = clientServer
        this.viewReference = WeakReference(view)
        // Every handler is offered the url, even after one has handled it
        var result = false
        for (handler in handlers) {
            val context: Context = view.context
            if (handler.handle(context, url)) {
                result = true
            }
        }
        // This short-circuits, so canHandle() is not called once any handler has returned true.
        return result || canHandle()
    }

    abstract fun canHandle(): Boolean

    companion object
}
