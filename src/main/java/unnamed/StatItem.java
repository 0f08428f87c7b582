/*
 * Holds one chart entry: income and expense totals, display strings and a count, with getters and
 * setters for some fields.
 */
package unnamed;

import java.math.BigDecimal;

public class StatItem {

    //图表中收入的总金额
    public BigDecimal incomeAmount;

    //图表中支出的总金额
    public BigDecimal expenseAmount;

    //显示的文本信息
    public String displayText = "";

    //图形元素名称
    public String name = "";

    //编号
    public String code = "";

    //项目名称后面的单位
    public String unit = "";

    //图形元素的描述
    public String detail = "";

    //显示数值前面的名称
    public String title = "";

    //显示数值信息
    public String subtitle = "";

    //区间类型编码
    public String typeCode = "";

    //描述信息
    public String description = "";

    //Image icon name
    public String iconName = "";

    //类型名称
    public String typeName = "";

    //额外附加信息
    public String extraInfo = "";

    //数目
    public int count;

    /**
     * Null until set, since the amount fields have no initializer, whereas every string field
     * starts empty and count starts at 0.
     */
    public BigDecimal getIncomeAmount() {
        return incomeAmount;
    }

    public void setIncomeAmount(BigDecimal incomeAmount) {
        this.incomeAmount = incomeAmount;
    }

    public BigDecimal getExpenseAmount() {
        return expenseAmount;
    }

    public void setExpenseAmount(BigDecimal expenseAmount) {
        this.expenseAmount = expenseAmount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Of the string fields, only displayText, name and unit have getters, and code only a setter;
     * the others are used through the public fields.
     */
    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
