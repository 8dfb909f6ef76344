/*
 * Builds the keyboard's emoji panel: a pager of emoji grid pages, a scrollable footer of category
 * icons, a backspace button that repeats while held, and a button that returns to the letter
 * keyboard. Footer icon 0 is the search entry, so page p is shown by icon p+1, and both page
 * swipes and footer taps keep that offset. The inner adapter creates page views lazily and caches
 * them in pageViews, which the recent-page refresh and theming also read. Backspace repeats run on
 * delayed messages posted to a handler that holds this view weakly.
 */
package emoji.panel;

import org.greenrobot.eventbus.EventBus;

import analytics.Analytics;

import app.util.DebugLog;
import app.util.EmptyCheckUtil;
import app.util.GraphicUtil;
import app.util.IntentUtil;

import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.core.emoji.EmojiGroupType;
import com.navercorp.android.smartboard.core.emoji.EmojiViewPager;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EmojiFeatureView extends BaseFeatureView {

  static final String TAG = "EmojiFeatureView";
  int deleteCount = 0;
  /**
   * Counts repeats since the current press; it sets the shrinking repeat interval and is reset to
   * 0 on release.
   */
  int deleteRepeatCount = 0;

  private DeleteHandler deleteHandler = new DeleteHandler(this);

  EmojiViewPager pager;
  HorizontalScrollView tabScrollView;
  ConstraintLayout footerLayout;

  AppCompatImageView backspaceButton;
  AppCompatImageView keyboardButton;

  View divider1;
  View divider2;
  View divider3;
  View divider4;

  LinearLayout footerContainer;
  ViewStub footerStub;

  List<ImageView> categoryIcons;
  AppCompatImageView searchIcon;
  private KeyEventSender keyboardConnector;

  private int tintPrimary;
  private int tintSecondary;
  private int tintTertiary;

  private PorterDuffColorFilter normalColorFilter;
  private PorterDuffColorFilter selectedColorFilter;
  private PorterDuffColorFilter pressedColorFilter;

  private EmojiManager presenter;
  private EmojiPagerAdapter pagerAdapter;
  /**
   * Page views keyed by pager position; entries stay cached after the pager removes a view, so a
   * later instantiate reuses them.
   */
  private SparseArray<EmojiGridView> pageViews = new SparseArray<>();

  @Override
  public void compositeBottomMenu() {
    footerStub.setLayoutResource(R.layout.layout_parent_footer_emoji);
    footerContainer = (LinearLayout) footerStub.inflate();
    categoryIcons = new ArrayList<>();
    // inflate footer resources for iteration
    int[] footerIconIdArr = new int[10];
    int idx = 0;
    footerIconIdArr[idx++] = R.id.iv_footer_emj_ctg_search;
    footerIconIdArr[idx++] = R.id.iv_footer_emj_ctg_recent;
    footerIconIdArr[idx++] = R.id.iv_footer_emj_ctg_emotions;
    footerIconIdArr[idx++] = R.id.iv_footer_emj_ctg_animals;
    footerIconIdArr[idx++] = R.id.iv_footer_emj_ctg_food;
    footerIconIdArr[idx++] = R.id.iv_footer_emj_ctg_activity;
    footerIconIdArr[idx++] = R.id.iv_footer_emj_ctg_transport;
    footerIconIdArr[idx++] = R.id.iv_footer_emj_ctg_office;
    footerIconIdArr[idx++] = R.id.iv_footer_emj_ctg_signs;
    footerIconIdArr[idx] = R.id.iv_footer_emj_ctg_flags;

    for (int i = 0; i < footerIconIdArr.length; i++) {
      int iconId = footerIconIdArr[i];
      ImageView iv = footerContainer.findViewById(iconId);
      // An id with no view in the inflated footer is skipped, which shifts every later icon down
      // one index.
      if (iv != null) {
        categoryIcons.add(iv);
        // The lambda captures this icon's id, so the shared handler can tell which category was
        // tapped.
        iv.setOnClickListener(v -> onTabClick(iconId, v));
      }
    }
    searchIcon = footerContainer.findViewById(R.id.iv_footer_search_icon);
    hideSearchPanel();
  }

  public EmojiFeatureView(@NonNull Context context, @NonNull Theme theme) {
    super(context, R.layout.layout_parent_emoji, theme);
    presenter = new EmojiManager(context);

    // Requires the ten footer icons to exist here. With fewer than 10 groups, the icon at index 9
    // is hidden.
    if (presenter.getGroupCount() < 10) {
      categoryIcons.get(9).setVisibility(GONE);
    }

    // init pager
    pagerAdapter = new EmojiPagerAdapter();
    pager.setAdapter(pagerAdapter);

    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        // Positions with no matching icon are ignored, so selectPage is never asked to focus a
        // missing tab.
        if (categoryIcons.size() <= position) {
          return;
        }

        DebugLog.debugObjects(TAG, "onPageSelected", position);
        selectPage(position);
      }

      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageScrollStateChanged(int state) {
        // skinToneMode is read as a static flag on EmojiGridView, so any page's open skin tone
        // picker triggers the dismissal.
        if (ViewPager.SCROLL_STATE_DRAGGING == state && EmojiGridView.skinToneMode) {
          // Dismiss the skin tone popup once dragging starts.
          refreshCurrentPage();
          return;
        }
        if (ViewPager.SCROLL_STATE_SETTLING == state) {
          // NOTE 현재 위치 뷰가 보이지 않으면 스크롤 이동
          // NOTE 1 현재 위치 계산
          int itemWidth = getResources().getDimensionPixelOffset(R.dimen.layout_footer_emj_tab_item_width);
          // With tabs itemWidth wide, page p's icon sits at index p+1, so its left edge is
          // (p+1)*itemWidth; with itemWidth 40 and current item 2, itemX is 120.
          int itemX = itemWidth * pager.getCurrentItem() + (itemWidth);

          DebugLog.debugObjects(TAG, "itemWidth",
              pager.getCurrentItem(),
              "]", itemWidth,
              "tabScrollView.getScrollX()", tabScrollView.getScrollX(),
              "itemX", itemX,
              "tabScrollView.getWidth()", tabScrollView.getWidth());

          // The strip scrolls only when itemX falls left of the visible window or past its right
          // edge. It then stops 20dp before the icon, leaving a margin.
          if (tabScrollView.getScrollX() > itemX
              || tabScrollView.getScrollX() + tabScrollView.getWidth() < itemX) {
            DebugLog.debugObjects(TAG,
                pager.getCurrentItem(),
                "]", itemX);
            tabScrollView.smoothScrollTo(
                itemX - GraphicUtil.dpToPxInt(20), 0);
          }
        }
      }
    });
    presenter.setListener(this);
  }

  /**
   * Hides the skin tone popup of the current page.
   */
  private void refreshCurrentPage() {
    if (this.pageViews == null || pager == null) {
      return;
    }

    EmojiGridView emojiGridView = pageViews.get(pager.getCurrentItem());
    emojiGridView.hideSkinTonePopup();
  }

  public boolean onBackSpace(View v, MotionEvent event) {
    // Pressing sends one delete at once and schedules repeats; release, cancel or a pointer
    // lifting stops them. Returning true consumes these events.
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_POINTER_UP:
        clearDelete();
        Analytics.trackAction("v2_toolbar_emoji", "v2_emoji_delete", "tap");
        return true;
      case MotionEvent.ACTION_DOWN: {
        if (keyboardConnector != null) {
          // delete key code
          keyboardConnector.sendKeyCode(-2005);
        }
        // The first repeat fires 200 ms after the press, unless release cancels it first.
        deleteHandler.sendMessageDelayed(deleteHandler.obtainMessage(DeleteHandler.DELETE_REPEAT), 200);
        return true;
      }
      default:
        // Other actions are not consumed.
        return false;
    }
  }

  public void onKeyboard() {
    Analytics.trackAction("v2_toolbar_emoji", "v2_emoji_exit_keyboard", "tap");
    // The letter keyboard is shown by a SHOW_LETTERS event posted on the default EventBus, not by
    // this view directly.
    EventBus.getDefault().post(Action.SHOW_LETTERS);
  }

  @Override public void onClose() {
    // Pending repeats are cancelled so no delete is sent after the panel closes.
    clearDelete();
  }

  @Override public void initFocusPageIndex() {
    // When the pager is on page 0 (recent) and there are no recent emojis, it opens on page 1
    // instead. Otherwise the current page is reapplied and its tab is focused again.
    if (pager.getCurrentItem() <= 0 && !presenter.hasRecentEmojis()) {
      // no recent emojis: start on the first category page
      pager.setCurrentItem(1);
    } else {
      pager.setCurrentItem(pager.getCurrentItem());
      selectPage(pager.getCurrentItem());
    }
  }

  private void clearDelete() {
    // Removing queued DELETE_REPEAT messages ends the repeat chain, because each repeat schedules
    // the next one.
    deleteHandler.removeMessages(DeleteHandler.DELETE_REPEAT);
    deleteCount = 0;
    deleteRepeatCount = 0;
  }

  /**
   * Repeats the delete key while backspace is held, speeding up to a 10 ms minimum interval.
   */
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case DeleteHandler.DELETE_REPEAT:
        // Any queued repeat is dropped first, so only one chain runs at a time.
        deleteHandler.removeMessages(DeleteHandler.DELETE_REPEAT);
        // Integer division shortens the interval on each repeat: 200, 100, 66, 50, 40, and so on.
        // From the 20th repeat the result is 10 or less and is held at 10.
        int delay = 200 / ++deleteRepeatCount;
        if (delay <= 10) {
          delay = 10;
        }
        if (keyboardConnector != null) {
          keyboardConnector.sendKeyCode(-2005);
        }
        deleteHandler.sendMessageDelayed(deleteHandler.obtainMessage(DeleteHandler.DELETE_REPEAT), delay);
        break;
      default:
        break;
    }
  }

  private void onTabClick(int viewId, View view) {
    onToolbarItemSelected(viewId);
  }

  /**
   * Maps each footer icon id to a pager page, with recent at 0 and flags at 8. The search icon
   * posts a search-keyboard event and changes no page.
   */
  public void onToolbarItemSelected(int itemId) {
    switch (itemId) {
      case R.id.iv_footer_emj_ctg_search:
        EventBus.getDefault().post(Action.SHOW_EMOJI_SEARCH_KEYBOARD);
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_search", "tap");
        hideSearchPanel();
        break;
      case R.id.iv_footer_emj_ctg_recent:
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_recent", "tap");
        pager.setCurrentItem(0);
        break;
      case R.id.iv_footer_emj_ctg_emotions:
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_emotion", "tap");
        pager.setCurrentItem(1);
        break;
      case R.id.iv_footer_emj_ctg_animals:
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_animal", "tap");
        pager.setCurrentItem(2);
        break;
      case R.id.iv_footer_emj_ctg_food:
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_food", "tap");
        pager.setCurrentItem(3);
        break;
      case R.id.iv_footer_emj_ctg_activity:
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_leisure", "tap");
        pager.setCurrentItem(4);
        break;
      case R.id.iv_footer_emj_ctg_transport:
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_transport", "tap");
        pager.setCurrentItem(5);
        break;
      case R.id.iv_footer_emj_ctg_office:
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_office", "tap");
        pager.setCurrentItem(6);
        break;
      case R.id.iv_footer_emj_ctg_signs:
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_signs", "tap");
        pager.setCurrentItem(7);
        break;
      case R.id.iv_footer_emj_ctg_flags:
        Analytics.trackAction("v2_toolbar_emoji", "v2_use_emoji_flags", "tap");
        pager.setCurrentItem(8);
        break;
      default:
        break;
    }
  }

  public void selectPage(int position) {
    // Starting at 1 leaves the search icon's state alone; every category icon is reset to normal
    // before the selected one is focused.
    for (int index = 1; index < categoryIcons.size(); index++) {
      updateTabIcon(index, false);
    }
    // The +1 converts a page position into its footer icon index.
    setFocus(position + 1);

    // Selecting the recent page reloads its emojis, so picks made on other pages show up.
    if (position == EmojiGroupType.RECENT.getIntValue()) {
      refreshRecentPage();
    }
  }

  private void hideSearchPanel() {
  }

  public void refreshRecentPage() {
    EmojiGridView emojiGridView = pageViews.get(EmojiGroupType.RECENT.getIntValue());
    if (emojiGridView != null) {
      emojiGridView.refreshRecentEmojis();
    }
    // The pager is told its data changed so it redraws after the recent list changes.
    pagerAdapter.notifyDataSetChanged();
  }

  @Override protected void initViewItems(ViewGroup viewGroup) {
    pager = viewGroup.findViewById(R.id.vp_emoji);
    tabScrollView = viewGroup.findViewById(R.id.hsv_tab);
    footerLayout = viewGroup.findViewById(R.id.cl_emoji_footer_area);
    backspaceButton = viewGroup.findViewById(R.id.iv_footer_delete);
    // The touch listener, not a click listener, sees press and release, which the repeat delete
    // needs.
    backspaceButton.setOnTouchListener(this::onBackSpace);
    keyboardButton = viewGroup.findViewById(R.id.iv_footer_keyboard);
    keyboardButton.setOnClickListener(v -> onKeyboard());
    divider1 = viewGroup.findViewById(R.id.footer_emoji_divide_1);
    divider2 = viewGroup.findViewById(R.id.footer_emoji_divide_2);
    divider3 = viewGroup.findViewById(R.id.footer_emoji_divide_3);
    divider4 = viewGroup.findViewById(R.id.footer_emoji_divide_4);
    footerStub = viewGroup.findViewById(R.id.footer_stub);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The focused page and tab are set again each time the view is attached.
    initFocusPageIndex();
  }

  /**
   * Sets an icon's image and tint for the focused or normal state. Index 0 (search) is only
   * recolored, and index 1 uses the fixed recent drawables.
   */
  private void updateTabIcon(int position, boolean focused) {
    int iconId;
    switch (position) {
      case 0:
        categoryIcons.get(position).setColorFilter(normalColorFilter);
        return;
      case 1:
        if (focused) {
          iconId = R.drawable.ic_focused_footer_emj_ctg_recent;
        } else {
          iconId = R.drawable.ic_footer_emj_ctg_recent;
        }
        break;
      default:
        // Other icons find their drawable by name: position 3 focused gives
        // "ic_footer_emj_ctg_02_sel", and unfocused gives the same name without "_sel".
        String iconName =
            "ic_footer_emj_ctg_0" + (position - 1) + (focused ? "_sel" : "");
        iconId = IntentUtil.getResourceId(context, iconName, "drawable", context.getPackageName());

        break;
    }
    // A lookup result of -1 leaves the icon's current image and tint unchanged.
    if (iconId != -1) {
      categoryIcons.get(position).setImageResource(iconId);
      categoryIcons.get(position).setColorFilter(focused ? selectedColorFilter : normalColorFilter);
    }
  }

  private void setFocus(int position) {
    updateTabIcon(position, true);
  }

  public EmojiManager getPresenter() {
    return this.presenter;
  }

  public void setKeyboardConnector(KeyEventSender keyboardConnector) {
    this.keyboardConnector = keyboardConnector;
  }

  @Override public void setTheme(Theme themeItem) {
    super.setTheme(themeItem);
    // Custom themes use a different primary tint; the other two tints come straight from the
    // theme.
    tintPrimary  = ThemeType.isCustomTheme(themeItem.getId()) ? themeItem.getColorPattern50Alpha60() : themeItem.getColorPattern50();
    tintSecondary = themeItem.getColorPattern52();
    tintTertiary = themeItem.getColorPattern50();

    // SRC_IN paints the tint over only the icon's opaque pixels, so the icon keeps its shape and
    // takes the theme color.
    normalColorFilter = new PorterDuffColorFilter(tintPrimary, PorterDuff.Mode.SRC_IN);
    selectedColorFilter = new PorterDuffColorFilter(tintSecondary, PorterDuff.Mode.SRC_IN);
    pressedColorFilter = new PorterDuffColorFilter(tintTertiary, PorterDuff.Mode.SRC_IN);

    footerLayout.setBackgroundColor(themeItem.getColorPattern46());

    divider1.setBackgroundColor(themeItem.getColorPattern47());
    divider2.setBackgroundColor(themeItem.getColorPattern47());
    divider3.setBackgroundColor(themeItem.getColorPattern47());
    divider4.setBackgroundColor(themeItem.getColorPattern47());


    backspaceButton.setColorFilter(tintTertiary);
    backspaceButton.setVisibility(View.VISIBLE);

    keyboardButton.setColorFilter(tintTertiary);

    // All icons are redrawn with the new filters, then the current page's icon (current item + 1)
    // is focused again.
    if (EmptyCheckUtil.isListNotEmpty(categoryIcons)) {
      for (int i = 0; i < categoryIcons.size(); i++) {
        updateTabIcon(i, false);
      }
      setFocus(pager.getCurrentItem() + 1);
    }

    if (EmptyCheckUtil.isSparseArrayNotEmpty(pageViews)) {
      // The loop walks by keyAt because the sparse array holds only the positions created so far.
      for (int i = 0; i < pageViews.size(); i++) {
        int index = pageViews.keyAt(i);
        EmojiGridView emojiGridView = pageViews.get(index);
        if (emojiGridView == null) {
          continue;
        }
        emojiGridView.setTheme(themeItem);
      }
    }
  }

  private class EmojiPagerAdapter extends PagerAdapter {

    @Override public int getCount() {
      return presenter.getGroupCount() - 1;  // -1 : search tab
    }

    /**
     * A page is built once per position, with the group type taken from its position. It is
     * refreshed with recent emojis each time it is attached.
     */
    @NonNull @Override public Object instantiateItem(@NonNull ViewGroup collection, int position) {
      EmojiGridView emojiPage = pageViews.get(position);
      DebugLog.debugObjects(TAG, "emojiPage Index", position);
      if (emojiPage == null) {
        emojiPage = new EmojiGridView(context, themeItem,
            presenter, EmojiGroupType.getTypesFromInt(position));
        pageViews.put(position, emojiPage);
      }
      emojiPage.refreshRecentEmojis();
      collection.addView(emojiPage);
      return emojiPage;
    }

    @Override public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      // Only the view is detached; the cached instance in pageViews stays for reuse.
      container.removeView((View) object);
    }

    @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      // The page view itself is used as the adapter's key object.
      return view == object;
    }
  }

  /**
   * Holding the panel through a WeakReference means queued delayed messages do not keep it
   * reachable. A message that arrives after the panel has been collected is dropped.
   */
  private static class DeleteHandler extends Handler {
    private static final int DELETE_REPEAT = 1;
    private final WeakReference<EmojiFeatureView> viewRef;

    public DeleteHandler(EmojiFeatureView view) {
      viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message message) {
      EmojiFeatureView view = viewRef.get();
      if (view != null) {
        view.handleMessage(message);
      }
    }
  }
}
