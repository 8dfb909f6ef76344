/*
 * Connects a SearchToolbarView's clear button, mode-exit button, search text field and
 * search-start button to its fields and click handlers, using ButterKnife's binding helpers. The
 * clicked views are kept so that unbind() can detach their listeners. unbind() also nulls the view
 * fields, and it throws if the binding was already cleared.
 */
package com.navercorp.android.smartboard.core.search;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.core.inputconnect.InternalEditText;

public class SearchToolbarView_ViewBinding implements Unbinder {

  private SearchToolbarView target;

  private View textClearButtonView;

  private View modeCancelButtonView;

  private View naverSearchStartView;

  /**
   * Uses the view itself as the root searched for its child views.
   */
  @UiThread
  public SearchToolbarView_ViewBinding(SearchToolbarView target) {
    this(target, target);
  }

  /**
   * Any missing id or wrong view type makes the lookup throw, and the quoted field or method name
   * appears in that error.
   */
  @UiThread
  public SearchToolbarView_ViewBinding(final SearchToolbarView target, View source) {
    this.target = target;
    this.textClearButtonView = Utils.findRequiredView(source, 2131428859, "field 'textClearButton' and method 'onClear'");
    target.textClearButton = Utils.castView(this.textClearButtonView, 2131428859, "field 'textClearButton'", ImageView.class);
    this.textClearButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClear();
      }
    });
    this.modeCancelButtonView = Utils.findRequiredView(source, 2131428257, "field 'modeCancelButton' and method 'onModeExit'");
    target.modeCancelButton = Utils.castView(this.modeCancelButtonView, 2131428257, "field 'modeCancelButton'", AppCompatImageView.class);
    this.modeCancelButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onModeExit();
      }
    });
    // The text field is bound only as a field, with no listener, so unbind() just nulls it.
    target.mSearchText = Utils.findRequiredViewAsType(source, 2131427831, "field 'mSearchText'", InternalEditText.class);
    // The search-start view has no field on the target; this binding holds the only reference,
    // which unbind() uses to remove the listener.
    this.naverSearchStartView = Utils.findRequiredView(source, 2131428309, "method 'onNaverSearchStart'");
    this.naverSearchStartView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onNaverSearchStart();
      }
    });
  }

  /**
   * Nulling target first makes a second call fail with IllegalStateException. After that, each of
   * the three click listeners is removed so the views stop referring to the toolbar.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchToolbarView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.textClearButton = null;
    target.modeCancelButton = null;
    target.mSearchText = null;
    this.textClearButtonView.setOnClickListener(null);
    this.textClearButtonView = null;
    this.modeCancelButtonView.setOnClickListener(null);
    this.modeCancelButtonView = null;
    this.naverSearchStartView.setOnClickListener(null);
    this.naverSearchStartView = null;
  }
}
