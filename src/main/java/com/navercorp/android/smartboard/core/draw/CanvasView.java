/*
 * Finger-drawing surface that turns touch moves into smoothed paths and keeps each finished stroke
 * as a path-and-paint record. onTouchEvent starts a stroke on down, extends it on move through
 * smoothLineTo and commits it on up through finishStroke. onDraw replays all records in order and
 * then paints the stroke in progress. The current paint is replaced rather than edited whenever
 * color, width or eraser mode changes, so earlier records keep their own look. Undo drops the last
 * record, and clear or a size change empties the list.
 */
package com.navercorp.android.smartboard.core.draw;

import app.util.DebugLog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.navercorp.android.smartboard.R;

import java.util.ArrayList;

import toolbar.ToolbarCallback;

public class CanvasView extends View {
    private Path path;
    private Paint paint;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint bitmapPaint;
    private float strokeWidth;
    private int offsetX;
    private int offsetY;
    private int drawingColor;
    private int backgroundColor;
    private boolean enabled = true;
    private ToolbarCallback listener;
    /**
     * Drawn in order by onDraw, so a later eraser record clears pixels from the strokes added
     * before it.
     */
    private ArrayList<StrokeRecord> strokes = new ArrayList<>();
    Context context;
    private float lastX;
    private float lastY;
    private boolean erasing;


    /**
     * Builds a fresh Paint from the current width, color and erasing flag. Callers rely on getting
     * a new object, so paints already stored in records are left untouched.
     */
    private Paint getDefaultPaint() {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(strokeWidth);
        if(erasing){
            p.setColor(Color.TRANSPARENT);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }else{
            p.setColor(drawingColor);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        }
        return p;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void enableEraser(){
        erasing = true;
        paint = getDefaultPaint();
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Empties the record list and wipes the backing bitmap. Before the first size change there is
     * no bitmap canvas, so only the list is emptied and no redraw is requested.
     */
    public void clear(){
        strokes.clear();
        if(canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
        }
    }
    public void undo() {
        if(strokes.size()>0) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        } else {
            DebugLog.info("undo","Undo elsecondition");
        }
        // Runs even when nothing was removed, so undo on an empty list still clears and asks the
        // listener to disable its buttons. The listener has to be set before undo is called.
        if(strokes.size()<=0){
            clear();
            listener.disableButtons();
        }
    }

    /**
     * Curves through the previous point to the midpoint between it and the new one. Example: last
     * point (0,0) and new point (10,2) give dx 10, so the curve ends at (5,1) and (10,2) becomes
     * the last point. A move of (2,3) is ignored because neither delta reaches 4.
     */
    private void smoothLineTo(float x, float y) {
        //if cursor is moved enough from last point, draw the line
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 4f || dy >= 4f) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }
    private void startStroke(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }
    private void finishStroke() {
        // Extends the curve from its last midpoint to the last accepted point, so the stroke ends
        // where tracking last advanced.
        path.lineTo(lastX, lastY);
        canvas.drawPath(path, paint);
        strokes.add(new StrokeRecord(path, paint,erasing));
        // A new Path is made so that the next startStroke reset does not wipe the path just stored
        // in the record.
        path = new Path();
    }

    private class StrokeRecord {
        Path path;
        Paint paint;
        Boolean erase=false;

        public StrokeRecord(Path path, Paint paint, boolean erase) {
            this.path = path;
            this.paint = paint;
            this.erase=erase;
        }
    }

    public CanvasView(Context context) {
        super(context);
        init(context);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public CanvasView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public void init(Context context) {
        this.context = context;
        path = new Path();
        // Software rendering gives the view its own layer, so the CLEAR mode of eraser strokes
        // removes only pixels this view drew.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        offsetX = (int) (this.context.getResources().getDimension(R.dimen.draw_board_offset_left));
        // The top dimension is negated, so each touch is shifted right by the left offset and up
        // by the top offset before it reaches the path.
        offsetY = (int) -(this.context.getResources().getDimension(R.dimen.draw_board_offset_top));

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        backgroundColor = Color.WHITE;
        paint = getDefaultPaint();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StrokeRecord record : strokes) {
            canvas.drawPath(record.path, record.paint);
        }
        // The stroke still being drawn is painted last with the current paint. After finishStroke
        // this is an empty new path.
        canvas.drawPath(path, paint);
    }
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Every size change builds a new bitmap and calls clear, so all recorded strokes are lost
        // when the view is resized.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        clear();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes the touch, so views underneath do not receive it.
        if(!enabled)return true;
        float x = event.getX()+offsetX;
        float y = event.getY()+offsetY;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Restore and dismiss callbacks bracket each stroke and are skipped when no
                // listener is set.
                if(listener!=null)
                    listener.onRestore();
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if(erasing){
                    smoothLineTo(x, y);
                }else {
                    smoothLineTo(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(listener!=null){
                    listener.onDismiss();
                }
                finishStroke();
                invalidate();
                break;
        }
        return true;
    }

    public void setDimmed(boolean isDimmed){
        if(!isDimmed) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.1f);
        }
    }
    public void setBackgroundBitmapColor(int color){
        backgroundColor = color;
    }
    public void setDrawingColor(int color){
        erasing=false;
        drawingColor = color;
        // Leaves eraser mode and builds a new paint, so strokes already recorded keep their old
        // color.
        paint = getDefaultPaint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    public void setDrawingStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Keeps the current mode because getDefaultPaint reads the erasing flag, so the eraser
        // stays on with the new width.
        paint = getDefaultPaint();
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if(enabled) {
            setAlpha(1.0f);
        }else{
            setAlpha(0.1f);
        }
    }

    public void setListener(ToolbarCallback listener){
        this.listener = listener;
    }
}
