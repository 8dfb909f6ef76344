/*
 * Wires the crop screen's views into the activity's fields and routes four taps to its handler
 * methods; unbind undoes all of it. The constructor looks up each view by id in the source view,
 * and ButterKnife's required lookups throw if a view is absent or has the wrong type, so the
 * layout must contain every id used here. Each clickable view is also kept in a private field,
 * because unbind nulls the activity's fields before it detaches the listeners. unbind may run only
 * once per binding.
 */
package com.navercorp.android.smartboard.activity.settings.theme;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; set to null by unbind, which is how a second unbind call is detected.
     */
    private CropActivity target;

    /**
     * Private copies of the four clickable views, used only by unbind to clear their listeners
     * after the activity's own fields have been nulled.
     */
    private View backButtonView;
    private View cropButtonView;
    private View cancelButtonView;
    private View unsplashSourceNameView;

    @UiThread
    public CropActivity_ViewBinding(CropActivity target, View source) {
        this.target = target;

        target.cropView = Utils.findRequiredViewAsType(source, R.id.crop_view, "field 'cropView'", CropImageView.class);
        View view;
        // One lookup serves both the field and the click handler, so the description passed along
        // names both for the error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClickBack'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", AppCompatImageView.class);
        backButtonView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before its re-enable post
        // has run, so a fast double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.crop_btn, "field 'cropBtn' and method 'onClick'");
        target.cropBtn = Utils.castView(view, R.id.crop_btn, "field 'cropBtn'", AppCompatImageView.class);
        cropButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onClose'");
        target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", AppCompatImageView.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClose();
            }
        });

        // The source area is bound as a plain View, with no cast and no listener; only the name
        // view inside it reacts to taps.
        target.unsplashSourceArea = Utils.findRequiredView(source, R.id.unsplash_source_area, "field 'unsplashSourceArea'");
        view = Utils.findRequiredView(source, R.id.unsplash_source_name, "field 'unsplashSourceName' and method 'onClickUnsplashSourcName'");
        target.unsplashSourceName = Utils.castView(view, R.id.unsplash_source_name, "field 'unsplashSourceName'", TextView.class);
        unsplashSourceNameView = view;
        // Taps on the source name go to onClickUnsplashSourcName, name as it stands in the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUnsplashSourcName();
            }
        });
        // The loading view is bound last and has no click handler.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CropActivity target = this.target;
        // Reading the field into a local and nulling it before anything else makes any later
        // unbind call fail fast with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cropView = null;
        target.backBtn = null;
        target.cropBtn = null;
        target.cancelBtn = null;
        target.unsplashSourceArea = null;
        target.unsplashSourceName = null;
        target.loadingView = null;

        // The anonymous listeners capture the activity, so clearing them stops these views from
        // keeping it reachable after unbinding.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        cropButtonView.setOnClickListener(null);
        cropButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        unsplashSourceNameView.setOnClickListener(null);
        unsplashSourceNameView = null;
    }
}
