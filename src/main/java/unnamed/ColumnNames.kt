package unnamed

/** The t_loan_installment columns that LoanInstallmentDao.readInstallment reads, for its SELECT. */
object ColumnNames {
    private val names = arrayOf(
        "id", "describe", "curIndex", "payment", "repayTime", "repayStatus", "finishTime", "overdueFee",
        "loanAmount", "realRepayStatus", "currentRemain", "currentPaidAmount", "principal", "interest",
        "transFee", "overduePenalty", "earlyPenaltyFee", "installmentCount"
    )

    /** The names joined with commas, e.g. "id,describe,...,installmentCount". */
    fun all(): String = names.joinToString(",")
}
