package com.fenritra.encrypt;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of a string's bytes. Text is read and written as Latin-1, so strings that carry raw bytes
 * (SimpleAES) pass through unchanged; plain text is taken as UTF-8.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        boolean latin1 = StandardCharsets.ISO_8859_1.newEncoder().canEncode(text);
        byte[] bytes = text.getBytes(latin1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static String decode(String text) {
        if (text == null) {
            return "";
        }
        return new String(java.util.Base64.getDecoder().decode(text.trim()), StandardCharsets.ISO_8859_1);
    }
}
