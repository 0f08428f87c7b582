package com.ixterio.billimport.callback;

/**
 * Told once when a bill import that a web page asked for (through the JS SDK) ends.
 */
public interface JsDataImportCallback {

    void onFinish(boolean success, String account, String bankCode);
}
