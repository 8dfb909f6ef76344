/*
 * Binds a screen layout rooted in a CoordinatorLayout that holds a toolbar, four image buttons,
 * four text views, a fragment container and a content frame. inflate loads a fixed layout resource
 * and passes its root to bind. bind casts the root first and then resolves each child by ID,
 * throwing on the first one that is missing. The root is held twice: as the private rootView
 * returned by getRoot and as the public coordinator field, which are the same instance.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainCoordinatorBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Same instance as rootView; it is public so callers can use it without going through getRoot.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatImageView searchButton;

    @NonNull
    public final AppCompatImageView menuButton;

    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * The layout must declare a FragmentContainerView, or a subclass of it, at this ID, or the
     * cast in bind fails.
     */
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Only assigns the references. Callers pass the root twice so that rootView and coordinator
     * match.
     */
    private MainCoordinatorBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinator,
            @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView searchButton,
            @NonNull AppCompatImageView menuButton, @NonNull AppCompatImageView closeButton,
            @NonNull FragmentContainerView fragmentContainer, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView infoText, @NonNull TextView counterText,
            @NonNull Toolbar toolbar, @NonNull FrameLayout contentFrame) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.menuButton = menuButton;
        this.closeButton = closeButton;
        this.fragmentContainer = fragmentContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.counterText = counterText;
        this.toolbar = toolbar;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Checks the root type before any lookup, then resolves the eleven children in a fixed order.
     * The first null result throws, so a returned binding has every field set.
     */
    @NonNull
    public static MainCoordinatorBinding bind(@NonNull View rootView) {
        // Here the cast runs first, unlike in the sibling bindings, so a root of the wrong type
        // throws ClassCastException before any child is searched.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        // One variable is reused for every ID, so each exception message is built from the ID that
        // just failed.
        int id;
        id = 2131428576;
        // The generic lookup casts to AppCompatImageView at this assignment, so a different view
        // class at this ID throws ClassCastException rather than returning null.
        AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428577;
        AppCompatImageView searchButton = ViewBindings.findChildViewById(rootView, id);
        if (searchButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428578;
        AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
        if (menuButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428579;
        AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428707;
        FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428817;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428818;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428819;
        TextView infoText = ViewBindings.findChildViewById(rootView, id);
        if (infoText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428820;
        TextView counterText = ViewBindings.findChildViewById(rootView, id);
        if (counterText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The toolbar and content frame IDs are the same ones that EmoticonSettingsBinding looks
        // up.
        id = 2131428930;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428950;
        FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // rootView is cast again and passed alongside coordinator, so both fields hold the same
        // object.
        return new MainCoordinatorBinding((CoordinatorLayout) rootView, coordinator, backButton,
                searchButton, menuButton, closeButton, fragmentContainer, titleText, subtitleText,
                infoText, counterText, toolbar, contentFrame);
    }

    /**
     * Passes no parent and no attachment, so the root has no layout params derived from a parent.
     */
    @NonNull
    public static MainCoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even with a parent, so the returned root is the layout's own
        // root, and the parent is still used to build layout params.
        View root = inflater.inflate(2131623978, parent, false);
        // A true flag with a null parent throws NullPointerException at addView, after inflation
        // has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
