/*
 * Binds a popup layout whose ConstraintLayout root holds two text views, three LinearLayoutCompat
 * rows and two divider views. bind looks the children up by id in a fixed order and builds the
 * binding only if all are found; otherwise it throws with the first missing id's resource name.
 * Two inflate overloads create the tree from R.layout.nid_simple_menu_login_popup_window; the
 * one-argument form delegates with no parent and no attaching.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;

public final class SimpleMenuLoginPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView account;

    /**
     * This is the same object as the root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final LinearLayoutCompat delete;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final LinearLayoutCompat logout;

    @NonNull
    public final LinearLayoutCompat option;

    @NonNull
    public final AppCompatTextView otn;

    private SimpleMenuLoginPopupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView account,
            @NonNull ConstraintLayout container, @NonNull LinearLayoutCompat delete, @NonNull View divider1,
            @NonNull View divider2, @NonNull LinearLayoutCompat logout, @NonNull LinearLayoutCompat option,
            @NonNull AppCompatTextView otn) {
        this.rootView = rootView;
        this.account = account;
        this.container = container;
        this.delete = delete;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.logout = logout;
        this.option = option;
        this.otn = otn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleMenuLoginPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no ViewGroup to build layout params from, so layout
        // attributes on the inflated root are not applied. Passing false keeps the later addView
        // from being called on null.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleMenuLoginPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only for layout params. Attaching happens below, so that bind receives
        // the popup's root rather than the parent.
        View root = inflater.inflate(R.layout.nid_simple_menu_login_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleMenuLoginPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.account;
            AppCompatTextView account = ViewBindings.findChildViewById(rootView, id);
            if (account == null) {
                break missingId;
            }

            // The root is read by cast, not by lookup. Because account is looked up first, a
            // missing account is reported before a root of the wrong type raises
            // ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.delete;
            LinearLayoutCompat delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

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

            id = R.id.logout;
            LinearLayoutCompat logout = ViewBindings.findChildViewById(rootView, id);
            if (logout == null) {
                break missingId;
            }

            id = R.id.option;
            LinearLayoutCompat option = ViewBindings.findChildViewById(rootView, id);
            if (option == null) {
                break missingId;
            }

            id = R.id.otn;
            AppCompatTextView otn = ViewBindings.findChildViewById(rootView, id);
            if (otn == null) {
                break missingId;
            }

            // The root is cast a second time here, so container and the private rootView refer to
            // the same view.
            return new SimpleMenuLoginPopupBinding((ConstraintLayout) rootView, account, container, delete, divider1,
                    divider2, logout, option, otn);
        }
        // The lookups stop at the first null. If divider1 and otn are both missing, id still holds
        // R.id.divider1, and that is the name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
