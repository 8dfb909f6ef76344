/*
 * Holds one notice record as plain fields: string setters fill it, with seq and type parsed to
 * ints, and getters read it back. The object can be passed between Android components as a Parcel
 * and is also marked Serializable. writeToParcel and CREATOR.createFromParcel handle the same
 * seventeen fields plus the validity flag in one fixed order. The package-private static assign
 * helpers let the creator set already-typed values directly, bypassing the string-parsing setters.
 */
package com.nhn.android.navernotice;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NaverNoticeData implements Parcelable, Serializable {
    
    /**
     * Stored as an int although its setter takes text, and written to the parcel with writeInt,
     * not writeString.
     */
    private int seq;
    private int type;
    private String closeOPT;
    private String provide;
    private String title;
    private String content;
    private String body;
    private String linkURL;
    private String updateVersion;
    private String required;
    private String updateVersionName;
    private String osVersion;
    private String expsStartDate;
    private String expsEndDate;
    private String expsStartTime;
    private String expsEndTime;
    private String appstoreYn;
    
    /**
     * Never parsed from text; it changes only through setValidNotice or when unparcelling, and is
     * false by default.
     */
    private boolean validNotice;

    public int getSeq() {
        return seq;
    }

    public int getType() {
        return type;
    }

    public String getCloseOPT () {
        return closeOPT;
    }

    public String getProvide () {
        return provide;
    }

    public String getTitle () {
        return title;
    }

    public String getContent () {
        return content;
    }

    public String getBody () {
        return body;
    }

    public String getLinkURL () {
        return linkURL;
    }

    public String getUpdateVersion () {
        return updateVersion;
    }

    public String getRequired () {
        return required;
    }

    public String getUpdateVersionName () {
        return updateVersionName;
    }

    public String getOsVersion () {
        return osVersion;
    }

    public String getExpsStartDate () {
        return expsStartDate;
    }

    public String getExpsEndDate () {
        return expsEndDate;
    }

    public String getExpsStartTime () {
        return expsStartTime;
    }

    public String getExpsEndTime () {
        return expsEndTime;
    }

    public String getAppStoreYN() {
        return appstoreYn;
    }
    
    public boolean getValidNotice() {
        return validNotice;
    }
    
    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text such as
     * "12a", leaving seq unchanged; "007" is stored as 7.
     */
    public void setSeq(String seq) {
        this.seq = Integer.parseInt(seq);
    }

    /**
     * Parses the same way as setSeq, so non-numeric text throws and leaves type unchanged.
     */
    public void setType(String type) {
        this.type = Integer.parseInt(type);
    }

    /**
     * The setter is named setCloseOp while the getter is getCloseOPT, but both use the same
     * closeOPT field.
     */
    public void setCloseOp(String closeOpt) {
        this.closeOPT = closeOpt;
    }

    public void setProvide(String provide) {
        this.provide = provide;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setUpdateVersionName(String updateVersionName) {
        this.updateVersionName = updateVersionName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setExpsStartDate(String expsStartDate) {
        this.expsStartDate = expsStartDate;
    }

    public void setExpsEndDate(String expsEndDate) {
        this.expsEndDate = expsEndDate;
    }

    public void setExpsStartTime(String expsStartTime) {
        this.expsStartTime = expsStartTime;
    }

    public void setExpsEndTime(String expsEndTime) {
        this.expsEndTime = expsEndTime;
    }

    public void setAppStoreYN(String appstoreYn) {
        this.appstoreYn = appstoreYn;
    }
    
    public void setValidNotice(boolean validNotice) {
        this.validNotice = validNotice;
    }
    
    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format, and createFromParcel reads the same fields in the
        // same sequence. Adding, removing or reordering a field here must be mirrored there, or
        // every later value is read into the wrong field.
        dest.writeInt(seq);
        dest.writeInt(type);
        dest.writeString(closeOPT);
        dest.writeString(provide);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(body);
        dest.writeString(linkURL);
        dest.writeString(updateVersion);
        dest.writeString(required);
        dest.writeString(updateVersionName);
        dest.writeString(osVersion);
        dest.writeString(expsStartDate);
        dest.writeString(expsEndDate);
        dest.writeString(expsStartTime);
        dest.writeString(expsEndTime);
        dest.writeString(appstoreYn);
        // The flag is boxed to Boolean and written with a type tag, so the reader must use
        // readValue, not readInt or readBoolean.
        dest.writeValue(validNotice);
    }
    
    /**
     * Android finds this public static field named CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final Parcelable.Creator<NaverNoticeData> CREATOR = new Parcelable.Creator<NaverNoticeData>() {  
        
        @Override
        public NaverNoticeData createFromParcel(Parcel in) {
            
            // Starts from the no-arg constructor, so any field not read below keeps its Java
            // default.
            NaverNoticeData data = new NaverNoticeData();

            // Uses the assign helpers because the values arrive already typed, while setSeq and
            // setType expect strings and would parse them again.
            assignSeq(data, in.readInt());
            assignType(data, in.readInt());
            assignCloseOPT(data, in.readString());
            assignProvide(data, in.readString());
            assignTitle(data, in.readString());
            assignContent(data, in.readString());
            assignBody(data, in.readString());
            assignLinkURL(data, in.readString());
            assignUpdateVersion(data, in.readString());
            assignRequired(data, in.readString());
            assignUpdateVersionName(data, in.readString());
            assignOsVersion(data, in.readString());
            assignExpsStartDate(data, in.readString());
            assignExpsEndDate(data, in.readString());
            assignExpsStartTime(data, in.readString());
            assignExpsEndTime(data, in.readString());
            assignAppStoreYN(data, in.readString());

            // readValue returns Object, and the cast matches the Boolean written by writeValue. A
            // null class loader is enough because Boolean is a platform class. The Boolean is then
            // unboxed into the helper's primitive parameter.
            assignValidNotice(data, (Boolean)in.readValue(null));
            
            return data;
        }

        @Override
        public NaverNoticeData[] newArray(int size) {
            return null;
        }
    };
    
    @Override
    public String toString() {
        // Only seq is printed, so two notices with the same seq but different content print
        // identically.
        return "Seq: " + this.seq; 
    }
    
    /**
     * Parcelable 에서 사용하는 assignment
     */
    static void assignSeq(NaverNoticeData data, int seq) {
        // Each assign helper writes its field directly with no conversion or checks, unlike the
        // public setters.
        data.seq = seq;
    }
    
    static void assignType(NaverNoticeData data, int type) {
        data.type = type;
    }
    
    static void assignCloseOPT(NaverNoticeData data, String closeOPT) {
        data.closeOPT = closeOPT;
    }
    
    static void assignProvide(NaverNoticeData data, String provide) {
        data.provide = provide;
    }
    
    static void assignTitle(NaverNoticeData data, String title) {
        data.title = title;
    }
    
    static void assignContent(NaverNoticeData data, String content) {
        data.content = content;
    }
    
    static void assignBody(NaverNoticeData data, String body) {
        data.body = body;
    }
    
    static void assignLinkURL(NaverNoticeData data, String linkURL) {
        data.linkURL = linkURL;
    }
    
    static void assignUpdateVersion(NaverNoticeData data, String updateVersion) {
        data.updateVersion = updateVersion;
    }
    
    static void assignRequired(NaverNoticeData data, String required) {
        data.required = required;
    }
    
    static void assignUpdateVersionName(NaverNoticeData data, String updateVersionName) {
        data.updateVersionName = updateVersionName;
    }
    
    static void assignOsVersion(NaverNoticeData data, String osVersion) {
        data.osVersion = osVersion;
    }
    
    static void assignExpsStartDate(NaverNoticeData data, String expsStartDate) {
        data.expsStartDate = expsStartDate;
    }
    
    static void assignExpsEndDate(NaverNoticeData data, String expsEndDate) {
        data.expsEndDate = expsEndDate;
    }
    
    static void assignExpsStartTime(NaverNoticeData data, String expsStartTime) {
        data.expsStartTime = expsStartTime;
    }
    
    static void assignExpsEndTime(NaverNoticeData data, String expsEndTime) {
        data.expsEndTime = expsEndTime;
    }
    
    static void assignAppStoreYN(NaverNoticeData data, String appstoreYn) {
        data.appstoreYn = appstoreYn;
    }
    
    /**
     * Takes a primitive boolean, so a Boolean argument is unboxed at the call site.
     */
    static void assignValidNotice(NaverNoticeData data, boolean validNotice) {
        data.validNotice = validNotice;
    }
    
}
