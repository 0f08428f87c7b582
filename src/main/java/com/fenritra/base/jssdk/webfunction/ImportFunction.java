package com.fenritra.base.jssdk.webfunction;

/**
 * The web pages' bill import function. isJsSdkRequest tells whether the import under way was asked
 * for through the JS SDK (its result then comes back with request code 7709 instead of 9001); no
 * import is asked for that way yet, so it stays false.
 */
public final class ImportFunction {

    private static volatile boolean jsSdkRequest;

    private ImportFunction() {
    }

    public static boolean isJsSdkRequest() {
        return jsSdkRequest;
    }
}
