package unnamed;

/**
 * One js -> native call a page made (JsRequest is the one kind): the method it names. C is the
 * client that WebViewHandlerFactory's handlers work for.
 */
public abstract class JsBridgeHandler2<C> {

    private final String method;

    protected JsBridgeHandler2(String method) {
        this.method = method;
    }

    public String method() {
        return method;
    }
}
