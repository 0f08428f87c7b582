package com.fenritra.base.model.adv;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad-operation answer of BMS as AdConfigManager parses it: operation slots and config values,
 * each with its begin and end time in millis.
 */
public class AdOperationInfo {

    private List<Operation> operationList = new ArrayList<>();
    private List<Config> configList = new ArrayList<>();

    public List<Operation> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<Operation> operationList) {
        this.operationList = operationList;
    }

    public List<Config> getConfigList() {
        return configList;
    }

    public void setConfigList(List<Config> configList) {
        this.configList = configList;
    }

    public static class Operation {
        private String aid;
        private String businessLocation;
        private String templateType;
        private String directType;
        private String directUrl;
        private String picUrl;
        private String mainTitle;
        private String secondTitle;
        private long beginTime;
        private long endTime;

        public String getAid() { return aid; }
        public void setAid(String aid) { this.aid = aid; }
        public void setBusinessLocation(String businessLocation) { this.businessLocation = businessLocation; }
        public void setTemplateType(String templateType) { this.templateType = templateType; }
        public void setDirectType(String directType) { this.directType = directType; }
        public void setDirectUrl(String directUrl) { this.directUrl = directUrl; }
        public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
        public void setMainTitle(String mainTitle) { this.mainTitle = mainTitle; }
        public void setSecondTitle(String secondTitle) { this.secondTitle = secondTitle; }
        public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
        public void setEndTime(long endTime) { this.endTime = endTime; }

        /** True while now lies between the begin and end time. */
        public boolean isValid() {
            long now = System.currentTimeMillis();
            return now >= beginTime && now <= endTime;
        }
    }

    public static class Config {
        private String value;
        private String location;
        private String code;
        private String aid;
        private long beginTime;
        private long endTime;

        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public void setLocation(String location) { this.location = location; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public void setAid(String aid) { this.aid = aid; }
        public long getBeginTime() { return beginTime; }
        public void setBeginTime(long beginTime) { this.beginTime = beginTime; }
        public long getEndTime() { return endTime; }
        public void setEndTime(long endTime) { this.endTime = endTime; }
    }
}
