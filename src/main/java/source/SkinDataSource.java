package source;

import com.navercorp.android.smartboard.activity.settings.UnsplashGalleryActivity;

import model.UnsplashPhoto;

/**
 * The photos that the theme background grid shows.
 */
public interface SkinDataSource {
    int getSkinCount();

    /** The photo at position of the current search, or null; a null sortType means the current sort. */
    UnsplashPhoto getSkin(int position, String query, UnsplashGalleryActivity.SortType sortType);
}
