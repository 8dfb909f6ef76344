/*
 * Connects an AutotextFeatureView's view fields to the views found under a source view and routes
 * clicks on six of them to the target's handler methods. The constructor fills every field and
 * attaches debounced click listeners, keeping each clicked view in its own field. unbind later
 * nulls the target's fields and detaches those listeners. Both run on the UI thread, and unbind
 * works once per instance.
 */
package com.navercorp.android.smartboard.core.autotext;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class AutotextFeatureView_ViewBinding implements Unbinder {
  /**
   * Bound target; unbind sets it to null, which is how a second unbind is detected.
   */
  private AutotextFeatureView target;

  /**
   * The edit_text view, whose clicks call onEdit; kept so unbind can remove its listener.
   */
  private View view2131427574;

  /**
   * The sub_tab_clipboard view, whose clicks call onClickSubTab; kept for unbind.
   */
  private View view2131428304;

  /**
   * The edit view bound to editButton, whose clicks also call onEdit; kept for unbind.
   */
  private View view2131427570;

  /**
   * The keyboard_up view, whose clicks call onKeyboard; kept for unbind.
   */
  private View view2131427849;

  /**
   * The popup_turn_off view, whose clicks call onClickTurnOff; kept for unbind.
   */
  private View view2131428172;

  /**
   * The popup_close view, whose clicks call onClickClose; kept for unbind.
   */
  private View view2131428169;

  @UiThread
  public AutotextFeatureView_ViewBinding(AutotextFeatureView target) {
    // Uses the target itself as the root, so the ids are looked up among the view's own children.
    this(target, target);
  }

  @UiThread
  public AutotextFeatureView_ViewBinding(final AutotextFeatureView target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a source lacking any of these ids makes construction throw
    // partway through. The AsType and castView calls also check each view's class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bottomMenuLayout = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenuLayout'", ViewGroup.class);
    target.menuTopLine = Utils.findRequiredView(source, R.id.menu_top_line, "field 'menuTopLine'");
    target.menuBottomLine = Utils.findRequiredView(source, R.id.menu_bottom_line, "field 'menuBottomLine'");
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    target.editLine = Utils.findRequiredView(source, R.id.edit_line, "field 'editLine'");
    // Each clickable view is found once, cast into its field, stored for unbind, then given its
    // listener. Its description string names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.keyboard_up, "field 'keyboardUp' and method 'onKeyboard'");
    target.keyboardUp = Utils.castView(view, R.id.keyboard_up, "field 'keyboardUp'", AppCompatImageView.class);
    view2131427849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onEdit'");
    target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", TextView.class);
    view2131427574 = view;
    // edit_text and edit both call onEdit, so either view starts the same action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    // subTabMenu is bound from sub_tab_memo but gets no listener here.
    target.subTabMenu = Utils.findRequiredViewAsType(source, R.id.sub_tab_memo, "field 'subTabMenu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sub_tab_clipboard, "field 'subTabClipboard' and method 'onClickSubTab'");
    target.subTabClipboard = Utils.castView(view, R.id.sub_tab_clipboard, "field 'subTabClipboard'", TextView.class);
    view2131428304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'editButton' and method 'onEdit'");
    target.editButton = Utils.castView(view, R.id.edit, "field 'editButton'", AppCompatImageView.class);
    view2131427570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.slidePopup = Utils.findRequiredViewAsType(source, R.id.slide_popup, "field 'slidePopup'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.popup_close, "field 'closeView' and method 'onClickClose'");
    target.closeView = Utils.castView(view, R.id.popup_close, "field 'closeView'", AppCompatImageView.class);
    view2131428169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.popup_turn_off, "field 'turnOffView' and method 'onClickTurnOff'");
    target.turnOffView = Utils.castView(view, R.id.popup_turn_off, "field 'turnOffView'", TextView.class);
    view2131428172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTurnOff();
      }
    });
    target.messageView = Utils.findRequiredViewAsType(source, R.id.popup_message, "field 'messageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutotextFeatureView target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.bottomMenuLayout = null;
    target.menuTopLine = null;
    target.menuBottomLine = null;
    target.rightLine = null;
    target.editLine = null;
    target.keyboardUp = null;
    target.editText = null;
    target.subTabMenu = null;
    target.subTabClipboard = null;
    target.editButton = null;
    target.slidePopup = null;
    target.closeView = null;
    target.turnOffView = null;
    target.messageView = null;

    // Removing the listeners drops the views' hold on the anonymous listeners, which reference
    // target; then the stored views are released.
    view2131427849.setOnClickListener(null);
    view2131427849 = null;
    view2131427574.setOnClickListener(null);
    view2131427574 = null;
    view2131428304.setOnClickListener(null);
    view2131428304 = null;
    view2131427570.setOnClickListener(null);
    view2131427570 = null;
    view2131428169.setOnClickListener(null);
    view2131428169 = null;
    view2131428172.setOnClickListener(null);
    view2131428172 = null;
  }
}
