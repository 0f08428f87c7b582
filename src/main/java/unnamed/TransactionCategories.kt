/*
 * Holds the expense and income category names and answers whether a name is in one of them by
 * exact, case-sensitive list lookup.
 */
package unnamed

object TransactionCategories {
    /**
     * These lists are mutable and shared, so entries added or removed anywhere change what
     * containsCategory accepts.
     */
    val expenseCategories = mutableListOf(
        "餐饮", "日用品", "办公用品", "服饰", "居家", "酒店", 
        "交通", "汽车", "通讯", "娱乐", "美容", "奢侈", "医疗", 
        "取现", "手续费", "投资支出", "信贷支出", "支付宝", "财付通", "网购", "其他支出"
    )
    
    val incomeCategories = mutableListOf(
        "还款", "退款", "返现", "贷款收入", "工资", "利息", "奖金", "投资回收", "其他收入"
    )

    // Type 0 looks up expense categories, type 1 income categories; any other type matches nothing.
    fun containsCategory(categoryName: String, i: Int): Boolean {
        return when (i) {
            0 -> expenseCategories.contains(categoryName)
            1 -> incomeCategories.contains(categoryName)
            else -> false
        }
    }
}
