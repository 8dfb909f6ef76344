/*
 * Binds KoreanInputLayoutActivity to its source view. The explanation TextView goes into an
 * activity field, while seven layout-choice views get debounced click handlers that call the
 * matching onClick method on the activity. Those seven views are stored only in this binding, not
 * in the activity, so unbind is the only place their listeners are removed. Unbind also nulls the
 * explanation field and throws if it is run a second time.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class KoreanInputLayoutActivity_ViewBinding implements Unbinder {
  private KoreanInputLayoutActivity target;

  /**
   * Each of these seven fields holds one clickable view so that unbind can clear its listener.
   */
  private View dubulsikView;

  private View danmoumView;

  private View danmoumPlusView;

  private View chunjiinView;

  private View chunjiinPlusView;

  private View naratgulView;

  private View vegaView;

  @UiThread
  public KoreanInputLayoutActivity_ViewBinding(final KoreanInputLayoutActivity target, View source) {
    this.target = target;

    // Reused for each lookup in turn; the per-view fields, not this local, keep the references
    // that unbind needs.
    View view;
    target.explainTextView = Utils.findRequiredViewAsType(source, R.id.explainTextView, "field 'explainTextView'", TextView.class);
    // Each of the seven views must exist in the source, or the constructor throws with an error
    // naming the handler method; if an earlier view is missing, the later ones are never bound.
    view = Utils.findRequiredView(source, R.id.dubulsik, "method 'onClickDubulsik'");
    dubulsikView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid repeated taps do not all reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDubulsik();
      }
    });
    view = Utils.findRequiredView(source, R.id.danmoum, "method 'onClickDanmoum'");
    danmoumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDanmoum();
      }
    });
    view = Utils.findRequiredView(source, R.id.danmoum_plus, "method 'onClickDanmoumPlus'");
    danmoumPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDanmoumPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.chunjiin, "method 'onClickChunjiin'");
    chunjiinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChunjiin();
      }
    });
    view = Utils.findRequiredView(source, R.id.chunjiin_plus, "method 'onClickChunjiinPlus'");
    chunjiinPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChunjiinPlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.naratgul, "method 'onClickNaratgul'");
    naratgulView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNaratgul();
      }
    });
    view = Utils.findRequiredView(source, R.id.vega, "method 'onClickVega'");
    vegaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVega();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KoreanInputLayoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explainTextView = null;

    // The activity holds no reference to these seven views, so their listeners must be removed
    // here before the fields are dropped.
    dubulsikView.setOnClickListener(null);
    dubulsikView = null;
    danmoumView.setOnClickListener(null);
    danmoumView = null;
    danmoumPlusView.setOnClickListener(null);
    danmoumPlusView = null;
    chunjiinView.setOnClickListener(null);
    chunjiinView = null;
    chunjiinPlusView.setOnClickListener(null);
    chunjiinPlusView = null;
    naratgulView.setOnClickListener(null);
    naratgulView = null;
    vegaView.setOnClickListener(null);
    vegaView = null;
  }
}
