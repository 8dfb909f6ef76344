/*
 * Holds one analytics event: a type and service name fixed at construction, plus optional string
 * fields that AceClient.buildUrl reads, leaving out the parameter of each null field. setCategory,
 * setAction and setValue return this so calls can chain. Version, product and order have no setter
 * here, so they stay null and their parameters are never sent.
 */
package app.analytics;

import com.nhncorp.nstatlog.ace.LogType;

public class AceEvent {
    private LogType type;
    private String serviceName;
    private String category;
    private String action;
    private String value;
    private String version;
    private String productName;
    private String productSource;
    private String productMedia;
    private String order;

    public AceEvent(LogType type, String serviceName) {
        this.type = type;
        this.serviceName = serviceName;
    }

    public String getProductMedia() {
        return productMedia;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSource() {
        return productSource;
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getValue() {
        return value;
    }

    public String getVersion() {
        return version;
    }

    public LogType getType() {
        return type;
    }

    public String getOrder() {
        return order;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Returns this so setters chain, as in logEventDetailed.
     */
    public AceEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public AceEvent setCategory(String category) {
        this.category = category;
        return this;
    }

    public AceEvent setValue(String value) {
        this.value = value;
        return this;
    }
}
