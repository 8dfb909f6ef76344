/*
 * Wraps a layout whose ConstraintLayout root holds a single required EndOfServiceView and exposes
 * it as a final field. inflate loads a fixed layout resource, optionally adds it to a parent, and
 * passes the root to bind, which throws if the view is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.components.EndOfServiceView;

public final class EndOfServiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EndOfServiceView endOfServiceView;

    private EndOfServiceBinding(@NonNull ConstraintLayout rootView, @NonNull EndOfServiceView endOfServiceView) {
        this.rootView = rootView;
        this.endOfServiceView = endOfServiceView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EndOfServiceBinding bind(@NonNull View rootView) {
        // The ID literal appears twice, once here and once in the error message, so both must
        // change together.
        EndOfServiceView endOfServiceView = ViewBindings.findChildViewById(rootView, 2131427858);
        
        if (endOfServiceView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131427858));
        }

        // The root is cast only after the child has been found; a root of another type throws
        // ClassCastException.
        return new EndOfServiceBinding((ConstraintLayout) rootView, endOfServiceView);
    }

    @NonNull
    public static EndOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EndOfServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false. If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(2131624129, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
