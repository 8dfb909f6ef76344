/*
 * Stores one image entry as a Sugar ORM row, built either from a JJalInfo or field by field,
 * together with a timestamp. Both filled constructors stamp the current clock time, and callers
 * can re-stamp the row later with either updateTimeStamp overload. Only the thumb column is
 * unique, so it identifies the row.
 */
package com.navercorp.android.smartboard.database.record;

import com.navercorp.android.smartboard.models.jjal.JJalInfo;
import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class ImageRecord extends SugarRecord {

    @Unique
    private String thumb;
    private String popupThumb;
    /**
     * Kept as the int that JJalInfo.getGiphy returns, not as a boolean.
     */
    private int isGiphy;
    private String sourceUrl;
    private String viewerLink;
    private long timestamp;

    public ImageRecord() {

    }

    public ImageRecord(JJalInfo info) {
        this(info.getThumb(), info.getPopupThumb(), info.getGiphy(), info.getSourceUrl(), info.getViewerLink());
    }

    public ImageRecord(String thumb, String popupThumb, int isGiphy, String sourceUrl, String viewerLink) {
        this.thumb = thumb;
        this.popupThumb = popupThumb;
        this.isGiphy = isGiphy;
        this.sourceUrl = sourceUrl;
        this.viewerLink = viewerLink;

        // Runs last, so every record built here, including those copied from a JJalInfo, starts
        // with the creation time.
        updateTimeStamp();
    }

    public void updateTimeStamp() {
        timestamp = System.currentTimeMillis();
    }

    /**
     * Sets a caller-supplied value instead of reading the clock.
     */
    public void updateTimeStamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPopupThumb() {
        return popupThumb;
    }

    public int getIsGiphy() {
        return isGiphy;
    }

    public String getViewerLink() {
        return viewerLink;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
