/*
 * Declares a result holder whose getResult may fail through cancellation, an I/O error or an
 * authenticator error.
 */
package unnamed;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import java.io.IOException;

public interface CancellableResult<V> {

    V getResult() throws OperationCanceledException, IOException, AuthenticatorException;
}
