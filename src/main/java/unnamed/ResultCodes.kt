package unnamed

/**
 * Result codes of the repayment service's answers (resultCode).
 */
enum class ResultCodes(val code: String) {
    RESULT_SUCCESS("0000"),
    RESULT_ACCEPTED("0001"),
    RESULT_IN_PROCESS("0002"),
    RESULT_FAULT_NO_MONEY("1001"),
    RESULT_RESPONSE_TIMEOUT("9998");

    companion object {
        /** The code's constant, or null for a code not listed here. */
        @JvmStatic
        fun fromCode(code: String?): ResultCodes? = values().firstOrNull { it.code == code }

        @JvmStatic
        fun isSuccess(code: String?): Boolean = code == RESULT_SUCCESS.code

        @JvmStatic
        fun isAccepted(code: String?): Boolean = code == RESULT_ACCEPTED.code

        @JvmStatic
        fun isInProcess(code: String?): Boolean = code == RESULT_IN_PROCESS.code
    }
}
