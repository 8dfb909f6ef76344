package com.nhncorp.nstatlog.ace;

/**
 * Fields of one statistics log. Setters return this for chaining; fields left unset stay null, and
 * AceClient leaves their parameters out of the URL.
 */
public class AceFields {
    private final LogType logType;
    private final String serviceName;
    private String category;
    private String action;
    private String value;
    private String campaignName;
    private String campaignSource;
    private String campaignMedium;
    private String order;
    private String jsVersion;

    public AceFields(LogType logType, String serviceName) {
        this.logType = logType;
        this.serviceName = serviceName;
    }

    public AceFields category(String category) {
        this.category = category;
        return this;
    }

    public AceFields action(String action) {
        this.action = action;
        return this;
    }

    public AceFields value(String value) {
        this.value = value;
        return this;
    }

    public AceFields campaignName(String campaignName) {
        this.campaignName = campaignName;
        return this;
    }

    public AceFields campaignSource(String campaignSource) {
        this.campaignSource = campaignSource;
        return this;
    }

    public AceFields campaignMedium(String campaignMedium) {
        this.campaignMedium = campaignMedium;
        return this;
    }

    public AceFields order(String order) {
        this.order = order;
        return this;
    }

    public AceFields jsVersion(String jsVersion) {
        this.jsVersion = jsVersion;
        return this;
    }

    public LogType getLogType() { return logType; }
    public String getServiceName() { return serviceName; }
    public String getCategory() { return category; }
    public String getAction() { return action; }
    public String getValue() { return value; }
    public String getCampaignName() { return campaignName; }
    public String getCampaignSource() { return campaignSource; }
    public String getCampaignMedium() { return campaignMedium; }
    public String getOrder() { return order; }
    public String getJsVersion() { return jsVersion; }
}
