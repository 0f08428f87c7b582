/*
 * Decodes a File by wrapping it unchanged in a FileResource and ignores width, height and options;
 * handles accepts every source.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 本地文件
 * */
public class FileModelLoader implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(@NonNull File source, int width, int height, @NonNull RequestOptions options) {
        return new FileResource(source);
    }

    @Override
    public boolean handles(@NonNull File source, @NonNull RequestOptions options) {
        return true;
    }
}
