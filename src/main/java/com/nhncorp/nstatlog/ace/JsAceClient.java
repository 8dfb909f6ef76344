/*
 * Exposes logging calls to page JavaScript through the WebView bridge. Each method fills an
 * AceFields of one log type, attaches the JS library version last given to setJsLibraryVersion,
 * and passes it to the wrapped AceClient's send. Overloads without a trailing value pass null,
 * which send leaves out of the URL.
 */
package com.nhncorp.nstatlog.ace;

import android.webkit.JavascriptInterface;

public class JsAceClient {
    private AceClient aceClient;
    private String jsLibraryVersion;

    public JsAceClient(AceClient aceClient) {
        this.aceClient = aceClient;
    }

    @JavascriptInterface
    public void setJsLibraryVersion(String version) {
        // Kept per bridge and attached to every later call. Until it is set, jsVersion is null and
        // the vs parameter is omitted.
        this.jsLibraryVersion = version;
    }

    @JavascriptInterface
    public boolean isWifiConnected() {
        // True for a Wi-Fi or WiMAX link, not for mobile data.
        return aceClient.isNetworkConnected();
    }

    @JavascriptInterface
    public void site(String serviceName) {
        AceFields fld = new AceFields(LogType.SITE, serviceName).jsVersion(jsLibraryVersion);
        aceClient.send(fld);
    }

    @JavascriptInterface
    public void event(String serviceName, String category, String action) {
        this.event(serviceName, category, action, null);
    }

    @JavascriptInterface
    public void event(String serviceName, String category, String action, String value) {
        AceFields fld = new AceFields(LogType.EVENT, serviceName).category(category).action(action).value(value).jsVersion(jsLibraryVersion);
        aceClient.send(fld);
    }

    @JavascriptInterface
    public void timing(String serviceName, String category, String action, double value) {
        // The double is sent as its Java text form, so 12 becomes "12.0".
        AceFields fld = new AceFields(LogType.TIMING, serviceName).category(category).action(action).value(String.valueOf(value)).jsVersion(jsLibraryVersion);
        aceClient.send(fld);
    }

    @JavascriptInterface
    public void campaign(String serviceName, String name, String source, String medium) {
        this.campaign(serviceName, name, source, medium, null);
    }

    @JavascriptInterface
    public void campaign(String serviceName, String name, String source, String medium, String keyword) {
        // The keyword travels in the value slot and is sent as e_val.
        AceFields fld = new AceFields(LogType.CAMPAIGN, serviceName).campaignName(name).campaignSource(source).campaignMedium(medium).value(keyword).jsVersion(jsLibraryVersion);
        aceClient.send(fld);
    }

    @JavascriptInterface
    public void ecommerce(String serviceName, String order) {
        AceFields fld = new AceFields(LogType.ECOMMERCE, serviceName).order(order).jsVersion(jsLibraryVersion);
        aceClient.send(fld);
    }

    @JavascriptInterface
    public void ecommerce(String serviceName, String oid, String pid, String name, int cnt, long price) {
        OrderField order = new OrderField().oid(oid).pid(pid).name(name).count(cnt).price(price);
        // Wraps one item in a JSON array through serializeOrderFields and reuses the string
        // overload, so it goes out as the order parameter.
        ecommerce(serviceName, aceClient.serializeOrderFields(new OrderField[] { order }));
    }

    @JavascriptInterface
    public void exception(String serviceName, String category, String action) {
        exception(serviceName, category, action, null);
    }

    @JavascriptInterface
    public void exception(String serviceName, String category, String action, String msg) {
        AceFields fld = new AceFields(LogType.EXCEPTION, serviceName).category(category).action(action).value(msg).jsVersion(jsLibraryVersion);
        aceClient.send(fld);
    }

    @JavascriptInterface
    public void nClick(String serviceName, String clickCr, String area, String uuid) {
        // Click fields reuse the event slots: clickCr as category, area as action and uuid as
        // value.
        AceFields fld = new AceFields(LogType.NCLICK, serviceName).category(clickCr).action(area).value(uuid).jsVersion(jsLibraryVersion);
        aceClient.send(fld);
    }

}
