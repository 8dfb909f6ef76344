package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonActionEditText;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.components.UnsplashErrorView;

/**
 * View binding of activity_unsplash_gallery.xml, the theme background gallery. Each tag chip is an
 * include whose id tells the screen its position.
 */
public final class ActivityUnsplashGalleryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View headerView;

    @NonNull
    public final AppCompatImageView loadingView;

    @NonNull
    public final UnsplashErrorView errorView;

    @NonNull
    public final EmptyView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final RelativeLayout searchContainer;

    @NonNull
    public final AppCompatImageView searchIcon;

    @NonNull
    public final MyEmoticonActionEditText searchEditText;

    @NonNull
    public final TextView resultCountView;

    @NonNull
    public final View filterContainer;

    @NonNull
    public final View latestSortButton;

    @NonNull
    public final View latestSortView;

    @NonNull
    public final AppCompatImageView relevanceIcon;

    @NonNull
    public final AppCompatImageView latestIcon;

    @NonNull
    public final ItemUnsplashTagBinding tag0;

    @NonNull
    public final ItemUnsplashTagBinding tag1;

    @NonNull
    public final ItemUnsplashTagBinding tag2;

    @NonNull
    public final ItemUnsplashTagBinding tag3;

    @NonNull
    public final ItemUnsplashTagBinding tag4;

    @NonNull
    public final ItemUnsplashTagBinding tag5;

    @NonNull
    public final ItemUnsplashTagBinding tag6;

    @NonNull
    public final ItemUnsplashTagBinding tag7;

    @NonNull
    public final ItemUnsplashTagBinding tag8;

    @NonNull
    public final ItemUnsplashTagBinding tag9;

    @NonNull
    public final ItemUnsplashTagBinding tag10;

    @NonNull
    public final ItemUnsplashTagBinding tag11;

    @NonNull
    public final ItemUnsplashTagBinding tag12;

    @NonNull
    public final ItemUnsplashTagBinding tag13;

    @NonNull
    public final ItemUnsplashTagBinding tag14;

    private ActivityUnsplashGalleryBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.headerView = find(rootView, R.id.header_view);
        this.loadingView = find(rootView, R.id.loading_view);
        this.errorView = find(rootView, R.id.error_view);
        this.emptyView = find(rootView, R.id.empty_view);
        this.recyclerView = find(rootView, R.id.recycler_view);
        this.scrollView = find(rootView, R.id.tag_scroll);
        this.searchContainer = find(rootView, R.id.search_container);
        this.searchIcon = find(rootView, R.id.search_icon);
        this.searchEditText = find(rootView, R.id.search_edit_text);
        this.resultCountView = find(rootView, R.id.result_count_view);
        this.filterContainer = find(rootView, R.id.filter_container);
        this.latestSortButton = find(rootView, R.id.latest_sort_button);
        this.latestSortView = find(rootView, R.id.latest_sort_view);
        this.relevanceIcon = find(rootView, R.id.relevance_icon);
        this.latestIcon = find(rootView, R.id.latest_icon);
        this.tag0 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_view_binding_view_2));
        this.tag1 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_5));
        this.tag2 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_6));
        this.tag3 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_7));
        this.tag4 = ItemUnsplashTagBinding.bind(find(rootView, R.id.textSpacerNoButtons));
        this.tag5 = ItemUnsplashTagBinding.bind(find(rootView, R.id.textSpacerNoTitle));
        this.tag6 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_8));
        this.tag7 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_9));
        this.tag8 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_10));
        this.tag9 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity));
        this.tag10 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_2));
        this.tag11 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_3));
        this.tag12 = ItemUnsplashTagBinding.bind(find(rootView, R.id.text));
        this.tag13 = ItemUnsplashTagBinding.bind(find(rootView, R.id.text2));
        this.tag14 = ItemUnsplashTagBinding.bind(find(rootView, R.id.unsplash_gallery_activity_4));
    }

    /** The view under root with this id; a missing one names its id. */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUnsplashGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUnsplashGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_unsplash_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUnsplashGalleryBinding bind(@NonNull View rootView) {
        return new ActivityUnsplashGalleryBinding((LinearLayout) rootView);
    }
}
