/*
 * Wires up the click handling for FeaturedToolbarView. The constructor finds the view with id
 * imageNaver in source; findRequiredView throws if that view is absent. It then attaches a
 * debouncing click listener that calls target.onClickNaver. unbind detaches the listener and drops
 * both references.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class FeaturedToolbarView_ViewBinding implements Unbinder {
  private FeaturedToolbarView target;

  private View viewNaver;

  @UiThread
  public FeaturedToolbarView_ViewBinding(final FeaturedToolbarView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageNaver, "method 'onClickNaver'");
    viewNaver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaver();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewNaver.setOnClickListener(null);
    viewNaver = null;
  }
}
