package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.InputStream;

public class AssetUriLoader2<Data> implements ModelLoader<Uri, Data> {
    /**
     * 22 characters, the length of the prefix removed in buildLoadData.
     */
    public static final int ASSET_PREFIX_LENGTH = ("file:///android_asset/".length());
    public final AssetManager assetManager;
    public final DataFetcherFactory<Data> factory;

    public interface DataFetcherFactory<Data2> {
        DataFetcher<Data2> buildFetcher(AssetManager assetManager, String str);
    }

    public AssetUriLoader2(AssetManager assetManager2, DataFetcherFactory<Data> dataFetcherFactory) {
        this.assetManager = assetManager2;
        this.factory = dataFetcherFactory;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri uri, int i, int i2, @NonNull LoadOptions iVar) {
        return new ModelLoader.LoadData<>(new ObjectKey(uri), this.factory.buildFetcher(this.assetManager, uri.toString().substring(ASSET_PREFIX_LENGTH)));
    }

    public static class AssetStreamFactory implements ModelLoaderFactory<Uri, InputStream>, DataFetcherFactory<InputStream> {
        public final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager2) {
            this.assetManager = assetManager2;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, InputStream> build(ModelLoaderRegistry multiModelLoaderFactory) {
            // Passing this makes the factory also serve as the fetcher factory, so loaders it
            // builds produce StreamAssetFetcher instances.
            return new AssetUriLoader2<>(this.assetManager, this);
        }

        /**
         * Empty, as the factory holds only an AssetManager reference.
         */
        @Override
        public void teardown() {
        }

        @Override
        public DataFetcher<InputStream> buildFetcher(AssetManager assetManager, String str) {
            return new StreamAssetFetcher(assetManager, str);
        }
    }

    public static class AssetFileDescriptorFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, DataFetcherFactory<ParcelFileDescriptor> {
        public final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager2) {
            this.assetManager = assetManager2;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, ParcelFileDescriptor> build(ModelLoaderRegistry multiModelLoaderFactory) {
            // Same pattern as the stream factory, producing FileDescriptorAssetFetcher instances.
            return new AssetUriLoader2<>(this.assetManager, this);
        }

        @Override
        public void teardown() {
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(AssetManager assetManager, String str) {
            return new FileDescriptorAssetFetcher(assetManager, str);
        }
    }
}
