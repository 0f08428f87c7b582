package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * 
 * Data input stream of the block.
 *
 */
public final class BlockDataInput extends DataInputStream {
    /**
     * 块对象序列化器.
     * 
     */
    private final DataSenderBlock.BlockSerializer serializer;

    /**
     * 
     * <pre>
     * 创建块数据输入流对象
     * </pre>
     *
     * @param serializer 序列化器
     * @param input 数据流
     */
    public BlockDataInput(final DataSenderBlock.BlockSerializer serializer, final InputStream input) {
        // Reads come straight from the caller's stream; the serializer reference is only stored.
        super(input);
        this.serializer = serializer;
    }
    
    /**
     * Closing this wrapper leaves the underlying stream open for its owner to close.
     */
    @Override
    public final void close() {
        // Not close the stream.
    }
}
