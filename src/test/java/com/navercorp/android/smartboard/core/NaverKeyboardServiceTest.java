package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NaverKeyboardServiceTest {

    @Test
    public void keyCodesReachTheEditor() {
        EditorHarness editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        assertTrue(NaverKeyboardService.isRunning);
        for (char c : "hi".toCharArray()) {
            editor.service.sendKeyCode(c);
        }
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_SPACE);
        editor.service.sendKeyCode('x');
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_DELETE);
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_ENTER);
        assertEquals("hi \n", editor.text());
        assertEquals(editor.activity.getPackageName(), NaverKeyboardService.currentPackageName);
    }

    @Test
    public void enterRunsTheEditorsSearchAction() {
        EditorHarness editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        int[] action = {-1};
        editor.editText.setOnEditorActionListener((v, actionId, event) -> {
            action[0] = actionId;
            return true;
        });
        editor.service.sendKeyCode('a');
        editor.service.sendKeyCode(NaverKeyboardService.KEYCODE_ENTER);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);
        assertEquals("a", editor.text());
        assertTrue(editor.service.isSearchCompleted());
    }
}
