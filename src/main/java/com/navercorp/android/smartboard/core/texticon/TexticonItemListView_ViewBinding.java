/*
 * Connects a TexticonItemListView to the child views of a source view by their ids, and makes the
 * empty "my" emoticon icon call onClickMyEmoticonAdding. A missing or wrongly typed required view
 * fails at construction. unbind() nulls the list, the empty areas, the icon and the text fields,
 * and removes the icon's listener; a second call throws.
 */
package com.navercorp.android.smartboard.core.texticon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.EmptyView;

public class TexticonItemListView_ViewBinding implements Unbinder {
    private TexticonItemListView target;

    private View clickView;

    @UiThread
    public TexticonItemListView_ViewBinding(TexticonItemListView target, View source) {
        this.target = target;

        target.texticonList = Utils.findRequiredViewAsType(source, R.id.texticon_list, "field 'texticonList'", RecyclerView.class);
        target.emptyArea = Utils.findRequiredViewAsType(source, R.id.empty_area, "field 'emptyArea'", EmptyView.class);
        target.emptyMyEmotionArea = Utils.findRequiredViewAsType(source, R.id.empty_my_emotion_area, "field 'emptyMyEmotionArea'", LinearLayout.class);

        View view;
        // The icon is looked up as a plain View first so that one instance can be both cast into
        // the field and given the click listener.
        view = Utils.findRequiredView(source, R.id.empty_my_emoticon_icon, "field 'emptMyEmoticonIcon' and method 'onClickMyEmoticonAdding'");
        target.emptMyEmoticonIcon = Utils.castView(view, R.id.empty_my_emoticon_icon, "field 'emptMyEmoticonIcon'", AppCompatImageView.class);
        // The view is kept so that unbind() can remove the listener and stop the view from holding
        // the target.
        clickView = view;
        // The debouncing listener ignores rapid repeat taps, so the adding screen opens only once
        // per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyEmoticonAdding();

            }
        });
        target.emptyMyEmoticonText = Utils.findRequiredViewAsType(source, R.id.empty_my_emoticon_text, "field 'emptyMyEmoticonText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TexticonItemListView target1 = target;
        // A null target means unbind() has already run, so this call is rejected with an
        // exception.
        if ((target1 == null)) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so that any later unbind() call fails the check above.
        target = null;
        
        target1.texticonList = null;
        target1.emptyArea = null;
        target1.emptyMyEmotionArea = null;
        target1.emptMyEmoticonIcon = null;
        target1.emptyMyEmoticonText = null;

        clickView.setOnClickListener(null);
        clickView = null;

    }
}
