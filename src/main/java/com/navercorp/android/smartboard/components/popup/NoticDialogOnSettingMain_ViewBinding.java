/*
 * Implements ButterKnife's Unbinder for NoticDialogOnSettingMain. The constructor requires a view
 * with id main_title in source, cast to AppCompatTextView, and the lookup throws if the view is
 * absent or of another type. unbind throws IllegalStateException on every call.
 */
package com.navercorp.android.smartboard.components.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class NoticDialogOnSettingMain_ViewBinding implements Unbinder {
  @UiThread
  public NoticDialogOnSettingMain_ViewBinding(NoticDialogOnSettingMain target, View source) {
    AppCompatTextView mainTitle = Utils.findRequiredViewAsType(source, R.id.main_title, "field 'mainTitle'", AppCompatTextView.class);
    // The found view is not stored; binding always fails here.
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
