package com.fenritra.encrypt;

/**
 * The app's default encryption of stored fields and request values: AES with the app's default key.
 */
public final class DefaultCrypt {

    private static final String PWD_IV = "fenritraPwdIv001";

    private DefaultCrypt() {
    }

    public static String encrypt(String text) {
        return AES.encrypt(text == null ? "" : text);
    }

    public static String decrypt(String text) {
        return text == null || text.isEmpty() ? "" : AES.decrypt(text);
    }

    public static String encryptStrByDefaultKey(String text) {
        return encrypt(text);
    }

    /** Default key with the password IV; decryptPassword reverses it. */
    public static String getEncryptStrWithPwdIv(String text) {
        return AES.encrypt(text == null ? "" : text, AES.DEFAULT_KEY, PWD_IV);
    }

    public static String decryptPassword(String text) {
        return text == null || text.isEmpty() ? "" : AES.decrypt(text, AES.DEFAULT_KEY, PWD_IV);
    }
}
