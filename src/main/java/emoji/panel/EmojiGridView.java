/*
 * Shows one emoji group as a grid whose cells insert the tapped emoji by recording its use in
 * EmojiManager and posting the emoji string on the default EventBus. The inner adapter draws items
 * from a snapshot of the manager's list for the group, and refreshRecentEmojis renews that
 * snapshot. A long press on an emoji carrying skinToneFirst opens SkinTonePopup and turns on the
 * static skinToneMode. After that, grid touches go to the popup until it is dismissed and
 * onVariantSelected reports the chosen variant. On the recent group a long press posts an
 * EmojiSelectEvent instead.
 */
package emoji.panel;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.theme.ThemeManager;
import app.util.EmptyCheckUtil;
import app.util.FontLoader;
import analytics.Analytics;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.emoji.EmojiGroupType;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.ArrayList;

import com.navercorp.android.smartboard.core.interfaces.InputHandler;

public class EmojiGridView extends BaseFeatureView implements SkinTonePopup.SkinToneListener {

	GridView gridView;
	EmojiAdapter adapter;
	EmptyView emptyView;
	InputHandler listener;
	EmojiGroupType groupType;
	Typeface typeface;
	// Color may change when theme changes
	int textColor, lightTextColor, darkTextColor;
	private final EmojiManager emojiManager;
	private final SkinTonePopup skinTonePopup;
	/**
	 * Static, so one flag is shared by every grid instance. It is set by the long press that opens
	 * the popup, and cleared by onVariantSelected, hideSkinTonePopup and each constructor.
	 */
	public static boolean skinToneMode = false;

