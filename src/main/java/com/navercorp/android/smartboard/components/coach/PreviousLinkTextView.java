/*
 * Draws one line made of a link text followed by a fixed label from string resources, both at the
 * coach-mark text size, with its own paints. On every draw the full link string is shortened with
 * a trailing "..." until it fits the width left over after the padding and the label. The link is
 * then drawn at the left padding and the label directly after it, each centered vertically.
 * setLinkText stores the string and requests a redraw, while setTheme only changes the two paint
 * colors.
 */
package com.navercorp.android.smartboard.components.coach;

import app.util.GraphicUtil;
import app.util.InputMethodUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

public class PreviousLinkTextView extends AppCompatTextView {
    private Paint linkPaint;
    private Paint labelPaint;
    private String linkText;
    private String fullLinkText;
    private String labelText;
    private Rect labelBounds;
    private int ellipsisWidth;

    public PreviousLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public PreviousLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Binary search over prefix lengths of linkText for the longest prefix whose measured width
     * fits within width. An exact match returns at once; otherwise it returns the prefix with the
     * smallest leftover space seen, or 0 if no prefix fitted.
     */
    private int fitTextLength(int width) {
        int start = 0;
        int end = linkText.length();
        Rect bounds = new Rect();
        StringBuilder builder = new StringBuilder(linkText);

        int dx = width;
        int lastPivot = 0;

        while (start < end) {
            int pivot = (start + end) / 2;

            String str = builder.substring(0, pivot);
            linkPaint.getTextBounds(str, 0, str.length(), bounds);

            if (bounds.width() == width) {
                return pivot;
            } else if (bounds.width() < width) {
                if (dx > width - bounds.width()) {
                    dx = width - bounds.width();
                    lastPivot = pivot;
                }

                start = pivot + 1;
            } else {
                end = pivot - 1;
            }
        }
        return lastPivot;
    }

    private void ellipsizeLinkText() {
        // Starts again from the full string on every draw, so if the view grows, more of the link
        // is shown instead of the text cut earlier.
        linkText = fullLinkText;
        if (linkText == null) {
            return;
        }
        // Room for the link is the view width minus both paddings and the label width. For
        // example, a 300px view with 10px padding on each side and an 80px label leaves 200px.
        int restWidth = getPaddingLeft() + getPaddingRight() + labelBounds.width();
        Rect rect = new Rect();
        linkPaint.getTextBounds(linkText, 0, linkText.length(), rect);
        int restRectWidth = getWidth() - restWidth;

        if (restRectWidth < rect.width()) {
            linkPaint.getTextBounds("...", 0, 3, rect);
            ellipsisWidth = rect.width();

            // The ellipsis width is subtracted first, so the prefix plus "..." still fits in the
            // remaining room.
            String ellipsisText = linkText.substring(0, fitTextLength(restRectWidth - ellipsisWidth)) + "...";
            // The truncated text replaces linkText for drawing; fullLinkText keeps the original
            // for later draws.
            linkText = ellipsisText;
        }
    }

    private void drawContent(Canvas canvas) {
        int startX = getPaddingLeft();
        int linkTextWidth;

        if (linkText != null) {
            Rect rect = new Rect();
            linkPaint.getTextBounds(linkText, 0, linkText.length(), rect);
            linkTextWidth = rect.width();
            int restRectHeight = getHeight();

            boolean surrogatePair = false;
            boolean flagEmoji = false;

            if (linkText.length() >= 2) {
                surrogatePair = InputMethodUtils.endsWithSurrogatePair(linkText.subSequence(0, 2));

                if (!surrogatePair && linkText.length() >= 4) {
                    flagEmoji = InputMethodUtils.isFlagEmoji(linkText.subSequence(0, 4));
                }
            }

            // Centers the text bounds vertically: a height of 40 and a text height of 20 give a
            // baseline of 10 + 20 = 30.
            float baseline = (restRectHeight - rect.height()) / 2 + rect.height();

            // 서로게이트 쌍이나 국기 이모지로 시작하면 기준선을 조금 올림
            if (surrogatePair || flagEmoji) {
                baseline -= GraphicUtil.dpToPx(1.5f);
            }

            canvas.drawText(linkText, 0, linkText.length(), getPaddingLeft(), baseline,
                    linkPaint);

            // The label starts where the link text ends; with no link text it starts at the left
            // padding.
            startX += linkTextWidth;
        }
        canvas.drawText(labelText, 0, labelText.length(), startX, (getHeight() - labelBounds.height()) / 2 + labelBounds.height(),
                labelPaint);
    }

    private void initPaints() {
        linkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linkPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.coach_mark_text_size));
        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.coach_mark_text_size));
        labelText = getResources().getString(R.string.label_previous_link);
        labelBounds = new Rect();
        // The label bounds are measured once here and reused for centering on every draw.
        labelPaint.getTextBounds(labelText, 0, labelText.length(), labelBounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Must run before drawContent, which draws whatever linkText holds at that moment.
        ellipsizeLinkText();
        drawContent(canvas);
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
        this.fullLinkText = linkText;
        invalidate();
    }

    public void setTheme(Theme theme) {
        linkPaint.setColor(theme.getColorPattern33());
        labelPaint.setColor(theme.getColorPattern32());
    }
}
