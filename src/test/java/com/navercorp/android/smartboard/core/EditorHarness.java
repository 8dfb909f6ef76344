package com.navercorp.android.smartboard.core;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.navercorp.android.smartboard.core.keyboard.Key;
import com.navercorp.android.smartboard.core.keyboard.KeyCodes;
import com.navercorp.android.smartboard.core.keyboard.Keyboard;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A real EditText in an activity, and the keyboard service started on it as Android starts an
 * input method on a focused editor.
 */
final class EditorHarness {
    final Activity activity;
    final EditText editText;
    final EditorInfo editorInfo = new EditorInfo();
    final NaverKeyboardService service;

    EditorHarness(int inputType, int imeOptions) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);
        activity.setContentView(editText);
        editText.requestFocus();
        InputConnection inputConnection = editText.onCreateInputConnection(editorInfo);
        editorInfo.packageName = activity.getPackageName();
        service = Robolectric.buildService(NaverKeyboardService.class).create().get();
        ReflectionHelpers.callInstanceMethod(InputMethodService.class, service, "doStartInput",
                ClassParameter.from(InputConnection.class, inputConnection),
                ClassParameter.from(EditorInfo.class, editorInfo),
                ClassParameter.from(boolean.class, false));
    }

    /**
     * Shows the layout of a keyboard type (as the typing view builds it) and presses its keys by
     * their labels, each key sending its code to the service as the keyboard view does.
     */
    String type(int keyboardType, String... labels) {
        Keyboard keyboard = KeyCodes.createKeyboard(service, keyboardType, 4, 0, 1080);
        service.onKeyboardTypeChanged(keyboardType);
        for (String label : labels) {
            Key pressed = null;
            for (Key key : keyboard.getKeys()) {
                if (key.label != null && label.contentEquals(key.label)) {
                    pressed = key;
                }
            }
            if (pressed == null) {
                throw new AssertionError("no key " + label + " on keyboard " + keyboardType);
            }
            service.sendKeyCode(pressed.codes[0]);
        }
        return text();
    }

    String text() {
        return editText.getText().toString();
    }
}
