/*
 * Builds the text for an upgrade notification. The text is empty unless the upgrade info exists
 * and its version code is strictly greater than the installed one.
 */
package unnamed

object UpgradeHintProvider : Function0<String> {

    override fun invoke(): String {
        val upgradeInfo = AppUpgradeManager.getInstance().getUpgradeInfo()
        val upgradeHint: String
        if (upgradeInfo != null && upgradeInfo.getVersionCode() > AppInfo.getVersionCode()) {
            val version = upgradeInfo.getVersionName()
            upgradeHint = "版本:v$version   点击开始更新"
        } else {
            upgradeHint = ""
        }
        return upgradeHint
    }
}
