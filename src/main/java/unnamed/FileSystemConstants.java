package unnamed;

/** 文件系统相关常量。 */
public interface FileSystemConstants {

    /**
     * Default JVM encoding
     */
    String fileEncoding = System.getProperty("file.encoding");

    /**
     * Default JVM file separator
     */
    String fileSeparator = System.getProperty("file.separator");
}
