/*
 * Binds a clipboard view object to its child views inside a given root view and later releases
 * them. The constructor looks up each required child by resource id, assigns it to a field on the
 * target, and attaches a click handler to the keyboard_up view that calls onKeyboard. Calling
 * unbind reverses this: it nulls every bound field and detaches that click handler. It must be
 * called at most once per binding.
 */
package com.navercorp.android.smartboard.core.clipboard;

import android.view.View;
import android.view.ViewGroup;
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

public class ClipboardView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs, so a null value means the bindings were
     * already cleared.
     */
    private ClipboardView target;

    /**
     * Kept only so unbind can detach the click listener from the same view it was set on.
     */
    private View view2131428156;

    @UiThread
    public ClipboardView_ViewBinding(final ClipboardView clipboardView, View source) {
        target = clipboardView;

        View view;
        // A missing id makes the lookup throw, and the quoted text names the field in that error
        // message.
        clipboardView.itemList = Utils.findRequiredViewAsType(source, R.id.clipboard_item_list, "field 'itemList'", RecyclerView.class);
        clipboardView.bottomMenuLayout = Utils.findRequiredViewAsType(source, R.id.bottom_menu_layout, "field 'bottomMenuLayout'", ViewGroup.class);
        clipboardView.menuTopLine = Utils.findRequiredView(source, R.id.menu_top_line, "field 'menuTopLine'");
        clipboardView.menuBottomLine = Utils.findRequiredView(source, R.id.menu_bottom_line, "field 'menuBottomLine'");
        clipboardView.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
        // One lookup serves both the keyboardUp field and the click handler, so both refer to the
        // same view.
        view = Utils.findRequiredView(source, R.id.keyboard_up, "field 'keyboardUp' and method 'onKeyboard'");
        clipboardView.keyboardUp = Utils.castView(view, R.id.keyboard_up, "field 'keyboardUp'", AppCompatImageView.class);
        view2131428156 = view;
        // A debouncing listener drops repeated taps that arrive before it re-enables, so a quick
        // double tap runs onKeyboard once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                clipboardView.onKeyboard();
            }
        });
        clipboardView.bottomTextInfo = Utils.findRequiredViewAsType(source, R.id.clipboard_keyboard_bottom_info, "field 'bottomTextInfo'", TextView.class);
        clipboardView.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipboardView clipboardView = target;
        // A second call to unbind fails fast instead of silently nulling fields again.
        if (clipboardView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the guard above holds even if a later step throws.
        target = null;

        clipboardView.itemList = null;
        clipboardView.bottomMenuLayout = null;
        clipboardView.menuTopLine = null;
        clipboardView.menuBottomLine = null;
        clipboardView.rightLine = null;
        clipboardView.keyboardUp = null;
        clipboardView.bottomTextInfo = null;
        clipboardView.emptyView = null;

        // Without this, the anonymous listener would keep the view object reachable through the
        // child view after unbinding.
        view2131428156.setOnClickListener(null);
        view2131428156 = null;
    }
}
