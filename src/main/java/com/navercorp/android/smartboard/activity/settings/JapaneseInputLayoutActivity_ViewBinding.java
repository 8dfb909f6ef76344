/*
 * Binds JapaneseInputLayoutActivity's explanation text and its two layout-choice buttons from the
 * source view, assigning each to an activity field. Clicks on the 12-key and Romaji buttons go to
 * onClick12Key and onClickRomaji. The button views are also held here so that unbind can strip
 * their listeners after it nulls the three activity fields.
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
import com.navercorp.android.smartboard.components.CustomSettingsImageButtonView;

public class JapaneseInputLayoutActivity_ViewBinding implements Unbinder {
  private JapaneseInputLayoutActivity target;

  private View layoutType12KeyView;

  private View layoutTypeRomajiView;

  @UiThread
  public JapaneseInputLayoutActivity_ViewBinding(final JapaneseInputLayoutActivity target,
      View source) {
    this.target = target;

    View view;
    // The explanation text is found by a numeric id and must be a TextView, or the lookup throws.
    target.explainTextView = Utils.findRequiredViewAsType(source, 2131428099, "field 'explainTextView'", TextView.class);
    // One lookup serves both the field and the click handler, and the description names both, so
    // the error for a missing view points at each.
    view = Utils.findRequiredView(source, R.id.layout_type_12key, "field 'layoutType12Key' and method 'onClick12Key'");
    target.layoutType12Key = Utils.castView(view, R.id.layout_type_12key, "field 'layoutType12Key'", CustomSettingsImageButtonView.class);
    layoutType12KeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick12Key();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_type_Romaji, "field 'layoutTypeRomaji' and method 'onClickRomaji'");
    target.layoutTypeRomaji = Utils.castView(view, R.id.layout_type_Romaji, "field 'layoutTypeRomaji'", CustomSettingsImageButtonView.class);
    layoutTypeRomajiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRomaji();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JapaneseInputLayoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explainTextView = null;
    target.layoutType12Key = null;
    target.layoutTypeRomaji = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous handlers after unbinding.
    layoutType12KeyView.setOnClickListener(null);
    layoutType12KeyView = null;
    layoutTypeRomajiView.setOnClickListener(null);
    layoutTypeRomajiView = null;
  }
}
