/*
 * A cancellable request, with a nested listener told when a load starts, succeeds with a result,
 * or fails.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface Request {
    boolean isCancelled();

    void cancel();

    public interface LoadListener {
        void onLoadFailed(Key key, Exception obj, DataFetcher<?> dataFetcher, DataSource3 dataSource3);

        void onLoadStarted();

        void onLoadSucceeded(Key key, @Nullable Object obj, DataFetcher<?> dataFetcher, DataSource3 dataSource3, Key key2);
    }
}
