package unnamed;

public class BaseException extends Exception {
    public String detailMessage = "";
    public String message;

    public BaseException(String str) {
        super(str);
        this.message = str;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
