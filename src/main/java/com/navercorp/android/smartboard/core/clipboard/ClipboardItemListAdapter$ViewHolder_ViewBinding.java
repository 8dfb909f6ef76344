/*
 * Binds ClipboardItemListAdapter.ViewHolder's four view fields from its item view and nulls them
 * in unbind, which may run only once. No click listeners are set here; the holder wires its own
 * for the text and the delete button after binding.
 */
package com.navercorp.android.smartboard.core.clipboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class ClipboardItemListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClipboardItemListAdapter.ViewHolder target;

  @UiThread
  public ClipboardItemListAdapter$ViewHolder_ViewBinding(ClipboardItemListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.delClipBtn = Utils.findRequiredViewAsType(source, R.id.delClipBtn, "field 'delClipBtn'", AppCompatImageView.class);
    // topBlankArea is kept as a plain View with no cast; the adapter only toggles its visibility.
    target.topBlankArea = Utils.findRequiredView(source, R.id.topBlankArea, "field 'topBlankArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipboardItemListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.textView = null;
    target.delClipBtn = null;
    target.topBlankArea = null;
  }
}
