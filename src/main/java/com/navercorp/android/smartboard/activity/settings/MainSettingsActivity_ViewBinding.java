/*
 * Connects the three settings tabs of MainSettingsActivity to its click handlers and undoes that
 * on unbind. The constructor looks up each tab view, keeps it in a field and attaches a debouncing
 * listener that calls the matching handler method. Unbind detaches those listeners and drops the
 * references. A second unbind throws IllegalStateException.
 */
package com.navercorp.android.smartboard.activity.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class MainSettingsActivity_ViewBinding implements Unbinder {
  private MainSettingsActivity target;

  private View defaultTabView;

  private View themeTabView;

  private View advanceTabView;

  @UiThread
  public MainSettingsActivity_ViewBinding(final MainSettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the tab is absent from the layout. The description names the
    // handler method for that error.
    view = Utils.findRequiredView(source, R.id.tab_default, "method 'onClickDefault'");
    defaultTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_theme, "method 'onClickTheme'");
    themeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickTheme();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_advance, "method 'onClickAdvance'");
    advanceTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAdvance();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSettingsActivity target = this.target;
    // The null target marks an already released binding, so a repeated unbind fails fast instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    defaultTabView.setOnClickListener(null);
    defaultTabView = null;
    themeTabView.setOnClickListener(null);
    themeTabView = null;
    advanceTabView.setOnClickListener(null);
    advanceTabView = null;
  }
}
