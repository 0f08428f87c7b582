/*
 * Keeps one shared map from card display objects to their refresh state controllers, reached
 * through getInstance, which creates the cache on its first call. Callers add one controller per
 * card, then look it up, count or remove it. Null cards are ignored on add and remove.
 */
package unnamed

import com.beltezo.core.vo.CardAccountDisplayVo

//刷新卡片缓存类
class CardRefreshStatusCache {

    companion object {
        private var instance: CardRefreshStatusCache? = null

        fun getInstance(): CardRefreshStatusCache {
            return getOrCreateInstance()!!
        }

        /**
         * 获取或创建单例
         */
        private fun getOrCreateInstance(): CardRefreshStatusCache? {
            if (instance == null) {
                instance = CardRefreshStatusCache()
            }
            return instance
        }
    }

    /**
     * Keys match by the card object's equals and hashCode.
     */
    private val statusMap: HashMap<CardAccountDisplayVo, CardRefreshStateController> = HashMap()

    /**
     * 是否存在刷新卡片状态控制对象
     */
    fun hasStatus(displayVo: CardAccountDisplayVo): Boolean {
        return statusMap.containsKey(displayVo)
    }

    /**
     * 添加刷新卡片状态控制对象
     */
    fun putStatus(vo: CardAccountDisplayVo?, refreshStatus: CardRefreshStateController) {
        if (vo == null) {
            return
        }

        // A card keeps its first controller: a later put for an equal key is ignored, so remove it
        // first to replace it.
        if (!statusMap.containsKey(vo)) {
            statusMap[vo] = refreshStatus
        }
    }

    /**
     * 刷新卡片状态控制对象的数量
     */
    fun getStatusCount(): Int {
        return statusMap.size
    }

    /**
     * 根据卡片vo获取刷新卡片状态控制对象
     */
    fun getStatus(displayVo: CardAccountDisplayVo): CardRefreshStateController? {
        return statusMap[displayVo]
    }

    /**
     * 删除卡片vo
     */
    fun removeStatus(vo: CardAccountDisplayVo?) {
        if (vo == null) {
            return
        }

        if (statusMap.containsKey(vo)) {
            statusMap.remove(vo)
        }
    }
}
