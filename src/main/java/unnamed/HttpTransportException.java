package unnamed;

public final class HttpTransportException extends Exception {

    /**
     * response http status code
     */
    public int code;

    /**
     * further explanation for http status code
     */
    public String reason;

    /**
     * Constructs a new <code>HttpTransportException</code> with the specified
     * response http status error code and reason.
     * @param code response http status code
     * @param reason further explanation for http status code
     */
    public HttpTransportException(Integer code, String reason) {
        // The message has to be built before the fields are set, because the super call must come
        // first. It is composed from the raw arguments.
        super(buildMessage(code, reason));
        if (code != null) {
            this.code = code;
        }
        this.reason = reason;
    }

    /**
     * Builds the message with the specified response http status error code and
     * reason.
     */
    private static String buildMessage(Integer code, String reason) {
        StringBuilder sb = new StringBuilder();
        sb.append("Http Transport error");
        // For example, code 404 with reason "Not Found" gives "Http Transport error[404] : Not
        // Found". With a null reason it gives "Http Transport error[404] : ".
        if (code != null) {
            sb.append("[").append(code).append("]");
        }
        sb.append(" : ");
        if (reason != null) {
            sb.append(reason);
        }
        return sb.toString();
    }

    /**
     * Response http status code
     */
    public final int getCode() {
        return this.code;
    }

    /**
     * Further explanation for http status code
     */
    public final String getReason() {
        return this.reason;
    }

}
