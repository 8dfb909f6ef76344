package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.keyboard.CurosrPostionTouchpadPopup;
import com.navercorp.android.smartboard.core.keyboard.Key;
import com.navercorp.android.smartboard.core.keyboard.KeyboardView2;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Dragging on the cursor touchpad moves the editor's cursor, one step per threshold distance.
 */
@RunWith(RobolectricTestRunner.class)
public class CursorTouchpadTest {

    /** Types "abc", then moves a finger through the points on the touchpad, 10 px a step. */
    private static EditorHarness drag(float[][] points) {
        EditorHarness editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        editor.type(101, "a", "b", "c");
        CurosrPostionTouchpadPopup touchpad = new CurosrPostionTouchpadPopup(editor.activity, null);
        touchpad.setServiceConnector(editor.service);
        touchpad.setCursorMovingThreshold(10);

        android.view.View pad = touchpad.findViewById(R.id.cursor_positon_touchpad);
        long now = SystemClock.uptimeMillis();
        for (float[] point : points) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, point[0], point[1], 0));
        }
        return editor;
    }

    @Test
    public void draggingLeftMovesTheCursorLeft() {
        // Two moves to the left, a little downwards, each far past the threshold: two steps.
        EditorHarness editor = drag(new float[][] {{300f, 50f}, {200f, 52f}, {100f, 54f}});
        assertEquals(1, editor.editText.getSelectionStart());
        assertEquals("axbc", editor.type(101, "x"));
    }

    @Test
    public void draggingStraightLeftMovesTheCursorLeft() {
        EditorHarness editor = drag(new float[][] {{300f, 50f}, {200f, 50f}});
        assertEquals(2, editor.editText.getSelectionStart());
    }

    @Test
    public void draggingDiagonallyDownRightMovesTheCursorRight() {
        // One step straight left, then one as far right as down: back to the end.
        EditorHarness editor = drag(new float[][] {{300f, 50f}, {200f, 50f}, {300f, 150f}});
        assertEquals(3, editor.editText.getSelectionStart());
    }

    @Test
    public void holdingTheSpaceBarAndSlidingMovesTheCursor() {
        EditorHarness editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        editor.showKeyboard();
        editor.tap("a", "b", "c");
        KeyboardView2 view = editor.keyboardView();
        Key space = editor.key(-2032);
        float x = space.left + space.width / 2f + view.getPaddingLeft();
        float y = space.top + space.height / 2f + view.getPaddingTop();
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Two slides to the left, a little downwards, each far past the touchpad's step.
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000 + i, MotionEvent.ACTION_MOVE, x - 200 * i, y + i, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1010, MotionEvent.ACTION_UP, x - 600, y + 3, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, editor.editText.getSelectionStart());
        assertEquals("axbc", editor.tap("x"));
        // The keyboard's view follows the app's modes, one for the process: it leaves with its window.
        editor.hideKeyboard();
    }
}
