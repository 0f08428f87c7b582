/*
 * Compares a Long hash of the app's own first signing certificate with an expected value. verify()
 * reads the certificate through PackageManager, hashSignature() folds its bytes into the hash, and
 * describe() reports the flags and the last hash.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

class SignatureChecker(context: Context, private val expectedHash: Long) : BaseContextTask(context) {

    private var signatureHash: Long = 0

    companion object {
        private const val TAG = "SignatureChecker"
    }

    override fun describe(): String {
        return String.format("[%s]: ", "Signature") + "safe:${isEnabled},checked:${started},current:$signatureHash;"
    }

    override fun verify() {
        try {
            val signatures = appContext.packageManager.getPackageInfo(
                appContext.packageName,
                PackageManager.GET_SIGNATURES
            ).signatures
            signatureHash = hashSignature(signatures[0].toByteArray())
        } catch (e: Exception) {
            TLogWrapper.logThrowableOnly("其他", "base", TAG, e)
        }
        // This line is reached after a failed lookup too, so the check still counts as started and
        // the unchanged earlier hash is the one compared.
        started = true
        enabled = expectedHash == signatureHash
        if (!isEnabled) {
            retryLimit = 2
        }
    }

    fun hashSignature(bytes: ByteArray): Long {
        var result = 0L
        for (i in bytes.indices) {
            // Base-131 hash over signed bytes that wraps on overflow; for example, bytes [1, 2]
            // give 1*131+2 = 133.
            result = (result * 131) + bytes[i]
        }
        return result
    }
}
