/*
 * Models one recognised word: its id, text, line-break flag and four-point bounding box from JSON,
 * plus drawing state built on the device. After parsing, updateCorners() must run before getPath()
 * or containsPoint() are used. It turns the box into corner points and a closed Path.
 * containsPoint() then hit-tests a point against that quadrilateral, and a highlighted flag can be
 * set and read.
 */
package com.navercorp.android.smartboard.models.ocr;

import android.graphics.Path;
import android.graphics.PointF;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OcrWord {
    @Expose
    @SerializedName("id")
    int id;

    /**
     * Expected to hold at least four [x, y] pairs; only the first four are read.
     */
    @Expose
    @SerializedName("boundingBox")
    List<List<Float>> boundingBox;

    @Expose
    @SerializedName("lineBreak")
    boolean lineBreak;

    @Expose
    @SerializedName("text")
    String text;

    /**
     * Filled by updateCorners(); until then all four entries are null.
     */
    PointF[] corners;

    Path path;

    boolean highlighted;
    {
        // The instance initializer runs in the default constructor that Gson uses, so a missing
        // boundingBox stays an empty list instead of null.
        highlighted = false;
        boundingBox = new ArrayList<>();
        corners = new PointF[4];
    }

    public int getId() {
        return this.id;
    }

    public String getText() {
        return this.text;
    }

    public boolean isLineBreak() {
        return this.lineBreak;
    }

    /**
     * Trims surrounding whitespace; a null text stays null.
     */
    public void trimText() {
        this.text = this.text == null ? null : this.text.trim();
    }

    /**
     * Each box entry must hold x at index 0 and y at index 1; fewer than four points makes get
     * throw IndexOutOfBoundsException.
     */
    public void updateCorners() {
        this.corners[0] = new PointF(this.boundingBox.get(0).get(0), this.boundingBox.get(0).get(1));
        this.corners[1] = new PointF(this.boundingBox.get(1).get(0), this.boundingBox.get(1).get(1));
        this.corners[2] = new PointF(this.boundingBox.get(2).get(0), this.boundingBox.get(2).get(1));
        this.corners[3] = new PointF(this.boundingBox.get(3).get(0), this.boundingBox.get(3).get(1));

        // The Path is created once and reset on later calls, so repeated updates reuse the same
        // object.
        if (this.path == null) {
            this.path = new Path();
        }

        this.path.reset();
        this.path.moveTo(this.corners[0].x, this.corners[0].y);
        this.path.lineTo(this.corners[1].x, this.corners[1].y);
        this.path.lineTo(this.corners[2].x, this.corners[2].y);
        this.path.lineTo(this.corners[3].x, this.corners[3].y);
        this.path.close();
    }

    public Path getPath() {
        return this.path;
    }

    /**
     * Requires updateCorners() to have run first; otherwise the corners are null and reading them
     * throws NullPointerException.
     */
    public boolean containsPoint(PointF point) {
        // A bounding-rectangle test comes first and cheaply rejects points outside the min/max
        // box; corners spanning x 10..50 reject x=60.
        double minX = this.corners[0].x;
        double maxX = this.corners[0].x;
        double minY = this.corners[0].y;
        double maxY = this.corners[0].y;
        for (int i = 1; i < this.corners.length; i++) {
            PointF q = this.corners[i];
            minX = Math.min(q.x, minX);
            maxX = Math.max(q.x, maxX);
            minY = Math.min(q.y, minY);
            maxY = Math.max(q.y, maxY);
        }

        if (point.x < minX || point.x > maxX || point.y < minY || point.y > maxY) {
            return false;
        }

        // Ray casting: toggle on each polygon edge crossed by a horizontal ray from the point
        boolean wasInside = false;
        // j trails i, so each pass checks the edge from corners[j] to corners[i], starting with
        // the closing edge from 3 to 0. The first condition requires the edge to straddle the
        // point's y, which also rules out a zero divisor for horizontal edges.
        for (int j = this.corners.length - 1, i = 0; i < this.corners.length; j = i++) {
            if (this.corners[i].y > point.y != this.corners[j].y > point.y &&
                    point.x < (this.corners[j].x - this.corners[i].x) *
                            (point.y - this.corners[i].y) /
                            (this.corners[j].y - this.corners[i].y) + this.corners[i].x) {
                wasInside = !wasInside;
            }
        }

        // For the box (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the edges at x=0 and
        // x=10 straddle y=5. Only the x=10 edge lies to the right of the point, so one crossing
        // leaves the result true.
        return wasInside;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public void setHighlighted(boolean enable) {
        this.highlighted = enable;
    }
}
