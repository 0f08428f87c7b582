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

    public ImportSuccessAdInfo(JSONObject json) {
        setActivityName(json.optString("activName"));
        setGotoUrl(json.optString("gotoUrl"));
        setPicUrl(json.optString("picUrl"));
        setMoreUrl(json.optString("moreUrl"));
        setProductName(json.optString("productName"));
        setProductDesc(json.optString("productDesc"));
        setPositionId(json.optString("positionId"));
        setUpTitle(json.optString("upTitle"));
        setUnderTitle(json.optString("underTitle"));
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

    public void setActivityName(String str) {
        this.activityName = str;
    }

    public void setClickUrl(String str) {
        this.clickUrl = str;
    }

    public void setGotoUrl(String str) {
        this.gotoUrl = str;
    }

    public void setMoreUrl(String str) {
        this.moreUrl = str;
    }

    public void setPicUrl(String str) {
        this.picUrl = str;
    }

    public void setPositionId(String str) {
        this.positionId = str;
    }

    public void setProductDesc(String str) {
        this.productDesc = str;
    }

    public void setProductName(String str) {
        this.productName = str;
    }

    public void setShowUrl(String str) {
        this.showUrl = str;
    }

    public void setUnderTitle(String str) {
        this.underTitle = str;
    }

    public void setUpTitle(String str) {
        this.upTitle = str;
    }

    @Override
    public String toString() {
        return "ImportSuccessAdInfo{activityName='" + this.activityName + "', picUrl='" + this.picUrl + "', gotoUrl='" + this.gotoUrl + "', positionId='" + this.positionId + "', productName='" + this.productName + "', productDesc='" + this.productDesc + "', upTitle='" + this.upTitle + "', underTitle='" + this.underTitle + "'}";
    }
}
