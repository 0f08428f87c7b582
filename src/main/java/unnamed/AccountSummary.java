/*
 * Serializable holder for one account group shown in a list: a code and name, display flags for
 * selected, expanded and enabled, display text (title, subtitle, description, remark), an amount,
 * and the ids of the accounts in the group. The constructor sets only name, code, selected and
 * expanded. Every other value is filled in afterwards through the public fields or the setters.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AccountSummary implements Serializable{
    //账户组Code
    public String code;
    //账户组名
    public String name;
    //账户组内容提示
    public String description;
    //是否选中
    public boolean selected;
    //是否展开
    public boolean expanded;
    //是否可用
    public boolean enabled;

    /**
     * remark, accountIds and amount start as an empty string, an empty list and zero, so their
     * getters return non-null values until a setter replaces them. title, subtitle and description
     * start as null.
     */
    public String remark = "";
    public List<Long> accountIds = new ArrayList<>();

    /**
     * 标题
     */
    public String title;

    /**
     * 副标题
     */
    public String subtitle;

    /**
     * 金额
     */
    public BigDecimal amount = BigDecimal.valueOf(0);

    public AccountSummary(String name, String code, boolean selected, boolean expanded) {
        this.name = name;
        this.code = code;
        this.selected = selected;
        this.expanded = expanded;
    }

    public List<Long> getAccountIds() {
        return accountIds;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller show here;
     * null is accepted as is.
     */
    public void setAccountIds(List<Long> accountIds) {
        this.accountIds = accountIds;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
