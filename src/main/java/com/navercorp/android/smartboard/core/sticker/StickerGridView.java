/*
 * Shows one sticker tab's stickers in a GridView, with the presenter supplying the group for the
 * tab type given at construction: 0 the recent tab, 1 the my-sticker tab, other values pack tabs.
 * The my-sticker tab is flattened into sections padded with blank cells so each section starts a
 * new row, followed by a trailing add cell. Tapping a sticker records it as recent, posts a
 * StickerSelectEvent and logs it; long-press acts only on the recent tab. Because the padding
 * needs the column count, the list is first built after layout and rebuilt on each refresh.
 */
package com.navercorp.android.smartboard.core.sticker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list.MyStickerSettingsActivity;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import event.StickerSelectEvent;

import image.ImageLoader;

import recent.StickerLongClickEvent;

import analytics.AnalyticsLogger;

import org.greenrobot.eventbus.EventBus;

import util.ListUtils;

public class StickerGridView extends BaseFeatureView {

	private StickerPresenter presenter;
	/**
	 * Category position: 0 recent, 1 my sticker, anything else a pack.
	 */
	private int tabType;
	private StickerGridAdapter adapter;

	@BindView(R.id.grid)
	protected GridView gridView;
	@BindView(R.id.empty_area)
	protected EmptyView emptyArea;
	@BindView(R.id.empty_my_sticker_area)
	protected LinearLayout emptyMyStickerArea;
	@BindView(R.id.empt_my_sticker_icon)
	protected AppCompatImageView emptMyStickerIcon;
	@BindView(R.id.empty_my_sticker_text)
	protected TextView emptyMyStickerText;

