package com.beltezo.core.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One group of the assets page: its card type (3 credit, 1 savings), title, totals (liability of
 * credit cards, balance of savings), whether it is expanded, and whether it only holds a demo card.
 */
public class AssetsCardGroupDisplayVo implements Serializable {
    private int type;
    private String title = "";
    private boolean demo;
    private BigDecimal balance = BigDecimal.ZERO;
    private BigDecimal liability = BigDecimal.ZERO;
    private boolean expanded = true;
    private boolean userClose;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public boolean isDemo() { return demo; }

    public void setDemo(boolean demo) { this.demo = demo; }

    public BigDecimal getBalance() { return balance; }

    public void setBalance(BigDecimal balance) { this.balance = balance; }

    public BigDecimal getLiability() { return liability; }

    public void setLiability(BigDecimal liability) { this.liability = liability; }

    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    /** Whether the user closed the group's demo card (the credit group then still shows one). */
    public boolean isUserClose() { return userClose; }

    public void setUserClose(boolean userClose) { this.userClose = userClose; }
}
