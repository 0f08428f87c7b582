package unnamed;

/**
 * PBKDF2 key deriver
 */
public class Pbkdf2KeyDeriver {


    /** The parameters for PBKDF2 */
    public Pbkdf2Params params;
    /** The PRF for PBKDF2 */
    public ByteTransformer prf;


    /**
     * Constructor
     * @param params the PBKDF2 parameters to set
     */
    public Pbkdf2KeyDeriver(Pbkdf2Params params) {
        this.params = params;
        prf = null;
    }


    /**
     * Destructively writes an INT as 4 bytes at the given offset to dst
     */
    public void writeInt(byte[] dst, int off, int i) {
        // Big-endian: 258 becomes 00 00 01 02. This holds for non-negative i, and block indexes
        // start at 1.
        dst[off + 0] = (byte) (i / 0x1000000);
        dst[off + 1] = (byte) (i / 0x10000);
        dst[off + 2] = (byte) (i / 0x100);
        dst[off + 3] = (byte) (i);
    }


    /**
     * 派生指定长度的密钥字节。
     * @param prf  伪随机函数
     * @param salt  盐值
     * @param iterations  迭代次数
     * @param numDerivedBytes  派生的字节数
     * @return 派生出的字节
     */
    public byte[] deriveBlocks(ByteTransformer prf, byte[] salt, int iterations,
                               int numDerivedBytes) {
        // A null salt is treated as empty.
        byte[] saltCopy = (salt == null) ? new byte[0] : salt;
        int hLen = prf.getBlockSize();
        byte[] result;
        // Example: 40 bytes with a 32-byte PRF gives numBlocks 2 and remBytes 8, so 64 bytes are
        // computed and then cut to 40.
        int numBlocks = divideCeil(numDerivedBytes, hLen);
        int remBytes = numDerivedBytes - (numBlocks - 1) * hLen;

        result = new byte[hLen * numBlocks];
        int offset = 0;
        for (int i = 1; i <= numBlocks; i++) {
            computeBlock(result, offset, prf, saltCopy, iterations, i);
            offset += hLen;
        }

        if (remBytes < hLen) {
            byte[] tmp = new byte[numDerivedBytes];
            System.arraycopy(result, 0, tmp, 0, numDerivedBytes);
            result = tmp;
        }

        return result;
    }


    /**
     * 计算第 i 个密钥块，并写入 block 的 offset 处。
     */
    public void computeBlock(byte[] block, int offset, ByteTransformer prf,
                             byte[] saltCopy, int iterations, int i) {
        int hLen = prf.getBlockSize();
        byte[] temp = new byte[hLen];
        // U starts as the salt followed by the 4-byte block index i.
        byte[] U = new byte[saltCopy.length + 4];

        System.arraycopy(saltCopy, 0, U, 0, saltCopy.length);
        writeInt(U, saltCopy.length, i);

        // temp collects the XOR of every PRF output, and each round feeds the previous output back
        // in.
        for (int c = 0; c < iterations; c++) {
            U = prf.transform(U);
            xorInto(temp, U);
        }

        System.arraycopy(temp, 0, block, offset, hLen);
    }


    /**
     * Creates the PRF if it hasn't been created yet, and then sets it's key to
     * key. This way if we have to generate multiple keys from this object, we
     * don't always create a new PRF.
     *
     * @param key The new key
     */
    public void updatePrf(byte[] key) {
        // The PRF is created once and rekeyed on every later call.
        if (prf == null) {
            prf = new HmacWrapper(params.getAlgorithm());
        }

        prf.setKey(key);
    }


    /**
     * @return ceil(n / d)
     */
    public int divideCeil(int n, int d) {
        // Example: divideCeil(40, 32) is 2, and divideCeil(64, 32) is also 2. d must be non-zero.
        int ret = (n / d) + ((n % d) > 0 ? 1 : 0);
        return ret;
    }


    /**
     * 由密码派生密钥。
     * 密码先转为字节序列作为 PRF 的密钥，再用参数中的盐值和迭代次数计算。
     *
     * @param password 密码
     * @param keyLen 密钥长度，为 0 时使用 PRF 的块长度
     * @return 派生出的密钥
     */
    public byte[] deriveKey(char[] password,
                            int keyLen) {
        if (password == null) {
            throw new NullPointerException("password cannot be null");
        }

        updatePrf(CharEncoder.encode(password));

        // A keyLen of 0 yields exactly one PRF block.
        if (keyLen == 0) {
            keyLen = prf.getBlockSize();
        }
        byte[] derived = deriveBlocks(prf, params.getSalt(),
                params.getIterations(), keyLen);
        return derived;
    }


    /**
     * Performs a byte wise xor of dst[i] ^= src[i]
     *
     * @param dst The destination byte[] to perform the xor with and set the result to
     * @param src The source byte[] to perform the xor with
     */
    public void xorInto(byte[] dst, byte[] src) {
        // src must be at least as long as dst.
        for (int i = 0; i < dst.length; i++) {
            dst[i] ^= src[i];
        }
    }
}
