package toolbar;

/**
 * What the drawing canvas tells the drawing panel about strokes: a stroke starts (the panel
 * restores its pen and closes open menus), a stroke ends, and every stroke has been undone (the
 * panel disables its buttons).
 */
public interface ToolbarCallback {
    void onRestore();

    void onDismiss();

    void disableButtons();
}
