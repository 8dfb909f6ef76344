/*
 * Binds a layout with a title, a description, a RecyclerView and an image under a ConstraintLayout
 * root. inflate loads a fixed layout resource, optionally adds it to the given parent, and passes
 * the root to bind. bind resolves the four children by ID in order and throws a
 * NullPointerException naming the first one that is absent, so a returned binding has every field
 * set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final RecyclerView list;

    /**
     * Typed as the platform ImageView, so any ImageView subclass in the layout satisfies the
     * lookup's cast.
     */
    @NonNull
    public final ImageView icon;

    private RecyclerListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView descriptionText, @NonNull RecyclerView list, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.list = list;
        this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Three lookups for the text and list views come before the icon lookup, and the first null
     * result throws. For example, a missing icon is reported only after the other three resolve.
     */
    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {

        int id;
        id = 2131427582;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427583;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131427584;
        // The RecyclerView is only located here; bind sets no adapter or layout manager, so
        // callers must set both.
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428028;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root must be a ConstraintLayout; the cast throws ClassCastException only after all
        // four lookups succeed.
        return new RecyclerListBinding((ConstraintLayout) rootView, titleText, descriptionText,
                list, icon);
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false. If attachToParent is true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(2131624061, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
