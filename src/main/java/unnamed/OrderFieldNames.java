/*
 * Builds a comma-separated string of twenty-two repayment order field names in a fixed order.
 */
package unnamed;

/** 需要还款单字段 */
public class OrderFieldNames {

    /**
     * A new builder is made on every call, so the string is rebuilt each time and has no leading
     * or trailing comma.
     */
    public static String getOrderFieldNames() {
        StringBuilder builder = new StringBuilder();
        // A comma goes before each name after the first, so the string starts
        // "orderId,repayStatus,accountId" and ends with "activateProgress".
        builder.append("orderId")
                .append(",").append("repayStatus")
                .append(",").append("accountId")
                .append(",").append("costMoney")
                .append(",").append("installmentCount")
                .append(",").append("repayTime")
                .append(",").append("costTime")
                .append(",").append("payOffTime")
                .append(",").append("currentIndex")
                .append(",").append("sourceKey")
                .append(",").append("loanAmount")
                .append(",").append("unPayAmount")
                .append(",").append("logoUrl")
                .append(",").append("currentRepayPeriod")
                .append(",").append("currentPeriodRepayAmount")
                .append(",").append("currentPeriodDueDate")
                .append(",").append("paidAmount")
                .append(",").append("orderUrl")
                .append(",").append("withdrawUrl")
                .append(",").append("buttonStatusDesc")
                .append(",").append("exceed")
                .append(",").append("activateProgress");
        return builder.toString();
    }
}
