/*
 * Fills InputContainerView's seven view fields from a source view tree and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by id and casts
 * all but bottomAreaView to its field's declared type. A missing id or a wrong type throws before
 * any later field is set. unbind may run once: it drops the stored target first, then nulls every
 * field so the container no longer holds the views.
 */
package com.navercorp.android.smartboard.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class InputContainerView_ViewBinding implements Unbinder {
  private InputContainerView target;

  @UiThread
  public InputContainerView_ViewBinding(InputContainerView target, View source) {
    this.target = target;

    target.keyboardContainer = Utils.findRequiredViewAsType(source, R.id.keyboardContainer, "field 'keyboardContainer'", ViewGroup.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", AppCompatImageView.class);
    target.bottomWeightBGImage = Utils.findRequiredViewAsType(source, R.id.bottomWeightBGImage, "field 'bottomWeightBGImage'", AppCompatImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", RelativeLayout.class);
    target.contentsArea = Utils.findRequiredViewAsType(source, R.id.contentsArea, "field 'contentsArea'", FrameLayout.class);
    // bottomAreaView is taken as a plain View, so no cast check is done for it.
    target.bottomAreaView = Utils.findRequiredView(source, R.id.bottomAreaView, "field 'bottomAreaView'");
    target.contentsAreaMore = Utils.findRequiredViewAsType(source, R.id.contentsAreaMore, "field 'contentsAreaMore'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputContainerView target = this.target;
    // A second call finds target already null and throws, so unbind is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardContainer = null;
    target.background = null;
    target.bottomWeightBGImage = null;
    target.toolbarLayout = null;
    target.contentsArea = null;
    target.bottomAreaView = null;
    target.contentsAreaMore = null;
  }
}
