package unnamed

/**
 * One bill of a card as the card detail page lists it (the server's queryBills): a credit card's
 * bill (CreditCardBillInfo) or a loan or life bill's period (LoanOrLifeCardBillInfo). A row shows
 * its title, subtitle and detail with the amount; the bill's dates show "--" where a kind of bill
 * has none.
 */
abstract class BaseBillInfo {

    /** The bill's flag, as the server sets it; the page groups the bills by it. */
    abstract val billFlag: Int?

    /** The bill's amount with its currency symbol, or "--". */
    abstract fun getAmountText(): String?

    open fun getBillDateText(): String = "--"

    open fun getPaymentDueDateText(): String = "--"

    open fun getCycleText(): String = "--"

    /** The row's title: the bill date. */
    open fun getTitle(): String = getBillDateText()

    /** The line under the title: the statement cycle. */
    open fun getSubtitle(): String = getCycleText()

    /** The row's right-hand line: the payment due date. */
    open fun getDetail(): String = getPaymentDueDateText()
}
