/*
 * Binds WeatherContentView's five view fields and its height dimension from an inflated layout,
 * and sends taps on the feature icon to onShowFeatureToolbar. The clickable view is also kept
 * here, so that unbind can detach its listener. unbind clears the target's view fields, and
 * calling it a second time throws.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class WeatherContentView_ViewBinding implements Unbinder {
    /**
     * Nulling this.target first makes a repeated unbind throw before it can touch the
     * already-cleared showFunctionView; mHeight is left unchanged.
     */
    @Override
    @CallSuper
    public void unbind() {
        WeatherContentView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.suggestContentLayout = null;
        target.weatherIconImageView = null;
        target.permissionButton = null;
        target.idleSuggestContentTextView = null;
        target.showFunctionButton = null;

        this.showFunctionView.setOnClickListener(null);
        this.showFunctionView = null;
    }

    /**
     * Non-null only between the constructor and unbind.
     */
    private WeatherContentView target;
    private View showFunctionView;

    @UiThread
    public WeatherContentView_ViewBinding(WeatherContentView target, View source) {
        this.target = target;

        target.suggestContentLayout = Utils.findRequiredViewAsType(source, R.id.idle_suggest_content_layout, "field 'suggestContentLayout'", RelativeLayout.class);
        target.weatherIconImageView = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'weatherIconImageView'", AppCompatImageView.class);
        target.permissionButton = Utils.findRequiredViewAsType(source, R.id.permission_button, "field 'permissionButton'", AppCompatImageView.class);
        target.idleSuggestContentTextView = Utils.findRequiredViewAsType(source, R.id.idle_suggest_content_text, "field 'idleSuggestContentTextView'", TextView.class);
        // One required lookup serves both the field and the click handler; it throws if the id is
        // absent, and castView throws if the view is not an AppCompatImageView.
        View view = Utils.findRequiredView(source, R.id.icon_show_features, "field 'showFunctionButton' and method 'onShowFeatureToolbar'");
        target.showFunctionButton = Utils.castView(view, R.id.icon_show_features, "field 'showFunctionButton'", AppCompatImageView.class);
        showFunctionView = view;
        // Debouncing drops rapid repeat taps, so one burst posts SHOW_FEATURE_TOOLBAR only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowFeatureToolbar();
            }
        });
        Resources res = source.getContext().getResources();
        // Converted to whole pixels for the current density, which is the same value the BindDimen
        // annotation on the field describes.
        target.mHeight = res.getDimensionPixelSize(R.dimen.feature_view_height);
    }
}
