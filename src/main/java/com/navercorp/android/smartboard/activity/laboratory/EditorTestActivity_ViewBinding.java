/*
 * Binds an EditorTestActivity to its layout. Four edit fields are looked up with four different
 * expected types, and four select views get debounced click listeners that call onClickSelect1 to
 * onClickSelect4. The select views are kept only in this binding and are never written to the
 * activity. They are needed later to detach the listeners in unbind.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import android.inputmethodservice.ExtractEditText;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.navercorp.android.smartboard.R;

public class EditorTestActivity_ViewBinding implements Unbinder {
  private EditorTestActivity target;

  private View select1View;

  private View select2View;

  private View select3View;

  private View select4View;

  @UiThread
  public EditorTestActivity_ViewBinding(final EditorTestActivity target, View source) {
    this.target = target;

    View view;
    // The found view is checked against the class given, so the layout must declare editText1 as
    // an ExtractEditText, or binding throws with a message naming the field.
    target.editText1 = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'editText1'", ExtractEditText.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", AppCompatEditText.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'editText3'", TextInputEditText.class);
    target.editText4 = Utils.findRequiredViewAsType(source, R.id.editText4, "field 'editText4'", EditText.class);
    // The description names only the method, because this view serves just as a click target.
    view = Utils.findRequiredView(source, R.id.select1, "method 'onClickSelect1'");
    select1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect1();
      }
    });
    view = Utils.findRequiredView(source, R.id.select2, "method 'onClickSelect2'");
    select2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect2();
      }
    });
    view = Utils.findRequiredView(source, R.id.select3, "method 'onClickSelect3'");
    select3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect3();
      }
    });
    view = Utils.findRequiredView(source, R.id.select4, "method 'onClickSelect4'");
    select4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelect4();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText1 = null;
    target.editText2 = null;
    target.editText3 = null;
    target.editText4 = null;

    // These steps depend on the constructor having finished, since each select view field is
    // dereferenced. Each listener is set to null before the reference is dropped.
    select1View.setOnClickListener(null);
    select1View = null;
    select2View.setOnClickListener(null);
    select2View = null;
    select3View.setOnClickListener(null);
    select3View = null;
    select4View.setOnClickListener(null);
    select4View = null;
  }
}
