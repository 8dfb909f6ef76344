/*
 * Binds a popup layout whose ConstraintLayout root holds two text views, two LinearLayoutCompat
 * rows and one divider. bind finds the children by id in a fixed order and returns a binding only
 * when all are present; otherwise it throws, naming the first id it did not find. inflate builds
 * the tree from R.layout.nid_simple_menu_non_token_popup_window, and its one-argument form passes
 * no parent.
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

public final class SimpleMenuNonTokenPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView account;

    /**
     * This is the same view object as the root returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayoutCompat logout;

    @NonNull
    public final LinearLayoutCompat option;

    @NonNull
    public final AppCompatTextView otn;

    private SimpleMenuNonTokenPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView account, @NonNull ConstraintLayout container, @NonNull View divider,
            @NonNull LinearLayoutCompat logout, @NonNull LinearLayoutCompat option,
            @NonNull AppCompatTextView otn) {
        this.rootView = rootView;
        this.account = account;
        this.container = container;
        this.divider = divider;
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
    public static SimpleMenuNonTokenPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, layout attributes on the inflated root are not turned into layout
        // params. false keeps addView from running on the null parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleMenuNonTokenPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent, when given, only supplies layout params. Attaching is done afterwards, so that
        // bind gets the popup's root rather than the parent.
        View root = inflater.inflate(R.layout.nid_simple_menu_non_token_popup_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleMenuNonTokenPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.account;
            AppCompatTextView account = ViewBindings.findChildViewById(rootView, id);
            if (account == null) {
                break missingId;
            }

            // The root is taken by cast, not by lookup, so it never reaches the missing-view path.
            // A wrong root type throws ClassCastException only after account has been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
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

            return new SimpleMenuNonTokenPopupBinding((ConstraintLayout) rootView, account, container, divider, logout,
                    option, otn);
        }
        // For example, if logout is the first child not found, id holds R.id.logout, and the
        // message ends with that id's resource name even when option or otn are also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
