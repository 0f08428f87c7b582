/*
 * Contract for handling a contact-picking request that arrives as a JsRequest.
 */
package unnamed;

import com.beltezo.jssdk.bridge.JsRequest;

public interface ContactPicker {
    void pickContacts(JsRequest jsRequest);
}
