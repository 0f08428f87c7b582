package unnamed;

/** Stand-in for the Xiaomi account OAuth SDK's pending answer (no registry serves the SDK). */
public class MiAuthFuture {
    private final Object result;

    public MiAuthFuture(Object result) {
        this.result = result;
    }

    public Object getResult() throws Exception {
        return result;
    }
}
