package unnamed

/**
 * Logo names as the loan and bank icon tables key them: surrounding blanks dropped, and a name that
 * has no icon in the table is logged (its icon falls back to the default one).
 */
object LogoNameResolver {

    @JvmStatic
    fun normalize(logoName: String?): String? = logoName?.trim()

    @JvmStatic
    fun validate(logoName: String?) {
        if (logoName.isNullOrEmpty() || !BankIconLookup.bankIcons.containsKey(logoName)) {
            TLogWrapper.logTagged("LogoNameResolver", "no icon for logo: $logoName")
        }
    }
}
