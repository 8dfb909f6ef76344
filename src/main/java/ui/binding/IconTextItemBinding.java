/*
 * Binds a row layout in which a text view sits between two image views under a ConstraintLayout
 * root. The only inflate overload takes a parent and an attach flag, loads a fixed layout resource
 * and passes the root to bind. bind resolves the three children by ID in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final TextView text;

    @NonNull
    public final AppCompatImageView rightIcon;

    /**
     * Only stores references; the non-null checks happen in bind.
     */
    private IconTextItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView leftIcon, @NonNull TextView text,
            @NonNull AppCompatImageView rightIcon) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.text = text;
        this.rightIcon = rightIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * For example, if only the right icon is absent, leftIcon and text resolve, the third lookup
     * throws, and no binding is returned.
     */
    @NonNull
    public static IconTextItemBinding bind(@NonNull View rootView) {

        int id;
        id = 2131428893;
        AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
        if (leftIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428895;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        id = 2131428896;
        AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
        if (rightIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }

        // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
        // three lookups have succeeded.
        return new IconTextItemBinding((ConstraintLayout) rootView, leftIcon, text, rightIcon);
    }

    @NonNull
    public static IconTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned root is the row itself. If attachToParent is
        // true, parent must not be null.
        View root = inflater.inflate(2131624062, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
