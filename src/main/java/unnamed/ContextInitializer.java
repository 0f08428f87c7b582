/*
 * Contract for setup work that receives an Android Context and may fail with InitException.
 */
package unnamed;

import android.content.Context;

public interface ContextInitializer {
    void init(Context context) throws InitException;
}
