package unnamed

/**
 * Stores a JD Baitiao bill entry as a transaction of its card account (the account found by the
 * JD account name); entries without an account are skipped.
 */
object JdTransactionRecorder {
    @JvmStatic
    fun record(bill: BillInfo) {
        if (bill.accountId <= 0L) {
            return
        }
        val tradeTime = DateUtils.parseDateTime(bill.actionTime)?.time ?: DateUtils.now()
        val record = TransactionRecord()
        record.ledgerId = bill.accountId
        record.setTradeTime(tradeTime)
        record.setBalance(DateUtils.now())
        record.setModifyTime(bill.modifiedTime.toLongOrNull() ?: tradeTime)
        record.setMemo(bill.orderName)
        record.setRemarks(bill.orderName)
        record.setCardType(bill.billType)
        record.setAmount(Math.abs(bill.amount))
        record.setCurrency(bill.currency)
        record.setTag(bill.orderId)
        TransactionService.getInstance().batchSaveTransactions(listOf(record))
    }
}
