package com.fenritra.base.analytis.count.dataevent;

/** An ad slot (capacity) being enabled or disabled, as CapacityEventBuilder builds it. */
public class ProductCapacityEvent {
    private String aArea, aid, innerMedia, aSeq, eventType, userAgent, custom;

    public void setaArea(String aArea) { this.aArea = aArea; }
    public void setAid(String aid) { this.aid = aid; }
    public void setInnerMedia(String innerMedia) { this.innerMedia = innerMedia; }
    public void setaSeq(String aSeq) { this.aSeq = aSeq; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public void setCustom(String custom) { this.custom = custom; }

    @Override
    public String toString() {
        return "ProductCapacityEvent{area=" + aArea + ", seq=" + aSeq + ", type=" + eventType + ", aid=" + aid
                + ", innerMedia=" + innerMedia + ", userAgent=" + userAgent + ", custom=" + custom + "}";
    }
}
