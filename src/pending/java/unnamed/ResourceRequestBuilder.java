/*
 * Static factories that each create a new builder and apply one setting: a class, a resource
 * option or a key. CheckResult marks that the returned builder should be used.
 */
package unnamed;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public class ResourceRequestBuilder extends BaseRequestBuilder<ResourceRequestBuilder> {
    @CheckResult
    @NonNull
    public static ResourceRequestBuilder ofClass(@NonNull Class<?> cls) {
        return new ResourceRequestBuilder().withClass(cls);
    }

    @CheckResult
    @NonNull
    public static ResourceRequestBuilder ofResource(@NonNull ResourceOption resource) {
        return new ResourceRequestBuilder().withResource(resource);
    }

    @CheckResult
    @NonNull
    public static ResourceRequestBuilder ofKey(@NonNull Key key) {
        return new ResourceRequestBuilder().withKey(key);
    }
}
