/*
 * Gives typed access to the item_text_image layout: a LinearLayout root holding a title text, an
 * icon and a subtitle text. inflate builds the tree and passes its root to bind. bind finds the
 * three children by id in that order and throws on the first one absent, so a constructed binding
 * never holds a null view.
 */
package ui.binding;

import com.navercorp.android.smartboard.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.navercorp.android.smartboard.R;
import androidx.viewbinding.ViewBindings;

public final class ItemTextImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView subtitleText;

    private ItemTextImageBinding(@NonNull LinearLayout root, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTextImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends its layout params here and attaching happens on the next lines. A
        // non-null parent is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.item_text_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Field names differ from ids here: icon is found under item_icon. Each id is written
            // into id before its lookup so the error path below can name it.
            id = R.id.title_text;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.item_icon;
            // findChildViewById is generic, so a view with this id that is not an
            // AppCompatImageView throws ClassCastException at this assignment rather than yielding
            // null.
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout root is a LinearLayout.
            return new ItemTextImageBinding((LinearLayout) rootView, titleText, icon, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
