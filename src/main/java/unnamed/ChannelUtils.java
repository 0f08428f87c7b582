/*
 * Answers which distribution channel the app runs under by comparing the string from getChannel2
 * against fixed names, mostly ignoring case. getChannel2 returns a developer override from user
 * preferences when isDebugChannel holds and the override is non-empty; otherwise it returns the
 * app provider's channel. Every channel-name check except isDebugChannel reads getChannel2, so a
 * set override changes their answers.
 */
package unnamed;

public class ChannelUtils {

    public static boolean isChannel360() {
        return "360".equalsIgnoreCase(getChannel2());
    }

    public static boolean isAmazon() {
        return "amazon".equalsIgnoreCase(getChannel2());
    }

    public static boolean isSuffixOne() {
        return hasChannelSuffix("1");
    }

    public static boolean isSuffixTwo() {
        return hasChannelSuffix("2");
    }

    public static String getChannel2() {
        if (ChannelUtils.isDebugChannel() && StringUtils.isNotEmpty(UserPreferences.getInternalDevelopmentChangeChannel())){
            return UserPreferences.getInternalDevelopmentChangeChannel();
        }else{
            return ProviderLocator.getAppProvider().getChannel();
        }
    }

    public static boolean isFeature() {
        return "feature".equalsIgnoreCase(getChannel2());
    }

    public static boolean isFeidee() {
        return "feidee".equalsIgnoreCase(getChannel2()) || isFeideeInstrumented();
    }

    public static boolean isHuaweiFamily() {
        return isHuawei() || isHuaweiPro();
    }

    /**
     * This comparison is case-sensitive, and the literal is the receiver of endsWith. It is true
     * when the whole channel is a tail of "huaweipro", e.g. "huaweipro" or "pro", but not for
     * "huaweipro_1".
     */
    public static boolean isHuaweiProSuffix() {
        return "huaweipro".endsWith(getChannel2());
    }

    public static boolean isHuaweiPro() {
        return "huaweipro".equalsIgnoreCase(getChannel2());
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(getChannel2());
    }

    public static boolean isInternal() {
        return isFeatureOrDebug() || isFeideeInstrumented() || isDebugChannel();
    }

    /**
     * This reads the provider's channel directly rather than through getChannel2, because
     * getChannel2 itself calls this method and going through it would recurse without end.
     */
    public static boolean isDebugChannel() {
        String channel = ProviderLocator.getAppProvider().getChannel();
        return ProviderLocator.getAppProvider().isDebug() || "feature".equalsIgnoreCase(channel) || "dev".equalsIgnoreCase(channel) || "feidee_instrumented".equalsIgnoreCase(channel);
    }

    public static boolean isDomesticChannel() {
        return isChannel360() || isFeidee() || isHuawei() || isHuaweiProSuffix();
    }

    public static boolean isYingyongbaoChannel() {
        return isHuaweiProSuffix() || isYingyongbaoProSuffix();
    }

    /**
     * Splits on underscores and compares the last part exactly, and only when there are two or
     * three parts. "abc_x_1" gives ["abc","x","1"], so suffix "1" matches, while "a_b_c_1" (four
     * parts) or "abc" (one part) never match.
     */
    public static boolean hasChannelSuffix(final String suffix) {
        String channel = getChannel2();
        final String[] channelPartArray = channel.split("_");
        if (channelPartArray.length == 3 || channelPartArray.length == 2) {
            return suffix.equals(channelPartArray[channelPartArray.length - 1]);
        }
        return false;
    }

    public static boolean isSamsung() {
        return "sumsang".equalsIgnoreCase(getChannel2());
    }

    public static boolean isFeatureOrDebug() {
        return isFeature() || ProviderLocator.getAppProvider().isDebug();
    }

    public static boolean isFeideeInstrumented() {
        return "feidee_instrumented".equalsIgnoreCase(getChannel2());
    }

    public static boolean isYingyongbaoProSuffix() {
        return "yingyongbaopro".endsWith(getChannel2());
    }
}
