package input;

/**
 * Moves the editor's cursor for a panel that walks through the text (the spell checker): by
 * Android key codes (KeyEvent.KEYCODE_DPAD_*), or one character forward.
 */
public interface MoveCursorInterface {

    void sendKeyCode(int keyCode);

    void moveNext();
}
