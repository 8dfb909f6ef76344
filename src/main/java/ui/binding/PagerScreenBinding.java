/*
 * Builds a binding from pager_screen whose views are all resolved before construction. Both
 * inflate overloads create the tree and pass its root to bind. bind looks up each child by id in
 * declaration order and throws on the first one absent. The one-argument inflate is shorthand for
 * inflating with no parent and no attaching.
 */
package ui.binding;

import com.navercorp.android.smartboard.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

/**
 * Typed references for pager_screen: four divider views, a ViewPager and the cancel and link
 * buttons under a ConstraintLayout root. All seven are required.
 */
public final class PagerScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    /**
     * Found under screen_pager, not pager.
     */
    @NonNull
    public final ViewPager pager;

    /**
     * Both buttons are typed TextView, so any TextView subclass with the matching id is accepted.
     */
    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView linkButton;

    /**
     * Private; bind is the only caller and has already rejected any missing view.
     */
    private PagerScreenBinding(@NonNull ConstraintLayout root, @NonNull View divider1, @NonNull View divider2,
            @NonNull View divider3, @NonNull View divider4, @NonNull ViewPager pager,
            @NonNull TextView cancelButton, @NonNull TextView linkButton) {
        this.root = root;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.pager = pager;
        this.cancelButton = cancelButton;
        this.linkButton = linkButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // The root gets no layout params from a parent here, and passing false keeps addView from
        // running on the null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so a given parent only provides layout params. Attaching
        // happens next so that bind gets the inflated root itself.
        View root = inflater.inflate(R.layout.pager_screen, parent, false);
        if (attachToParent) {
            // parent must be non-null here when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup. If divider1 and divider2 exist but divider3 does not,
            // the break leaves id at divider3 and the exception names it without checking divider4
            // or any later id.
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider4;
            View divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.screen_pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.link_button;
            TextView linkButton = ViewBindings.findChildViewById(rootView, id);
            if (linkButton == null) {
                break missingId;
            }

            // Throws ClassCastException unless the root is a ConstraintLayout. The four dividers
            // share the type View, so their order here must match the constructor's.
            return new PagerScreenBinding((ConstraintLayout) rootView, divider1, divider2, divider3, divider4, pager, cancelButton,
                    linkButton);
        }
        // Only reached by a break; the resource name makes the message readable instead of a raw
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
