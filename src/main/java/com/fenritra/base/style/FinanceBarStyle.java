package com.fenritra.base.style;

import java.util.ArrayList;
import java.util.List;

import unnamed.MorePopupMenu;
import unnamed.StringUtils;

/**
 * The title bar style a web page asks for in its "bar_style" parameter (json). The bar, its title,
 * buttons, separator and status bar each take a colour or, when scrolled, a colour going from
 * startingColor to endColor between startingOffset and endOffset; the status bar likewise goes from
 * startingStatus to endStatus ("default" is dark icons).
 */
public class FinanceBarStyle {

    private String status;
    private String startingStatus;
    private String endStatus;
    private boolean fullScreen;
    private String text;
    private String color;
    private String startingColor;
    private String endColor;
    private int startingOffset;
    private int endOffset;
    private String image;
    private String action;
    private List<String> menuActions;
    private FinanceBarStyle title;
    private FinanceBarStyle background;
    private FinanceBarStyle separator;
    private FinanceBarStyle leftItem1;
    private FinanceBarStyle leftItem2;
    private FinanceBarStyle rightItem1;
    private FinanceBarStyle rightItem2;

    /** The menu rows of the actions the app knows how to show. */
    public static List<MorePopupMenu.MenuItem> getFenritraSupportMenuAction(List<String> menuActions) {
        List<MorePopupMenu.MenuItem> items = new ArrayList<>();
        if (menuActions == null) {
            return items;
        }
        for (String action : menuActions) {
            if ("refresh_action".equals(action)) {
                items.add(new MorePopupMenu.MenuItem("\u5237\u65b0", action));
            } else if ("share_action".equals(action)) {
                items.add(new MorePopupMenu.MenuItem("\u5206\u4eab", action));
            }
        }
        return items;
    }

    /** Parts the page left out are empty styles; parts without their own offsets take the bar's. */
    public void initExtendParentAttr() {
        title = extend(title);
        background = extend(background);
        leftItem1 = extend(leftItem1);
        leftItem2 = extend(leftItem2);
        rightItem1 = extend(rightItem1);
        rightItem2 = extend(rightItem2);
        if (separator != null) {
            separator = extend(separator);
        }
    }

    private FinanceBarStyle extend(FinanceBarStyle child) {
        if (child == null) {
            child = new FinanceBarStyle();
        }
        if (child.startingOffset == 0 && child.endOffset == 0) {
            child.startingOffset = startingOffset;
            child.endOffset = endOffset;
        }
        return child;
    }

    /** An end offset before the start is taken as the start. */
    public void compactOffset() {
        if (endOffset < startingOffset) {
            endOffset = startingOffset;
        }
    }

    public boolean supportOffsetColor() {
        return StringUtils.isNotEmpty(startingColor) && StringUtils.isNotEmpty(endColor) && endOffset > startingOffset;
    }

    public boolean supportOffsetStatus() {
        return StringUtils.isNotEmpty(startingStatus) && StringUtils.isNotEmpty(endStatus) && endOffset > startingOffset;
    }

    /** Whether the status bar shows dark icons at this scroll offset. */
    public boolean isUseGrayStatusBar(int offset) {
        String current = offset < endOffset ? startingStatus : endStatus;
        return "default".equals(current);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public String getStatus() {
        return status;
    }

    public String getStartingStatus() {
        return startingStatus;
    }

    public String getEndStatus() {
        return endStatus;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public String getStartingColor() {
        return startingColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public int getStartingOffset() {
        return startingOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public String getImage() {
        return image;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<String> getMenuActions() {
        return menuActions;
    }

    public FinanceBarStyle getTitle() {
        return title;
    }

    public FinanceBarStyle getBackground() {
        return background;
    }

    public FinanceBarStyle getSeparator() {
        return separator;
    }

    public FinanceBarStyle getLeftItem1() {
        return leftItem1;
    }

    public FinanceBarStyle getLeftItem2() {
        return leftItem2;
    }

    public FinanceBarStyle getRightItem1() {
        return rightItem1;
    }

    public FinanceBarStyle getRightItem2() {
        return rightItem2;
    }
}
