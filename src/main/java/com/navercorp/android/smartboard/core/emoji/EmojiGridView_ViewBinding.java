/*
 * Binds EmojiGridView's grid and empty view by id and reads its two emoji text colors from
 * resources once, at bind time. unbind clears only the two view fields, so the color ints remain,
 * and a second unbind throws.
 */
package com.navercorp.android.smartboard.core.emoji;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.EmptyView;

public class EmojiGridView_ViewBinding implements Unbinder {
  private EmojiGridView target;

  @UiThread
  public EmojiGridView_ViewBinding(EmojiGridView target, View view) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(view, R.id.emoji_grid, "field 'gridView'", GridView.class);
    target.emptyView = Utils.findRequiredViewAsType(view, android.R.id.empty, "field 'emptyView'", EmptyView.class);
    Context context = view.getContext();
    target.whiteThemeEmojiColor = ContextCompat.getColor(context, R.color.emoji_white_text);
    target.darkThemeEmojiColor = ContextCompat.getColor(context, R.color.dark_keyboard_text);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiGridView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.emptyView = null;
  }
}
