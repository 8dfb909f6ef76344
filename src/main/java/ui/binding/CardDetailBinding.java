/*
 * Holds typed references to the twenty-one child views of a card layout whose root is a CardView,
 * so callers reach them through fields instead of repeated lookups. inflate loads a fixed layout
 * resource, optionally adds the result to a parent, and hands the root to bind. bind resolves each
 * child by ID in a fixed order, throws on the first one that is absent, and only then builds the
 * instance through the private constructor. Every reference is final, so a binding reflects the
 * view tree as it stood when bind ran.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot. Instances come only from bind, because the constructor is private.
 */
public final class CardDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to CardView so
     * callers need no cast.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Each public field below is non-null once construction finishes, because bind throws before
     * reaching the constructor if any lookup returns null.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView startIcon;

    @NonNull
    public final AppCompatImageView middleIcon;

    @NonNull
    public final AppCompatImageView endIcon;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final AppCompatImageView moreIcon;

    @NonNull
    public final View divider2;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final AppCompatImageView primaryIcon;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final AppCompatImageView secondaryIcon;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final AppCompatImageView tertiaryIcon;

    @NonNull
    public final View divider3;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final FlexboxLayout flexbox;

    /**
     * Only stores the references and checks nothing itself, so the non-null guarantee depends on
     * bind being its only caller.
     */
    private CardDetailBinding(@NonNull CardView rootView, @NonNull View divider,
            @NonNull HorizontalScrollView scrollView, @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView startIcon, @NonNull AppCompatImageView middleIcon,
            @NonNull AppCompatImageView endIcon, @NonNull TextView headerText,
            @NonNull LinearLayout tagLayout, @NonNull AppCompatImageView badgeIcon,
            @NonNull AppCompatImageView moreIcon, @NonNull View divider2, @NonNull TextView primaryText,
            @NonNull AppCompatImageView primaryIcon, @NonNull TextView secondaryText,
            @NonNull AppCompatImageView secondaryIcon, @NonNull TextView tertiaryText,
            @NonNull AppCompatImageView tertiaryIcon, @NonNull View divider3, @NonNull TextView footerText,
            @NonNull ConstraintLayout footerLayout, @NonNull FlexboxLayout flexbox) {
        this.rootView = rootView;
        this.divider = divider;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.startIcon = startIcon;
        this.middleIcon = middleIcon;
        this.endIcon = endIcon;
        this.headerText = headerText;
        this.tagLayout = tagLayout;
        this.badgeIcon = badgeIcon;
        this.moreIcon = moreIcon;
        this.divider2 = divider2;
        this.primaryText = primaryText;
        this.primaryIcon = primaryIcon;
        this.secondaryText = secondaryText;
        this.secondaryIcon = secondaryIcon;
        this.tertiaryText = tertiaryText;
        this.tertiaryIcon = tertiaryIcon;
        this.divider3 = divider3;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.flexbox = flexbox;
    }

    /**
     * Returns the same CardView instance on every call, the one that was passed to bind.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Resolves every child from rootView by ID, one after another. For example, if the tag layout
     * is absent, the first seven lookups succeed and the eighth throws, naming that resource, so
     * no partly filled binding is ever returned.
     */
    @NonNull
    public static CardDetailBinding bind(@NonNull View rootView) {

        // One variable is reused for every ID, so each exception message is built from the ID
        // whose lookup just failed.
        int id;
        id = 2131427523;
        // findChildViewById is generic, so its result is cast to the declared local type at this
        // assignment. A view of a different class under this ID raises ClassCastException here
        // rather than the NullPointerException below.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            // The message turns the numeric ID into its resource name, so the log names the
            // missing view instead of showing a bare integer.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427524;
        HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427574;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427597;
        AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
        if (startIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427598;
        AppCompatImageView middleIcon = ViewBindings.findChildViewById(rootView, id);
        if (middleIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427601;
        AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
        if (endIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427874;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427877;
        LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
        if (tagLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427968;
        AppCompatImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
        if (badgeIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428167;
        AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
        if (moreIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428194;
        View divider2 = ViewBindings.findChildViewById(rootView, id);
        if (divider2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428253;
        TextView primaryText = ViewBindings.findChildViewById(rootView, id);
        if (primaryText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428254;
        AppCompatImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
        if (primaryIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428258;
        TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
        if (secondaryText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428259;
        AppCompatImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
        if (secondaryIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428260;
        TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
        if (tertiaryText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428261;
        AppCompatImageView tertiaryIcon = ViewBindings.findChildViewById(rootView, id);
        if (tertiaryIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428263;
        View divider3 = ViewBindings.findChildViewById(rootView, id);
        if (divider3 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428396;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428774;
        ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428855;
        // FlexboxLayout comes from a separate library, and the layout must declare that class, or
        // a subclass of it, at this ID for the cast to succeed.
        FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
        if (flexbox == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root is cast only after all lookups succeed, so a root that is not a CardView fails
        // with ClassCastException even when every child is present.
        return new CardDetailBinding((CardView) rootView, divider, scrollView, contentLayout,
                startIcon, middleIcon, endIcon, headerText, tagLayout, badgeIcon, moreIcon, divider2, primaryText,
                primaryIcon, secondaryText, secondaryIcon, tertiaryText, tertiaryIcon, divider3, footerText,
                footerLayout, flexbox);
    }

    /**
     * Inflates with attachToRoot set to false even when a parent is given. LayoutInflater still
     * uses that parent to build the root's layout params, and because attaching is done
     * separately, the view handed to bind is the layout's own root and not the parent.
     */
    @NonNull
    public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131624166, parent, false);
        // When attachToParent is true, parent must be non-null, because a null parent makes the
        // addView call throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root is attached, so if a child is missing the exception is thrown
        // while the root is already inside the parent.
        return bind(root);
    }
}
