/*
 * Wraps an InputStream and caps how many bytes can be read or skipped after mark. mark stores
 * readlimit as a remaining-byte budget. Each read and skip first clamps its request with
 * clampToLimit, then subtracts what was actually consumed, and reset restores the unlimited state.
 * Until mark is called, limit stays Integer.MIN_VALUE and calls pass straight through.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    // Integer.MIN_VALUE means that no limit is set
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(@NonNull InputStream in) {
        super(in);
    }

    /**
     * Returns -1 once the budget is zero, and otherwise the smaller of len and the remaining
     * limit; with limit 3 and len 10 it returns 3, with limit 3 and len 2 it returns 2.
     */
    public final long clampToLimit(long len) {
        if (limit == 0) {
            // reached end
            return -1;
        } else if (limit != Integer.MIN_VALUE && len > limit) {
            // request more than allowed, return max. bytes
            return limit;
        } else {
            // return requested length
            return len;
        }
    }

    public final void consume(long count) {
        // A count of -1 signals end of stream from the wrapped read and is not subtracted, since
        // subtracting it would raise the budget by one.
        if (limit != Integer.MIN_VALUE && count != -1) {
            limit -= count;
        }
    }

    @Override
    public int available() throws IOException {
        if (limit == Integer.MIN_VALUE) {
            return super.available();
        } else {
            // With a limit set, available never reports more than the remaining budget, e.g. limit
            // 4 and 100 buffered bytes gives 4.
            return Math.min(limit, super.available());
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        limit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (clampToLimit(1) == -1) {
            return -1;
        }
        int result = super.read();
        consume(1);
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = clampToLimit(byteCount);
        if (byteCount == -1) {
            return 0;
        }
        long result = super.skip(byteCount);
        consume(result);
        return result;
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int length) throws IOException {
        length = (int) clampToLimit(length);
        if (length == -1) {
            return -1;
        }
        int result = super.read(buffer, offset, length);
        consume(result);
        return result;
    }
}
