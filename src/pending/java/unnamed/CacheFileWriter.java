package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data to a file with an encoder.
 *
 * @param <DataType> The type of data that can be written to an {@link File}.
 */
public class CacheFileWriter<DataType> implements FileCache.FileFilter2 {
    public final DataType data;
    public final DataEncoder<DataType> encoder;
    public final EncodeOptions options;

    public CacheFileWriter(DataEncoder<DataType> encoder, DataType data,
                   EncodeOptions options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean accept(@NonNull File file) {
        // Returns the encoder's result, so a failed encode makes accept return false.
        return encoder.encode(data, file, options);
    }
}
