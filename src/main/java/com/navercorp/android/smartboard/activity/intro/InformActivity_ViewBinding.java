/*
 * Wires an InformActivity to its layout. The constructor fills the pager, three text views and the
 * dot indicator. It also attaches click listeners to the skip, next and start texts, which call
 * onSkip, onNext and onStartIntro on the activity. The clicked views are also kept in this
 * binding's own fields. unbind needs them to detach the listeners after it has already cleared the
 * activity's fields. Construction is marked for the UI thread, and unbind can run only once.
 */
package com.navercorp.android.smartboard.activity.intro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.v4.R;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.components.dotindictor.ResizableDotIndicator;

public class InformActivity_ViewBinding implements Unbinder {
  private InformActivity target;

  private View skipView;

  private View nextView;

  private View startView;

  @UiThread
  public InformActivity_ViewBinding(final InformActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, com.navercorp.android.smartboard.R.id.vp_guide, "field 'mViewPager'", ViewPager2.class);
    // findRequiredView throws an exception carrying the quoted description when the id is absent,
    // so a layout without this view fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, com.navercorp.android.smartboard.R.id.skipText, "field 'skipText' and method 'onSkip'");
    target.skipText = Utils.castView(view, com.navercorp.android.smartboard.R.id.skipText, "field 'skipText'", TextView.class);
    skipView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a fast double tap reaches onSkip only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkip();
      }
    });
    view = Utils.findRequiredView(source, com.navercorp.android.smartboard.R.id.nextText, "field 'nextText' and method 'onNext'");
    target.nextText = Utils.castView(view, com.navercorp.android.smartboard.R.id.nextText, "field 'nextText'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.start, "field 'startText' and method 'onStartIntro'");
    target.startText = Utils.castView(view, R.id.start, "field 'startText'", TextView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartIntro();
      }
    });
    target.dotsIndicator = Utils.findRequiredViewAsType(source, com.navercorp.android.smartboard.R.id.dots_indicator, "field 'dotsIndicator'", ResizableDotIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformActivity target = this.target;
    // target is nulled before any field is touched, so this guard trips on every call after the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.skipText = null;
    target.nextText = null;
    target.startText = null;
    target.dotsIndicator = null;

    // The views kept in this binding are still available here, so each listener is set to null
    // before the reference itself is dropped, and the views stop calling back into the activity.
    skipView.setOnClickListener(null);
    skipView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
