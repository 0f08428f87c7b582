/*
 * An error whose constructor always sets error code 213 on the message-carrying base error.
 */
package unnamed;

public class CodedException2 extends BaseError {

	public CodedException2(String errorInfo) {
		super(errorInfo);
		this.setErrorCode(213);
	}
}
