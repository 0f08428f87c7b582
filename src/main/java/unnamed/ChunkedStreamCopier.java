/*
 * Copies an input stream to an output stream as a series of chunks, with subclasses supplying the
 * piece size, the length of each chunk and how its bytes are written. copyChunked wraps the input
 * in a PushbackInputStream and calls onStart once. It then repeats readChunkLength, one or more
 * writeChunk calls and onChunkEnd until a ResponseParseException ends the loop, after which onEnd
 * runs. transformString runs the same copy over an in-memory string.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class ChunkedStreamCopier {

    public abstract int chunkSize();

    public abstract int defaultChunkLength();

    public abstract void writeChunk(PushbackInputStream pushbackInputStream, OutputStream outputStream, int i) throws IOException;

    public void onStart(PushbackInputStream inputStream, OutputStream outputStream) throws IOException {
    }

    public void onEnd(PushbackInputStream inputStream, OutputStream outputStream) throws IOException {
    }

    public void onChunkEnd(PushbackInputStream inputStream, OutputStream outputStream) throws IOException {
    }

    public int readChunkLength(PushbackInputStream inputStream, OutputStream outputStream) throws IOException {
        return defaultChunkLength();
    }

    /**
     * Reads one byte at a time into buffer from offset. It returns -1 only when the stream is
     * already at its end before any byte is read, otherwise the count read. A short read therefore
     * returns fewer than length, and a zero length returns 0.
     */
    public int readFully(InputStream inputStream, byte[] buffer, int offset, int length) throws IOException {
        for (int i = 0; i < length; i++) {
            int read = inputStream.read();
            if (read == -1) {
                return i == 0 ? -1 : i;
            } else {
                buffer[offset + i] = (byte) read;
            }
        }
        return length;
    }

    public void copyChunked(InputStream inputStream, OutputStream outputStream) throws IOException {
        // One PushbackInputStream is passed to every hook so a subclass can unread a byte it
        // peeked at; this constructor gives it a one-byte pushback buffer.
        PushbackInputStream pushbackInputStream = new PushbackInputStream(inputStream);
        onStart(pushbackInputStream, outputStream);
        while (true) {
            try {
                // The loop ends only when a call inside this try throws ResponseParseException,
                // which the comment below ties to the end of the stream; any other IOException
                // propagates without onEnd being called.
                int readChunkLength = readChunkLength(pushbackInputStream, outputStream);
                int i = 0;
                // Writes whole chunkSize pieces while a full piece still leaves bytes over. With
                // chunkSize 4 and length 10 it writes at i=0 and i=4, stops at i=8, and the else
                // branch writes the last 2. With length 8 it stops at i=4 and the if branch writes
                // the final 4.
                for (; i + chunkSize() < readChunkLength; i += chunkSize()) {
                    writeChunk(pushbackInputStream, outputStream, chunkSize());
                }
                if (chunkSize() + i == readChunkLength) {
                    writeChunk(pushbackInputStream, outputStream, chunkSize());
                } else {
                    writeChunk(pushbackInputStream, outputStream, readChunkLength - i);
                }
                onChunkEnd(pushbackInputStream, outputStream);
            } catch (ResponseParseException e) {
                // 读到流末尾时结束
                onEnd(pushbackInputStream, outputStream);
                return;
            }
        }
    }

    public byte[] transformString(String text) throws IOException {
        byte[] bytes = new byte[text.length()];
        // This getBytes overload copies the low-order 8 bits of each char into one byte, so the
        // array holds exactly text.length() bytes.
        text.getBytes(0, text.length(), bytes, 0);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        copyChunked(byteArrayInputStream, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
