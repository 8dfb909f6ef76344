package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_unsplash_tag.xml: one tag chip of the theme background gallery.
 */
public final class ItemUnsplashTagBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private ItemUnsplashTagBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUnsplashTagBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemUnsplashTagBinding((TextView) rootView);
    }
}
