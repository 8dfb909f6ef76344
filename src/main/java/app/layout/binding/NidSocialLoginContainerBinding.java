/*
 * Binds a view tree whose ConstraintLayout root holds three round login buttons, and exposes them
 * as final fields. inflate builds the tree from R.layout.nid_social_login_container and passes its
 * root to bind. bind looks up the three buttons by id and throws if one is absent, so any binding
 * it returns holds all three references.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.idp.ui.widget.NidSocialLoginRoundButton;
import com.navercorp.nid.login.R;

public final class NidSocialLoginContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NidSocialLoginRoundButton facebookLogin;

    @NonNull
    public final NidSocialLoginRoundButton googleLogin;

    @NonNull
    public final NidSocialLoginRoundButton lineLogin;

    private NidSocialLoginContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull NidSocialLoginRoundButton facebookLogin, @NonNull NidSocialLoginRoundButton googleLogin,
            @NonNull NidSocialLoginRoundButton lineLogin) {
        this.rootView = rootView;
        this.facebookLogin = facebookLogin;
        this.googleLogin = googleLogin;
        this.lineLogin = lineLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NidSocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given here only to resolve the root's layout params. Passing false makes
        // the inflater return the inflated root itself rather than the parent, and bind needs the
        // root.
        View root = inflater.inflate(R.layout.nid_social_login_container, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NidSocialLoginContainerBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this labeled block with id still holding the id that was
        // not found. The message therefore names the first missing view in lookup order: if
        // googleLogin and lineLogin are both absent, googleLogin is reported.
        missingId:
        {
            id = R.id.facebookLogin;
            NidSocialLoginRoundButton facebookLogin = ViewBindings.findChildViewById(rootView, id);
            if (facebookLogin == null) {
                break missingId;
            }

            id = R.id.googleLogin;
            NidSocialLoginRoundButton googleLogin = ViewBindings.findChildViewById(rootView, id);
            if (googleLogin == null) {
                break missingId;
            }

            id = R.id.lineLogin;
            NidSocialLoginRoundButton lineLogin = ViewBindings.findChildViewById(rootView, id);
            if (lineLogin == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here rather than the
            // missing-view exception.
            return new NidSocialLoginContainerBinding((ConstraintLayout) rootView, facebookLogin, googleLogin, lineLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
