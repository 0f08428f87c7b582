package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines of text from a byte-stream source.
 * 
 * <p>
 * This class can read only strings from the source that are encoded in the one supported charset.
 */
public class LineReader implements Closeable {
    /**
     * The buffer size in bytes used when no capacity is given.
     */
    private static final int DEFAULT_BUFFER_SIZE = 8192;

    public byte[] buffer;

    public int pos, end;

    public final Charset charset;

    public final InputStream inputStream;

    /**
     * Constructs a new LineReader backed by the specified InputStream and with a default 8Kb buffer
     * and the specified Charset
     *
     * @param inputStream
     *            the InputStream to be read
     * @param charset
     *            the charset used to decode bytes, must not be {@code null}
     * @throws NullPointerException
     *             if in or charset is {@code null}
     * @throws IllegalArgumentException
     *             if charset is not supported
     */
    public LineReader(InputStream inputStream, Charset charset) {
        this(inputStream, DEFAULT_BUFFER_SIZE, charset);
    }

    /**
     * Constructs a new LineReader backed by the specified InputStream, with a buffer of the
     * specified capacity, and using the specified {@link Charset}
     * 
     * @param inputStream
     *            The non-null InputStream to be read
     * @param capacity
     *            The capacity of this Buffered LineReader's buffer
     * 
     * @throws NullPointerException
     *             If inputStream or charset is null
     * @throws IllegalArgumentException
     *             If capacity is <= 0 or the specified charset is not supported
     */
    public LineReader(InputStream inputStream, int capacity, Charset charset) {
        if (inputStream == null || charset == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only Charsets.DEFAULT is accepted. Any other charset is rejected even if the platform
        // supports it.
        if(!charset.equals(Charsets.DEFAULT)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.inputStream = inputStream;
        this.charset = charset;
        buffer = new byte[capacity];
    }

    @Override
    public void close() throws IOException {
        // Locks on the stream so that close cannot run while readLine is in progress. A null
        // buffer marks the reader closed, so a second close does nothing.
        synchronized (inputStream) {
            if (buffer != null) {
                buffer = null;
                inputStream.close();
            }
        }
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end.
     */
    public final void fill() throws IOException {
        // A read may return fewer bytes than the buffer holds. End of stream becomes EOFException,
        // and pos and end stay unchanged when that happens.
        int result = inputStream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    /**
     * Reads the next line of text available from this LineReader. A line is represented by zero or
     * more characters followed by {@code '\n'} or {@code "\r\n"}.
     * The string does not include the newline sequence.
     *
     * @return the contents of the line
     * @throws EOFException
     *             if the end of the input is reached before a line terminator
     * @throws IOException
     *             if this LineReader is closed or some other I/O error occurs
     */
    public String readLine() throws IOException {
        synchronized (inputStream) {
            // Fail if the reader has been closed
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            int cursor = pos;
            // The buffer is refilled only when it has been fully consumed.
            if (cursor >= end) {
                fill();  // Ensure there's data available
            }
            // Try to find LF in the buffered characters
            int startPosition = pos;
            int i = startPosition;
            for (; i != end; i++) {
                if (buffer[i] == '\n') {
                    int newLength = i;
                    // A CR is dropped only when it lies inside this line. For example, with
                    // "ab\r\n" starting at 0, the LF is at 3, newLength becomes 2 and the result
                    // is "ab".
                    if (i != startPosition && buffer[i - 1] == '\r') {
                        newLength--;
                    }
                    String result = new String(buffer, startPosition, newLength - startPosition, charset.name());
                    pos = i + 1;
                    return result;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - startPosition + 80) {
                @Override
                public String toString() {
                    int length = count;
                    // Strips a CR left at the end of the collected bytes. This covers the case
                    // where the CR came at the end of one fill and the LF at the start of the
                    // next.
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            for (;;) {
                out.write(buffer, pos, end - pos);
                // Mark unterminated line in case fill throws EOFException or IOException
                end = -1;
                fill();
                startPosition = pos;
                for (i = startPosition; i != end; i++) {
                    if (buffer[i] == '\n') {
                        // Skips the write when the LF is the first byte of the new fill.
                        if (i != startPosition) {
                            out.write(buffer, startPosition, i - startPosition);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    /**
     * Gives the anonymous output stream access to this reader's charset.
     */
    public static Charset getCharset(LineReader lineReader) {
        return lineReader.charset;
    }

}
