/*
 * Deprecated callback contract that acts on an ExternalModel using an Android Context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

@Deprecated
public interface ExternalHandler {
    void handle(@NonNull Context context, @NonNull ExternalModel model);
}
