/*
 * Butter Knife view binding for CustomizeThemeActivity. The constructor finds the required
 * createCustomThemeButton under source, casts it into the activity's RelativeLayout field and
 * attaches a debouncing click listener that calls onCreateCustomTheme. unbind reverses this by
 * clearing the field and the listener, and it may run only once.
 */
package com.navercorp.android.smartboard.activity.settings.theme;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class CustomizeThemeActivity_ViewBinding implements Unbinder {
  private CustomizeThemeActivity target;

  private View createCustomThemeButtonView;

  @UiThread
  public CustomizeThemeActivity_ViewBinding(final CustomizeThemeActivity target, View source) {
    this.target = target;

    View view;
    // The description text appears in the error raised when the view is missing from the inflated
    // layout.
    view = Utils.findRequiredView(source, R.id.createCustomThemeButton, "field 'createCustomThemeButton' and method 'onCreateCustomTheme'");
    target.createCustomThemeButton = Utils.castView(view, R.id.createCustomThemeButton, "field 'createCustomThemeButton'", RelativeLayout.class);
    createCustomThemeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateCustomTheme();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomizeThemeActivity target = this.target;
    // target doubles as the bound flag. Clearing it first makes a second unbind throw instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createCustomThemeButton = null;

    createCustomThemeButtonView.setOnClickListener(null);
    createCustomThemeButtonView = null;
  }
}
