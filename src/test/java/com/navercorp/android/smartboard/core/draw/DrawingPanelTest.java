package com.navercorp.android.smartboard.core.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.navercorp.android.smartboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.capture.ContentImageInserter;
import app.capture.PanelHarness;
import app.capture.ScreenshotSaver;

@RunWith(RobolectricTestRunner.class)
// A phone's screen: the canvas is drawn into a cache no larger than four screens.
@Config(qualifiers = "w400dp-h800dp-xxhdpi")
public class DrawingPanelTest {

    @After
    public void tearDown() {
        ContentImageInserter.clearInstance();
        ReflectionHelpers.setStaticField(ScreenshotSaver.class, "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** A stroke drawn on the canvas and sent reaches the editor as an image. */
    @Test
    public void drawingIsSentToTheEditorAsAnImage() throws Exception {
        PanelHarness harness = new PanelHarness();
        DrawingFeatureView panel = harness.show(new DrawingFeatureView(harness.service, harness.theme, harness.service));
        View canvas = panel.getCanvasView().getChildAt(1);
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 300, 200, 0));
        harness.layout();

        // The save runs on the calling thread instead of the task pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        panel.findViewById(R.id.button_send).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, harness.received.size());
        Uri uri = harness.received.get(0).getClip().getItemAt(0).getUri();
        assertEquals("com.navercorp.android.smartboard.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(".jpg"));
    }

    /** Closed in eraser mode, the panel opens again with the pen: a stroke then shows on the canvas. */
    @Test
    public void reopenedPanelDrawsWithThePenAfterTheEraser() {
        PanelHarness harness = new PanelHarness();
        DrawingFeatureView panel = harness.show(new DrawingFeatureView(harness.service, harness.theme, harness.service));
        View canvas = panel.getCanvasView().getChildAt(1);
        stroke(canvas);
        panel.findViewById(R.id.button_eraser).performClick();
        panel.onClose();
        panel.onOpen();
        stroke(canvas);

        Canvas shown = new Canvas();
        canvas.draw(shown);
        // The stroke drawn after the reopen is drawn with the pen's colour, not the eraser's clear.
        assertTrue(Shadows.shadowOf(shown).getPathPaintHistoryCount() > 0);
        boolean painted = Color.alpha(Shadows.shadowOf(shown).getDrawnPathPaint(0).getColor()) != 0;
        assertTrue("the stroke is painted, not erased", painted);
    }

    private static void stroke(View canvas) {
        long now = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 300, 200, 0));
    }
}
