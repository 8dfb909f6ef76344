/*
 * Defines an overlay that attaches to a base view, plus a listener that shows and dismisses its
 * popup; NO_OP_LISTENER ignores both calls.
 */
package app.overlay;

import android.view.ViewGroup;

public interface OverlayController {
    OverlayListener NO_OP_LISTENER = new OverlayListener() {
        @Override
        public void dismissPopup() {}

        @Override
        public void showPopup(OverlayController controller) {}
    };

    void attachTo(ViewGroup baseView);
    
    interface OverlayListener {
        void dismissPopup();
        void showPopup(OverlayController controller);
    }
}
