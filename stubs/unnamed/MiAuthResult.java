package unnamed;

/** Stand-in for the Xiaomi account OAuth SDK's result (no registry serves the SDK): an error code and message, or the token. */
public class MiAuthResult {
    private final int errorCode;
    private final String errorMessage;

    public MiAuthResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public boolean hasError() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getAccessToken() {
        return null;
    }

    public String getTokenType() {
        return null;
    }

    public String getMacKey() {
        return null;
    }
}
