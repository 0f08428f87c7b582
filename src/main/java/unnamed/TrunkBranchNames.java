/*
 * Lazily loads two string arrays from app resources into static fields; later loadNames calls skip
 * loading once trunkNames is set.
 */
package unnamed;

import android.content.Context;

public final class TrunkBranchNames {
    public static String[] trunkNames;
    public static String[] branchNames;

    public static void loadNames(Context context) {
        if (trunkNames == null) {
            trunkNames = context.getResources().getStringArray(ArrayResources.trunk_string_array);
            branchNames = context.getResources().getStringArray(ArrayResources.branch_string_array);
        }
    }
}
