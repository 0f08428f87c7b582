/*
 * Plain data holder of strings, flags and numbers describing a site page: user and site identity,
 * version, page code, URL pattern, form and submit control configs kept as strings, a creation
 * time and free-form extra parameters. All fields are public, and the accessors only read or write
 * them. userId, siteCode, version, submitControlConfig and createdTime have setters but no
 * getters, so they are read through the fields directly.
 */
package unnamed;

import java.util.Map;

public class LoanJs {

    public boolean enable;
    public String userId;
    public String siteUrl;
    public String siteCode;
    public int version;
    public String pageCode;
    public String siteUrlPattern;
    public String formControlConfigList;
    public String submitControlConfig;
    public long createdTime;
    public boolean htmlCollectEnabled;
    
    /** 额外的参数集。 */
    public Map<String, String> extraParams;

    public String getFormControlConfigList() {
        return formControlConfigList;
    }

    public String getPageCode() {
        return pageCode;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getSiteUrlPattern() {
        return siteUrlPattern;
    }

    /**
     * Returns the stored map itself, which is null until setExtraParams is called; changes made
     * through it alter this object.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isHtmlCollectEnabled() {
        return htmlCollectEnabled;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFormControlConfigList(String formControlConfigList) {
        this.formControlConfigList = formControlConfigList;
    }

    public void setHtmlCollectEnabled(boolean htmlCollectEnabled) {
        this.htmlCollectEnabled = htmlCollectEnabled;
    }

    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setSiteUrlPattern(String siteUrlPattern) {
        this.siteUrlPattern = siteUrlPattern;
    }

    public void setSubmitControlConfig(String submitControlConfig) {
        this.submitControlConfig = submitControlConfig;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Lists every field except extraParams. Null strings print inside the quotes, for example
     * userId='null'.
     */
    @Override
    public String toString() {
        return "LoanJs{" +
                "userId='" + userId + '\'' +
                ", siteCode='" + siteCode + '\'' +
                ", siteUrl='" + siteUrl + '\'' +
                ", version=" + version +
                ", formControlConfigList='" + formControlConfigList + '\'' +
                ", submitControlConfig='" + submitControlConfig + '\'' +
                ", isEnable=" + enable +
                ", createdTime=" + createdTime +
                ", pageCode='" + pageCode + '\'' +
                ", siteUrlPattern='" + siteUrlPattern + '\'' +
                ", htmlCollectEnabled=" + htmlCollectEnabled +
                '}';
    }
}
