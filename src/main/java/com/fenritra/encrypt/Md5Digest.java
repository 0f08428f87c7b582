package com.fenritra.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 of a string's UTF-8 bytes, as 32 lower-case hex digits. */
public final class Md5Digest {

    private Md5Digest() {
    }

    public static String digest(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : md5) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
