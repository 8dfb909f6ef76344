/*
 * Binds the modal's view tree: a ConstraintLayout root with a content area, a handle, a header, an
 * id list container, a recycler view, a spacer view, a toast container and a ViewStub. bind
 * resolves all eight children by id, in the same order as the fields are declared. It returns a
 * binding only when every lookup succeeds; otherwise it throws with the resource name of the first
 * id that was not found. inflate creates the tree from R.layout.nid_simple_login_modal_view and
 * hands the root to bind.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidModalHandleView;
import com.navercorp.nid.login.ui.widget.NidModalHeaderView;
import com.navercorp.nid.login.ui.widget.NidSimpleLoginRecyclerView;

public final class SimpleLoginModalBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentView;

    /**
     * This field holds the view found under R.id.customToast. ViewStub.inflate replaces the stub
     * in the hierarchy with its inflated layout, so bind has to run while the stub is still in
     * place.
     */
    @NonNull
    public final ViewStub toastStub;

    @NonNull
    public final NidModalHandleView handle;

    @NonNull
    public final NidModalHeaderView header;

    @NonNull
    public final LinearLayoutCompat idListContainer;

    @NonNull
    public final NidSimpleLoginRecyclerView recyclerView;

    @NonNull
    public final View space;

    @NonNull
    public final LinearLayoutCompat toastContainer;

    private SimpleLoginModalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentView,
            @NonNull ViewStub toastStub, @NonNull NidModalHandleView handle, @NonNull NidModalHeaderView header,
            @NonNull LinearLayoutCompat idListContainer, @NonNull NidSimpleLoginRecyclerView recyclerView,
            @NonNull View space, @NonNull LinearLayoutCompat toastContainer) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.toastStub = toastStub;
        this.handle = handle;
        this.header = header;
        this.idListContainer = idListContainer;
        this.recyclerView = recyclerView;
        this.space = space;
        this.toastContainer = toastContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleLoginModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating without attaching makes the inflater return the modal's root rather than
        // parent, which bind needs. parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.nid_simple_login_modal_view, parent, false);
        // parent must be non-null whenever this flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleLoginModalBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.contentView;
            ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            // The id variable now switches to customToast, so a missing stub is reported under
            // that name and not under toastStub.
            id = R.id.customToast;
            ViewStub toastStub = ViewBindings.findChildViewById(rootView, id);
            if (toastStub == null) {
                break missingId;
            }

            id = R.id.handle;
            NidModalHandleView handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.header;
            NidModalHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.idListContainer;
            LinearLayoutCompat idListContainer = ViewBindings.findChildViewById(rootView, id);
            if (idListContainer == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            NidSimpleLoginRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.toastContainer;
            LinearLayoutCompat toastContainer = ViewBindings.findChildViewById(rootView, id);
            if (toastContainer == null) {
                break missingId;
            }

            // The root is cast only here, after all eight lookups. A wrong root type therefore
            // surfaces as ClassCastException only when every child exists.
            return new SimpleLoginModalBinding((ConstraintLayout) rootView, contentView, toastStub, handle, header,
                    idListContainer, recyclerView, space, toastContainer);
        }
        // For example, if header is missing, the lookups stop there and id still holds
        // R.id.header. The message then ends with that id's resource name, even if later views are
        // also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
