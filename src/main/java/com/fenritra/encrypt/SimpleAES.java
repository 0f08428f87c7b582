package com.fenritra.encrypt;

import java.nio.charset.StandardCharsets;

/**
 * AES with the default key whose cipher bytes are carried in a Latin-1 string; callers wrap it in
 * {@link Base64}.
 */
public final class SimpleAES {

    private SimpleAES() {
    }

    public static String encrypt(String text) {
        byte[] out = AES.run(javax.crypto.Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8),
                AES.DEFAULT_KEY, AES.DEFAULT_IV);
        return new String(out, StandardCharsets.ISO_8859_1);
    }

    public static String decrypt(String text) {
        byte[] out = AES.run(javax.crypto.Cipher.DECRYPT_MODE, text.getBytes(StandardCharsets.ISO_8859_1),
                AES.DEFAULT_KEY, AES.DEFAULT_IV);
        return new String(out, StandardCharsets.UTF_8);
    }
}
