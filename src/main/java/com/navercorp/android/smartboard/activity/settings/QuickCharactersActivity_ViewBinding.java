/*
 * Connects QuickCharactersActivity to an explanation TextView and eight text fields found in the
 * source view. For each field a TextWatcher is created whose afterTextChanged forwards the edited
 * Editable to a per-field handler: onTextChange01 through onTextChange04, then onTextChange11
 * through onTextChange14. The other two watcher callbacks do nothing. The same eight ids are then
 * looked up again to fill the activity's symbolEditTextList. Each watcher and its view are kept in
 * paired fields so that unbind can remove every watcher from the view it was added to, after
 * nulling the activity's two fields.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuickCharactersActivity_ViewBinding implements Unbinder {
  private QuickCharactersActivity target;

  /**
   * Each view and watcher are kept as a pair because removeTextChangedListener needs the same
   * watcher instance that was added; losing the watcher reference before unbind would leave it
   * attached.
   */
  private View symbol01View;

  private TextWatcher symbol01TextWatcher;

  private View symbol02View;

  private TextWatcher symbol02TextWatcher;

  private View symbol03View;

  private TextWatcher symbol03TextWatcher;

  private View symbol04View;

  private TextWatcher symbol04TextWatcher;

  private View symbol11View;

  private TextWatcher symbol11TextWatcher;

  private View symbol12View;

  private TextWatcher symbol12TextWatcher;

  private View symbol13View;

  private TextWatcher symbol13TextWatcher;

  private View symbol14View;

  private TextWatcher symbol14TextWatcher;

  @UiThread
  public QuickCharactersActivity_ViewBinding(final QuickCharactersActivity target, View source) {
    this.target = target;

    View view;
    // The explanation view is found by a numeric id and must be a TextView, or the type check
    // throws.
    target.explainDetailTextView = Utils.findRequiredViewAsType(source, 2131427893, "field 'explainDetailTextView'", TextView.class);
    // Only a method is bound here, so the activity gets no field for this view; the cast below
    // requires a TextView, and any other type ends in a ClassCastException.
    view = Utils.findRequiredView(source, 2131428078, "method 'onTextChange01'");
    symbol01View = view;
    symbol01TextWatcher = new TextWatcher() {
      // Empty, as is beforeTextChanged; only afterTextChanged reaches the activity, once per edit
      // and after the change has been applied.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // The Editable is the field's whole current content, not just the inserted piece: typing "b"
      // after "a" passes "ab" to onTextChange01.
      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChange01(s);
      }
    };
    ((TextView) view).addTextChangedListener(symbol01TextWatcher);
    view = Utils.findRequiredView(source, 2131428079, "method 'onTextChange02'");
    symbol02View = view;
    symbol02TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChange02(s);
      }
    };
    ((TextView) view).addTextChangedListener(symbol02TextWatcher);
    view = Utils.findRequiredView(source, 2131428080, "method 'onTextChange03'");
    symbol03View = view;
    symbol03TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChange03(s);
      }
    };
    ((TextView) view).addTextChangedListener(symbol03TextWatcher);
    view = Utils.findRequiredView(source, 2131428081, "method 'onTextChange04'");
    symbol04View = view;
    symbol04TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChange04(s);
      }
    };
    ((TextView) view).addTextChangedListener(symbol04TextWatcher);
    // The ids continue in sequence while the handler suffix jumps from 04 to 11, so the fifth
    // field calls onTextChange11; there is no 05 handler.
    view = Utils.findRequiredView(source, 2131428082, "method 'onTextChange11'");
    symbol11View = view;
    symbol11TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChange11(s);
      }
    };
    ((TextView) view).addTextChangedListener(symbol11TextWatcher);
    view = Utils.findRequiredView(source, 2131428083, "method 'onTextChange12'");
    symbol12View = view;
    symbol12TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChange12(s);
      }
    };
    ((TextView) view).addTextChangedListener(symbol12TextWatcher);
    view = Utils.findRequiredView(source, 2131428084, "method 'onTextChange13'");
    symbol13View = view;
    symbol13TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChange13(s);
      }
    };
    ((TextView) view).addTextChangedListener(symbol13TextWatcher);
    view = Utils.findRequiredView(source, 2131428085, "method 'onTextChange14'");
    symbol14View = view;
    symbol14TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChange14(s);
      }
    };
    ((TextView) view).addTextChangedListener(symbol14TextWatcher);
    // The same eight ids are found again, so the list holds the very views that carry the
    // watchers, in lookup order: index 0 is field 01, index 3 is field 04, index 4 is field 11 and
    // index 7 is field 14. Each required lookup throws rather than return null when a view is
    // missing or is not an EditText, so the list always ends up with eight entries.
    target.symbolEditTextList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, 2131428078, "field 'symbolEditTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, 2131428079, "field 'symbolEditTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, 2131428080, "field 'symbolEditTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, 2131428081, "field 'symbolEditTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, 2131428082, "field 'symbolEditTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, 2131428083, "field 'symbolEditTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, 2131428084, "field 'symbolEditTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, 2131428085, "field 'symbolEditTextList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field up front makes any later unbind call throw
    // "Bindings already cleared."
    QuickCharactersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.explainDetailTextView = null;
    target.symbolEditTextList = null;

    ((TextView) symbol01View).removeTextChangedListener(symbol01TextWatcher);
    // Nulled only after removal; clearing it first would hand null to removeTextChangedListener
    // and leave the original watcher on the view, still calling into the activity.
    symbol01TextWatcher = null;
    symbol01View = null;
    ((TextView) symbol02View).removeTextChangedListener(symbol02TextWatcher);
    symbol02TextWatcher = null;
    symbol02View = null;
    ((TextView) symbol03View).removeTextChangedListener(symbol03TextWatcher);
    symbol03TextWatcher = null;
    symbol03View = null;
    ((TextView) symbol04View).removeTextChangedListener(symbol04TextWatcher);
    symbol04TextWatcher = null;
    symbol04View = null;
    ((TextView) symbol11View).removeTextChangedListener(symbol11TextWatcher);
    symbol11TextWatcher = null;
    symbol11View = null;
    ((TextView) symbol12View).removeTextChangedListener(symbol12TextWatcher);
    symbol12TextWatcher = null;
    symbol12View = null;
    ((TextView) symbol13View).removeTextChangedListener(symbol13TextWatcher);
    symbol13TextWatcher = null;
    symbol13View = null;
    ((TextView) symbol14View).removeTextChangedListener(symbol14TextWatcher);
    symbol14TextWatcher = null;
    // From here on the binding holds no view, watcher or target, and these fields send no further
    // onTextChange calls to the activity.
    symbol14View = null;
  }
}
