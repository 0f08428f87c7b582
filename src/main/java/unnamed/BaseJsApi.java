package unnamed;

/**
 * The common type of the native API sets a page reaches through the JS bridge (JsBridgeApi); each
 * set declares its own entry points, every one taking the page's JsRequest.
 */
public interface BaseJsApi {
}
