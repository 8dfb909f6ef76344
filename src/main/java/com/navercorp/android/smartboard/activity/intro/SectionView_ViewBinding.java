/*
 * Binds a SectionView to its child views and color resources. The constructor finds the number,
 * guide and detail texts, the process icon and the background view. It then resolves eleven colors
 * through ContextCompat into int fields on the view, grouped as text, icon and background colors.
 * unbind nulls only the five view references. The color ints are plain values and stay set.
 */
package com.navercorp.android.smartboard.activity.intro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class SectionView_ViewBinding implements Unbinder {
  private SectionView target;

  @UiThread
  public SectionView_ViewBinding(SectionView target, View source) {
    this.target = target;

    target.numberTextView = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTextView'", TextView.class);
    target.guideTextView = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'guideTextView'", TextView.class);
    target.guideDetailTextView = Utils.findRequiredViewAsType(source, R.id.tv_guide_detail, "field 'guideDetailTextView'", TextView.class);
    target.processButton = Utils.findRequiredViewAsType(source, R.id.iv_process, "field 'processButton'", AppCompatImageView.class);
    // background is a plain View lookup with no type check, so any view class at this id works.
    target.background = Utils.findRequiredView(source, R.id.view_background, "field 'background'");
    // Each color is resolved once with the source view's context and stored as an int. A later
    // theme or configuration change is only picked up by a new binding.
    target.normalTextColor = ContextCompat.getColor(source.getContext(), 2131099987);
    target.completedTextColor = ContextCompat.getColor(source.getContext(), 2131099727);
    target.readyTextColor = ContextCompat.getColor(source.getContext(), 2131100049);
    target.permissionTextColor = ContextCompat.getColor(source.getContext(), 2131100034);
    target.normalIconColor = ContextCompat.getColor(source.getContext(), 2131099986);
    target.completedIconColor = ContextCompat.getColor(source.getContext(), 2131099726);
    target.readyIconColor = ContextCompat.getColor(source.getContext(), 2131100047);
    target.normalBackgroundColor = ContextCompat.getColor(source.getContext(), 2131099985);
    target.completedBackgroundColor = ContextCompat.getColor(source.getContext(), 2131099725);
    target.readyNextBackgroundColor = ContextCompat.getColor(source.getContext(), 2131100048);
    target.readyBackgroundColor = ContextCompat.getColor(source.getContext(), 2131100046);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberTextView = null;
    target.guideTextView = null;
    target.guideDetailTextView = null;
    target.processButton = null;
    target.background = null;
  }
}
