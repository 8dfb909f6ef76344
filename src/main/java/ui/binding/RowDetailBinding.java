/*
 * Binds the row_detail layout, a LinearLayout root with an icon, an inner LinearLayout container,
 * a label and a divider. inflate creates the tree and hands its root to bind. bind finds each
 * child by id in that order and throws on the first one absent, so the private constructor only
 * ever receives non-null views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.navercorp.android.smartboard.R;

public final class RowDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Same type as the root but a separate child view, found under the container id.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView label;

    /**
     * Typed as plain View and found under row_divider, so any view class with that id is accepted.
     */
    @NonNull
    public final View divider;

    private RowDetailBinding(@NonNull LinearLayout root, @NonNull AppCompatImageView icon,
            @NonNull LinearLayout container, @NonNull TextView label, @NonNull View divider) {
        this.root = root;
        this.icon = icon;
        this.container = container;
        this.label = label;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static RowDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached so a given parent lends only layout params. If attachToParent is
        // true, the parent must be non-null.
        View root = inflater.inflate(R.layout.row_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Ids here differ from field names: icon comes from row_icon and divider from
            // row_divider. id is set before each lookup so the error path can name the missing
            // one.
            id = R.id.row_icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.row_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout and throws ClassCastException
            // otherwise.
            return new RowDetailBinding((LinearLayout) rootView, icon, container, label, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
