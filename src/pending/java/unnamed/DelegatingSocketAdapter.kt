/*
 * Implements SocketAdapter by forwarding to a single delegate that its factory builds the first
 * time a matching socket is seen. Until then, protocol queries return null and TLS setup does
 * nothing.
 */
package unnamed

import javax.net.ssl.SSLSocket

class DelegatingSocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) :
    SocketAdapter {

    override fun isSupported(): Boolean {
        return true
    }

    private var delegate: SocketAdapter? = null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return getOrCreateDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        getOrCreateDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Synchronized so that concurrent sockets create at most one delegate. Once set, the delegate
     * is reused for every later socket without re-checking the match.
     */
    @Synchronized
    private fun getOrCreateDelegate(socket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
            delegate = socketAdapterFactory.createDelegate(socket)
        }
        return delegate
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun createDelegate(sslSocket: SSLSocket): SocketAdapter?
    }
}
