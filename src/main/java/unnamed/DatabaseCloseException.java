package unnamed;

public class DatabaseCloseException extends Exception {
    public DatabaseCloseException(String message) {
        super(message);
    }
}
