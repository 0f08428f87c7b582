/*
 * Unchecked exception that carries an optional numeric code, a reason and a settable extra, with
 * its message built by buildMessage.
 */
package unnamed;

public final class RPCException extends RuntimeException {

	public int code;
	public String reason;
	public String extra;

	public RPCException(Integer code, String reason) {
		super(buildMessage(code, reason));
		// A null code leaves the field at 0.
		if (code != null) this.code = code;
		this.reason = reason;
	}

	public RPCException(Integer code, String reason, Throwable cause) {
		super(buildMessage(code, reason), cause);
		if (code != null) this.code = code;
		this.reason = reason;
	}

	/**
	 * (404, "timeout") gives "RPCException: [404] : timeout", and (null, null) gives
	 * "RPCException:  : ".
	 */
	public static String buildMessage(Integer code, String reason) {
		StringBuilder message = new StringBuilder();
		message.append("RPCException: ");
		if (code != null) {
			message.append("[").append(code).append("]");
		}
		message.append(" : ");
		if (reason != null) {
			message.append(reason);
		}
		return message.toString();
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}
}
