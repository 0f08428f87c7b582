/*
 * Holds one static map from strings to string maps. The lazily created singleton's snapshot
 * returns a shallow copy made under the map's lock, so the inner maps are still shared.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 以字符串为键、保存字符串映射的进程内缓存（单例）。
 */
public class NestedMapCache {

    public static NestedMapCache instance;
	public static final HashMap<String, Map<String, String>> cache = new HashMap<>();

	public static synchronized NestedMapCache getInstance() {
        if (instance == null) {
            instance = new NestedMapCache();
        }
        return instance;
    }

	public final synchronized HashMap<String, Map<String, String>> snapshot() {
        // 使用同步块确保原子性
		synchronized (cache) {
            // 创建一个新的副本，避免修改原始数据
			return new HashMap<>(cache);
        }
    }
}
