/*
 * Binds a layout whose root is a ConstraintLayout holding one required checked text view, and
 * fails fast when that view is absent. inflate creates the view and hands it to bind, which looks
 * up the child and builds the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CheckedItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatCheckedTextView checkedItem;

    private CheckedItemBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatCheckedTextView checkedItem) {
        this.root = root;
        this.checkedItem = checkedItem;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CheckedItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so parent only supplies layout params; when asked, the
        // view is added afterwards, and bind runs either way.
        View root = inflater.inflate(2131624039, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckedItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before the lookup so that leaving the block reports the missing view by its
        // resource name. The root cast throws ClassCastException instead if the root isn't a
        // ConstraintLayout.
        missingId: {
            id = 2131428102;
            AppCompatCheckedTextView checkedItem = (AppCompatCheckedTextView) ViewBindings.findChildViewById(rootView, id);
            if (checkedItem == null) {
                break missingId;
            }

            return new CheckedItemBinding((ConstraintLayout) rootView, checkedItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
