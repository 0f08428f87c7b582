package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the environment-security library's factory: no device checks here, and one reporter. */
public final class EnvSecurityFactory {
    private EnvSecurityFactory() {
    }

    public static List<Enableable> createChecks(Context context) {
        return new ArrayList<>();
    }

    public static ReportTask createReporter(Context context) {
        return new ReportTask();
    }
}
