/*
 * Binds an IntroActivity to its layout and resources. The constructor stores the container and
 * collects the three guide SectionViews into one list. It also copies two string arrays and one
 * string from the source view's resources into the activity. unbind clears only the two view
 * fields, and the resource values stay on the activity.
 */
package com.navercorp.android.smartboard.activity.intro;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  @UiThread
  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'containerLayout'", LinearLayout.class);
    // Utils.arrayOf keeps argument order, so guide1, guide2 and guide3 end up at indices 0, 1 and
    // 2, and all three must exist as SectionViews or binding throws.
    target.sectionViewList = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.layout_guide1, "field 'sectionViewList'", SectionView.class), Utils.findRequiredViewAsType(source, R.id.layout_guide2, "field 'sectionViewList'", SectionView.class), Utils.findRequiredViewAsType(source, R.id.layout_guide3, "field 'sectionViewList'", SectionView.class));
    target.guideList = source.getContext().getResources().getStringArray(2130903214);
    target.numberList = source.getContext().getResources().getStringArray(2130903227);
    target.guide3StepDetail = source.getContext().getResources().getString(2131951876);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.sectionViewList = null;
  }
}
