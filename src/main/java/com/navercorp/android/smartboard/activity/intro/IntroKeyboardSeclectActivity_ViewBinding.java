/*
 * Binds an IntroKeyboardSeclectActivity to its layout. The constructor fills the keyboard grid,
 * the confirm-box views and three text views, and makes the confirm-box area a click target that
 * calls the activity's onClick. The area view is stored both on the activity and in this binding.
 * That lets unbind clear the activity's fields first and still detach the listener afterwards.
 */
package com.navercorp.android.smartboard.activity.intro;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class IntroKeyboardSeclectActivity_ViewBinding implements Unbinder {
  private IntroKeyboardSeclectActivity target;

  private View confirmBoxAreaView;

  @UiThread
  public IntroKeyboardSeclectActivity_ViewBinding(final IntroKeyboardSeclectActivity target,
      View source) {
    this.target = target;

    View view;
    target.keyboardList = Utils.findRequiredViewAsType(source, R.id.keyboard_list, "field 'keyboardList'", GridView.class);
    // No cast follows, because confirmBoxArea takes the plain View, so any view class at this id
    // is accepted.
    view = Utils.findRequiredView(source, R.id.layout_confirm_box_area, "field 'confirmBoxArea' and method 'onClick'");
    target.confirmBoxArea = view;
    confirmBoxAreaView = view;
    // A tap anywhere in the area calls onClick with no argument. Repeat taps are dropped until the
    // main thread re-enables the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.confirmBoxTopLine = Utils.findRequiredView(source, R.id.confirm_box_top_line, "field 'confirmBoxTopLine'");
    target.confirmBoxImage = Utils.findRequiredViewAsType(source, R.id.img_confirm_box, "field 'confirmBoxImage'", AppCompatImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroKeyboardSeclectActivity target = this.target;
    // The first unbind nulls target, so a second call throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboardList = null;
    target.confirmBoxArea = null;
    target.confirmBoxTopLine = null;
    target.confirmBoxImage = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;

    // Runs after the activity fields are nulled, using the reference kept in this binding.
    confirmBoxAreaView.setOnClickListener(null);
    confirmBoxAreaView = null;
  }
}
