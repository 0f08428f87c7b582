/*
 * Builds the annual-fee status text for a credit card account from its fee mode, waiver rules and
 * fee date. getFeeStatus settles fixed outcomes by mode and fee date and hands every other case to
 * getWaiverHint. getWaiverHint counts and sums payouts through the account provider over the
 * current fee cycle, taken from getCycleRange, and compares them with the required use count and
 * amount. Every result is a message string, or an empty string when no hint applies.
 */
package unnamed;

import android.util.Pair;

import java.math.BigDecimal;

public final class AnnualFeeHelper {

    /**
     * Mode 2 always yields the waived message. Otherwise a "00-00" fee date yields an empty
     * string, mode 4 yields the fixed-fee label, and every other mode goes to getWaiverHint.
     */
    public static String getFeeStatus(CreditCardAccount creditCardAccount, long cardAccountId) {
        if (creditCardAccount.getAnnualFeeMode() == 2) {
            if (creditCardAccount.getAnnualFeeMinUseCount() != 0 || creditCardAccount.getAnnualFeeMinUseAmount().compareTo(BigDecimal.ZERO) > 0) {
                "00-00".equals(creditCardAccount.getAnnualFeePayMonthDay());
            }
            return "已获免年费";
        }
        if ("00-00".equals(creditCardAccount.getAnnualFeePayMonthDay())) {
            return "";
        }
        if (creditCardAccount.getAnnualFeeMode() == 4) {
            return "固定年费";
        }
        return getWaiverHint(creditCardAccount, cardAccountId);
    }

    // The fee cycle runs for one year, starting the day after the annual fee date.
    public static Pair<Long, Long> getCycleRange(String annualFeeDate) {
        // The fee date is month-day text: it is joined to the current year and parsed as
        // yyyy-MM-dd, and the 86400000 ms added below is one day.
        long start;
        long end;
        int currentYear = DateUtils.getCurrentYear();
        try {
            long parseDateMillis = DateUtils.parseDateMillis(currentYear + "-" + annualFeeDate, "yyyy-MM-dd") + 86400000L;
            // If this year's cycle start has already passed, the cycle runs one year forward from
            // it; otherwise the range is the year that ends at it.
            if (parseDateMillis < System.currentTimeMillis()) {
                end = DateUtils.addYears(parseDateMillis, 1);
                start = parseDateMillis;
            } else {
                start = DateUtils.addYears(parseDateMillis, -1);
                end = parseDateMillis;
            }
        } catch (Exception e) {
            TLogWrapper.logThrowableOnly("其他", "AcmeSms", "AnnualFeeHelper", e);
            start = 0;
            end = 0;
        }
        return new Pair<>(Long.valueOf(start), Long.valueOf(end));
    }

    public static int countPayoutTransactions(long cardAccountId, String annualFeeDate) {
        // Each payout helper recomputes the cycle range from the fee date, so a single hint
        // computes it twice.
        Pair<Long, Long> cycleRange = getCycleRange(annualFeeDate);
        return ProviderLocator.getAccountProvider().getPayoutTransactionCountByCardAccountId(cardAccountId, cycleRange.first.longValue(), cycleRange.second.longValue());
    }

    public static BigDecimal sumPayoutAmount(long cardAccountId, String annualFeeDate) {
        Pair<Long, Long> cycleRange = getCycleRange(annualFeeDate);
        return ProviderLocator.getAccountProvider().getPayoutTransactionSumAmountByCardAccountId(cardAccountId, cycleRange.first.longValue(), cycleRange.second.longValue());
    }

    public static String getWaiverHint(CreditCardAccount creditCardAccount, long cardAccountId) {
        // A zero rule means that rule does not apply; a sentinel keeps it from being met.
        int requiredCount = creditCardAccount.getAnnualFeeMinUseCount();
        boolean hasCountRule;
        if (requiredCount == 0) {
            // No payout count can exceed Integer.MAX_VALUE, so a missing count rule never grants
            // the waiver; hasCountRule keeps the sentinel out of every message.
            requiredCount = Integer.MAX_VALUE;
            hasCountRule = false;
        } else {
            hasCountRule = true;
        }
        BigDecimal requiredAmount = creditCardAccount.getAnnualFeeMinUseAmount();
        boolean hasAmountRule;
        if (requiredAmount.compareTo(BigDecimal.ZERO) == 0) {
            // The 99,999,999 sentinel acts the same way for a missing amount rule; hasAmountRule
            // keeps it out of every message.
            requiredAmount = BigDecimal.valueOf(9.9999999E07);
            hasAmountRule = false;
        } else {
            hasAmountRule = true;
        }
        int payoutCount = countPayoutTransactions(cardAccountId, creditCardAccount.getAnnualFeePayMonthDay());
        BigDecimal payoutAmount = sumPayoutAmount(cardAccountId, creditCardAccount.getAnnualFeePayMonthDay());
        int feeType = creditCardAccount.getAnnualFeeMode();
        String waived = "已获免年费";
        // Modes 0, 1 and 5 fall through to the either-or check below, mode 3 needs both rules, and
        // any other mode returns an empty string.
        if (feeType != 0 && feeType != 1) {
            if (feeType == 3) {
                // Both the count and the amount must be reached.
                if (payoutCount >= requiredCount) {
                    if (payoutAmount.compareTo(requiredAmount) >= 0) {
                        return waived;
                    }
                    // The count is met but the amount is short, so only the missing amount is
                    // reported.
                    if (hasAmountRule) {
                        return "还差" + NumberFormatUtils.formatMoney(requiredAmount.subtract(payoutAmount).doubleValue())
                                + "元消费即可获免年费";
                    }
                    return "";
                }
                // The amount is met but the count is short; the missing count is reported only
                // when a count rule exists.
                if (payoutAmount.compareTo(requiredAmount) >= 0) {
                    if (hasCountRule) {
                        return "还差" + (requiredCount - payoutCount) + "次消费即可获免年费";
                    }
                    return "";
                }
                // Example: a rule of 5 uses and 1000, with 3 uses totalling 400, gives a hint of 2
                // more uses and 600 more spending.
                if (hasAmountRule && hasCountRule) {
                    return "还差" + (requiredCount - payoutCount) + "次共" + NumberFormatUtils.formatMoney(requiredAmount.subtract(payoutAmount).doubleValue())
                            + "元消费即可获免年费";
                }
                if (hasAmountRule) {
                    return "还差" + NumberFormatUtils.formatMoney(requiredAmount.subtract(payoutAmount).doubleValue())
                            + "元消费即可获免年费";
                }
                if (hasCountRule) {
                    return "还差" + (requiredCount - payoutCount) + "次消费即可获免年费";
                }
                return "";
            }
            if (feeType != 5) {
                return "";
            }
        }
        // Either the count or the amount is enough.
        if (payoutCount >= requiredCount || payoutAmount.compareTo(requiredAmount) >= 0) {
            return waived;
        }
        // Neither threshold is met, so the hint offers the remaining count or the remaining
        // amount.
        if (hasAmountRule && hasCountRule) {
            return "还差" + (requiredCount - payoutCount) + "次或者" + NumberFormatUtils.formatMoney(requiredAmount.subtract(payoutAmount).doubleValue())
                    + "元消费即可获免年费";
        }
        if (hasAmountRule) {
            return "还差" + NumberFormatUtils.formatMoney(requiredAmount.subtract(payoutAmount).doubleValue())
                    + "元消费即可获免年费";
        }
        if (hasCountRule) {
            return "还差" + (requiredCount - payoutCount) + "次消费即可获免年费";
        }
        return "";
    }
}
