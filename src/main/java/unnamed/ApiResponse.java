package unnamed;

/**
 * Answer of the loan-bill services (loan_login, loan_poll, loan_bill_fetch): code (10000 is success),
 * msg and the (encrypted) data.
 */
public class ApiResponse<T> {
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "ApiResponse(code=" + code + ", msg=" + msg + ", data=" + data + ")";
    }
}
