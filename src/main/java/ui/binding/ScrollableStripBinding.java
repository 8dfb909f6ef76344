/*
 * Binds an already inflated strip whose root is a RelativeLayout with two icons and a horizontally
 * scrolling tab bar. There is no inflate method, so callers pass a view they created or found.
 * bind resolves each required child and throws, naming the first one that is missing.
 */
package ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollableStripBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    /**
     * Refers to the root view itself, not a separate child.
     */
    @NonNull
    public final RelativeLayout panel;

    @NonNull
    public final LinearLayout tabBar;

    @NonNull
    public final HorizontalScrollView tabScroll;

    private ScrollableStripBinding(@NonNull RelativeLayout root,
            @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
            @NonNull RelativeLayout panel, @NonNull LinearLayout tabBar,
            @NonNull HorizontalScrollView tabScroll) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.panel = panel;
        this.tabBar = tabBar;
        this.tabScroll = tabScroll;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScrollableStripBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so on a break id names the view that was not found.
        int id;
        missingId: {
            id = 2131428255;
            AppCompatImageView leftIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = 2131428276;
            AppCompatImageView rightIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            // Taken from the root by a cast between the icon and tab lookups, so it can't be
            // missing. A root of another type throws ClassCastException instead.
            RelativeLayout panel = (RelativeLayout) rootView;

            id = 2131428643;
            LinearLayout tabBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabBar == null) {
                break missingId;
            }

            id = 2131428644;
            HorizontalScrollView tabScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
            if (tabScroll == null) {
                break missingId;
            }

            // Root and panel receive the same view.
            return new ScrollableStripBinding((RelativeLayout) rootView, leftIcon, rightIcon, panel,
                    tabBar, tabScroll);
        }
        // Only a failed lookup reaches here; the message uses the resource name of the last id
        // tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
