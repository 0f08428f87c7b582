package com.ixterio.billimport.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A link of a bank's login page, in the bottom bar or as the input helper: it opens a url
 * (arouter) or a pop window of PopActions.
 */
@Keep
public class Operation implements Serializable {

    private String title = "";
    private String url = "";
    private boolean arouter;
    private boolean popWindow;
    private boolean bottomBar;
    private boolean inputHelper;
    private ArrayList<PopAction> popActions;

    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public boolean isArouter() { return arouter; }
    public boolean isPopWindow() { return popWindow; }
    public boolean isBottomBar() { return bottomBar; }
    public boolean isInputHelper() { return inputHelper; }
    public ArrayList<PopAction> getPopActions() { return popActions; }

    /** At least one of its pop actions can be shown. */
    public boolean isPopActionAvailable() {
        if (popActions != null) {
            for (PopAction action : popActions) {
                if (action.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }
}
