package unnamed

open class SdkGatedFactory : ThrowableHandler3() {
    /**
     * SDK 34 and newer, or an unknown SDK, gets Api34Dispatcher. Older levels use the parent's
     * dispatcher.
     */
    override fun createDispatcher(): Dispatcher = if (isSdkAtLeast(34)) Api34Dispatcher() else super.createDispatcher()

    // An unknown SDK level counts as new enough
    private fun isSdkAtLeast(level: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= level
    }

    // Android's SDK_INT read once by reflection; null when unavailable or not positive
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
