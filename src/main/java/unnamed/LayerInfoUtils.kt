/*
 * getLayerColor delegates to defaultLayerColor, which ignores the GraphicLayerInfo and returns 0L.
 */
package unnamed

import androidx.compose.ui.layout.GraphicLayerInfo

object LayerInfoUtils {
    
    @JvmStatic
    fun getLayerColor(info: GraphicLayerInfo): Long {
        return defaultLayerColor(info)
    }
    
    @JvmStatic
    fun defaultLayerColor(info: GraphicLayerInfo): Long {
        return 0L
    }
}
