/*
 * A Glide app-module class that forwards options, component registration and the manifest-parsing
 * flag to one OkHttpGlideModule it creates and keeps. It declares no extra model classes and hands
 * out a new options provider on each request.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fenritra.base.glide.OkHttpGlideModule;

import java.util.Collections;
import java.util.Set;

public final class AppGlideModuleImpl extends BaseTypeAdapter {
    public final OkHttpGlideModule okHttpModule;

    public AppGlideModuleImpl() {
        OkHttpGlideModule okHttpGlideModule = new OkHttpGlideModule();
        this.okHttpModule = okHttpGlideModule;
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // the "Glide" tag.
        if (Log.isLoggable("Glide", 3)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.fenritra.base.glide.OkHttpGlideModule");
        }
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull ImageLoaderBuilder builder) {
        this.okHttpModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull ImageLoader3 glide, @NonNull ComponentRegistry registry) {
        this.okHttpModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return this.okHttpModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getModelClasses() {
        // An empty set on every call, so the app declares no model classes of its own.
        return Collections.emptySet();
    }

    @Override
    @NonNull
    public RequestOptionsProvider getRequestOptions() {
        // A new provider is built on every call, so callers never share one instance.
        return new RequestOptionsProvider();
    }
}
