package unnamed;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Stand-in for the ad SDK that supplies the plans shown on the import result page (no registry
 * serves it). There is no ad service here: the logic answers no plans.
 */
public class SdkProvider {

    private static final Logic LOGIC = new Logic();

    public static Logic getLogic() {
        return LOGIC;
    }

    /** The SDK's plan source. */
    public static class Logic {
        public ArrayList<ImportSuccessAdInfo> getAdInfos() {
            return new ArrayList<>();
        }
    }

    /** Orders plans by their position id. */
    public static class AdInfoComparator implements Comparator<ImportSuccessAdInfo> {
        @Override
        public int compare(ImportSuccessAdInfo a, ImportSuccessAdInfo b) {
            return String.valueOf(a.getPositionId()).compareTo(String.valueOf(b.getPositionId()));
        }
    }
}
