/*
 * Draws a rounded rectangle behind the text of an AppCompatTextView, in one of two color sets
 * chosen by a focus flag, with an optional outline. The colors live in four Paint objects built by
 * the constructors and recolored by setColors. onDraw reads the flag, paints the background and
 * then lets the superclass draw the text on top. No setter requests a redraw, so changes show on
 * the next draw.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;

import app.util.DebugLog;

/**
 * RoundColoredTextView class.
 * <p></p>
 * A rectangular rounded text view.
 */
public class RoundColoredTextView extends AppCompatTextView {
    private static final String TAG = "RoundColoredTextView";

    private int fillColor = PredefinedColor.COLOR_TRANSPARENT;
    private int strokeColor = PredefinedColor.COLOR_TRANSPARENT;
    /**
     * A focused fill of 0 and a focused stroke of 0 are used until setColors supplies other
     * values.
     */
    private int focusedFillColor = 0;
    private int focusedStrokeColor = 0;

    private boolean showRoundStroke = false;
    private int fillAlpha = 0;
    private int strokeAlpha = 0;
    private float cornerRadiusPx = 0f;
    /**
     * Converted to px in the constructors, for example 19.5 dp at density 2 gives 39 px.
     */
    private float cornerRadiusDp = 19.5f;
    private RectF bounds = null;

    private boolean focused = false;
    /**
     * Index 0 is the normal text color and index 1 the focused one; 0 at index 1 turns off text
     * color switching.
     */
    private int[] textColors = new int[]{0, 0};

    /**
     * Order: 0 fill, 1 stroke, 2 focused fill, 3 focused stroke.
     */
    private Paint[] paints;
    private int lastWidth = 0, lastHeight = 0;
    private float strokeWidthDp = 0.5f;

    /**
     * Creates a new instance of RoundColoredTextView.
     *
     * @param context      A valid context.
     * @param attributeSet The set of attributes given by the inflater.
     */
    public RoundColoredTextView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Both constructors run this so that cornerRadiusPx and paints exist before the first draw
        // or setRoundStrokeSizeDp.
        updateCornerRadius();
    }

    public RoundColoredTextView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        updateCornerRadius();
    }

    private void updateCornerRadius() {
        Resources resources = getResources();

        cornerRadiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp, resources.getDisplayMetrics());

        updatePaints();
    }

    private void updatePaints() {
        // The Paints are created once; later calls only restyle them.
        if(paints == null) {
            paints = new Paint[] {new Paint(), new  Paint(),  new Paint(), new  Paint()};
        }

        paints[0].setStyle(Paint.Style.FILL);
        paints[0].setColor(fillColor);
        paints[0].setAntiAlias(true);

        paints[1].setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, getResources().getDisplayMetrics()));
        paints[1].setStyle(Paint.Style.STROKE);
        paints[1].setColor(strokeColor);
        // The stroke paints draw without anti-aliasing, unlike the fills.
        paints[1].setAntiAlias(false);

        paints[2].setStyle(Paint.Style.FILL);
        paints[2].setColor(focusedFillColor);
        paints[2].setAntiAlias(true);

        paints[3].setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, getResources().getDisplayMetrics()));
        paints[3].setStyle(Paint.Style.STROKE);
        paints[3].setColor(focusedStrokeColor);
        paints[3].setAntiAlias(false);
    }

    public void setColors(int fillColor, int strokeColor, int focusedFillColor, int focusedStrokeColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.focusedFillColor = focusedFillColor;
        this.focusedStrokeColor = focusedStrokeColor;
        updatePaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(bounds == null || lastWidth != getWidth() || lastHeight != getHeight()) {
            bounds = new RectF(0, 0, getWidth(), getHeight());
        }

        // A negative radius, for example from setCornerDP(-4), becomes 0, which gives square
        // corners.
        if (cornerRadiusPx < 0) {
            cornerRadiusPx = 0;
        }

        if(focused) {
            // Text colors switch only when a focused text color is set; otherwise setTextColor
            // alone decides the text color.
            if(this.textColors[1] != 0) {
                DebugLog.debug(TAG, " selected");
                super.setTextColor(textColors[1]);
            }
            // The focused fill is drawn first, so the outline drawn next lies over it.
            canvas.drawRoundRect(bounds, cornerRadiusPx, cornerRadiusPx, paints[2]);

            if(showRoundStroke) {
                canvas.drawRoundRect(bounds, cornerRadiusPx, cornerRadiusPx, paints[3]);
            }
        } else {
            if(this.textColors[1] != 0) {
                // Restores the last color given to setTextColor after a focused draw.
                super.setTextColor(textColors[0]);
            }
            canvas.drawRoundRect(bounds, cornerRadiusPx, cornerRadiusPx, paints[0]);

            if(showRoundStroke) {
                canvas.drawRoundRect(bounds, cornerRadiusPx, cornerRadiusPx, paints[1]);
            }
        }

        // The superclass draws last, so the text is painted over the rounded background.
        super.onDraw(canvas);
    }

    /**
     * Only the radius is updated; the paints do not depend on it.
     */
    public void setCornerDP(int dp) {
        this.cornerRadiusDp = dp;
        Resources resources = getResources();

        cornerRadiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp, resources.getDisplayMetrics());
    }

    public void setFocus(boolean focused) {
        this.focused = focused;
    }

    /**
     * Sets both stroke paints to the same width, for example 2 dp at density 3 gives 6 px.
     */
    public void setRoundStrokeSizeDp(float dp) {
        this.strokeWidthDp = dp;
        paints[1].setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, getResources().getDisplayMetrics()));
        paints[3].setStrokeWidth(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, strokeWidthDp, getResources().getDisplayMetrics()));
        paints[3].setStyle(Paint.Style.STROKE);
        paints[3].setColor(focusedStrokeColor);
        paints[3].setAntiAlias(false);
    }

    public void setShowRoundStroke(boolean showRoundStroke) {
        this.showRoundStroke = showRoundStroke;
    }

    /**
     * Records the color so onDraw can restore it when focus ends.
     */
    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        this.textColors[0] = color;
    }

    /**
     * Passing 0 turns off the focused text color again.
     */
    public void setTextFocusedColor(@ColorInt int color) {
        this.textColors[1] = color;
    }
}
