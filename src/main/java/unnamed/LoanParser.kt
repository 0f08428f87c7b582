/*
 * Turns a JSON loan export into LoanInfo records, each wrapping a LoanDetail and its list of
 * NetLoanInstallmentInfo bills, and tallies the outcome into the shared ImportResult. parseLoans
 * walks the loans array, copies each loan's fields, chooses a flag from the detail's count and
 * amount, and then builds one installment per bill. applyDueDate replaces a bill's repayment date
 * with one derived from the apply time when the flag calls for it. Loans without bills are left
 * out of the returned list and do not touch the result.
 */
package unnamed

import java.util.ArrayList
import java.util.Calendar

import org.json.JSONObject

object LoanParser {
    /**
     * Sets the repayment date to the apply time plus i + 1 months, so bill 0 falls one month after
     * applying and bill 2 three months after. Calendar clamps a day past the end of the target
     * month to that month's last day. The same installment is changed and returned.
     */
    fun applyDueDate(i: Int, apply_date: Long, installment: NetLoanInstallmentInfo): NetLoanInstallmentInfo {
        val pay_calendar = DateUtils.getCalendar(apply_date)
        pay_calendar.add(Calendar.MONTH, i + 1)
        val pay_date = pay_calendar.time
        installment.setRepayDate(DateUtils.formatDate(pay_date, "yyyy-MM-dd HH:mm:ss"))//还款日期
        return installment
    }

    fun parseLoans(jsonObj: JSONObject, loanType: Int, loanName: String, result: ImportResult): List<LoanInfo> {
        val loanInfos: MutableList<LoanInfo>
        loanInfos = ArrayList<LoanInfo>()
        // These top-level fields are read once and copied onto every LoanInfo built in the loop.
        val bankCode = jsonObj.optString("user_name")
        val phone = jsonObj.optString("loan_code")
        val loans = jsonObj.optJSONArray("loans")//债务列表
        // Without a loans array, an empty list is returned and result stays unchanged.
        if (loans == null) {
            return loanInfos
        }
        var currentRepayment: Double
        val size = loans.length()
        for (bizBillNum in 0 until size) {
            val loanInfo = LoanInfo()
            loanInfo.setLoanType(loanType)
            loanInfo.setBankCode(bankCode)
            loanInfo.setAccountNo(phone)
            loanInfo.setPhone(loanName)
            val current = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss")
            loanInfo.setLoanUrl(current)


            val loanObj = loans.optJSONObject(bizBillNum)
            val loan = LoanDetail()
            loan.setSessionInfo(loanInfo)

            val loanId = loanObj.optString("loan_id")

            loan.title = loanId
            loanInfo.setLabel(loanId)

            // optDouble returns NaN for a missing or non-numeric value, so an absent total reaches
            // the detail as NaN rather than zero.
            currentRepayment = loanObj.optDouble("total_repayment")//还款总额
            loan.score = currentRepayment
            val amount = loanObj.optDouble("loan_amount")
            loan.setDiscount(amount)
            val remainRepayment = loanObj.optDouble("remain")//剩余应还
            loan.ratio = remainRepayment

            // optInt falls back to 0 when day is missing.
            val apply_remind_day: Int = loanObj.optInt("day")
            loan.setApplyRemindDay(apply_remind_day)
            val apply_date = loanObj.optString("apply_date")
            if (StringUtils.isNotEmpty(apply_date)) {
                loan.author = apply_date
            }

            //依据次数、金额是否为 -1 设置标记
            loanInfo.setCount(0)
            // The checks run in order and later ones overwrite earlier ones: a count of -1 alone
            // gives 1, an amount near -1 alone gives 2, both give 3, and neither keeps 0.
            if (loan.getCount() == -1) {
                loanInfo.setCount(1)
            }
            if (MathUtils.almostEqualDouble(loan.getAmount(), -1.0)) {
                loanInfo.setCount(2)
            }
            if (MathUtils.almostEqualDouble(loan.getAmount(), -1.0) && loan.getCount() == -1) {
                loanInfo.setCount(3)
            }

            val jBillArr = loanObj.optJSONArray("bills")
            // A loan without bills is skipped before it is counted, added or reported.
            if (jBillArr == null || jBillArr.length() == 0) {
                continue
            }

            // The import number grows by the loan's number of bills, not by one per loan.
            result.setBillImportNumber(result.getBillImportNumber() + jBillArr.length())

            val netRepayments2 = ArrayList<NetLoanInstallmentInfo>()
            val bills_size = jBillArr.length()
            for (i in 0 until bills_size) {
                val b = jBillArr.optJSONObject(i)
                val installment = NetLoanInstallmentInfo()
                // Every installment carries the total bill count of its loan.
                installment.setCount(jBillArr.length())
                val bill_id = b.optString("bill_id")//还款编号
                installment.setId(bill_id)
                val pay_status = b.optInt("status")
                installment.setRepayStatus(pay_status)
                val pay_date = b.optString("due_date")//还款日期
                installment.setRepayDate(pay_date)
                val amount2 = b.optDouble("current_amount")
                installment.setPayment(amount2)
                val curr_index = b.optInt("current_period") //当前账单期数
                installment.setCurrIndex(curr_index)
                installment.setExtraInfo(loan)

                installment.setRepayPlan(loanInfo)
                //标记为 1 或 3 时按申请日期推算还款日期
                val applyTime = if (loanInfo.getCount() == 1 || loanInfo.getCount() == 3) DateUtils.parseDateTime(apply_date)?.time else null
                // applyTime is null when the flag is not 1 or 3, or when apply_date does not
                // parse; in that case the bill keeps its own due_date. Otherwise the index i
                // derives the date and overwrites due_date.
                if (applyTime != null) {
                    netRepayments2.add(applyDueDate(i, applyTime, installment))
                } else {
                    netRepayments2.add(installment)
                }
            }

            // The detail and the LoanInfo reference each other both ways: setSessionInfo links one
            // direction earlier, and setConfig links the other here.
            loan.setItems(netRepayments2)
            loanInfo.setConfig(loan)

            loanInfos.add(loanInfo)
            // Success is set only once a loan with bills is added. Each such loan adds one card
            // result, labelled by loanId, with the bank name looked up from the loan_code value.
            result.setSuccess(true)



            result.setBankName(loanName)
            result.addCardResult(ImportResult.createCardResult(BankNameHelper.getBankNameByBankCode(phone), loanId, -1L, 6, result.getStatus(), -1))
        }
        return loanInfos
    }
}
