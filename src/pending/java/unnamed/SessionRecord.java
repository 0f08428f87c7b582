/*
 * Holds a session's entries, timestamp and closed flag, and is read from a binary stream through
 * SessionSerializer. Writing is not supported and throws.
 */
package unnamed;

import com.flurry.sdk.k;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SessionRecord {

    public final List<k> entries = new ArrayList<k>();
    public long timestamp;
    public boolean closed;

    public static final class SessionSerializer implements ObjectSerializer {

        @Override
        public final void write(OutputStream out, Object obj) throws IOException {
            throw new UnsupportedOperationException("Serialization not supported");
        }

        /**
         * Stream layout: two UTF strings that are discarded, a boolean for closed, a long
         * timestamp, then entries each prefixed by an unsigned 16-bit length, ending with a zero
         * length. A stream that ends before that zero length throws EOFException.
         */
        @Override
        public final Object read(InputStream in) throws IOException {
            if (in == null) {
                return null;
            }
            DataInputStream dataIn = new NoCloseInputStream(in);
            SessionRecord session = new SessionRecord();
            // two leading strings are read and ignored
            dataIn.readUTF();
            dataIn.readUTF();
            setClosed(session, dataIn.readBoolean());
            setTimestamp(session, dataIn.readLong());
            for (; ; ) {
                // Because the length is an unsigned short, each entry is capped at 65535 bytes.
                int length = dataIn.readUnsignedShort();
                if (length == 0) {
                    break;
                }
                byte[] data = new byte[length];
                dataIn.readFully(data);
                k ev = new k(data);
                // Inserting at index 0 reverses stream order. For example, lengths 3, 5, 0 yield
                // two entries, with the 5-byte one first.
                getEntries(session).add(0, ev);
            }

            return session;
        }

        /**
         * close does nothing, so closing this wrapper leaves the caller's stream open, and the
         * caller still owns it.
         */
        public final class NoCloseInputStream extends DataInputStream {

            public NoCloseInputStream(InputStream in) {
                super(in);
            }

            @Override
            public final void close() {

            }
        }
    }

    public static boolean setClosed(SessionRecord session, boolean closed) {
        session.closed = closed;
        return closed;
    }

    public static long setTimestamp(SessionRecord session, long timestamp) {
        session.timestamp = timestamp;
        return timestamp;
    }

    public static List getEntries(SessionRecord session) {
        return session.entries;
    }
}
