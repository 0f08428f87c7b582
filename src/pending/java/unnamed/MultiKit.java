/*
 * Groups three kits behind one kit. Their instances are exposed as dependencies, the background
 * work does nothing and returns null, and the identifier and version are fixed strings.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class MultiKit extends BaseKit<Void> implements Kit {
    public final Collection<? extends BaseKit> kits;
    public final AnalyticsKit kitOne;
    public final DistributionKit kitTwo;
    public final CrashReportingKit kitThree;

    public MultiKit() {
        // The no-argument form creates a fresh instance of each of the three kits.
        this(new AnalyticsKit(), new DistributionKit(), new CrashReportingKit());
    }

    public MultiKit(AnalyticsKit k1, DistributionKit k2, CrashReportingKit k3) {
        kitOne = k1;
        kitTwo = k2;
        kitThree = k3;
        // An unmodifiable view over a fixed list in the order k1, k2, k3. Callers can read it but
        // cannot add or remove kits.
        kits = Collections.unmodifiableCollection(Arrays.asList(new BaseKit[]{k1, k2, k3}));
    }

    @Override
    public Void runInBackground() {
        return null;
    }

    @Override
    public Collection<? extends BaseKit> getDependencies() {
        return kits;
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public String getVersion() {
        return "2.10.1.34";
    }
}
