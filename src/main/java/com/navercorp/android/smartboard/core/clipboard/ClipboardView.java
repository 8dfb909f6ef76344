/*
 * Shows the clipboard history inside the keyboard and turns taps on rows into text input. It
 * connects a ClipboardAdapter and a ClipboardHistory, and refreshes the list and the empty
 * placeholder whenever the history reports a change. A swipe button on each row saves the clip to
 * the encrypted store, removes it from the history, and briefly shows a message at the bottom.
 * Picking a row commits its text to the editor and posts SHOW_LETTERS to go back to the letter
 * keys; while a row is swiped open, any tap only closes the swipe.
 */
package com.navercorp.android.smartboard.core.clipboard;

import org.greenrobot.eventbus.EventBus;

import app.util.DebugLog;
import app.util.GraphicUtil;
import analytics.Analytics;
import com.navercorp.android.smartboard.core.EditorProvider;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeV2ImageResource;

import java.util.List;

public class ClipboardView extends BaseFeatureView implements ClipboardAdapter.ItemActionListener {
	private static final String LOG_TAG = "f";

	private EditorProvider listener;
	private ClipboardHistory history;

	private ClipboardAdapter adapter;
	private SwipeHelper.SwipeButton swipeAction;
	private SwipeHelper swipeHelper;

	protected RecyclerView recyclerView;
	ViewGroup listContainer;
	View topDivider;
	View middleDivider;
	View bottomDivider;
	AppCompatImageView closeButton;
	TextView bottomText;
	EmptyView emptyView;

	public ClipboardView(Context context, ClipboardHistory history, Theme theme, EditorProvider listener) {
		super(context, R.layout.clip_list, theme);

		this.listener = listener;
		this.history = history;
		adapter = new ClipboardAdapter(context, history);
		adapter.setListener(this);
		// Keeps the list and the placeholder in step with clips added through the system clipboard
		// listener.
		history.setDataChangedListener(new ClipboardHistory.DataChangedListener() {
			@Override
			public void onDataChanged() {
				adapter.notifyDataSetChanged();
				updateEmptyView();
			}
		});
		recyclerView.setAdapter(adapter);

		swipeAction = new SwipeHelper.SwipeButton("",
				GraphicUtil.getTintedDrawable(context,
											  R.drawable.icon_popup_writing_o_m,
											  ContextCompat.getColor(context, R.color.key_edit_background_normal)),
				ThemeV2ImageResource.getDrawable(context,theme.getLongPressedFocusShade()),
				new SwipeHelper.ButtonClickListener() {
			@Override
			public void onButtonClick(int position) {
				Analytics.trackTap("v2_clipboard", "v2_save_clipboard");
				ClipboardHistory.ClipItem item = history.getItem(position);
				String text = item.getText();

				int messageResourceID;
				// Clips longer than 300 characters are cut before saving, so a 450-character clip
				// is stored as its first 300, and a different message is shown.
				if (item.getText().length() > 300) {
					text = text.substring(0, 300);
					messageResourceID = R.string.clip_copied_to_save_300len;
				} else {
					messageResourceID = R.string.clip_copied_to_save;
				}
				// The clip is removed from the history only after the secure store accepts it, so
				// a failed save leaves the row in place.
				if (history.saveToSecureStore(text)) {
					removeClip(position);
					setBottomTextInfo(messageResourceID);
				}
			}
		});
		swipeHelper = new SwipeHelper(context, recyclerView) {
			@Override
			public void createButtons(RecyclerView.ViewHolder viewHolder, List<SwipeButton> buffer) {
				buffer.add(swipeAction);
			}
		};

		emptyView.setText(getResources().getString(R.string.empty_clipboard));
		updateEmptyView();
	}

	/**
	 * The range change after the removal rebinds the rows that follow, because divider visibility
	 * and click positions depend on each row's position.
	 */
	private void removeClip(int i) {
		history.removeItem(i);
		adapter.notifyItemRemoved(i);
		adapter.notifyItemRangeChanged(i, adapter.getItemCount());

		updateEmptyView();
	}

	private void updateEmptyView() {
		int visibility = (history.getCount() == 0) ? View.VISIBLE : View.GONE;
		emptyView.setVisibility(visibility);
	}

