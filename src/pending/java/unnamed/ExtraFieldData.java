/*
 * Holds one extra field's payload in two forms, central and local, under a fixed header id. When
 * no local data is set, the local getters fall back to the central data. writeChunk stores the
 * local copy and fills the central data from the same bytes only if it is still empty.
 */
package unnamed;

public final class ExtraFieldData implements ZipChunkWriter {

    public static final LittleEndianShort HEADER_ID = new LittleEndianShort(0xACC1);

    public byte[] centralData;
    public byte[] localData;

    /* constructs a new ExtraFieldData field */
    public ExtraFieldData() {

    }

    @Override
    public LittleEndianShort getHeaderId() {
        return HEADER_ID;
    }

    @Override
    public byte[] getCentralData() {
        return ByteArrayUtil.copy(centralData);
    }

    @Override
    public byte[] getLocalData() {
        if( localData == null ) {
            return getCentralData();
        } else {
            return ByteArrayUtil.copy(localData);
        }
    }

    @Override
    public LittleEndianShort getLocalDataLength() {
        if( localData == null ) {
            return getCentralDataLength();
        } else {
            return new LittleEndianShort(localData.length);
        }
    }

    @Override
    public LittleEndianShort getCentralDataLength() {
        // A null central payload reports a length of 0.
        return new LittleEndianShort(centralData == null ? 0 : centralData.length);
    }

    @Override
    public void writeChunk(byte[] chunk, int offset, int length) {
        this.localData = new byte[length];
        System.arraycopy(chunk, offset, this.localData, 0, length);
        // Once central data is set, later chunks change only the local copy.
        if( centralData == null ) {
            readCentralData(chunk, offset, length);
        }
    }

    @Override
    public void readCentralData(byte[] chunk, int offset, int length) {
        this.centralData = new byte[length];
        System.arraycopy(chunk, offset, this.centralData, 0, length);
    }
}
