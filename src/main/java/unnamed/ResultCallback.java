/*
 * Binder interface for a callback that receives its result as a raw Map.
 */
package unnamed;

import android.os.IInterface;

import java.util.Map;

public interface ResultCallback extends IInterface{

    void onResult(Map paramMap);
}
