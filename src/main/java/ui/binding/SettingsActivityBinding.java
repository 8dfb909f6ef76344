/*
 * Gives typed access to a settings screen whose root is a CoordinatorLayout with twenty-two named
 * child views, including text views, a RecyclerView, edit fields, a toolbar and several
 * ConstraintLayout sections. The inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id in a fixed order and constructs the binding only when every lookup
 * succeeded, so each public field is non-null on any instance. The first missing child stops the
 * search and is reported by its resource name in a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.ActionEditText;
import com.navercorp.android.smartboard.components.CustomSettingsItemView;

public final class SettingsActivityBinding implements ViewBinding {
    /**
     * Private and returned by getRoot; the public coordinatorLayout field holds the same view.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Typed as RecyclerView so callers can attach an adapter without casting.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ConstraintLayout searchLayout;

    @NonNull
    public final LinearLayout settingsContainer;

    @NonNull
    public final CustomSettingsItemView customSettingsItem;

    /**
     * Not looked up: bind sets it to the root view, so it is the same object getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final ActionEditText actionEditText;

    @NonNull
    public final ConstraintLayout filterLayout;

    @NonNull
    public final AppCompatImageView leadingIcon;

    @NonNull
    public final ConstraintLayout optionLayout;

    @NonNull
    public final TextView optionText;

    @NonNull
    public final AppCompatImageView optionIcon;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final ConstraintLayout badgeLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Typed as the appcompat Toolbar, so the cast in bind fails if the layout uses the platform
     * Toolbar under this id.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final AppCompatImageView backIcon;

    /**
     * Private so that only bind creates instances, after every argument has been found.
     */
    private SettingsActivityBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextView summaryText, @NonNull TextView descriptionText,
            @NonNull TextView subtitleText, @NonNull RecyclerView recyclerView,
            @NonNull EditText searchEditText, @NonNull TextView emptyText,
            @NonNull ConstraintLayout searchLayout, @NonNull LinearLayout settingsContainer,
            @NonNull CustomSettingsItemView customSettingsItem,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull ActionEditText actionEditText,
            @NonNull ConstraintLayout filterLayout, @NonNull AppCompatImageView leadingIcon,
            @NonNull ConstraintLayout optionLayout, @NonNull TextView optionText,
            @NonNull AppCompatImageView optionIcon, @NonNull ConstraintLayout footerLayout,
            @NonNull AppCompatTextView footerText, @NonNull ConstraintLayout badgeLayout,
            @NonNull TextView titleText, @NonNull Toolbar toolbar,
            @NonNull FrameLayout contentFrame, @NonNull AppCompatImageView backIcon) {
        this.rootView = rootView;
        this.summaryText = summaryText;
        this.descriptionText = descriptionText;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.emptyText = emptyText;
        this.searchLayout = searchLayout;
        this.settingsContainer = settingsContainer;
        this.customSettingsItem = customSettingsItem;
        this.coordinatorLayout = coordinatorLayout;
        this.actionEditText = actionEditText;
        this.filterLayout = filterLayout;
        this.leadingIcon = leadingIcon;
        this.optionLayout = optionLayout;
        this.optionText = optionText;
        this.optionIcon = optionIcon;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.badgeLayout = badgeLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.contentFrame = contentFrame;
        this.backIcon = backIcon;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the inflater drops the root's XML layout
     * params, as it does for any null parent.
     */
    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is wanted, so parent only shapes the layout
        // params. addView then attaches the view, which needs a non-null parent, and the view is
        // bound in both cases.
        View root = inflater.inflate(2131623964, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsActivityBinding bind(@NonNull View rootView) {
        // Set just before each lookup, so a break leaves it holding the id of the view that wasn't
        // found, which the message turns into a name.
        int id;
        // Example: if the first eight lookups succeed and customSettingsItem's fails, id still
        // holds that ninth id. The block is then left and only that view is named, even if later
        // ones are missing too.
        missingId: {
            id = 2131427411;
            // Each cast assumes the view under the id has that type; a mismatch throws
            // ClassCastException rather than the missing-view error.
            TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = 2131427412;
            TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131427468;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131427469;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131427474;
            EditText searchEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = 2131427830;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = 2131428075;
            // Section layouts are cast to ConstraintLayout, so changing a section's root type in
            // the layout needs the matching change here and in the field.
            ConstraintLayout searchLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = 2131428097;
            LinearLayout settingsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (settingsContainer == null) {
                break missingId;
            }

            id = 2131428098;
            // Project view types are looked up and cast the same way as platform widgets; no extra
            // setup happens here.
            CustomSettingsItemView customSettingsItem = (CustomSettingsItemView) ViewBindings.findChildViewById(rootView, id);
            if (customSettingsItem == null) {
                break missingId;
            }

            // Taken from the root by a cast between lookups, so it can't be missing and leaves id
            // unchanged. A root that isn't a CoordinatorLayout throws ClassCastException here.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = 2131428336;
            ActionEditText actionEditText = (ActionEditText) ViewBindings.findChildViewById(rootView, id);
            if (actionEditText == null) {
                break missingId;
            }

            id = 2131428337;
            ConstraintLayout filterLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = 2131428400;
            AppCompatImageView leadingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = 2131428401;
            ConstraintLayout optionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (optionLayout == null) {
                break missingId;
            }

            id = 2131428402;
            TextView optionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (optionText == null) {
                break missingId;
            }

            id = 2131428659;
            AppCompatImageView optionIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (optionIcon == null) {
                break missingId;
            }

            id = 2131428730;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131428731;
            AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = 2131428732;
            ConstraintLayout badgeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout == null) {
                break missingId;
            }

            // Unlike the other lookups, this id comes from the imported R class instead of a
            // literal, so the view must carry that class's title id.
            id = R.id.title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131428930;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Lookup order only decides which missing view is reported when several are absent.
            id = 2131428950;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = 2131428974;
            AppCompatImageView backIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups succeeded; the root is passed twice, as
            // rootView and as coordinatorLayout.
            return new SettingsActivityBinding((CoordinatorLayout) rootView, summaryText,
                    descriptionText, subtitleText, recyclerView, searchEditText, emptyText,
                    searchLayout, settingsContainer, customSettingsItem, coordinatorLayout,
                    actionEditText, filterLayout, leadingIcon, optionLayout, optionText, optionIcon,
                    footerLayout, footerText, badgeLayout, titleText, toolbar, contentFrame,
                    backIcon);
        }
        // Reached only through a break; getResourceName turns the numeric id into a
        // package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
