/*
 * Describes one image result, either parsed by Gson from a search response or rebuilt from a
 * stored ImageRecord together with its list position. Some getters normalise fields: the source
 * and viewer links never come back null. The giphy and GIF checks read an int flag and the file
 * extension.
 */
package com.navercorp.android.smartboard.models.jjal;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.navercorp.android.smartboard.database.record.ImageRecord;

public class JJalInfo {
    @Expose
    @SerializedName("thumb")
    private String thumb;

    @Expose
    @SerializedName("popupThumb")
    private String popupThumb;

    @Expose
    @SerializedName("sourceUrl")
    private String sourceUrl;

    @Expose
    @SerializedName("viewerLink")
    private String viewerLink;

    /**
     * Read as an int flag from "isGiphy"; isGiphy() treats only the value 1 as true.
     */
    @Expose
    @SerializedName("isGiphy")
    private int giphy;
    @Expose
    @SerializedName("fileExtension")
    private String fileExtension;

    @Expose
    @SerializedName("sourceName")
    private String sourceName;

    /**
     * Not part of the JSON; only the ImageRecord constructor sets it.
     */
    private int position;

    /**
     * Copies fields from the record but not fileExtension or sourceName, so for these objects
     * isGif() returns false and getSourceName() returns null.
     */
    public JJalInfo(ImageRecord imageRecord, int position) {
        this.thumb = imageRecord.getThumb();
        this.popupThumb = imageRecord.getPopupThumb();
        this.giphy = imageRecord.getIsGiphy();
        this.position = position;
        this.sourceUrl = imageRecord.getSourceUrl();
        this.viewerLink = imageRecord.getViewerLink();
    }

    public String getThumb() {
        return thumb;
    }

    public String getPopupThumb() {
        return popupThumb;
    }

    public int getGiphy() {
        return giphy;
    }

    public boolean isGiphy() {
        return giphy == 1;
    }

    /**
     * The comparison ignores case, so "GIF" and "gif" both match; a missing extension does not
     * count as a GIF.
     */
    public boolean isGif() {
        return fileExtension != null && fileExtension.equalsIgnoreCase("gif");
    }

    /**
     * Maps null and empty to "", so callers need no null check; getViewerLink follows the same
     * rule.
     */
    public String getSourceUrl() {
        return TextUtils.isEmpty(sourceUrl) ? "" : sourceUrl;
    }

    public String getViewerLink() {
        return TextUtils.isEmpty(viewerLink) ? "" : viewerLink;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getFileExtension() {
        return fileExtension;
    }
}
