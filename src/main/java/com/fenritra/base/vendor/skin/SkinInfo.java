package com.fenritra.base.vendor.skin;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A skin as SkinEngine reads it from its skinInfo json: images, colours (-99999 where the skin
 * gives none), foot tab styles by bid and view styles by bind name, and the json itself.
 */
public class SkinInfo implements Serializable {

    /**
     * A skin is kept (SkinPersistence) as its json text, which SkinEngine.loadCachedSkin parses back.
     */
    private Object writeReplace() {
        return json == null ? null : json.toString();
    }


    public HashMap<String, FootTabStyle> mFootTableStyles = new HashMap<>();
    private HashMap<String, ViewStyle> viewStyleMap = new HashMap<>();
    private String headImgSrc;
    private int headImgResId;
    private String navgationBarSrc;
    private boolean dark;
    private JSONObject json;
    private int mainTextColor = -99999;
    private int cardBgColor = -99999;
    private int navgationBarBgColor = -99999;
    private int navgationBarTextColor = -99999;
    private int statusBtnBgColorPositive = -99999;
    private int statusBtnBgColorNeigtive = -99999;
    private int statusBtnTextColorPositive = -99999;
    private int statusBtnTextColorNeigtive = -99999;
    private int statusBtnBgColorAction = -99999;
    private int textColorAction = -99999;
    private int statusBtnBgColorMessage = -99999;
    private int statusBtnTextColorMessage = -99999;
    private int statusBtnProgessColor = -99999;
    private int oneKeyBtnBgColor = -99999;
    private int oneKeyBtnTextColor = -99999;
    private int bankCreditLableColor = -99999;
    private int bankCreditStatusColor = -99999;
    private int headIconColor = -99999;
    private int positiveTextColorA = -99999;
    private int positiveTextColorB = -99999;

    public void setViewStyleMap(HashMap<String, ViewStyle> viewStyleMap) {
        this.viewStyleMap = viewStyleMap;
    }

    public void setHeadImgSrc(String headImgSrc) {
        this.headImgSrc = headImgSrc;
    }

    public void setHeadImgResId(int headImgResId) {
        this.headImgResId = headImgResId;
    }

    public String getNavgationBarSrc() {
        return navgationBarSrc;
    }

    public void setNavgationBarSrc(String navgationBarSrc) {
        this.navgationBarSrc = navgationBarSrc;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public boolean isDark() {
        return dark;
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    public int getMainTextColor() {
        return mainTextColor;
    }

    public void setMainTextColor(int mainTextColor) {
        this.mainTextColor = mainTextColor;
    }

    public int getCardBgColor() {
        return cardBgColor;
    }

    public void setCardBgColor(int cardBgColor) {
        this.cardBgColor = cardBgColor;
    }

    public int getNavgationBarBgColor() {
        return navgationBarBgColor;
    }

    public void setNavgationBarBgColor(int navgationBarBgColor) {
        this.navgationBarBgColor = navgationBarBgColor;
    }

    public int getNavgationBarTextColor() {
        return navgationBarTextColor;
    }

    public void setNavgationBarTextColor(int navgationBarTextColor) {
        this.navgationBarTextColor = navgationBarTextColor;
    }

    public void setStatusBtnBgColorPositive(int statusBtnBgColorPositive) {
        this.statusBtnBgColorPositive = statusBtnBgColorPositive;
    }

    public void setStatusBtnBgColorNeigtive(int statusBtnBgColorNeigtive) {
        this.statusBtnBgColorNeigtive = statusBtnBgColorNeigtive;
    }

    public void setStatusBtnTextColorPositive(int statusBtnTextColorPositive) {
        this.statusBtnTextColorPositive = statusBtnTextColorPositive;
    }

    public void setStatusBtnTextColorNeigtive(int statusBtnTextColorNeigtive) {
        this.statusBtnTextColorNeigtive = statusBtnTextColorNeigtive;
    }

    public void setStatusBtnBgColorAction(int statusBtnBgColorAction) {
        this.statusBtnBgColorAction = statusBtnBgColorAction;
    }

    public void setTextColorAction(int textColorAction) {
        this.textColorAction = textColorAction;
    }

    public void setStatusBtnBgColorMessage(int statusBtnBgColorMessage) {
        this.statusBtnBgColorMessage = statusBtnBgColorMessage;
    }

    public void setStatusBtnTextColorMessage(int statusBtnTextColorMessage) {
        this.statusBtnTextColorMessage = statusBtnTextColorMessage;
    }

    public void setStatusBtnProgessColor(int statusBtnProgessColor) {
        this.statusBtnProgessColor = statusBtnProgessColor;
    }

    public int getOneKeyBtnBgColor() {
        return oneKeyBtnBgColor;
    }

    public void setOneKeyBtnBgColor(int oneKeyBtnBgColor) {
        this.oneKeyBtnBgColor = oneKeyBtnBgColor;
    }

    public void setOneKeyBtnTextColor(int oneKeyBtnTextColor) {
        this.oneKeyBtnTextColor = oneKeyBtnTextColor;
    }

    public void setBankCreditLableColor(int bankCreditLableColor) {
        this.bankCreditLableColor = bankCreditLableColor;
    }

    public void setBankCreditStatusColor(int bankCreditStatusColor) {
        this.bankCreditStatusColor = bankCreditStatusColor;
    }

    public void setHeadIconColor(int headIconColor) {
        this.headIconColor = headIconColor;
    }

    public int getPositiveTextColorA() {
        return positiveTextColorA;
    }

    public void setPositiveTextColorA(int positiveTextColorA) {
        this.positiveTextColorA = positiveTextColorA;
    }

    public int getPositiveTextColorB() {
        return positiveTextColorB;
    }

    public void setPositiveTextColorB(int positiveTextColorB) {
        this.positiveTextColorB = positiveTextColorB;
    }

    public static class FootTabStyle {
        public String iconPath;
        public String title;
    }

    public static class ViewStyle {
        public int textColor;
        public int textSize;
        public int backgroundColor;
    }
}
