package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.keyboard.CurosrPostionTouchpadPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Dragging on the cursor touchpad moves the editor's cursor, one step per threshold distance.
 */
@RunWith(RobolectricTestRunner.class)
public class CursorTouchpadTest {

    @Test
    public void draggingLeftMovesTheCursorLeft() {
        EditorHarness editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        editor.type(101, "a", "b", "c");
        CurosrPostionTouchpadPopup touchpad = new CurosrPostionTouchpadPopup(editor.activity, null);
        touchpad.setServiceConnector(editor.service);
        touchpad.setCursorMovingThreshold(10);

        android.view.View pad = touchpad.findViewById(R.id.cursor_positon_touchpad);
        long now = SystemClock.uptimeMillis();
        // Two moves to the left (a little downwards: a move exactly along the axis counts as
        // none), each far past the threshold: two steps.
        float[][] points = {{300f, 50f}, {200f, 52f}, {100f, 54f}};
        for (float[] point : points) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, point[0], point[1], 0));
        }
        assertEquals(1, editor.editText.getSelectionStart());
        assertEquals("axbc", editor.type(101, "x"));
    }
}