	public EmojiGridView(Context context, Theme theme, EmojiManager emojiManager, EmojiGroupType groupType) {
		super(context, R.layout.layout_emoji_gridview, theme);
		// Resets the shared flag so a new grid never starts with touches routed to a popup left
		// open by an earlier grid.
		skinToneMode = false;
		this.groupType = groupType;
		this.emojiManager = emojiManager;
		this.rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		// The adapter reads emojiManager and groupType when it is built, so both are assigned
		// above.
		adapter = new EmojiAdapter();
		gridView.setAdapter(adapter);
		emptyView.setText(this.getContext().getString(R.string.smartboard_empty_recent));
		// The grid shows emptyView whenever the adapter count is zero, for example a recent group
		// with no history.
		gridView.setEmptyView(emptyView);
		if (!OptionsManager.isUseSystemFont())
			typeface = FontLoader.getRobotoFont();
		else
			typeface = FontLoader.getDefaultFont();
		skinTonePopup = new SkinTonePopup(context, theme);
		skinTonePopup.setListener(this);
		// While skinToneMode is on, every grid touch is handed to the popup and consumed. A finger
		// dragged after the long press therefore moves the tone highlight instead of scrolling the
		// grid.
		this.gridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (skinToneMode) {
					skinTonePopup.handleTouch(event);
					return true;
				} else
					return false;
			}
		});
	}

	/**
	 * The flag is cleared first. Dismissing the popup still fires its onDismiss, which reports the
	 * highlighted variant through onVariantSelected.
	 */
	public void hideSkinTonePopup() {
		if (skinToneMode) {
			skinToneMode = false;
			if (skinTonePopup != null && skinTonePopup.isShowing()) {
				skinTonePopup.dismiss();
			}
		}
	}

	/**
	 * Recent history is rebuilt from the store before updateEmojis takes its snapshot. The reverse
	 * order would leave the adapter showing the old list.
	 */
	public void refreshRecentEmojis() {
		if (groupType == EmojiGroupType.RECENT) {
			emojiManager.resetRecent();
			if (emojiManager.getEmojiCount(EmojiGroupType.RECENT) <= 0) {
				emptyView.setText(this.getContext().getString(R.string.smartboard_empty_recent));
				this.gridView.setEmptyView(emptyView);
			}
		}
		adapter.updateEmojis();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onVariantSelected(String emoji) {
		// Called from the popup's onDismiss with the highlighted variant. An empty string is not
		// inserted, but the mode is still cleared.
		if (!TextUtils.isEmpty(emoji)) {
			if (emojiManager != null) {
				emojiManager.recordEmojiUse(emoji);
			}
			EventBus.getDefault().post(emoji);
		}
		skinToneMode = false;
	}

	/**
	 * Posted only by a long press on the recent group and carries the pressed emoji. It is
	 * separate from the plain String events that insert text.
	 */
	public static class EmojiSelectEvent {
		public String emoji;

		public EmojiSelectEvent(String emoji) {
			this.emoji = emoji;
		}
	}

	/**
	 * Delegates to the grid, which reads the adapter's count.
	 */
	public int getCount() {
		return this.gridView.getCount();
	}

	@Override
	protected void initViewItems(ViewGroup rootView) {
		this.gridView = rootView.findViewById(R.id.gridview);
		this.emptyView = rootView.findViewById(android.R.id.empty);
		darkTextColor = ContextCompat.getColor(rootView.getContext(), R.color.lime_100);
		lightTextColor = ContextCompat.getColor(rootView.getContext(), R.color.lime_700);
	}

	public void setListener(InputHandler inputHandler) {
		this.listener = inputHandler;
	}

	@Override
	public void setTheme(Theme theme) {
		super.setTheme(theme);
		emptyView.setTheme(theme);
		// isCurrentTheme(0) picks darkTextColor and anything else picks lightTextColor. The redraw
		// applies the color to every visible cell because getView sets it on each bind.
		textColor = ThemeManager.isCurrentTheme(0) ? darkTextColor : lightTextColor;
		if (this.adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * The count comes live from the manager, while items come from the emojis snapshot taken at
	 * construction and by updateEmojis.
	 */
	public class EmojiAdapter extends BaseAdapter {

		private EmojiViewHolder viewHolder;
		private ArrayList<String> emojis;
		private final Context context;

		private class EmojiViewHolder {
			private TextView textView;
		}

		public EmojiAdapter() {
			context = getContext();
			emojis = (ArrayList<String>) emojiManager.getEmojis(groupType);
		}

		public void updateEmojis() {
			emojis = (ArrayList<String>) emojiManager.getEmojis(groupType);
		}

		@Override
		public int getCount() {
			return emojiManager.getEmojiCount(groupType);
		}

		@Override
		public Object getItem(int position) {
			// Guards a count larger than the snapshot. getView then sets no text or listeners for
			// that cell.
			if (this.emojis.size() <= position) {
				return null;
			}

			return this.emojis.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The touch listener is attached once per inflated cell. Color, typeface, text and
			// click listeners are reset on every bind because cells are recycled.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(this.context);
				convertView = inflater.inflate(R.layout.item_emoji, parent, false);
				viewHolder = new EmojiViewHolder();
				viewHolder.textView = convertView.findViewById(android.R.id.text1);
				viewHolder.textView.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int action = event.getActionMasked();
						// Lifting a finger in skin-tone mode closes the popup, which reports its
						// selection. Returning false lets click and long-click handling continue.
						if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
								&& skinToneMode) {
							skinTonePopup.dismiss();
						}
						return false;
					}
				});
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (EmojiViewHolder) convertView.getTag();
			}
			viewHolder.textView.setTextColor(textColor);
			viewHolder.textView.setTypeface(typeface);
			final String emoji = (String) getItem(position);
			if (emoji != null) {
				viewHolder.textView.setText(emoji);
				viewHolder.textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (TextUtils.isEmpty(emoji))
							return;
						if (emojiManager != null) {
							emojiManager.recordEmojiUse(emoji);
						}
						// Subscribers receive the raw String. The analytics label appends the
						// group's log string.
						EventBus.getDefault().post(emoji);
						Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji" + groupType.getLogString(),
								"tap");
					}
				});
				// Long press detection
				viewHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Checked in order: the recent group first, then an already open popup,
						// which is consumed so no second popup opens, then whether the emoji
						// contains skinToneFirst.
						if (groupType == EmojiGroupType.RECENT) {
							if (EmptyCheckUtil.isStringNotEmpty(emoji)) {
								EventBus.getDefault().post(new EmojiSelectEvent(emoji));
								return true;
							} else
								return false;
						} else if (skinToneMode) {
							return true;
						} else if (SkinTonePopup.hasSkinToneModifier(emoji)) {
							// Set before showAt so the grid's touch listener sends the rest of
							// this gesture to the popup.
							skinToneMode = true;
							skinTonePopup.setBaseEmoji(emoji);
							skinTonePopup.showAt(v);
							Analytics.trackAction("v2_toolbar_emoji", "v2_select_facetype",
									"tap");
							return true;
						}
						return false;
					}
				});
			}

			return convertView;
		}
	}
}
