package app.overlay;

import android.view.ViewGroup;

public interface OverlayController {
    OverlayListener NO_OP_LISTENER = new OverlayListener() {
        @Override
        public void onShow() {}

        @Override
        public void onHide(OverlayController controller) {}
    };

    void attachTo(ViewGroup baseView);
    
    interface OverlayListener {
        void onShow();
        void onHide(OverlayController controller);
    }
}
