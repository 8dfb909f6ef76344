/*
 * Binds an AutoCompletionView to its layout on top of the base toolbar binding. The constructor
 * runs the BaseToolbarView binding first. It then gives the function button, the five candidate
 * slots and the naver button click listeners that call the matching view methods, and gives the
 * slots long-click listeners as well. Finally it fills the two list fields and stores
 * toolbar_height in pixels in mHeight. unbind clears what this class added and then calls
 * super.unbind; a second call throws IllegalStateException.
 */
package com.navercorp.android.smartboard.core.keyboard;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.AutoResizeTextView;
import com.navercorp.android.smartboard.components.BaseToolbarView_ViewBinding;

public class AutoCompletionView_ViewBinding extends BaseToolbarView_ViewBinding {
  /**
   * A separate target reference from the base class; it is nulled in unbind and serves as this
   * class's guard against a repeated unbind.
   */
  private AutoCompletionView target;

  /**
   * Each view that gets a listener is kept so unbind can detach it; among them, only the function
   * button also gets a field on target.
   */
  private View showFunctionButtonView;

  private View completionView01;

  private View completionView02;

  private View completionView03;

  private View completionView04;

  private View completionView05;

  private View naverButtonView;

  @UiThread
  public AutoCompletionView_ViewBinding(AutoCompletionView target, View source) {
    // The base binding runs before this class binds its own views.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.a(source, R.id.showFunctionButton, "field 'showFunctionButton' and method 'onShowFeatureToolbar'");
    target.showFunctionButton = Utils.b(view, R.id.showFunctionButton, "field 'showFunctionButton'", AppCompatImageView.class);
    showFunctionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowFeatureToolbar();
      }
    });
    // Each slot gets both a click and a long-click listener. The long-click result from
    // AutoCompletionView.onLongClick is returned as is, and that method returns true.
    view = Utils.a(source, R.id.autoCompletionTextView01, "method 'onClick' and method 'onLongClick'");
    completionView01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = Utils.a(source, R.id.autoCompletionTextView02, "method 'onClick' and method 'onLongClick'");
    completionView02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = Utils.a(source, R.id.autoCompletionTextView03, "method 'onClick' and method 'onLongClick'");
    completionView03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = Utils.a(source, R.id.autoCompletionTextView04, "method 'onClick' and method 'onLongClick'");
    completionView04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = Utils.a(source, R.id.autoCompletionTextView05, "method 'onClick' and method 'onLongClick'");
    completionView05 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    // The naver button gets a listener only, with no field on target.
    view = Utils.a(source, R.id.naverButton, "method 'onNaverSearchStart'");
    naverButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNaverSearchStart();
      }
    });
    // The order here fixes the slot indexes: autoCompletionTextView01 is index 0 and 05 is index
    // 4, matching the candidate positions used in the view.
    target.autoCompletionTextViews = Utils.b(Utils.a(source, R.id.autoCompletionTextView01, "field 'autoCompletionTextViews'", AutoResizeTextView.class), Utils.a(source, R.id.autoCompletionTextView02, "field 'autoCompletionTextViews'", AutoResizeTextView.class), Utils.a(source, R.id.autoCompletionTextView03, "field 'autoCompletionTextViews'", AutoResizeTextView.class), Utils.a(source, R.id.autoCompletionTextView04, "field 'autoCompletionTextViews'", AutoResizeTextView.class), Utils.a(source, R.id.autoCompletionTextView05, "field 'autoCompletionTextViews'", AutoResizeTextView.class));
    // The dividers start at 02Line, so divider index n-1 belongs to slot n.
    target.autoCompletionTextViewsLine = Utils.b(Utils.a(source, R.id.autoCompletionTextView02Line, "field 'autoCompletionTextViewsLine'"), Utils.a(source, R.id.autoCompletionTextView03Line, "field 'autoCompletionTextViewsLine'"), Utils.a(source, R.id.autoCompletionTextView04Line, "field 'autoCompletionTextViewsLine'"), Utils.a(source, R.id.autoCompletionTextView05Line, "field 'autoCompletionTextViewsLine'"));

    // getDimensionPixelSize turns the dimension into whole pixels.
    target.mHeight = source.getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_height);
  }

  @Override
  public void unbind() {
    AutoCompletionView target = this.target;
    // Stops a repeated unbind before the fields below are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showFunctionButton = null;
    target.autoCompletionTextViews = null;
    target.autoCompletionTextViewsLine = null;

    // Both click and long-click listeners are removed from each slot, since the constructor set
    // both.
    showFunctionButtonView.setOnClickListener(null);
    showFunctionButtonView = null;
    completionView01.setOnClickListener(null);
    completionView01.setOnLongClickListener(null);
    completionView01 = null;
    completionView02.setOnClickListener(null);
    completionView02.setOnLongClickListener(null);
    completionView02 = null;
    completionView03.setOnClickListener(null);
    completionView03.setOnLongClickListener(null);
    completionView03 = null;
    completionView04.setOnClickListener(null);
    completionView04.setOnLongClickListener(null);
    completionView04 = null;
    completionView05.setOnClickListener(null);
    completionView05.setOnLongClickListener(null);
    completionView05 = null;
    naverButtonView.setOnClickListener(null);
    naverButtonView = null;

    // The base binding is released after this class has cleared its own views.
    super.unbind();
  }
}
