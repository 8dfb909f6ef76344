/*
 * Connects MyEmoticonListSettingActivity's annotated fields and handlers to the views under a root
 * view. The constructor looks up each required view by id, stores it in the activity's field, and
 * gives click targets a DebouncingOnClickListener that calls the matching activity method. The
 * text box gets a TextWatcher that forwards only onTextChanged. Every view given a listener is
 * also kept in a private field so unbind can detach it. unbind clears the target first, so a
 * second call throws, and then nulls the activity fields and removes the listeners.
 */
package com.navercorp.android.smartboard.activity.settings.myemoticon;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class MyEmoticonListSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MyEmoticonListSettingActivity target;

  private View backButton;

  private View editButton;

  private View cancelButton;

  private View deleteButton;

  private View editText;

  private TextWatcher editTextWatcher;

  private View saveButton;

  private View inputAreaOverlay;

  private View clickArea;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the id is absent from source,
   * and each cast throws if the view has the wrong type, so a layout mismatch fails here rather
   * than later.
   */
  @UiThread
  public MyEmoticonListSettingActivity_ViewBinding(final MyEmoticonListSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.actionbar_back_btn, "field 'actionbarBackBtn' and method 'onClickBackBtn'");
    target.actionbarBackBtn = Utils.castView(view, R.id.actionbar_back_btn, "field 'actionbarBackBtn'", AppCompatImageView.class);
    backButton = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbar_edit_btn, "field 'actionbarEditBtn' and method 'onClickEditBtn'");
    target.actionbarEditBtn = Utils.castView(view, R.id.actionbar_edit_btn, "field 'actionbarEditBtn'", TextView.class);
    editButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.actionbar_cancel_btn, "field 'actionbarCancelBtn' and method 'onClickCancelBtn'");
    target.actionbarCancelBtn = Utils.castView(view, R.id.actionbar_cancel_btn, "field 'actionbarCancelBtn'", TextView.class);
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancelBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.editmode_delete_btn, "field 'editModeDeleteBtn' and method 'onClickDeleteSelectedItem'");
    target.editModeDeleteBtn = Utils.castView(view, R.id.editmode_delete_btn, "field 'editModeDeleteBtn'", TextView.class);
    deleteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeleteSelectedItem();
      }
    });
    target.inputAreaDropShadow = Utils.findRequiredView(source, R.id.myemoticon_input_area_drop_shadow, "field 'inputAreaDropShadow'");
    target.inputArea = Utils.findRequiredViewAsType(source, R.id.myemoticon_input_area, "field 'inputArea'", ViewGroup.class);
    target.myemoticonText = Utils.findRequiredViewAsType(source, R.id.myemoticonText, "field 'myemoticonText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myemoticonEditText, "field 'myemoticonEditText' and method 'onTextChanged'");
    target.myemoticonEditText = Utils.castView(view, R.id.myemoticonEditText, "field 'myemoticonEditText'", MyEmoticonActionEditText.class);
    editText = view;
    // Only the during-change callback reaches the activity; the before and after callbacks are
    // empty.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The CharSequence is cast to Editable to match the activity method's parameter; the text
        // of an editable text view arrives as an Editable.
        target.onTextChanged(Utils.<Editable>castParam(s, 
          "onTextChanged", 0, "onTextChanged", 0));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'onClickSaveButton'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", AppCompatImageView.class);
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSaveButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.myemoticon_input_area_overlay, "field 'inputAreaOverlay' and method 'onClickInputArea'");
    target.inputAreaOverlay = view;
    inputAreaOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInputArea();
      }
    });
    // These views get no listener, so they are stored only on the activity and not in private
    // fields.
    target.inputAreaOverlay2 = Utils.findRequiredView(source, R.id.myemoticon_input_area_overlay2, "field 'inputAreaOverlay2'");
    view = Utils.findRequiredView(source, R.id.clickAreaView, "field 'clickAreaView' and method 'onClickRootView'");
    target.clickAreaView = view;
    clickArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRootView();
      }
    });
    target.myemoticonRecyclerView = Utils.findRequiredViewAsType(source, R.id.myemoticonRecyclerView, "field 'myemoticonRecyclerView'", RecyclerView.class);
  }

  /**
   * Nulls the activity's view fields first, then detaches each listener through the stored views,
   * so the activity no longer holds views or receives callbacks.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyEmoticonListSettingActivity target = this.target;
    // Guards against a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.actionbarBackBtn = null;
    target.actionbarEditBtn = null;
    target.actionbarCancelBtn = null;
    target.editModeDeleteBtn = null;
    target.inputAreaDropShadow = null;
    target.inputArea = null;
    target.myemoticonText = null;
    target.myemoticonEditText = null;
    target.saveButton = null;
    target.inputAreaOverlay = null;
    target.inputAreaOverlay2 = null;
    target.clickAreaView = null;
    target.myemoticonRecyclerView = null;

    backButton.setOnClickListener(null);
    backButton = null;
    editButton.setOnClickListener(null);
    editButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
    ((TextView) editText).removeTextChangedListener(editTextWatcher);
    // The watcher is removed from the text box before its reference is dropped, so no text change
    // reaches the unbound activity.
    editTextWatcher = null;
    editText = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
    inputAreaOverlay.setOnClickListener(null);
    inputAreaOverlay = null;
    clickArea.setOnClickListener(null);
    clickArea = null;
  }
}
