package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes strings to bytes, with an optional charset.
 */
public class CharsetByteEncoder implements AssetSource {
    public final String charsetName;

    public CharsetByteEncoder() {
        this.charsetName = null;
    }

    public CharsetByteEncoder(String charsetName) {
        this.charsetName = charsetName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ByteBuffer loadByteBuffer(String fileName) throws IOException {
        // The name's own characters are encoded; no file is read. Without a charset, the platform
        // default charset is used, which can differ between devices.
        if (charsetName == null) {
            return ByteBuffer.wrap(fileName.getBytes());
        }
        // An unknown charset name throws UnsupportedEncodingException, which is an IOException.
        return ByteBuffer.wrap(fileName.getBytes(charsetName));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean exists(String fileName) {
        // Always true, because no file is ever looked up.
        return true;
    }
}
