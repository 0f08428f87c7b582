package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/**
 * 
 * Data output stream of the block.
 *
 */
public final class BlockDataOutput extends DataOutputStream {
    /**
     * <pre>
     * Serializer.
     * </pre>
     */
    private final DataSenderBlock.BlockSerializer serializer;

    /**
     * 
     * <pre>
     * 创建块数据输出流对象
     * </pre>
     *
     * @param serializer 块对象序列化器
     * @param output 块数据输出流
     */
    public BlockDataOutput(final DataSenderBlock.BlockSerializer serializer, final OutputStream output) {
        // Writes go straight through to the caller's stream; the serializer reference is only
        // stored.
        super(output);
        this.serializer = serializer;
    }
    
    /**
     * Closing this wrapper leaves the underlying stream open, so the store that owns the file
     * still closes it.
     */
    @Override
    public final void close() {
        // Not close the stream.
    }
}
