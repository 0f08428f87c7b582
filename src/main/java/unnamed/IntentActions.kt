/*
 * Builds intent action and extra key strings by prefixing the application id from the app
 * provider. Each is computed once, when the object is first initialized, so the provider must be
 * ready by then.
 */
package unnamed

object IntentActions {
    @JvmField
    val NOTIFICATION_DELETE_ACTION = "${applicationId()}.action.NOTIFICATION_DELETE"
    @JvmField
    val START_EBANK_IMPORT_ACTION = "${applicationId()}.startEbankImport"
    @JvmField
    val PUSH_ACTION = "${applicationId()}.intent.action.PUSH"
    @JvmField
    val PAGE_ROUTER_KEY = "${applicationId()}._pageRouter"

    fun applicationId(): String {
        return ProviderLocator.getAppProvider().applicationId
    }
}
