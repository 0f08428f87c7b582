/*
 * Holds the time of the last attempt in nanoseconds and a RetryState that recordAttempt advances
 * and reset restarts; until an attempt is recorded, lastAttemptTime is zero.
 */
package unnamed;

/**
 * 重试计时器
 */
public class RetryTimer {
    public long lastAttemptTime;
    public RetryState retryState;

    public RetryTimer(RetryState retryState) {
        if (retryState == null) {
            throw new NullPointerException("retryState must not be null");
        }
        this.retryState = retryState;
    }

    public boolean isDelayElapsed(long currentTimeInNanos) {
        // Milliseconds become nanoseconds: a 500 ms delay needs 500,000,000 ns since the last
        // attempt.
        long delay = retryState.getDelayMillis() * 1000000L; // 将延时时间转换为纳秒
        return (currentTimeInNanos - lastAttemptTime) >= delay;
    }

    public void recordAttempt(long currentTimeInNanos) {
        lastAttemptTime = currentTimeInNanos;
        retryState = retryState.nextState();
    }

    public void reset() {
        lastAttemptTime = 0L;
        retryState = retryState.resetState();
    }
}
