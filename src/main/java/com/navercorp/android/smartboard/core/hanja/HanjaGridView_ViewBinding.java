/*
 * Assigns HanjaGridView.gridView from the grid_candidate view under source and clears it on
 * unbind; findRequiredViewAsType throws if that view is absent or not a GridView.
 */
package com.navercorp.android.smartboard.core.hanja;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class HanjaGridView_ViewBinding implements Unbinder {
  private HanjaGridView target;

  @UiThread
  public HanjaGridView_ViewBinding(HanjaGridView target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_candidate, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HanjaGridView target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
