/*
 * Fills the normal view holder's text chip and top spacer fields from its item view, and nulls
 * both again in unbind(), which is allowed only once.
 */
package com.navercorp.android.smartboard.core.texticon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.RoundColoredTextView;

public class TexticonItemListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
    private TexticonItemListAdapter.NormalViewHolder target;

    @UiThread
    public TexticonItemListAdapter$NormalViewHolder_ViewBinding(TexticonItemListAdapter.NormalViewHolder target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", RoundColoredTextView.class);
        // The spacer is only shown or hidden, so it is looked up without a type check, as a plain
        // View.
        target.emptyViewTop = Utils.findRequiredView(source, R.id.empty_view_top, "field 'emptyViewTop'");
    }

    @Override
    @CallSuper
    public void unbind() {
        TexticonItemListAdapter.NormalViewHolder target1 = target;
        // Guards against a second unbind(), because target is cleared on the first call.
        if ((target1 == null)) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        
        target1.titleText = null;
        target1.emptyViewTop = null;

    }
}
