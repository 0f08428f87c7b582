/*
 * Holds one advertisement entry read from a JSONObject, stored as plain strings in a Serializable
 * object. The constructor fills every field through the setters. Getters and setters map one to
 * one onto the public fields.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImportSuccessAdInfo implements Serializable {
    public String activityName;
    public String clickUrl;
    public String gotoUrl;
    public String moreUrl;
    public String picUrl;
    public String positionId;
    public String productDesc;
    public String productName;
    public String showUrl;
    public String underTitle;
    public String upTitle;

    /**
     * A null json throws NullPointerException at the first optString call.
     */
    public ImportSuccessAdInfo(JSONObject json) {
        // The key read is activName.
        setActivityName(json.optString("activName"));
        // optString gives an empty string for a missing key and the text form for a non-string
        // value, so a value of 5 becomes "5".
        setGotoUrl(json.optString("gotoUrl"));
        setPicUrl(json.optString("picUrl"));
        setMoreUrl(json.optString("moreUrl"));
        setProductName(json.optString("productName"));
        setProductDesc(json.optString("productDesc"));
        setPositionId(json.optString("positionId"));
        setUpTitle(json.optString("upTitle"));
        setUnderTitle(json.optString("underTitle"));
        // showUrl and clickUrl keep the whole array as JSON text, so ["a","b"] is stored as that
        // string. A missing key or a value that is not an array gives an empty string. Callers
        // must parse the text back into an array themselves.
        JSONArray showUrlArray = json.optJSONArray("showUrl");
        if (showUrlArray != null) {
            setShowUrl(showUrlArray.toString());
        } else {
            setShowUrl("");
        }
        JSONArray clickUrlArray = json.optJSONArray("clickUrl");
        if (clickUrlArray != null) {
            setClickUrl(clickUrlArray.toString());
        } else {
            setClickUrl("");
        }
    }

    public String getActivityName() {
        return this.activityName;
    }

    public String getClickUrl() {
        return this.clickUrl;
    }

    public String getGotoUrl() {
        return this.gotoUrl;
    }

    public String getMoreUrl() {
        return this.moreUrl;
    }

    public String getPicUrl() {
        return this.picUrl;
    }

    public String getPositionId() {
        return this.positionId;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getShowUrl() {
        return this.showUrl;
    }

    public String getUnderTitle() {
        return this.underTitle;
    }

    public String getUpTitle() {
        return this.upTitle;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    public void setMoreUrl(String moreUrl) {
        this.moreUrl = moreUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setUnderTitle(String underTitle) {
        this.underTitle = underTitle;
    }

    public void setUpTitle(String upTitle) {
        this.upTitle = upTitle;
    }

    /**
     * moreUrl, showUrl and clickUrl are not included.
     */
    @Override
    public String toString() {
        return "ImportSuccessAdInfo{activityName='" + this.activityName + "', picUrl='" + this.picUrl + "', gotoUrl='" + this.gotoUrl + "', positionId='" + this.positionId + "', productName='" + this.productName + "', productDesc='" + this.productDesc + "', upTitle='" + this.upTitle + "', underTitle='" + this.underTitle + "'}";
    }
}
