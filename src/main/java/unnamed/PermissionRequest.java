package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Which permissions a screen asks for, and whom to tell; built with {@link Builder}. */
public final class PermissionRequest {
    final Context context;
    final String[] permissions;
    final PermissionCallback callback;

    private PermissionRequest(Builder builder) {
        context = builder.context;
        permissions = builder.permissions.toArray(new String[0]);
        callback = builder.callback;
    }

    public static final class Builder {
        private Context context;
        private final List<String> permissions = new ArrayList<>();
        private PermissionCallback callback;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder permission(String permission) {
            permissions.add(permission);
            return this;
        }

        public Builder permissions(String... permissions) {
            this.permissions.addAll(Arrays.asList(permissions));
            return this;
        }

        public Builder callback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