	public StickerGridView(@NonNull Context context, Theme theme, StickerPresenter presenter, int cat) {
		super(context, R.layout.sticker_grid_view, theme);
		this.presenter = presenter;
		tabType = cat;

		adapter = new StickerGridAdapter();
		gridView.setAdapter(adapter);
		// buildItems skips while getNumColumns reports -1, so this listener refreshes after the
		// first layout pass, when the real column count is known, and removes itself so later
		// layouts do not reload.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				refresh();
			}
		});
	}

	/**
	 * Reloads the group from the presenter, rebuilds the padded items and empty-state views, then
	 * redraws the grid.
	 */
	public void refresh() {
		adapter.reload();
		adapter.notifyDataSetChanged();
	}

	@OnClick({R.id.my_sticker_adding, R.id.empty_my_sticker_area})
	public void onClickMyStickerAdding(View view) {
		// The empty-state area logs a first-add event; the header button and the add cell log a
		// plain add. Both open the my-sticker settings screen.
		if (view.getId() == R.id.empty_my_sticker_area) {
			AnalyticsLogger.sendEvent("v2_toolbar_sticker", "mysticker_1st_add", "tap");
		} else {
			AnalyticsLogger.sendEvent("v2_toolbar_sticker", "mysticker_add", "tap");
		}
		MyStickerSettingsActivity.start(context);
	}

	@Override
	public void setTheme(Theme theme) {
		super.setTheme(theme);
		emptyArea.setTheme(theme);
		emptyArea.setText(getResources().getString(R.string.sticker_empty_text));
		emptMyStickerIcon.setColorFilter(theme.getColorPattern70(), PorterDuff.Mode.SRC_IN);
		emptyMyStickerText.setTextColor(theme.getColorPattern69());
	}

	/**
	 * View type ids returned by getItemViewType; one item layout serves all three, told apart by
	 * which child is visible.
	 */
	private static int itemViewType = 0;
	private static int addViewType = 1;
	private static int emptyViewType = 2;

	// tabType 0: 최근 탭, 1: 마이스티커 탭
	public class StickerGridAdapter extends BaseAdapter {
		/**
		 * Group for tabType, replaced on each reload.
		 */
		StickerCategory.StickerGroup group;
		/**
		 * Flattened my-sticker cells with null for padding; stays null for other tabs and until
		 * the column count is known.
		 */
		List<String> items;

		class ViewHolder {
			private ImageView thumbnail;
			private ImageView addIcon;
		}
		/**
		 * Holder of the view being bound, shared across getView calls and replaced on each one.
		 */
		ViewHolder holder;


		public StickerGridAdapter() {
			group = presenter.getGroup(tabType);
			buildItems();
			updateEmptyView(group.size());
		}

		private void buildItems() {
			int columns = gridView.getNumColumns();
			if (columns == -1) {
				return;
			}
			if (tabType == 1) {
				if (items != null) {
					items.clear();
				} else {
					items = new ArrayList<>();
				}
				int moo = 0;
				// moo is the offset in group.stickers where the current section begins; each
				// section copies its count of stickers, then advances it.
				for (int i = 0; i < group.sectionSizes.size(); i++) {
					int count = group.sectionSizes.get(i);
					int nextMoo = moo + count;
					int columnCount = 0;
					for (int j = moo; j < nextMoo; j++) {
						items.add(group.stickers.get(j));
						columnCount ++;
					}
					if (i != group.sectionSizes.size() - 1) {
						// 마지막 행의 아래여백 보정용 더미뷰
						int paddingVGap = count % columns;
						if (paddingVGap != 0) {
							paddingVGap = columns - paddingVGap;
						}
						for (int j = 0; j < paddingVGap; j ++) {
							items.add(null); // null인 row들을 add하도록 처리
						}
					}
					moo += columnCount;
				}
			}
		}

		/**
		 * A non-empty group hides both empty views; an empty recent tab shows the generic empty
		 * view, an empty my-sticker tab its own add prompt, and pack tabs leave visibility as it
		 * is.
		 */
		private void updateEmptyView(int size) {
			if (size > 0) {
				emptyArea.setVisibility(View.GONE);
				emptyMyStickerArea.setVisibility(View.GONE);
			} else {
				if (tabType == 0) {
					emptyArea.setVisibility(View.VISIBLE);
					emptyMyStickerArea.setVisibility(View.GONE);
				} else if (tabType == 1) {
					emptyArea.setVisibility(View.GONE);
					emptyMyStickerArea.setVisibility(View.VISIBLE);
				}
			}
		}

		public void reload() {
			group = presenter.reloadGroup(tabType);
			buildItems();
			updateEmptyView(group.size());
		}

		@Override
		public int getCount() {
			// A my-sticker tab with stickers counts the padded items plus one add cell, or 0
			// before items are built; an empty my-sticker tab falls through to 0 so only its empty
			// prompt shows.
			if (tabType == 1 && group.size() > 0) {
				return items != null ? items.size() + 1 : 0;
			} else {
				return group.size();
			}
		}

		@Override
		public Object getItem(int i) {
			if (group == null) {
				return null;
			}
			// Padding cells return null here.
			if (tabType == 1) {
				if (items != null && items.size() > i) {
					return items.get(i);
				} else {
					return null;
				}
			}

			List<String> stickerList = group.getStickers();
			if (stickerList != null && stickerList.size() > i) {
				return stickerList.get(i);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemViewType(int position) {
			if (tabType == 1) {
				// The last my-sticker cell is the add button; null padding cells count as empty
				// through TextUtils.isEmpty.
				if (position == getCount() - 1) {
					return StickerGridView.addViewType;
				}
				if (TextUtils.isEmpty(items.get(position))) {
					return StickerGridView.emptyViewType;
				}
			}
			return StickerGridView.itemViewType;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.sticker_grid_item, null);
				holder = new ViewHolder();
				holder.thumbnail = view.findViewById(R.id.sticker_thumbnail);
				holder.addIcon = view.findViewById(R.id.sticker_my_sticker_adding);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// Every branch resets both children's visibility because a recycled view may have
			// shown another type.
			if (getItemViewType(position) == StickerGridView.addViewType) {
				holder.thumbnail.setVisibility(View.GONE);
				holder.addIcon.setVisibility(View.VISIBLE);
				holder.addIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						onClickMyStickerAdding(view);
					}
				});
			} else if (getItemViewType(position) == StickerGridView.emptyViewType) { // 빈 행 처리용
				holder.thumbnail.setVisibility(View.GONE);
				holder.addIcon.setVisibility(View.GONE);
				// Replaces any listener left from a previous binding with one that does nothing.
				holder.addIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});
			} else {
				holder.thumbnail.setVisibility(View.VISIBLE);
				holder.addIcon.setVisibility(View.GONE);

				String stickerName = (String) getItem(position);
				if (stickerName != null) {
					File file;
					// Names starting with myStk are files in the external files directory; all
					// others live under filesDir/sticker, inside the group's folder when it has
					// one, and that folder becomes part of the name sent on selection.
					if (stickerName.startsWith("myStk")) {
						file = new File(getContext().getExternalFilesDir(null) + "/" + stickerName);
					} else {
						stickerName = (ListUtils.hasText(group.folder) ? group.folder + "/" : "") + stickerName;
						file = new File(getContext().getFilesDir() + "/sticker/" + stickerName);
					}
					if (file.exists()) {
						// Recent and my-sticker images load with memory and disk caching off; pack
						// images use automatic disk caching.
						if (tabType == 0 || tabType == 1) {
							ImageLoader.with(getContext()).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.thumbnail);
						} else {
							ImageLoader.with(getContext()).load(file).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.thumbnail);
						}
					} else {
						// For a missing file, any pending load is cancelled and the cell blanked
						// so a recycled view does not keep the previous sticker.
						ImageLoader.with(getContext()).clear(holder.thumbnail);
						holder.thumbnail.setImageDrawable(null);
					}
					final String selectedSticker = stickerName;
					holder.thumbnail.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (ListUtils.hasText(selectedSticker)) {
								if (presenter != null) {
									presenter.addRecentSticker(selectedSticker);
								}
								EventBus.getDefault().post(new StickerSelectEvent(selectedSticker));
								// Pack taps log v2_use_sticker plus the group's suffix; my-sticker
								// taps log mysticker_click instead.
								String logKey = "v2_use_sticker" + group.getLogSuffix();
								AnalyticsLogger.sendEvent("v2_toolbar_sticker", tabType == 1 ? "mysticker_click" : logKey, "tap");
							}
						}
					});
					holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							// Long press is consumed only on the recent tab, where it posts
							// StickerLongClickEvent; elsewhere it returns false and is left
							// unhandled.
							if (tabType == 0 && ListUtils.hasText(selectedSticker)) {
								EventBus.getDefault().post(new StickerLongClickEvent(selectedSticker));
								return true;
							} else {
								return false;
							}

						}
					});
				}
			}

			return view;
		}
	}


}
