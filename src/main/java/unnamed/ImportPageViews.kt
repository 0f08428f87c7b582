/*
 * Holds view references for the import page, from the bottom bar and input area to the protocol
 * row and start button, as lateinit fields that throw if read before being assigned.
 */
package unnamed

import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 导入页各视图的引用，由外部赋值后只读使用。
 */
class ImportPageViews {

    /** 底部操作栏容器。 */
    lateinit var bottomBarLy: LinearLayout

    /** 输入区容器。 */
    lateinit var inputAreaLy: LinearLayout

    /** 输入区的提示文字。 */
    lateinit var inputHelperTv: TextView

    /** 协议条容器与文案、勾选框。 */
    lateinit var protocolLy: LinearLayout

    lateinit var protocolTv: TextView

    lateinit var protocolOkCb: CheckBox

    /** 开始导入按钮。 */
    lateinit var startImportBtn: Button
}
