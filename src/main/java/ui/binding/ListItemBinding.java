/*
 * Gives typed access to the twelve child views of a list item whose root is a FrameLayout. inflate
 * builds the view tree and passes it to bind, which looks up every child by id and only then
 * constructs the binding. As a result, every field is set and non-null once an instance exists. If
 * any child is missing, bind throws instead of returning a partial binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
    /**
     * The inflated root itself, exposed through getRoot rather than as a public field.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayoutCompat controlsRow;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatImageView iconStart;

    @NonNull
    public final AppCompatImageView iconEnd;

    @NonNull
    public final AppCompatImageView iconMore;

    @NonNull
    public final AppCompatTextView badgeText;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Private so that instances come only from bind, which checks each argument first.
     */
    private ListItemBinding(@NonNull FrameLayout root, @NonNull TextView titleText,
            @NonNull LinearLayoutCompat controlsRow, @NonNull TextView subtitleText,
            @NonNull AppCompatTextView labelText, @NonNull TextView valueText,
            @NonNull ConstraintLayout detailLayout, @NonNull View divider,
            @NonNull AppCompatImageView iconStart, @NonNull AppCompatImageView iconEnd,
            @NonNull AppCompatImageView iconMore, @NonNull AppCompatTextView badgeText,
            @NonNull ConstraintLayout footerLayout) {
        this.root = root;
        this.titleText = titleText;
        this.controlsRow = controlsRow;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.detailLayout = detailLayout;
        this.divider = divider;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconMore = iconMore;
        this.badgeText = badgeText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * attachToRoot is false at inflation so the parent only supplies layout params. When
     * requested, addView attaches the view afterwards, and the view is bound either way.
     */
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131624040, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so when a lookup fails and the block is left,
        // the message names exactly that view.
        int id;
        // Checks run one after another and stop at the first miss. If titleText and controlsRow
        // are found but subtitleText is not, id still holds subtitleText's id and only that view
        // is reported, even if later views are missing too.
        missingId: {
            id = 2131427419;
            // A view found under this id but of another type makes the cast throw
            // ClassCastException, not the missing-view error below.
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131427420;
            LinearLayoutCompat controlsRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (controlsRow == null) {
                break missingId;
            }

            id = 2131427470;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131427471;
            AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = 2131427740;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = 2131427741;
            ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = 2131427785;
            // No cast here, so any view type with this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131428003;
            AppCompatImageView iconStart = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = 2131428282;
            AppCompatImageView iconEnd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = 2131428668;
            AppCompatImageView iconMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconMore == null) {
                break missingId;
            }

            id = 2131428733;
            AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (badgeText == null) {
                break missingId;
            }

            id = 2131428808;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The root cast needs the layout's root to be a FrameLayout.
            return new ListItemBinding((FrameLayout) rootView, titleText, controlsRow, subtitleText,
                    labelText, valueText, detailLayout, divider, iconStart, iconEnd, iconMore,
                    badgeText, footerLayout);
        }
        // Reached only by a break; getResourceName turns the numeric id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
