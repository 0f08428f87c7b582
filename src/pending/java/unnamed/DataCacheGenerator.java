/*
 * Looks up each source key's data in the disk cache and starts the first model loader that can
 * fetch from the cached file. The result goes to the load listener tagged DATA_DISK_CACHE.
 * startNext keeps sourceIndex and loaderIndex between calls, so each call resumes where the last
 * one stopped. The fetcher then calls onDataReady or onFailure, which read currentKey and
 * currentLoadData.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public class DataCacheGenerator implements Request, DataFetcher.DataCallback<Object> {
    public final LoadListener callback;
    public Key currentKey;
    public volatile ModelLoader.LoadData<?> currentLoadData;
    public final DecodeHelper<?> decodeHelper;
    public File cacheFile;
    public int sourceIndex;
    public final List<Key> sourceKeys;
    public List<ModelLoader<File, ?>> modelLoaders;
    public int loaderIndex;

    public DataCacheGenerator(final List<Key> sourceKeys, final DecodeHelper<?> decodeHelper, final LoadListener callback) {
        // Starting at -1 lets the first startNext increment to key 0.
        this.sourceIndex = -1;
        this.sourceKeys = sourceKeys;
        this.decodeHelper = decodeHelper;
        this.callback = callback;
    }

    public DataCacheGenerator(final DecodeHelper<?> decodeHelper, final LoadListener loadListener) {
        this(decodeHelper.getCacheKeys(), decodeHelper, loadListener);
    }

    /**
     * Requires modelLoaders to be non-null, which startNext checks first.
     */
    public final boolean hasNextLoader() {
        return this.loaderIndex < this.modelLoaders.size();
    }

    @Override
    public boolean startNext() {
        while (true) {
            final List<ModelLoader<File, ?>> modelLoaders = this.modelLoaders;
            boolean started = false;
            if (modelLoaders != null && this.hasNextLoader()) {
                this.currentLoadData = null;
                // Try the remaining loaders for the current cache file until one can start loading
                while (!started && this.hasNextLoader()) {
                    this.currentLoadData = this.modelLoaders.get(this.loaderIndex++).buildLoadData(this.cacheFile, this.decodeHelper.getWidth(), this.decodeHelper.getHeight(), this.decodeHelper.getOptions());
                    // A loader is used only if it built load data and the helper has a load path
                    // for the fetcher's data class.
                    if (this.currentLoadData != null && this.decodeHelper.hasLoadPath(this.currentLoadData.fetcher.getDataClass())) {
                        this.currentLoadData.fetcher.loadData(this.decodeHelper.getPriority(), this);
                        started = true;
                    }
                }
                // False here means every remaining loader was rejected. loaderIndex now equals the
                // list size, so the next call moves to the following key.
                return started;
            }
            ++this.sourceIndex;
            if (this.sourceIndex >= this.sourceKeys.size()) {
                return false;
            }
            final Key key = this.sourceKeys.get(this.sourceIndex);
            final DataCacheKey dataCacheKey = new DataCacheKey(key, this.decodeHelper.getSignature());
            this.cacheFile = this.decodeHelper.getDiskCache().get(dataCacheKey);
            // On a cache miss the exhausted loader list stays, and the loop advances to the next
            // key.
            if (this.cacheFile != null) {
                this.currentKey = key;
                this.modelLoaders = this.decodeHelper.getModelLoaders(this.cacheFile);
                this.loaderIndex = 0;
            }
        }
    }

    @Override
    public void onFailure(@NonNull final Exception ex) {
        this.callback.onLoadFailed(this.currentKey, ex, this.currentLoadData.fetcher, DataSource3.DATA_DISK_CACHE);
    }

    @Override
    public void cancel() {
        // Read once into a local because startNext may reset the volatile field between the check
        // and the call.
        final ModelLoader.LoadData<?> currentLoadData = this.currentLoadData;
        if (currentLoadData != null) {
            currentLoadData.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(final Object o) {
        this.callback.onLoadSucceeded(this.currentKey, o, this.currentLoadData.fetcher, DataSource3.DATA_DISK_CACHE, this.currentKey);
    }
}
