/*
 * Defines transaction status codes and, nested, order tracking codes. Each constant carries an
 * explicit int code, which here matches its ordinal.
 */
package unnamed;

/**
 * 交易状态
 */
public enum PayStatus {
    STATUS_PAY_SUCCESS(0), // 交易成功
    STATUS_IN_HANDLE(1),
    STATUS_REPAY_SUCCESS(2), // 还款成功
    STATUS_REPAY_FAULT(3), // 还款异常
    STATUS_IN_ORDER(4), // 提交订单
    STATUS_REPAY_PART_COUPONS_IN_HANDLE(5),//部分还款卡券处理中
    STATUS_REPAY_PART_COUPONS_FAIL(6);//部分还款卡券处理失败

    public final int code;

    private PayStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * 订单跟踪状态
     */
    public enum HandleStatus {
        /**
         * HandleStatus codes restart at zero, so a code alone doesn't tell which of the two enums
         * it belongs to.
         */
        STATUS_IN_HANDLE(0),// 处理中
        STATUS_SUCCESS(1),
        STATUS_FAIL(2);

        public final int code;

        private HandleStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
