package com.navercorp.android.smartboard.core;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.navercorp.android.smartboard.core.keyboard.Key;
import com.navercorp.android.smartboard.core.keyboard.KeyCodes;
import com.navercorp.android.smartboard.core.keyboard.Keyboard;
import com.navercorp.android.smartboard.core.keyboard.KeyboardView2;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A real EditText in an activity, and the keyboard service started on it as Android starts an
 * input method on a focused editor.
 */
public final class EditorHarness {
    final Activity activity;
    final EditText editText;
    final EditorInfo editorInfo = new EditorInfo();
    final NaverKeyboardService service;

    public EditorHarness(int inputType, int imeOptions) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        editText.setInputType(inputType);
        editText.setImeOptions(imeOptions);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(editText);
        activity.setContentView(screen);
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

    /**
     * The keyboard shows as Android shows it: the service creates its input view, which sits below
     * the editor in the window, and the input view starts on the editor.
     */
    public InputContainerView showKeyboard() {
        View inputView = service.onCreateInputView();
        ((ViewGroup) editText.getParent()).addView(inputView);
        service.onStartInputView(editorInfo, false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return (InputContainerView) inputView;
    }

    /**
     * The input view leaves the window (it stops listening to the keyboard's events).
     */
    public void hideKeyboard() {
        View inputView = NaverKeyboardService.getInputContainerStatic(service);
        if (inputView != null && inputView.getParent() != null) {
            ((ViewGroup) inputView.getParent()).removeView(inputView);
        }
    }

    /**
     * The keyboard view of the shown keyboard (the typing view's KeyboardView2).
     */
    public KeyboardView2 keyboardView() {
        return find(NaverKeyboardService.getInputContainerStatic(service), KeyboardView2.class);
    }

    /**
     * The first view of this type in the view's tree.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The key of the shown keyboard with this label.
     */
    public Key key(String label) {
        for (Key key : keyboardView().getKeyboard().getKeys()) {
            if (key.label != null && label.contentEquals(key.label)) {
                return key;
            }
        }
        throw new AssertionError("no key " + label + " on keyboard " + keyboardView().getKeyboard().getLayoutId());
    }

    /**
     * Touches the key with this label on the keyboard view, held down for a number of milliseconds.
     */
    void press(String label, long heldMillis) {
        press(key(label), heldMillis);
    }

    /**
     * The key of the shown keyboard with this code (for keys that show an icon).
     */
    Key key(int code) {
        for (Key key : keyboardView().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code + " on keyboard " + keyboardView().getKeyboard().getLayoutId());
    }

    void press(Key key, long heldMillis) {
        KeyboardView2 view = keyboardView();
        float x = key.left + key.width / 2f + view.getPaddingLeft();
        float y = key.top + key.height / 2f + view.getPaddingTop();
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(heldMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + heldMillis, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the keys with these labels on the keyboard view.
     */
    String tap(String... labels) {
        for (String label : labels) {
            press(label, 50);
        }
        return text();
    }

    /**
     * The theme whose colours the shown keyboard view paints its keys with.
     */
    public Theme keyTheme() {
        return ReflectionHelpers.getField(keyboardView(), "theme");
    }

    String text() {
        return editText.getText().toString();
    }
}
