package unnamed

/** The company that runs the bill import service, shown on the login page; "" hides the row. */
object CompanyHelper {
    private const val KEY = "bill_import_company_name"

    @JvmStatic
    fun getCompanyName(): String = BillImportPrefs.preferences.getString(KEY, "") ?: ""
}
