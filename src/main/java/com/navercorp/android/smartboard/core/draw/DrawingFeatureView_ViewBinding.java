/*
 * Wires a drawing panel object to its child views and to resource values read from the root view's
 * context. The constructor looks up each required child by id and assigns it to a field. It
 * attaches debounced click handlers that forward to the panel's close, camera/gallery tab,
 * keyboard-up, color-selection and line-thickness methods. It also collects the nine color
 * swatches, nine selected-color markers and three thickness buttons into group fields, and loads a
 * color array, two icon colors and an eraser dimension. Every view that gets a listener is also
 * kept in a private field. This lets unbind remove each listener, after which every bound view
 * field is nulled.
 */
package com.navercorp.android.smartboard.core.draw;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class DrawingFeatureView_ViewBinding implements Unbinder {
    /**
     * Holds the bound panel until unbind; null afterwards, which is how a repeated unbind is
     * detected.
     */
    private DrawingFeatureView target;

    /**
     * Each of the sixteen fields below stores one view that received a click listener in the
     * constructor, so unbind can remove exactly those listeners. The constructor assigns each of
     * them once, and unbind nulls each of them once.
     */
    private View view2131427541;
    private View view2131428170;
    private View view2131428171;
    private View view2131428156;
    private View view2131427650;
    private View view2131427635;
    private View view2131427648;
    private View view2131427652;
    private View view2131427637;
    private View view2131427640;
    private View view2131427644;
    private View view2131427642;
    private View view2131427646;
    private View view2131428509;
    private View view2131428507;
    private View view2131428508;

    @UiThread
    public DrawingFeatureView_ViewBinding(final DrawingFeatureView drawingFeatureView, View source) {
        // Assigned first, so unbind can reach the panel even if a later lookup throws partway
        // through construction.
        target = drawingFeatureView;

        View view;
        // The lookup throws when drawing_close is absent from source; the quoted text appears in
        // that error so the failing field and method can be identified.
        view = Utils.findRequiredView(source, R.id.drawing_close, "field 'mCloseButton' and method 'onClickClose'");
        // castView checks the found view against AppCompatImageButton and throws if the layout
        // uses another type.
        drawingFeatureView.mCloseButton = Utils.castView(view, R.id.drawing_close, "field 'mCloseButton'", AppCompatImageButton.class);
        view2131427541 = view;
        // Debouncing drops taps that arrive before it re-enables, so a rapid double tap on close
        // calls onClickClose once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onClickClose();
            }
        });
        // The canvas is only bound here; nothing in this constructor configures it.
        drawingFeatureView.canvasView = Utils.findRequiredViewAsType(source, R.id.drawing_canvas, "field 'canvasView'", DrawingView.class);
        drawingFeatureView.appCompatImageView = Utils.findRequiredViewAsType(source, R.id.bottom_menu_drawing_keyboard_up_bg, "field 'appCompatImageView'", AppCompatImageView.class);
        drawingFeatureView.penSettingsLayout = Utils.findRequiredViewAsType(source, R.id.pens_settings_layout, "field 'penSettingsLayout'", HorizontalScrollView.class);
        drawingFeatureView.mCameraLayout = Utils.findRequiredViewAsType(source, R.id.bottom_menu_header_camera_gallery_layout, "field 'mCameraLayout'", ConstraintLayout.class);
        // This tab shares its handler with the next tab, so onClickCameraGallery receives the
        // tapped view to tell the two apart.
        view = Utils.findRequiredView(source, R.id.tab_gallery, "field 'mCamera' and method 'onClickCameraGallery'");
        drawingFeatureView.mCamera = Utils.castView(view, R.id.tab_gallery, "field 'mCamera'", RelativeLayout.class);
        view2131428170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, which is the same object stored in the matching field
                // above.
                drawingFeatureView.onClickCameraGallery(p0);
            }
        });
        drawingFeatureView.mTextCamera = Utils.findRequiredViewAsType(source, R.id.text_gallery, "field 'mTextCamera'", TextView.class);
        drawingFeatureView.mImgCamera = Utils.findRequiredViewAsType(source, R.id.img_gallery, "field 'mImgCamera'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.tab_camera, "field 'mGallery' and method 'onClickCameraGallery'");
        drawingFeatureView.mGallery = Utils.castView(view, R.id.tab_camera, "field 'mGallery'", RelativeLayout.class);
        view2131428171 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onClickCameraGallery(p0);
            }
        });
        drawingFeatureView.mTextGallery = Utils.findRequiredViewAsType(source, R.id.text_camera, "field 'mTextGallery'", TextView.class);
        drawingFeatureView.mImgGallery = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'mImgGallery'", AppCompatImageView.class);
        // Both the keyboardUp field and the click handler use this one lookup.
        view = Utils.findRequiredView(source, R.id.keyboard_up, "field 'keyboardUp' and method 'onClickKeyboardUp'");
        drawingFeatureView.keyboardUp = Utils.castView(view, R.id.keyboard_up, "field 'keyboardUp'", AppCompatImageView.class);
        view2131428156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onClickKeyboardUp();
            }
        });
        drawingFeatureView.leftLine = Utils.findRequiredView(source, R.id.left_line, "field 'leftLine'");
        drawingFeatureView.topLine = Utils.findRequiredView(source, R.id.menu_top_line, "field 'topLine'");
        // Looked up with a literal numeric id rather than an R.id constant; a change to that id in
        // resources would have to be mirrored here.
        drawingFeatureView.rightLine = Utils.findRequiredView(source, 2131428576, "field 'rightLine'");
        // Only the stub is bound; whatever it inflates later is not covered by these bindings.
        drawingFeatureView.contentsMenuViewStub = Utils.findRequiredViewAsType(source, R.id.bottom_menu_contents_stub, "field 'contentsMenuViewStub'", ViewStub.class);
        drawingFeatureView.backspaceView = Utils.findRequiredView(source, R.id.backspace, "field 'backspaceView'");
        drawingFeatureView.bottomMenu = Utils.findRequiredView(source, R.id.bottom_menu_layout, "field 'bottomMenu'");
        // The nine color swatches get no field of their own here; each forwards a tap to
        // onSelectColor with the tapped view. The same ids are looked up again below for
        // colorViews.
        view = Utils.findRequiredView(source, R.id.color_1, "method 'onSelectColor'");
        view2131427650 = view;
        // Every swatch uses an identical handler, so onSelectColor must work out which color was
        // chosen from the view it is given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_2, "method 'onSelectColor'");
        view2131427635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_3, "method 'onSelectColor'");
        view2131427648 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_4, "method 'onSelectColor'");
        view2131427652 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_5, "method 'onSelectColor'");
        view2131427637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_6, "method 'onSelectColor'");
        view2131427640 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_7, "method 'onSelectColor'");
        view2131427644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_8, "method 'onSelectColor'");
        view2131427642 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectColor(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_9, "method 'onSelectColor'");
        view2131427646 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectColor(p0);
            }
        });
        // The three thickness buttons follow the color pattern: there is no per-button field, and
        // all share onSelectLineThickness, which receives the tapped view.
        view = Utils.findRequiredView(source, R.id.line_thickness_1, "method 'onSelectLineThickness'");
        view2131428509 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectLineThickness(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_thickness_2, "method 'onSelectLineThickness'");
        view2131428507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectLineThickness(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.line_thickness_3, "method 'onSelectLineThickness'");
        view2131428508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                drawingFeatureView.onSelectLineThickness(p0);
            }
        });
        // Passes the color_1 to color_9 swatches, in that order, to Utils.f; each is cast to
        // AppCompatImageView, so a swatch of another type makes binding fail. These are the same
        // views that received onSelectColor listeners above.
        drawingFeatureView.colorViews = Utils.f(Utils.findRequiredViewAsType(source, R.id.color_1, "field 'colorViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.color_2, "field 'colorViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.color_3, "field 'colorViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.color_4, "field 'colorViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.color_5, "field 'colorViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.color_6, "field 'colorViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.color_7, "field 'colorViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.color_8, "field 'colorViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.color_9, "field 'colorViews'", AppCompatImageView.class));
        // Passes the selected_color_1 to selected_color_9 markers in the same 1-to-9 order, so
        // position k here lines up with position k in colorViews.
        drawingFeatureView.colorSelectedViews = Utils.f(Utils.findRequiredViewAsType(source, R.id.selected_color_1, "field 'colorSelectedViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.selected_color_2, "field 'colorSelectedViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.selected_color_3, "field 'colorSelectedViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.selected_color_4, "field 'colorSelectedViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.selected_color_5, "field 'colorSelectedViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.selected_color_6, "field 'colorSelectedViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.selected_color_7, "field 'colorSelectedViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.selected_color_8, "field 'colorSelectedViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.selected_color_9, "field 'colorSelectedViews'", AppCompatImageView.class));
        // Passes line_thickness_1 to line_thickness_3 in order; these are the views that received
        // onSelectLineThickness listeners above.
        drawingFeatureView.lineThickViews = Utils.f(Utils.findRequiredViewAsType(source, R.id.line_thickness_1, "field 'lineThickViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.line_thickness_2, "field 'lineThickViews'", AppCompatImageView.class), Utils.findRequiredViewAsType(source, R.id.line_thickness_3, "field 'lineThickViews'", AppCompatImageView.class));
        // Resource values are read through the root view's context, so they follow that context's
        // configuration, such as theme or density.
        Context context = source.getContext();
        Resources resources = context.getResources();
        // Loaded once at bind time; later resource changes are not picked up until a new binding
        // is made.
        drawingFeatureView.colors = resources.getIntArray(2130903213);
        // ContextCompat.getColor resolves the color with the context's theme on platform versions
        // that support themed colors.
        drawingFeatureView.iconColor = ContextCompat.getColor(context, 2131099807);
        drawingFeatureView.iconDisabledColor = ContextCompat.getColor(context, 2131099808);
        // getDimension returns the size already converted to pixels as a float, so the value
        // depends on the device's density.
        drawingFeatureView.eraserThickness = resources.getDimension(2131165349);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        DrawingFeatureView drawingFeatureView = target;
        if (drawingFeatureView == null) {
            // Makes a second unbind call an error rather than a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling these fields lets the panel object stop holding child views that may outlive it,
        // or be outlived by it.
        drawingFeatureView.mCloseButton = null;
        drawingFeatureView.canvasView = null;
        drawingFeatureView.appCompatImageView = null;
        drawingFeatureView.penSettingsLayout = null;
        drawingFeatureView.mCameraLayout = null;
        drawingFeatureView.mCamera = null;
        drawingFeatureView.mTextCamera = null;
        drawingFeatureView.mImgCamera = null;
        drawingFeatureView.mGallery = null;
        drawingFeatureView.mTextGallery = null;
        drawingFeatureView.mImgGallery = null;
        drawingFeatureView.keyboardUp = null;
        drawingFeatureView.leftLine = null;
        drawingFeatureView.topLine = null;
        drawingFeatureView.rightLine = null;
        drawingFeatureView.contentsMenuViewStub = null;
        drawingFeatureView.backspaceView = null;
        drawingFeatureView.bottomMenu = null;
        // The three group fields hold no listeners themselves; their views that had listeners are
        // handled through the stored fields below.
        drawingFeatureView.colorViews = null;
        drawingFeatureView.colorSelectedViews = null;
        drawingFeatureView.lineThickViews = null;

        // Each stored view has its listener removed and is then dropped. The anonymous listeners
        // capture the panel, so leaving them set would keep it reachable from any view that stays
        // alive.
        view2131427541.setOnClickListener(null);
        view2131427541 = null;
        view2131428170.setOnClickListener(null);
        view2131428170 = null;
        view2131428171.setOnClickListener(null);
        view2131428171 = null;
        view2131428156.setOnClickListener(null);
        view2131428156 = null;
        view2131427650.setOnClickListener(null);
        view2131427650 = null;
        view2131427635.setOnClickListener(null);
        view2131427635 = null;
        view2131427648.setOnClickListener(null);
        view2131427648 = null;
        view2131427652.setOnClickListener(null);
        view2131427652 = null;
        view2131427637.setOnClickListener(null);
        view2131427637 = null;
        view2131427640.setOnClickListener(null);
        view2131427640 = null;
        view2131427644.setOnClickListener(null);
        view2131427644 = null;
        view2131427642.setOnClickListener(null);
        view2131427642 = null;
        view2131427646.setOnClickListener(null);
        view2131427646 = null;
        // The three thickness buttons are released last, in the same order they were wired in the
        // constructor.
        view2131428509.setOnClickListener(null);
        view2131428509 = null;
        view2131428507.setOnClickListener(null);
        view2131428507 = null;
        view2131428508.setOnClickListener(null);
        view2131428508 = null;
    }
}