	/**
	 * Alpha is reset to 1 before each message so an earlier fade-out does not hide it; the view
	 * stays VISIBLE at alpha 0 after a 1500 ms delay and a 100 ms fade.
	 */
	private void setBottomTextInfo(int resourceID) {
		bottomText.setText(resourceID);
		bottomText.setAlpha(1.0f);
		bottomText.setVisibility(View.VISIBLE);
		bottomText.postDelayed(new Runnable() {
			@Override
			public void run() {
				bottomText.animate()
						  .alpha(0)
						  .setDuration(100);
			}
		}, 1500);
	}

	/**
	 * Rebinds the rows and the empty placeholder after the keyboard has been rebuilt
	 * (InputContainerView.refreshKeyboard).
	 */
	public void refresh() {
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	public void closeSwipe() {
		if (swipeHelper != null) {
			swipeHelper.recoverSwipedItem();
		}
	}

	@Override
	protected void initViewItems(ViewGroup viewGroup) {
		recyclerView = viewGroup.findViewById(R.id.listView);
		listContainer = viewGroup.findViewById(R.id.padding_list);
		topDivider = viewGroup.findViewById(R.id.dividerTop);
		middleDivider = viewGroup.findViewById(R.id.dividerMiddle);
		bottomDivider = viewGroup.findViewById(R.id.dividerBottom);
		closeButton = viewGroup.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(v -> onKeyboard());

		bottomText = viewGroup.findViewById(R.id.listBottomText);
		emptyView = viewGroup.findViewById(R.id.empty);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (recyclerView != null) {
			// Position 0 is the newest clip, so the list opens at the latest copy.
			recyclerView.scrollToPosition(0);
		}
	}

	@Override
	public void onClose() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void onKeyboard() {
		final EventBus eventBus = EventBus.getDefault();
		eventBus.post(Action.SHOW_LETTERS);
		Analytics.trackAction("v2_clipboard", "v2_exit", "tap");
	}

	@Override
	public void onItemClick(int nPosition) {
		if (nPosition < 0) {
			return;
		}

		// While a row is swiped open, a tap only closes the swipe and nothing is committed.
		if (swipeHelper.hasSwipedItem()) {
			closeSwipe();
		} else {
			ClipboardHistory.ClipItem item = history.getItem(nPosition);
			if (item != null) {
				Analytics.trackTap("v2_clipboard", "v2_use_clipboard");
				if (listener != null) {
					listener.commitText(item.getText());
				}
				// Returns to the letter keys only after a clip has actually been committed.
				EventBus.getDefault().post(Action.SHOW_LETTERS);
			}
		}
	}

	@Override
	public void onItemDelete(int nPosition) {
		// The tap is tracked even when it only closes an open swipe.
		Analytics.trackTap("v2_clipboard", "v2_delete_clipboard");

		if (swipeHelper.hasSwipedItem()) {
			closeSwipe();
		} else {
			removeClip(nPosition);
		}
	}

	@Override
	public void setBottomPadding() {
	}

	@Override
	public void setTheme(Theme theme) {
		DebugLog.debug(LOG_TAG, "setTheme - ClipboardView");
		super.setTheme(theme);

		int folding50Color = theme.getColorPattern50();
		PorterDuffColorFilter closeButtonColorFilter = new PorterDuffColorFilter(folding50Color, PorterDuff.Mode.SRC_IN);

		listContainer.setBackgroundColor(theme.getColorPattern46());

		topDivider.setBackgroundColor(theme.getColorPattern47());
		middleDivider.setBackgroundColor(theme.getColorPattern47());
		bottomDivider.setBackgroundColor(theme.getColorPattern47());
		closeButton.setColorFilter(closeButtonColorFilter);
		if (adapter != null) {
			// Rebinding makes each visible row run applyTheme again with the new colors.
			adapter.notifyDataSetChanged();
		}

		bottomText.setBackgroundColor(theme.getColorPattern36());


		if (swipeAction != null) {
			Drawable drawable = ThemeV2ImageResource.getDrawable(context,theme.getLongPressedFocusShade());
			if (drawable != null) {
				// mutate gives this drawable its own state, so the tint does not change other
				// drawables loaded from the same resource.
				drawable.mutate()
						.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern29(), PorterDuff.Mode.SRC_IN));
			}
		}

		emptyView.setTheme(theme);
	}
}
