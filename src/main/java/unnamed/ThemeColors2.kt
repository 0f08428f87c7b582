/*
 * Returns a hex accent color string chosen by AppDeviceInfo's alternate-theme flag.
 */
package unnamed

class ThemeColors2 {
    companion object {
        fun getAccentColor(): String{
            return if(AppDeviceInfo.isAlternateTheme()) {
                "#F95F0B"
            } else { "#F5A623" }
        }
    }
}
