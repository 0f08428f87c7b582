package unnamed

import android.os.Bundle

/**
 * 用于获取Bundle数据的回调接口
 */
interface BundleCallback {
    /**
     * 获取要回调的key
     */
    fun getKeys(): Array<String>

    /**
     * 获取回调的名字
     */
    fun getName(): String
    
    /**
     * 数据返回回调
     * @param key 返回数据的key
     * @param data 返回的数据
     */
    fun onResult(key: String, data: Bundle)
}
