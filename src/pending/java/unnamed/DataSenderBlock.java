package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 
 * <pre>
 * Data block of the data sender.
 * 
 * A newly created block gets a UUID as its ID.
 * </pre>
 * 
 */
public final class DataSenderBlock {
    /**
     * 
     * <pre>
     * 根据指定的block文件名获取block文件的完整名
     * </pre>
     *
     * @param blkName block文件的文件名
     * @return block文件的完整名
     */
    public static String buildBlockFileName(final String blkName) {
        // Example: "abc" gives ".yflurrydatasenderblock.abc". The same prefix literal is passed as
        // the store name in openBlockStore.
        return ".yflurrydatasenderblock." + blkName;
    }
    
    /**
     * 
     * <pre>
     * 根据指定的block文件命名block文件存储对象
     * </pre>
     *
     * @param blkName block文件短文件名
     * @return block存储对象
     */
    public static ObjectStore<DataSenderBlock> openBlockStore(final String blkName) {
        // getFileStreamPath resolves the name inside the app's private files directory, so blkName
        // must not contain path separators.
        final File blkPathName = ContextHolder.get().context.getFileStreamPath(buildBlockFileName(blkName));
        // The store picks the version. The factory builds a serializer for whatever version it is
        // given, so files in both length formats can be read.
        final LoaderFactory<DataSenderBlock> factory = new LoaderFactory<DataSenderBlock>() {
            @Override
            public final ObjectSerializer<DataSenderBlock> createLoader(final int version) {
                return new BlockSerializer(version);
            }
        };

        final String fileSimpleName = ".yflurrydatasenderblock.";
        ObjectStore<DataSenderBlock> serializableObjectsStore = new ObjectStore<DataSenderBlock>(blkPathName, fileSimpleName, 2, factory);
        return serializableObjectsStore;
    }
    
    /**
     * 
     * Serializer for {@link DataSenderBlock}.
     * 
     */
    public static final class BlockSerializer implements ObjectSerializer {
        /**
         * <pre>
         * Format version; version 1 uses a short length field, others an int.
         * </pre>
         */
        public int version;
        
        /**
         * <pre>
         * Constructor
         * </pre>
         *
         * @param version format version
         */
        public BlockSerializer(final int version) {
            super();
            
            this.version = version;
        }

        @Override
        public final void write(final OutputStream fileOut, final Object object) throws IOException {
            final DataSenderBlock blk = (DataSenderBlock) object;
            // A null stream or null block writes nothing and raises no error.
            if (null != fileOut && null != blk) {
                final BlockDataOutput out = new BlockDataOutput(this, fileOut);
                final int bufferLen = blk.payload.length;
                // Version 1 keeps the length in 16 bits and reads it back with a signed readShort,
                // so it round-trips only for payloads up to 32767 bytes.
                if (1 == this.version) {
                    out.writeShort(bufferLen);
                } else {
                    out.writeInt(bufferLen);
                }
                out.write(blk.payload);
                // A two-byte zero trailer follows every payload; read consumes it and ignores its
                // value.
                out.writeShort(0);
                out.flush();
            }
        }

        @Override
        public final Object read(final InputStream fileIn) throws IOException {
            if (null == fileIn) {
                return null;
            }
            
            final BlockDataInput in = new BlockDataInput(this, fileIn);
            // senderId is not part of the stored format, so a block read back always has a null
            // senderId.
            final DataSenderBlock result = new DataSenderBlock();
            int bufferLen = 0;
            if (1 == this.version) {
                bufferLen = in.readShort();
            } else {
                bufferLen = in.readInt();
            }
            // A zero length yields null, not an empty block, so a block written with an empty
            // payload never reads back as a block.
            if (0 == bufferLen) {
                return null;
            }
            
            result.payload = new byte[bufferLen];
            in.readFully(result.payload);
            // Consuming the trailer leaves the stream positioned after this record.
            in.readUnsignedShort();
            return result;
        }

    }
    
    /**
     * <pre>
     * Block ID.
     * </pre>
     */
    public String senderId;
    /**
     * <pre>
     * Block data
     * </pre>
     */
    public byte payload[];

    /**
     * 
     * <pre>
     * Constructor that assigns a UUID as a block ID.
     * </pre>
     *
     * @param data
     */
    public DataSenderBlock(final byte data[]) {
        // Each new block gets a fresh random ID. The payload array is kept by reference, not
        // copied.
        this.senderId = UUID.randomUUID().toString();
        this.payload = data;
    }
    
    /**
     * 
     * <pre>
     * Constructor.
     * </pre>
     *
     */
    public DataSenderBlock() {
    }
}
