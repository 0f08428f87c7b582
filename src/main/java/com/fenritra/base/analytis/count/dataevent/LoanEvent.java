package com.fenritra.base.analytis.count.dataevent;

/** A click / view / custom event of the app, as EventTracker builds it. */
public class LoanEvent {
    private String url, eType, title, position, productId, innerMedia, outerMedia, pNav, custom;

    public void setUrl(String url) { this.url = url; }
    public void seteType(String eType) { this.eType = eType; }
    public void setTitle(String title) { this.title = title; }
    public void setPosition(String position) { this.position = position; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setInnerMedia(String innerMedia) { this.innerMedia = innerMedia; }
    public void setOuterMedia(String outerMedia) { this.outerMedia = outerMedia; }
    public void setpNav(String pNav) { this.pNav = pNav; }
    public void setCustom(String custom) { this.custom = custom; }
    public String getTitle() { return title; }
    public String geteType() { return eType; }
    public String getCustom() { return custom; }

    @Override
    public String toString() {
        return "LoanEvent{" + eType + " " + title + ", url=" + url + ", position=" + position + ", productId=" + productId
                + ", innerMedia=" + innerMedia + ", outerMedia=" + outerMedia + ", pNav=" + pNav + ", custom=" + custom + "}";
    }
}
