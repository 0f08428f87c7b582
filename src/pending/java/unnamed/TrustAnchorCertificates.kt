package unnamed

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * CA certificates indexed by their subject principal.
 * A cert's issuer is one of these certificates whose `subjectX500Principal` equals the cert's
 * `issuerX500Principal` and for which `cert.verify(cachedCert.publicKey)`
 * succeeds (throws no exception).
 */
class TrustAnchorCertificates(
    vararg caCerts: X509Certificate,
) : IssuerFinder {

    private val certsBySubject: Map<X500Principal, Set<X509Certificate>>

    init {
        val certsBySubject: MutableMap<X500Principal, MutableSet<X509Certificate>> = mutableMapOf()
        for (caCert in caCerts) {
            // Several CAs may share a subject, so each subject keeps a set.
            certsBySubject.getOrPut(caCert.subjectX500Principal) { mutableSetOf() }.add(caCert)
        }

        this.certsBySubject = certsBySubject
    }

    override fun findIssuerCertificate(cert: X509Certificate): X509Certificate? {
        // Null when no CA has the cert's issuer as its subject.
        val candidateIssuers = certsBySubject[cert.issuerX500Principal] ?: return null
        // verify throws when the signature does not match this key. The first candidate that
        // verifies wins, in insertion order.
        return candidateIssuers.firstOrNull { candidate ->
            try {
                cert.verify(candidate.publicKey)
                true
            } catch (ignored: Exception) {
                false
            }
        }
    }

    /**
     * Compares the indexed sets, so the order of arguments and duplicate certificates do not
     * affect equality.
     */
    override fun equals(other: Any?): Boolean {
        return other === this ||
            (other is TrustAnchorCertificates && other.certsBySubject == certsBySubject)
    }

    override fun hashCode(): Int {
        return certsBySubject.hashCode()
    }
}
