/*
 * Unchecked exception that always carries the fixed message 'cache is null'.
 */
package unnamed;

/**
 * 缓存为空异常
 */
public class NullCacheException extends RuntimeException {

    public NullCacheException(){
        super("cache is null");
    }
}
