/*
 * Receives activity results, exposes a typed result, and supports explicit release.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultCallback {
    <T> T getResult();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void release();
}
