/*
 * Binds FullScreenNoticePopup's views in ButterKnife's form. The constructor fills viewPager and
 * wires the close view to onClick, and it fails if either view is missing from the source.
 */
package com.navercorp.android.smartboard.components.coach;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class FullScreenNoticePopup_ViewBinding implements Unbinder {
  private FullScreenNoticePopup target;

  private View closeView;

  @UiThread
  public FullScreenNoticePopup_ViewBinding(final FullScreenNoticePopup target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    // Quick repeated taps are dropped, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenNoticePopup target = this.target;
    // A second unbind throws. Otherwise viewPager, the close listener and the held close view are
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
