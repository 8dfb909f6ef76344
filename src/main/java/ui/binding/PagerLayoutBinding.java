/*
 * Binds a pager screen whose root is a RelativeLayout holding three image buttons, a title, a
 * linear container and a ViewPager. Either inflate overload builds the tree and hands it to bind.
 * bind resolves each child by id and, if one is absent, fails with that view's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

public final class PagerLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    /**
     * Same object as root: bind fills it by casting rootView rather than by an id lookup.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final AppCompatImageButton firstButton;

    @NonNull
    public final AppCompatImageButton secondButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final AppCompatImageButton thirdButton;

    @NonNull
    public final ViewPager pager;

    private PagerLayoutBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container,
            @NonNull AppCompatImageButton firstButton, @NonNull AppCompatImageButton secondButton,
            @NonNull TextView titleText, @NonNull LinearLayout linearContainer,
            @NonNull AppCompatImageButton thirdButton, @NonNull ViewPager pager) {
        this.root = root;
        this.container = container;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.linearContainer = linearContainer;
        this.thirdButton = thirdButton;
        this.pager = pager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
     */
    @NonNull
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here even when attaching is requested. The addView below does
        // the attaching, so parent must be non-null in that case.
        View root = inflater.inflate(2131624109, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup being tried, so a break leaves it naming the
        // missing view.
        int id;
        missingId: {
            // Taken from the root without a lookup, so it can't be missing; a root of another type
            // throws ClassCastException here.
            RelativeLayout container = (RelativeLayout) rootView;

            id = 2131427568;
            AppCompatImageButton firstButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131428344;
            AppCompatImageButton secondButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131428498;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131428499;
            LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = 2131428546;
            AppCompatImageButton thirdButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131429005;
            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; root and container are passed the same
            // view.
            return new PagerLayoutBinding((RelativeLayout) rootView, container, firstButton,
                    secondButton, titleText, linearContainer, thirdButton, pager);
        }
        // The first missing view in lookup order is the one reported; later ones aren't checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
