package unnamed

/**
 * The real name and identity number the repay server holds for the user (verify/getUser); "" when
 * it holds none.
 */
class AuthInfo2(val name: String, val idNumber: String)
