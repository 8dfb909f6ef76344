/*
 * Pages the toolbar icons held by ToolbarManager into a ViewPager, with one page per model page
 * and up to six slots per page. instantiateItem inflates a page, bindItem fills its slots from
 * model.getItemAt, and the page stays in itemViews until destroyItem. updateAllItems later either
 * binds every attached page again or, through updateItemState, changes only the color filters and
 * images that changed. The three color filters are static and are rebuilt from the current theme
 * by the constructor and by refreshTheme, so every instance uses the ones built last. Focus mode
 * dims every icon, and setFocusMode records whether the mode actually changed.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import app.util.DebugLog;
import app.theme.ThemeManager;
import app.toolbar.ToolbarItem;
import app.toolbar.ToolbarManager;
import app.toolbar.ToolbarSlot;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

public class ToolbarIconPagerAdapter extends PagerAdapter {

	private static final String LOG_TAG = "e0";

	/**
	 * Static, so each new adapter or refreshTheme call replaces these filters for every instance.
	 */
	public static PorterDuffColorFilter normalColorFilter;
	public static PorterDuffColorFilter dimmedColorFilter;
	public static PorterDuffColorFilter selectedColorFilter;

	/**
	 * The three arrays are matched by slot index and hold six entries each, so
	 * model.getItemsPerPage() above 6 would index past their end.
	 */
	private final static int[] iconIds = new int[] {
			R.id.toolbar_icon_1, R.id.toolbar_icon_2,
			R.id.toolbar_icon_3, R.id.toolbar_icon_4,
			R.id.toolbar_icon_5, R.id.toolbar_icon_6,
	};

	private final static int[] clickTargetIds = new int[] {
			R.id.toolbar_icon_1_item, R.id.toolbar_icon_2_item,
			R.id.toolbar_icon_3_item, R.id.toolbar_icon_4_item,
			R.id.toolbar_icon_5_item, R.id.toolbar_icon_6_item,
	};

	private final static int[] hiddenIds = new int[] {
			R.id.toolbar_icon_1_hidden, R.id.toolbar_icon_2_hidden,
			R.id.toolbar_icon_3_hidden, R.id.toolbar_icon_4_hidden,
			R.id.toolbar_icon_5_hidden, R.id.toolbar_icon_6_hidden
	};

	private final SparseArray<View> iconViews = new SparseArray<>();
	/**
	 * Maps page index to the attached page view; it is filled in instantiateItem and emptied in
	 * destroyItem, so updateAllItems touches only pages that currently exist.
	 */
	private final SparseArray<View> itemViews = new SparseArray<>();

	public interface IconClickListener {
		void onItemClick(int page, int pos);
	}

	private ToolbarManager model = ToolbarManager.getInstance();
	private Context context;
	private Theme theme;
	/**
	 * True when the last setFocusMode call changed the mode; updateItemState recolors icons only
	 * then.
	 */
	private boolean focusChanged;
	private boolean focusMode;
	private IconClickListener listener;

	public ToolbarIconPagerAdapter(Context c) {
		context = c;
		theme = ThemeManager.getInstance().getCurrentTheme(c);

		normalColorFilter = new PorterDuffColorFilter(theme.getColorPattern38(), PorterDuff.Mode.SRC_IN);
		dimmedColorFilter = new PorterDuffColorFilter(theme.getColorPattern38Alpha20(), PorterDuff.Mode.SRC_IN);
		selectedColorFilter = new PorterDuffColorFilter(theme.getColorPattern37(), PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Expects setListener to have been called before any icon is tapped.
	 */
	private void onIconClick(int page, int pos, View view) {
		this.listener.onItemClick(page, pos);
	}

	public void setListener(IconClickListener l) {
		this.listener = l;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		itemViews.remove(position);
	}

	/**
	 * For example, going from false to setFocusMode(true) sets focusChanged to true; calling
	 * setFocusMode(true) again sets it back to false.
	 */
	public void setFocusMode(boolean focus) {
		focusChanged = (this.focusMode != focus);
		focusMode = focus;
	}

	/**
	 * force rebinds every slot, including its click listener and image; without force, only focus
	 * colors and pressed-state images are updated.
	 */
	public void updateAllItems(boolean force) {
		for (int i = 0; i < itemViews.size(); i++) {
			int key = itemViews.keyAt(i);

			if (force) {
				bindItem(itemViews.get(key), key);
			} else {
				updateItemState(itemViews.get(key), key);
			}
		}
	}

	/**
	 * Returns pageView unchanged when it is null or page is negative. Each slot takes one of three
	 * forms. A real item (code other than 100) is shown, colored and made clickable. An item with
	 * code 100 that is selected shows the drag placeholder. Anything else is left blank and cannot
	 * be clicked.
	 */
	public @Nullable View bindItem(@Nullable View pageView, int page) {
		ViewGroup clickTarget;
		AppCompatImageView icon;
		AppCompatImageView iconHidden;
		ToolbarItem toolbarType;
		ToolbarSlot item;
		final int finalPage = page;
		if (pageView != null && page >= 0) {
			for (int i = 0; i < model.getItemsPerPage(); i++) {
				clickTarget = (ViewGroup) pageView.findViewById(clickTargetIds[i]);
				icon = (AppCompatImageView) pageView.findViewById(iconIds[i]);
				iconHidden = (AppCompatImageView) pageView.findViewById(hiddenIds[i]);

				item = model.getItemAt(page, i);
				// The hidden overlay is turned off for every slot on each bind.
				iconHidden.setVisibility(View.GONE);

				if (item != null && item.getCode() != 100) {
					toolbarType = model.getItemTypeOrNull(item.getCode());
					icon.setVisibility(View.VISIBLE);

					icon.clearColorFilter();

					final int finalI = i;
					clickTarget.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onIconClick(finalPage, finalI, v);
						}
					});
					// In focus mode every real item is dimmed; otherwise code 101 gets the
					// selected color and all other codes get the normal one.
					if (focusMode) {
						icon.setColorFilter(dimmedColorFilter);
					} else {
						if (item.getCode() == 101) {
							icon.setColorFilter(selectedColorFilter);
						} else {
							icon.setColorFilter(normalColorFilter);
						}
					}

					// A pressed type shows getDisabledIconResId; otherwise getDimmedIconResId is
					// used.
					if (toolbarType.isPressed()) {
						DebugLog.debugObjects(LOG_TAG, "updateToolbarIcon - focus", toolbarType.getTypeName());
						icon.setImageResource(toolbarType.getDisabledIconResId());
					} else {
						icon.setImageResource(toolbarType.getDimmedIconResId());
					}
				} else if (item != null && item.isSelected()) {
					// Reached only for a non-null item with code 100 that is selected, because the
					// branch above takes every other code.
					icon.setImageResource(R.drawable.suggest_vfolder_drag);
					icon.setVisibility(View.VISIBLE);
					icon.setColorFilter(normalColorFilter);

					final int finalI = i;
					clickTarget.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							listener.onItemClick(finalPage, finalI);
						}
					});
				} else {
					// INVISIBLE rather than GONE, so the empty slot still takes its space and the
					// other icons keep their places.
					icon.setImageResource(R.drawable.toolbar_background);
					icon.setVisibility(View.INVISIBLE);
					clickTarget.setOnClickListener(null);
				}

				iconViews.put(i, icon);
			}
		}

		return pageView;
	}

	@Override
	public int getCount() {
		return model.getPageCount();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == (View)object;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so changes in
		// the model's pages appear.
		return POSITION_NONE;
	}

	/**
	 * A lighter pass than bindItem: it does not touch click listeners or empty slots, recolors
	 * only when focusChanged is set, and swaps an image only when the type reports
	 * isPressedChanged.
	 */
	public void updateItemState(View pageView, int page) {
		AppCompatImageView icon;
		AppCompatImageView iconHidden;
		ToolbarItem toolbarType;
		ToolbarSlot item;

		if (pageView != null && page >= 0) {
			for (int i = 0; i < model.getItemsPerPage(); i++) {
				icon = (AppCompatImageView) pageView.findViewById(iconIds[i]);

				item = model.getItemAt(page, i);
				if (item != null && item.getCode() != 100) {
					if (focusChanged) {
						if (focusMode) {
							icon.setColorFilter(dimmedColorFilter);
						} else {
							if (item.getCode() == 101) {
								icon.setColorFilter(selectedColorFilter);
							} else {
								icon.setColorFilter(normalColorFilter);
							}
						}
					}

					iconHidden = (AppCompatImageView) pageView.findViewById(hiddenIds[i]);
					iconHidden.setVisibility(View.GONE);

					toolbarType = model.getItemTypeOrNull(item.getCode());
					if (toolbarType.isPressedChanged()) {
						if (toolbarType.isPressed()) {
							icon.setImageResource(toolbarType.getDisabledIconResId());
						} else {
							icon.setImageResource(toolbarType.getDimmedIconResId());
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the shared filters from the current theme, then forces a full rebind of the
	 * attached pages so they use the new filters.
	 */
	public void refreshTheme(Context context) {
		theme = ThemeManager.getInstance().getCurrentTheme(context);

		normalColorFilter = new PorterDuffColorFilter(theme.getColorPattern38(), PorterDuff.Mode.SRC_IN);
		dimmedColorFilter = new PorterDuffColorFilter(theme.getColorPattern38Alpha20(), PorterDuff.Mode.SRC_IN);
		selectedColorFilter = new PorterDuffColorFilter(theme.getColorPattern37(), PorterDuff.Mode.SRC_IN);

		updateAllItems(true);
	}

	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Inflated with attachToRoot false and then added by hand, after it is bound and stored in
		// itemViews.
		View pageView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.layout_toolbar_icon, container, false);

		bindItem(pageView, position);
		itemViews.put(position, pageView);

		container.addView(pageView);

		return pageView;
	}
}
