/*
 * Wraps an InputStream so that read and skip failures are stored instead of thrown: the reads
 * return -1, skip returns 0, and getException returns the stored IOException. Instances come from
 * a shared static queue through obtain and go back through recycle, which clears the wrapped
 * stream and the error. Only access to the queue is synchronized. available, close, mark and reset
 * still pass exceptions through.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledErrorCatchingStream extends InputStream {
    public static final Queue<PooledErrorCatchingStream> POOL = CollectionUtil.newQueue(0);

    public IOException exception;
    public InputStream stream;


    @NonNull
    public static PooledErrorCatchingStream obtain(@NonNull InputStream stream) {
        PooledErrorCatchingStream wrapped;
        synchronized (POOL) {
            wrapped = POOL.poll();
        }
        if (wrapped == null) {
            wrapped = new PooledErrorCatchingStream();
        }
        wrapped.setInputStream(stream);
        return wrapped;
    }

    @Nullable
    public IOException getException() {
        return exception;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    /**
     * The wrapped stream is not closed here, so callers close it first if needed. After this call
     * the instance must not be used: stream is null, and another obtain may already hold it.
     */
    public void recycle() {
        exception = null;
        stream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    public void setInputStream(@NonNull InputStream toWrap) {
        stream = toWrap;
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    /**
     * A caught error looks like end of stream, so callers must check getException after reading to
     * tell a failure from a real end.
     */
    @Override
    public int read(byte[] buffer) {
        int result;
        try {
            result = stream.read(buffer);
        } catch (IOException e) {
            exception = e;
            result = -1;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    @Override
    public long skip(long byteCount) {
        long result;
        try {
            result = stream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            // Returning 0 on an error reads like "nothing skipped", so getException is the only
            // sign of failure.
            result = 0L;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int result;
        try {
            result = stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            result = -1;
        }
        return result;
    }

    @Override
    public int read() {
        int result;
        try {
            result = stream.read();
        } catch (IOException e) {
            exception = e;
            result = -1;
        }
        return result;
    }
}
