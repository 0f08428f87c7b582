package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter paired with an optional payload. Both are fixed at construction.
 */
public class AdapterPair {
    public final RecyclerView.Adapter adapter;
    public final Object payload;

    public AdapterPair(@NonNull RecyclerView.Adapter adapter, @Nullable Object payload) {
        this.adapter = adapter;
        this.payload = payload;
    }
}
