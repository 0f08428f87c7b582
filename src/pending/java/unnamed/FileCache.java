package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * A cache interface that stores data in files by key.
 * 一个按键把数据存放在文件中的缓存接口。
 */
public interface FileCache {
  /** Builder interface to build a {@link FileCache} instance.
   *
   * 建造者接口，用于构建一个 {@link FileCache}实例。
   * */
  interface Builder {
    /** Build a new FileCache or return {@code null}. */
    @Nullable
    FileCache build();
  }

  /** Callback that receives the cache file for the data to store. */
  interface FileFilter2 {
    /**
     * Receives the file the cache picked for the key. The stored data is whatever this callback
     * writes there.
     */
    boolean accept(@NonNull File file);
  }

  /**
   * Stores data for the given key through the given {@link FileFilter2}.
   *
   * 通过给定的 {@link FileFilter2} 存放指定键的数据。
   */
  void store(Key key, FileFilter2 writer);

  /**
   * Get the File for the given key, or {@code null}.
   *
   * 获取指定键的 File 文件对象，或返回 {@code null}。
   */
  @Nullable
  File getFile(Key key);
}
