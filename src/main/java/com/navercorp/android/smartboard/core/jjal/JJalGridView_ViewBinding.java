/*
 * Sets JJalGridView's gridView and emptyView fields to views found by id in a source view,
 * throwing when either is missing or of the wrong type. unbind nulls both fields and may run only
 * once, since a second call throws IllegalStateException.
 */
package com.navercorp.android.smartboard.core.jjal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.EmptyView;

public class JJalGridView_ViewBinding implements Unbinder {
  private JJalGridView target;

  @UiThread
  public JJalGridView_ViewBinding(JJalGridView target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JJalGridView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.emptyView = null;
  }
}
