/*
 * Holds a save result and turns it into display text. Success shows the carried message only for
 * code 5 and a fixed text otherwise. Failure codes 1, 2 and 3 map to fixed hints; any other code
 * gives a generic failure.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class SaveStatus @JvmOverloads constructor(
    private var success:Boolean,
    private var code:Int = 0,
    private var message: String = ""
){

    companion object

    val displayMessage: String
        get() = when {
            isSuccess -> {
                if (code == 5) {
                    message
                } else {
                    "保存成功"
                }
            }
            isFrequentModify -> "请不要频繁修改卡片类型"
            code == 2 -> "账单日与还款日不能设置为同一天"
            code == 3 -> "非法卡号，请重新输入"
            else -> "保存失败"
        }


    val isSuccess: Boolean
        get() = success

    val isFrequentModify: Boolean
        get() = code == 1

}
