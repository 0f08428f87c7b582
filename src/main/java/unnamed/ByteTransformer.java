package unnamed;

/**
 * 加解密逻辑接口
 */
public interface ByteTransformer {

    void setKey(byte[] key);

    /**
     * Block size, in bytes, as reported by the implementation.
     */
    int getBlockSize();

    /**
     * 对输入的bytes进行加密或者解密
     * @param bytes 要被加密或者解密的byte
     * @return 加密或者解密后的结果
     */
    byte[] transform(byte[] bytes);
}
