/*
 * Looks up the view pager and tab layout in the source view and assigns them to LabListActivity's
 * fields; unbind nulls both and fails if called twice.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.navercorp.android.smartboard.R;

public class LabListActivity_ViewBinding implements Unbinder {
  private LabListActivity target;

  @UiThread
  public LabListActivity_ViewBinding(LabListActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Moving target into a local and nulling the field first means a second unbind call sees null
    // and throws instead of touching the activity again.
    LabListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
