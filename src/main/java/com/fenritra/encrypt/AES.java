package com.fenritra.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding over UTF-8 text; cipher text is Base64. Keys and IVs are the UTF-8 bytes of the
 * given strings, cut or zero-padded to 16 bytes.
 */
public final class AES {

    static final String DEFAULT_KEY = "fenritraAppKey01";
    static final String DEFAULT_IV = "fenritraAppIv001";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private AES() {
    }

    public static String encrypt(String text) {
        return encrypt(text, DEFAULT_KEY, DEFAULT_IV);
    }

    public static String decrypt(String text) {
        return decrypt(text, DEFAULT_KEY, DEFAULT_IV);
    }

    /** Encrypts with the given key; the key string also serves as the IV. */
    public static String encryptWithKey(String text, String key) {
        return encrypt(text, key, key);
    }

    public static String decryptWithKey(String text, String key) {
        return decrypt(text, key, key);
    }

    /** A random 16-character key, sent in front of the cipher text it encrypted. */
    public static String generateKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String encrypt(String text, String key, String iv) {
        byte[] out = run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key, iv);
        return java.util.Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String text, String key, String iv) {
        byte[] out = run(Cipher.DECRYPT_MODE, java.util.Base64.getDecoder().decode(text.trim()), key, iv);
        return new String(out, StandardCharsets.UTF_8);
    }

    static byte[] run(int mode, byte[] input, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(bytes16(key), "AES"), new IvParameterSpec(bytes16(iv)));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES failed", e);
        }
    }

    static byte[] bytes16(String s) {
        return Arrays.copyOf((s == null ? "" : s).getBytes(StandardCharsets.UTF_8), 16);
    }
}
