/*
 * Supplies one per-install random key. It checks memory first, then the alipay_vkey_random
 * preferences file. Only when both are empty does it make a SHA-1 of a random UUID, which is saved
 * with a blocking commit after clearing that file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class AlipayVkeyGenerator {
    public static String vkeyRandom = "";

    /**
     * Synchronized so concurrent first calls all receive the same generated value.
     */
    public static synchronized String getOrCreateVkey(Context context) {
        if (MapUtils.isEmpty(vkeyRandom)) {
            vkeyRandom = SharedPrefsUtil.getStoredString(context, "alipay_vkey_random",
                    "random", "");
            if (MapUtils.isEmpty(vkeyRandom)) {
                String random = Sha1Util.sha1(UUID.randomUUID().toString());
                vkeyRandom = random;
                if (null != vkeyRandom) {
                    SharedPreferences.Editor editor = context.getSharedPreferences(
                            "alipay_vkey_random", Context.MODE_PRIVATE).edit();
                    if (null != editor) {
                        editor.clear();
                        editor.putString("random", vkeyRandom);
                        editor.commit();
                    }
                }
            }
        }
        return vkeyRandom;
    }
}
