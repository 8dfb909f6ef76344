/*
 * Shows one emoji group as a grid page of the emoji pager. Tapping an emoji records it with the
 * presenter and posts the emoji string on EventBus. On the recent page a long press posts an
 * EmojiSelectEvent; on other pages a long press on an emoji with variants opens EmojiVariantPopup.
 * While the static isLongPressing flag is set, the grid's touch listener hands touches to that
 * popup; choosing a variant or calling dismissPopup clears the flag. The flag is shared by all
 * grid pages and is read by EmojiFeatureView to close the popup when a swipe starts.
 */
package com.navercorp.android.smartboard.core.emoji;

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

import butterknife.BindColor;
import butterknife.BindView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.core.ClickTracker;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.ArrayList;

import listener.CandidateSelectionListener;
import theme.ThemeManager;
import analytics.AnalyticsLogger;
import org.greenrobot.eventbus.EventBus;
import presenter.EmojiPresenter;
import util.FontManager;
import util.ListUtils;

public class EmojiGridView extends BaseFeatureView implements EmojiVariantPopup.OnEmojiSelectedListener {

  /**
   * Static, so one flag covers every grid page; each new grid resets it to false.
   */
  public static boolean isLongPressing = false;
  @BindView(R.id.emoji_grid) GridView gridView;
  @BindView(android.R.id.empty) EmptyView emptyView;
  @BindColor(R.color.emoji_white_text) int whiteThemeEmojiColor;
  @BindColor(R.color.dark_keyboard_text) int darkThemeEmojiColor;
  private EmojiVariantPopup emojiPopup;
  GridAdapter adapter;
  EmojiGroupType groupType;
  int textColor;
  Typeface typeface;

  private EmojiPresenter presenter;

  CandidateSelectionListener listener;

  public EmojiGridView(Context context, Theme theme, EmojiPresenter presenter, EmojiGroupType groupType) {
    super(context, R.layout.view_emoji_grid, theme);

    isLongPressing = false;
    this.groupType = groupType;
    this.presenter = presenter;

    rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    adapter = new GridAdapter();

    gridView.setAdapter(adapter);

    emptyView.setText(getContext().getString(R.string.empty_message));
    gridView.setEmptyView(emptyView);

    // The font is chosen once, when the grid is built.
    if(!ClickTracker.useAlternateFont()) {
      typeface = FontManager.getDefaultTypeface();
    } else {
      typeface = FontManager.getAlternateTypeface();
    }

    emojiPopup = new EmojiVariantPopup(context, theme);
    emojiPopup.setOnEmojiSelectedListener(this);
    // While a popup is open, touches go to the popup and are consumed, so the grid neither scrolls
    // nor clicks; returning false otherwise lets the grid handle them normally.
    gridView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if(isLongPressing) {
          emojiPopup.handleTouch(event);
          return true;
        } else {
          return false;
        }
      }
    });
  }

  public void dismissPopup() {
    if (isLongPressing) {
      isLongPressing = false;
      if (emojiPopup != null && emojiPopup.isShowing()) {
        emojiPopup.dismiss();
      }
    }
  }

  /**
   * The recent group first reloads its list in the presenter; every group then fetches its list
   * again and redraws, and the empty view shows its message when the count is zero.
   */
  public void refresh() {
    if (this.groupType == EmojiGroupType.RECENT) {
      presenter.loadRecentEmojis();
      if(presenter.getEmojiCount(groupType) <= 0) {
        emptyView.setText(getContext().getString(R.string.empty_message));
        gridView.setEmptyView(emptyView);
      }
    }

    adapter.refreshEmojis();
    adapter.notifyDataSetChanged();
  }

  /**
   * Called by the popup with the chosen variant; an empty string inserts nothing but still ends
   * the long-press state.
   */
  @Override
  public void onEmojiSelected(String emoji) {
    if (!TextUtils.isEmpty(emoji)) {
      if (presenter != null) {
        presenter.onEmojiUsed(emoji);
      }
      EventBus.getDefault().post(emoji);
    }
    isLongPressing = false;
  }

  public int getCount() {
    return gridView.getCount();
  }

  public void setListener(CandidateSelectionListener listener) {
    this.listener = listener;
  }

  /**
   * Posted on EventBus for a long press on a recent emoji.
   */
  public static class EmojiSelectEvent {
    public String emoji;

    public EmojiSelectEvent(String emoji) {
      this.emoji = emoji;
    }
  }

  public class GridAdapter extends BaseAdapter {

    private ArrayList<String> emojis;
    private Context context;

    public GridAdapter() {
      context = getContext();
      emojis = (ArrayList<String>) presenter.getEmojis(groupType);
    }

    public void refreshEmojis() {
      emojis = (ArrayList<String>) presenter.getEmojis(groupType);
    }

    /**
     * The count comes from the presenter, while getItem reads the list cached by refreshEmojis;
     * refresh updates both together.
     */
    @Override
    public int getCount() {
      return presenter.getEmojiCount(groupType);
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public Object getItem(int position) {
      // Positions past the cached list return null, and getView then leaves the label's text and
      // listeners unchanged.
      if (emojis.size() <= position) return null;
      return emojis.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;

      if (convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.view_emoji_item, parent, false);
        holder = new ViewHolder();
        holder.label = convertView.findViewById(android.R.id.text1);
        // Closes an open popup when the finger lifts from the label; returning false lets click
        // and long-click handling still run.
        holder.label.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            if(action == MotionEvent.ACTION_UP
              || action == MotionEvent.ACTION_POINTER_UP) {
              if(isLongPressing) {
                emojiPopup.dismiss();
              }
            }
            return false;
          }
        });
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      holder.label.setTextColor(textColor);
      holder.label.setTypeface(typeface);
      // Listeners are set again on every bind because a recycled row still holds the previous
      // emoji's listeners.
      final String emoji = (String) getItem(position);
      if (emoji != null) {
        holder.label.setText(emoji);
        holder.label.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (!TextUtils.isEmpty(emoji)) {
              if (presenter != null) {
                presenter.onEmojiUsed(emoji);
              }
              EventBus.getDefault().post(emoji);

              AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji" + groupType.getLogString(), "tap");
            }
          }
        });

        // If the long press is not handled (false), the touch completes as a normal click on
        // release, so an emoji without variants is still inserted.
        holder.label.setOnLongClickListener(new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {

            if (groupType == EmojiGroupType.RECENT) {
              if (ListUtils.isValid(emoji)) {
                EventBus.getDefault().post(new EmojiSelectEvent(emoji));
                return true;
              }
              return false;
            } else {
              // Ignores another long press while a popup is already open.
              if (isLongPressing) {
                return true;
              }
              if (EmojiVariantPopup.hasVariants(emoji)) {
                EmojiGridView.isLongPressing = true;
                emojiPopup.setEmoji(emoji);
                emojiPopup.showAt(v);
                AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_select_facetype", "tap");
                return true;
              }
              return false;
            }
          }
        });
      }
      return convertView;
    }

    private class ViewHolder {
      private TextView label;
    }
  }

  @Override
  public void setTheme(Theme theme) {
    super.setTheme(theme);
    emptyView.setTheme(theme);

    // Emoji text color comes from ThemeManager.isLightTheme(0), not from the theme argument; the
    // null check covers calls made before the constructor creates the adapter.
    textColor = ThemeManager.isLightTheme(0) ? whiteThemeEmojiColor : darkThemeEmojiColor;

    if(adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }
}
