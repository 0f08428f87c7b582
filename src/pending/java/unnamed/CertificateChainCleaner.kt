package unnamed

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * Sorts certificates and removes those that aren't part of a chain of trust.
 */
abstract class CertificateChainCleaner {
    /**
     * Returns the sorted chain of trust and may throw SSLPeerUnverifiedException.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object {
        fun get(trustManager: X509TrustManager): CertificateChainCleaner {
            // Building is delegated to ViewPortHandler for this trust manager.
            return ViewPortHandler.get().buildCertificateChainCleaner(trustManager)
        }
    }
}
