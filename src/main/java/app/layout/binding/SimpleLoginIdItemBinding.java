/*
 * Binds the view tree of one account row: a ConstraintLayout root with a text view, three image
 * views and a RelativeLayout. bind resolves the children by id in a fixed order. It either returns
 * a binding holding all of them or throws, naming the first id it could not find. inflate only
 * creates the tree from R.layout.nid_simple_login_id_item_view and passes its root to bind.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class SimpleLoginIdItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout buttonLayout;

    @NonNull
    public final AppCompatImageView delete;

    @NonNull
    public final AppCompatTextView idText;

    /**
     * This is the same object as the root returned by getRoot, not a separate child view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView loggedIcon;

    @NonNull
    public final AppCompatImageView menu;

    private SimpleLoginIdItemBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout buttonLayout,
            @NonNull AppCompatImageView delete, @NonNull AppCompatTextView idText,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView loggedIcon,
            @NonNull AppCompatImageView menu) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.delete = delete;
        this.idText = idText;
        this.container = container;
        this.loggedIcon = loggedIcon;
        this.menu = menu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleLoginIdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here. Attaching is left to the addView below, so that
        // bind receives the row's root instead of the parent, which an attached inflate would
        // return.
        View root = inflater.inflate(R.layout.nid_simple_login_id_item_view, parent, false);
        // A true attachToParent requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleLoginIdItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.buttonLayout;
            RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.delete;
            AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.idText;
            AppCompatTextView idText = ViewBindings.findChildViewById(rootView, id);
            if (idText == null) {
                break missingId;
            }

            // This view is taken by casting the root rather than by lookup, so it cannot enter the
            // missing-view path. A root that is not a ConstraintLayout throws ClassCastException
            // here, after buttonLayout, delete and idText have already been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.loggedIcon;
            AppCompatImageView loggedIcon = ViewBindings.findChildViewById(rootView, id);
            if (loggedIcon == null) {
                break missingId;
            }

            id = R.id.menu;
            AppCompatImageView menu = ViewBindings.findChildViewById(rootView, id);
            if (menu == null) {
                break missingId;
            }

            return new SimpleLoginIdItemBinding((ConstraintLayout) rootView, buttonLayout, delete, idText, container,
                    loggedIcon, menu);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. It
        // throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
