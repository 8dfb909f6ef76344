/*
 * Wires a ClipboardContentView to its layout after the base toolbar binding has run. The
 * constructor fills the view's text and icon fields and attaches click handlers for the close
 * button and the container, and unbind undoes all of that. The two clickable views are kept in
 * fields so unbind can detach their listeners later. Unbind works only once: a second call finds
 * the target already cleared and throws.
 */
package com.navercorp.android.smartboard.core.keyboard;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.BaseToolbarView_ViewBinding;

public class ClipboardContentView_ViewBinding extends BaseToolbarView_ViewBinding {
  private ClipboardContentView target;

  private View closeButtonView;

  private View containerLayoutView;

  @UiThread
  public ClipboardContentView_ViewBinding(final ClipboardContentView target, View source) {
    super(target, source);

    this.target = target;

    target.contentsText = Utils.a(source, R.id.contents_text, "field 'contentsText'", TextView.class);
    target.iconImage = Utils.a(source, R.id.icon_image, "field 'iconImage'", AppCompatImageView.class);
    View view;
    // Each click reaches the target through ButterKnife's debouncing listener, which ignores rapid
    // repeat clicks. The click handler's name in the string matches the target method it calls.
    view = Utils.a(source, R.id.close_button, "method 'onClickCloseButton'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton();
      }
    });
    view = Utils.a(source, R.id.container_layout, "method 'OnClickClipboardToolbar'");
    containerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickClipboardToolbar();
      }
    });
  }

  @Override
  public void unbind() {
    ClipboardContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a repeated call fails the check
    // above. super.unbind runs last, after this class has released its own bindings.
    this.target = null;

    target.contentsText = null;
    target.iconImage = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    containerLayoutView.setOnClickListener(null);
    containerLayoutView = null;

    super.unbind();
  }
}
