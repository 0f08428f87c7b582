/*
 * Adapts a javax.crypto Mac to ByteTransformer. The constructor fetches the algorithm and its
 * output length, and setKey initializes the Mac. After that, transform, or updateMac followed by
 * finalizeMac, computes tags. setKey must run first, because an uninitialized Mac throws
 * IllegalStateException.
 */
package unnamed;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacWrapper implements ByteTransformer {

    public String algorithm;
    public Mac mac;

    public int macLength;

    public HmacWrapper(String algorithm) {
        this.algorithm = algorithm;
        try {
            mac = Mac.getInstance(algorithm);
            macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getBlockSize() {
        // Reports the MAC output length in bytes, for example 32 for HmacSHA256, not the hash's
        // internal block size.
        return macLength;
    }

    @Override
    public void setKey(byte[] key) {
        try {
            mac.init(new SecretKeySpec(key, algorithm));
        } catch (InvalidKeyException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public byte[] transform(byte[] in) {
        // doFinal resets the Mac and keeps the key, so each call gives a one-shot tag over in.
        return mac.doFinal(in);
    }

    public byte[] finalizeMac() {
        return mac.doFinal();
    }

    public void updateMac(byte[] in, int offset, int len) {
        try {
            mac.update(in, offset, len);
        } catch (IllegalStateException ex) {
            throw new RuntimeException(ex);
        }
    }

}
