package unnamed

/** Meizu's Flyme: the build's display id names it. */
class MeizuRomChecker : SystemPropertyReader() {
    private val displayId: String = getProperty("ro.build.display.id")

    override fun isSupport(): Boolean {
        return displayId.contains("flyme", ignoreCase = true)
    }
}
