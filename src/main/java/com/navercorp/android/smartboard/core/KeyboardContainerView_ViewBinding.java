/*
 * Binds KeyboardContainerView to its inflated layout. The constructor looks up each required child
 * by id, casts it to the field's type and stores it on the view. It also wires the one-hand and
 * two-hand mode buttons to the view's click handlers and reads two pixel dimensions from
 * resources. unbind reverses this by nulling the view's fields and removing the four listeners.
 * The constructor must run before unbind, and unbind may run only once.
 */
package com.navercorp.android.smartboard.core;

import android.content.res.Resources;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class KeyboardContainerView_ViewBinding implements Unbinder {
    private KeyboardContainerView target;

    /**
     * These four hold the clickable views themselves, so unbind can remove their listeners after
     * it has nulled the view's fields.
     */
    private View twoHandButtonOnLeftView;
    private View twoHandButtonOnRightView;
    private View rightHandButtonView;
    private View leftHandButtonView;

    @UiThread
    public KeyboardContainerView_ViewBinding(final KeyboardContainerView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if an id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.keyboardContainer = Utils.findRequiredViewAsType(source, R.id.keyboardContainer, "field 'keyboardContainer'", RelativeLayout.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.bottomWeightBGImage = Utils.findRequiredViewAsType(source, R.id.bottom_weight_bg_image, "field 'bottomWeightBGImage'", ImageView.class);
        target.backgroundOverlay = Utils.findRequiredView(source, R.id.backgroundOverlay, "field 'backgroundOverlay'");
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
        target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLayout, "field 'keyboardLayout'", RelativeLayout.class);
        target.forRightOneHandModeViews = Utils.findRequiredView(source, R.id.keyboard_using_right_hand, "field 'forRightOneHandModeViews'");
        target.forLeftOneHandModeViews = Utils.findRequiredView(source, R.id.keyboard_using_left_hand, "field 'forLeftOneHandModeViews'");
        // Each button is looked up once. castView then gives the typed field, while the plain View
        // is kept for its listener.
        view = Utils.findRequiredView(source, R.id.keyboard_using_right_hand_button, "field 'forRightOneHandModeButton' and method 'OnClickRightHandBtn'");
        target.forRightOneHandModeButton = Utils.castView(view, R.id.keyboard_using_right_hand_button, "field 'forRightOneHandModeButton'", AppCompatImageView.class);
        rightHandButtonView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickRightHandBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_using_left_hand_button, "field 'forLeftOneHandModeButton' and method 'OnClickLeftHandBtn'");
        target.forLeftOneHandModeButton = Utils.castView(view, R.id.keyboard_using_left_hand_button, "field 'forLeftOneHandModeButton'", AppCompatImageView.class);
        leftHandButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickLeftHandBtn();
            }
        });
        // The left and right two-hand buttons both call OnClickTwoHandBtn; only the field they are
        // stored in differs.
        view = Utils.findRequiredView(source, R.id.keyboard_using_normal_on_left, "field 'forTwoHandModeButtonOnLeft' and method 'OnClickTwoHandBtn'");
        target.forTwoHandModeButtonOnLeft = Utils.castView(view, R.id.keyboard_using_normal_on_left, "field 'forTwoHandModeButtonOnLeft'", AppCompatImageView.class);
        twoHandButtonOnLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickTwoHandBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.keyboard_using_normal_on_right, "field 'fotTwoHandModeButtonOnRight' and method 'OnClickTwoHandBtn'");
        target.fotTwoHandModeButtonOnRight = Utils.castView(view, R.id.keyboard_using_normal_on_right, "field 'fotTwoHandModeButtonOnRight'", AppCompatImageView.class);
        twoHandButtonOnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClickTwoHandBtn();
            }
        });

        // Dimensions are read from the source view's context at bind time, as whole pixel sizes
        // from getDimensionPixelSize.
        Resources resources = source.getContext().getResources();

        target.keyboardHorizontalPadding
                = resources.getDimensionPixelSize(R.dimen.keyboard_horizontal_padding);
        target.numberKeyboardHeight
                = resources.getDimensionPixelSize(R.dimen.upper_number_keyboard_area_height);
    }

    @Override
    public void unbind() {
        // target is copied to a local so this.target can be cleared first while the fields are
        // nulled through the copy.
        KeyboardContainerView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.keyboardContainer = null;
        target.background = null;
        target.bottomWeightBGImage = null;
        target.backgroundOverlay = null;
        target.toolbarLayout = null;
        target.keyboardLayout = null;
        target.forRightOneHandModeViews = null;
        target.forLeftOneHandModeViews = null;
        target.forRightOneHandModeButton = null;
        target.forLeftOneHandModeButton = null;
        target.forTwoHandModeButtonOnLeft = null;
        target.fotTwoHandModeButtonOnRight = null;

        // Listeners are removed through the kept views, because the view's fields naming the same
        // buttons were just set to null.
        rightHandButtonView.setOnClickListener(null);
        rightHandButtonView = null;
        leftHandButtonView.setOnClickListener(null);
        leftHandButtonView = null;
        twoHandButtonOnLeftView.setOnClickListener(null);
        twoHandButtonOnLeftView = null;
        twoHandButtonOnRightView.setOnClickListener(null);
        twoHandButtonOnRightView = null;
    }
}
