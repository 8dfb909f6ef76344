/*
 * Binds a popup layout whose ConstraintLayout root holds one LinearLayoutCompat. bind takes the
 * root as container and looks up delete, throwing with that id's resource name when delete is
 * absent. The one-argument inflate delegates with no parent and no attaching.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class SimpleMenuLogoutPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayoutCompat delete;

    private SimpleMenuLogoutPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull LinearLayoutCompat delete) {
        this.rootView = rootView;
        this.container = container;
        this.delete = delete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleMenuLogoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent is passed here, so attachToParent has to stay false, or addView would be
        // called on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleMenuLogoutPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching returns the popup root itself, which bind needs.
        View root = inflater.inflate(R.layout.nid_simple_menu_logout_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleMenuLogoutPopupBinding bind(@NonNull View rootView) {
        // id is assigned only by the delete lookup, which is the single path into the error code,
        // so it is set whenever getResourceName reads it.
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a root of the wrong type fails with
            // ClassCastException before delete is searched for.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.delete;
            LinearLayoutCompat delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            return new SimpleMenuLogoutPopupBinding((ConstraintLayout) rootView, container, delete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
