package unnamed;

import java.util.zip.ZipException;

/**
 * 通用压缩包数据块写入器
 * */
public interface ZipChunkWriter extends ChunkSink {

    /**
     * 写入 buf 中从 off 开始、长度为 len 的数据
     * */
    void writeChunk(byte[] buf, int off, int len) throws ZipException;
}
