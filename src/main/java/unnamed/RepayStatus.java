/*
 * Repayment states and handling results, each carrying a fixed integer code read through value or
 * getValue.
 */
package unnamed;

public enum RepayStatus {
    STATUS_RESERVE_WAIT(0),
    STATUS_RESERVE_APPLY(1),
    STATUS_IN_HANDLE(2),
    STATUS_REPAY_SUCCESS(3),
    STATUS_REPAY_FAULT(4),
    STATUS_CANCEL(5),
    STATUS_START_REPAY_FAULT(6),
    STATUS_RESERVE_FAULT(7),
    STATUS_IN_HANDLE_OVER_TIME(8),
    /**
     * The codes jump from 8 to 10 and no constant has 9, so any lookup by code must not assume the
     * codes are contiguous.
     */
    STATUS_REPAY_PART_COUPONS_IN_HANDLE(10),
    STATUS_REPAY_PART_COUPONS_FAIL(11);
    
    public final int value;

    RepayStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public enum HandleResult {
        STATUS_IN_HANDLE(0),
        STATUS_SUCCESS(1),
        STATUS_FAIL(2);
        
        public final int value;

        HandleResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
