/*
 * Fills the add-emoticon view holder's icon field from its item view, and clears that field again
 * in unbind(), which may be called only once.
 */
package com.navercorp.android.smartboard.core.texticon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class TexticonItemListAdapter$AddingEmoticonViewHolder_ViewBinding implements Unbinder {
    private TexticonItemListAdapter.AddingEmoticonViewHolder target;

    @UiThread
    public TexticonItemListAdapter$AddingEmoticonViewHolder_ViewBinding(TexticonItemListAdapter.AddingEmoticonViewHolder target, View source) {
        this.target = target;

        // Throws at construction if the inflated layout has no adding_myemoticon view or if that
        // view is not an AppCompatImageView.
        target.addingMyemoticon = Utils.findRequiredViewAsType(source, R.id.adding_myemoticon, "field 'addingMyemoticon'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TexticonItemListAdapter.AddingEmoticonViewHolder target1 = target;
        // A null target means unbind() has already run; a repeated call throws instead of doing
        // nothing.
        if ((target1 == null)) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        
        target1.addingMyemoticon = null;

    }
}
