package unnamed;

import java.io.File;

/**
 * 提供文件的接口
 */
public interface FileSource {

    /**
     * 获取文件
     */
    File getFile();

}
