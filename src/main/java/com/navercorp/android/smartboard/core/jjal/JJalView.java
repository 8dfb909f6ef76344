/*
 * Shows a keyboard feature panel with a two-column grid of items, a horizontal strip of keyword
 * tabs led by a "recent" icon, and an optional second-level keyword bar. JJalPresenter holds the
 * keywords and grid data, and it reports back through the JJalContact.View callbacks implemented
 * here, which mostly queue their UI changes with View.post. The view keeps currentCategory (0 for
 * recent, 2 after a keyword tap) and saves it in Prefs, so restoreState and the back button can
 * reopen the last mode. Taps on grid items post a JJalInfo on EventBus, and long taps post a
 * RecentJJalDelete. Scrolling to the end of the grid requests the next page, gated by the
 * isLoading and hasMoreItems flags.
 */
package com.navercorp.android.smartboard.core.jjal;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.components.ErrorView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.interfaces.RetryListener;
import com.navercorp.android.smartboard.core.translate.JJalPopupViewPresenter;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Category;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.models.jjal.JJalInfo;
import com.navercorp.android.smartboard.models.jjal.JJalKeyword;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.NetworkChangeCallBack;
import com.navercorp.android.smartboard.utils.NetworkUtil;
import com.navercorp.android.smartboard.utils.ShareUtil;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("ResourceType")
public class JJalView extends BaseFeatureView
        implements RetryListener, JJalContact.View, NetworkChangeCallBack.OnNetworkStatusChangeListener {
  private static final String TAG = "JJalView";
  /**
   * Screen name passed to every AceClientHelper log call in this view.
   */
  private final String logScreenName = "v2_toolbar_gif";
  @BindView(R.id.recent)
  AppCompatImageView recentIcon;
  @BindView(R.id.keyword_scroll_layout)
  LinearLayout keywordLayout;
  @BindView(R.id.second_depth_menu)
  RelativeLayout secondDepthMenu;
  @BindView(R.id.second_depth_menu_list)
  LinearLayout secondDepthMenuLayout;
  @BindView(R.id.second_depth_menu_scroll)
  HorizontalScrollView secondDepthMenuScrollView;
  @BindView(R.id.jjar_grid)
  RecyclerView jjalGridView;
  @BindView(R.id.emptyView)
  EmptyView mEmptyView;
  @BindView(R.id.menu)
  RelativeLayout menuLayout;
  @BindView(R.id.errorView)
  ErrorView mErrorView;
  @BindView(R.id.keyboard_up)
  AppCompatImageView mKeyboardUp;
  @BindView(R.id.jjalSearchButton)
  AppCompatImageView mSearchButton;
  @BindView(R.id.leftLine)
  View mLeftLine;
  @BindView(R.id.rightLine)
  View mRightLine;
  @BindView(R.id.menuTopLine)
  View menuTopLine;
  @BindView(R.id.menuBottomLine)
  View menuBottomLine;
  @BindView(R.id.tabScrollView)
  HorizontalScrollView tabScrollView;
  @BindView(R.id.loadingView)
  AppCompatImageView mLoadingView;
  /**
   * Cleared by onNoMoreItems and onNoItems, and set back to true on each top-level keyword tap;
   * while false, the scroll listener stops asking for more pages.
   */
  private boolean hasMoreItems = true;
  /**
   * Selected mode: 0 is the recent list, and 2 is set when a keyword is tapped; 3 and 4 are also
   * handled by showCategory. Saved under "last_jjal_search_category_index".
   */
  private int currentCategory;
  private boolean hasCategorySelected;
  private int normalItemColor;
  private int focusItemColor;
  private int normalItemColorValue;
  private int focusItemColorValue;
  /**
   * SRC_IN filters built in setTheme; they stay null until setTheme has run.
   */
  private PorterDuffColorFilter normalColorFilter;
  private PorterDuffColorFilter focusColorFilter;
  private ArrayList<View> keywordViews = new ArrayList<>();
  private JJalTextView selectedKeywordView = null;
  private JJalAdapter adapter;
  /**
   * Grid tap handlers; the adapter position is turned into a JJalInfo by the presenter, using the
   * current category and selected keyword.
   */
  private JJalAdapter.OnItemClickListener itemClickListener = new JJalAdapter.OnItemClickListener() {
    @Override
    public void onItemClick(View v, int position) {
      // A tapped item under a keyword marks that keyword as used; in the recent list there is no
      // selected keyword, so nothing is recorded.
      final JJalKeyword selectedKeyword = presenter.getSelectedKeyword();

      if (selectedKeyword != null) {
        presenter.addUsedKeyword(selectedKeyword);
      }
      JJalInfo jjalInfo = presenter.getJJalInfo(position, currentCategory, selectedKeyword);

      if (jjalInfo != null) {
        // Hands the chosen item to whatever EventBus subscriber inserts or shares it; a null
        // lookup posts nothing.
        EventBus.getDefault().post(jjalInfo);
      }

      // Logs the keyword query, or the literal "recent" when no keyword is selected.
      AceClientHelper.sendLogWithAction(logScreenName, Category.v2_use_gif.toString(),
          selectedKeyword != null ? selectedKeyword.getQuery() : "recent");
    }

    @Override
    public void onItemSourceClickListener(View view, int position) {
      final JJalKeyword selectedKeyword = presenter.getSelectedKeyword();
      final JJalInfo jJalInfo =
          presenter.getJJalInfo(position, currentCategory, selectedKeyword);

      if (jJalInfo != null) {
        // The source button opens the item's viewer link in a browser through ShareUtil.
        ShareUtil.openWebUrl(context, jJalInfo.getViewerLink());
      }
    }
  };
  /**
   * A long press posts a RecentJJalDelete event wrapping the item; this view does not delete
   * anything itself.
   */
  private JJalAdapter.OnItemLongClickListener itemLongClickListener = new JJalAdapter.OnItemLongClickListener() {

    @Override
    public void onItemLongClick(View v, int position) {
      final JJalKeyword selectedKeyword = presenter.getSelectedKeyword();
      final JJalInfo jjalInfo = presenter.getJJalInfo(position, currentCategory, selectedKeyword);
      if (jjalInfo != null) {
        EventBus.getDefault().post(new RecentJJalDelete(jjalInfo));
      }
    }
  };
  private int pageIndex = 0;
  private JJalPopupViewPresenter popupPresenter;
  /**
   * Set by the scroll listener before requestNext, and cleared in onLoadComplete and onError, so
   * only one page request is in flight at a time.
   */
  private boolean isLoading;
  private JJalPresenter presenter;

  /**
   * The presenter gets this view before setupGrid runs, so the requests made from restoreState can
   * call back into it.
   */
  public JJalView(Context context, Theme theme, JJalPresenter presenter) {
    super(context, R.layout.layout_jjalview, theme);
    this.presenter = presenter;
    this.presenter.setView(this);

    setupGrid();
  }

  /**
   * Builds the two-column grid, wires the adapter and listeners, restores the saved mode, and
   * registers for network changes; it is called once, from the constructor.
   */
  public void setupGrid() {
    this.context = getContext();
    this.themeItem = ThemeManager.getInstance().getCurrentTheme(getContext());
    final WrapContentGridLayoutManager layoutManager =
        new WrapContentGridLayoutManager(getContext(), 2);
    jjalGridView.setLayoutManager(layoutManager);
    jjalGridView.addItemDecoration(new GridSpacingItemDecoration(getContext(), 2));
    // The adapter reads its data straight from the presenter; this view only tells it when to
    // refresh and which category to show.
    adapter = new JJalAdapter(this.context, presenter, this.themeItem);
    adapter.setOnItemClickListener(itemClickListener);
    adapter.setOnItemLongClickListener(itemLongClickListener);
    jjalGridView.setAdapter(adapter);

    jjalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Paging trigger for downward scrolls only: visible child count plus first visible
        // position reaching the item count means the last row is on screen. With 10 items, 4
        // visible children and first visible position 6, 4+6 >= 10 requests the next page.
        if (dy > 0
            && layoutManager.getChildCount()
            + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {

          if (hasMoreItems && !isLoading) {
            isLoading = true;

            final JJalKeyword selectedKeyword = presenter.getSelectedKeyword();

            // The next page is for the current category and the selected keyword; the result comes
            // back through onSuccessData, onNoMoreItems or onError.
            presenter.requestNext(currentCategory, selectedKeyword);
          }
        }
      }
    });
    restoreState();

    jjalGridView.setVisibility(View.VISIBLE);

    mErrorView.setRetryListener(this);
    mErrorView.setVisibility(View.GONE);

    // The adapter mode value is twice the grid item height dimension.
    adapter.setMode(context.getResources().getDimensionPixelSize(R.dimen.jjal_grid_item_height)
        * 2);
    // Pairs with unregisterNetworkCallback.
    NetworkChangeCallBack.getInstance(context).addListener(this);

    // 2: mobile data network
    if (NetworkUtil.getNetworkType(context) == 2) {
      // Network type 2 is treated as mobile data here as well, and shows a long warning toast once
      // when the panel is built.
      Toast.makeText(getContext(), "LTE나 3G등 이동통신망에서 짤모드는 데이터 요금을 발생시키니 "
          + "네트워크 상태를 꼭 확인해 주세요.",
          Toast.LENGTH_LONG)
          .show();
    }
  }

  /**
   * Chooses the starting mode: recent when the presenter has recent items, otherwise the saved
   * category (default 2). A saved 0 with nothing recent falls back to 2. It then loads the keyword
   * tabs, either by requesting them or by redrawing ones already loaded.
   */
  public void restoreState() {
    if (presenter.hasRecent()) {
      currentCategory = 0;
      presenter.requestRecent();
      // Saves 0 so the next start reopens the recent list.
      Prefs.putInt("last_jjal_search_category_index", currentCategory);

      recentIcon.setImageResource(R.drawable.ic_bottom_recent_on);
      recentIcon.setColorFilter(focusColorFilter);
    } else {  //최근 그림 설정 없음
      currentCategory = Prefs.getInt("last_jjal_search_category_index", 2);
      if (currentCategory == 0 && !presenter.hasRecent()) {
        currentCategory = 2;
      }

      unCheckRecentPopularView();
    }

    if (currentCategory == 0) {
      // The empty message is shown up front for the recent mode; onSuccessData and
      // updateJJalGridList hide it once the adapter has items.
      mEmptyView.setVisibility(VISIBLE);
      mEmptyView.setText(getContext().getString(R.string.jjal_empty_messasge));
    }

    jjalGridView.setVisibility(View.VISIBLE);

    mErrorView.setRetryListener(this);
    mErrorView.setVisibility(View.GONE);

    adapter.setMode(context.getResources().getDimensionPixelSize(R.dimen.jjal_grid_item_height)
        * 2);

    // With no keywords loaded yet, the tabs are drawn later in onSuccessKeywordList; otherwise
    // they are rebuilt now from the presenter's cached list.
    if (presenter.getLoadedKeywordCount() <= 0) {
      DebugLogger.debug(TAG, "-->> initiallize requestKeywordList");
      presenter.requestKeywordList();
    } else {
      this.refreshKeywordList();
    }
  }

  public JJalPresenter getJJalViewPresenter() {
    return presenter;
  }

  public void setJjalPopupViewPresenter(JJalPopupViewPresenter popupPresenter) {
    this.popupPresenter = popupPresenter;
  }

  /**
   * Shows the top keyword menu, clearing the empty and error overlays; in recent mode it also
   * reloads the recent list through showCategory.
   */
  public void showMenu() {
    mEmptyView.setVisibility(INVISIBLE);
    mErrorView.setVisibility(INVISIBLE);

    menuLayout.setVisibility(View.VISIBLE);

    if (currentCategory == 0) {
      showCategory();
    }
  }

  /**
   * Makes the given keyword the main keyword and requests its items with false as the second flag
   * (keyword taps pass true), then resets the overlays through showCategory.
   */
  public void selectKeyword(JJalKeyword selectedKeyword) {
    presenter.setMainKeyword(selectedKeyword);
    presenter.requestJJalInfoList(selectedKeyword, false);

    showCategory();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  /**
   * Recolors every themed part. The two filters built first are reused by the recent icon, the
   * keyboard-up button and unCheckRecentPopularView, so they must exist before those run.
   */
  @Override
  public void setTheme(Theme theme) {
    super.setTheme(theme);
    normalItemColor = theme.getBottomToolbarItemColor();
    focusItemColor = theme.getBottomToolbarItemFocusColor();
    normalItemColorValue = theme.getBottomToolbarItemColor();
    focusItemColorValue = theme.getBottomToolbarItemFocusColor();
    normalColorFilter = new PorterDuffColorFilter(normalItemColorValue, PorterDuff.Mode.SRC_IN);
    focusColorFilter = new PorterDuffColorFilter(focusItemColorValue, PorterDuff.Mode.SRC_IN);

    ((View) this).setBackgroundColor(theme.getCommonBackground());

    menuTopLine.setBackgroundColor(theme.getCommonToolbarBorderColor());
    menuBottomLine.setBackgroundColor(theme.getCommonToolbarBorderColor());

    mRightLine.setBackgroundColor(theme.getCommonToolbarBorderColor());
    mLeftLine.setBackgroundColor(theme.getCommonToolbarBorderColor());

    mKeyboardUp.setColorFilter(normalColorFilter);

    if (currentCategory == 0) {
      recentIcon.setColorFilter(focusColorFilter);
    } else {
      recentIcon.setColorFilter(normalColorFilter);
    }

    mKeyboardUp.setBackgroundColor(theme.getBottomToolbarBackground());

    mSearchButton.setColorFilter(new PorterDuffColorFilter(normalItemColor,
        PorterDuff.Mode.SRC_IN));

    mErrorView.setTheme(theme);
    mEmptyView.setTheme(theme);

    mLoadingView.setBackgroundResource(ThemeResUtils.getLoadingDrawable(theme.themeId));

    tabScrollView.setBackgroundColor(theme.getBottomToolbarBackground());
    // The adapter is null until setupGrid runs, so a theme applied before then skips the
    // placeholder update.
    if (adapter != null) {
      adapter.setPlaceholder(getContext(), theme.themeId);
    }

    //키워드 뷰 변경 start
    for (int i = 0; i < keywordLayout.getChildCount() - 1; i++) {
      View child = keywordLayout.getChildAt(i + 1);

      if (child instanceof JJalTextView) {
        ((JJalTextView) child).setTheme(theme);
      }
    }

    // The second-level bar is recolored only while visible; showSecondDepthMenu applies themeItem
    // each time it opens, so a hidden bar picks up the colors then.
    if (secondDepthMenu.getVisibility() == View.VISIBLE) {
      secondDepthMenu.setBackgroundColor(theme.getBottomToolbarSecondDepthBackgroundColor());
      for (int i = 0; i < secondDepthMenuLayout.getChildCount(); i++) {
        View child = secondDepthMenuLayout.getChildAt(i);

        if (child instanceof JJalTextView) {
          ((JJalTextView) child).setTheme(theme);
        }
      }
    }
    //키워드 뷰 변경 end
  }

  @Override
  public void showErrorMessage(String title, String message) {

  }

  /**
   * Called by the error view's retry button. Without a network it shows the error again through
   * onFailFavorite; otherwise it hides the error and re-requests the next page for the current
   * category and keyword.
   */
  @Override
  public void retry() {
    if (!NetworkUtil.isNetworkAvailable(context, true)) {
      onFailFavorite();
    } else {
      jjalGridView.setVisibility(View.VISIBLE);
      mErrorView.setVisibility(View.GONE);

      final JJalKeyword selectedKeyword = presenter.getSelectedKeyword();
      presenter.requestNext(currentCategory, selectedKeyword);
    }
  }

  @OnClick(R.id.keyboard_up)
  public void onKeyboard() {
    // Posts SHOW_FEATURE_TOOLBAR on EventBus to return to the keyboard toolbar, then logs the
    // exit.
    EventBus.getDefault().post(Action.SHOW_FEATURE_TOOLBAR);

    AceClientHelper.sendLogWithAction(logScreenName,
        "v2_gif_exit_keyboard", LogAction.tap.toString());
  }

  @Override
  public void onLoading() {
    // View.post queues the change on the UI thread, so these callbacks can touch views whatever
    // thread calls them.
    this.post(new Runnable() {
      @Override
      public void run() {
        showLoading();
      }
    });
  }

  @Override
  public void onLoadComplete() {
    // Cleared at once rather than inside the posted runnable, so the scroll listener can request
    // again as soon as the load ends.
    isLoading = false;

    this.post(new Runnable() {
      @Override
      public void run() {
        hideLoading();
      }
    });
  }

  @Override
  public void onNetworkUnavaliable() {
    this.post(new Runnable() {
      @Override
      public void run() {
        // In recent mode no connection error is shown; other categories get the no-connection
        // message over the grid.
        if (currentCategory != 0) {
          mErrorView.setMessage(
              getContext().getString(R.string.error_no_connection_title_message),
              getContext().getString(R.string.error_no_connection_detail_message)
          );
          mErrorView.setVisibility(VISIBLE);
        }
      }
    });
  }

  @Override
  public void onError() {
    // Frees the paging guard so a later scroll or retry can request again.
    isLoading = false;
    this.post(new Runnable() {
      @Override
      public void run() {
        // If the presenter already holds items for category 2 and the selected keyword, the grid
        // stays as it is and no error is shown.
        if (presenter.getJJalInfoCount(2, presenter.getSelectedKeyword())
            > 0) {
          return;
        }
        mErrorView.setMessage(
            getContext().getString(R.string.error_no_server_response_title_message),
            null);
        mErrorView.setVisibility(VISIBLE);
      }
    });
  }

  /**
   * Refreshes the grid, then chooses the empty message from the adapter count: no search result
   * outside recent mode, the recent empty text in recent mode, and a hidden empty view when there
   * are items.
   */
  @Override
  public void onSuccessData() {
    this.post(new Runnable() {
      @Override
      public void run() {
        mErrorView.setVisibility(GONE);

        adapter.notifyDataSetChanged();

        if (adapter.getItemCount() == 0) {
          if (JJalView.this.currentCategory != 0) {
            mEmptyView.setVisibility(VISIBLE);
            mEmptyView.setText(
                getContext().getString(R.string.error_no_search_result_message));
          } else {
            mEmptyView.setVisibility(VISIBLE);
            mEmptyView.setText(getContext().getString(R.string.jjal_empty_messasge));
          }
        } else {
          mEmptyView.setText("");
          mEmptyView.setVisibility(View.GONE);
        }
      }
    });
  }

  @Override
  public void onNoMoreItems() {
    this.post(new Runnable() {
      @Override
      public void run() {
        // Stops further paging until a keyword tap sets hasMoreItems back to true.
        hasMoreItems = false;
      }
    });
  }

  @Override
  public void onNoItems() {
    // pageIndex is reset immediately, while the flag and empty message are set on the UI thread.
    this.pageIndex = 0;

    this.post(new Runnable() {
      @Override
      public void run() {
        hasMoreItems = false;
        mEmptyView.setVisibility(VISIBLE);
        mEmptyView.setText(getContext().getString(R.string.error_no_search_result_message));
      }
    });
  }

  @Override
  public void onSuccessKeywordList() {
    this.pageIndex = 0;

    this.post(new Runnable() {
      @Override
      public void run() {
        DebugLogger.debug(TAG, "--> onSuccessKeywordList");
        // Rebuilds the tabs with initiallize=true, which also brings the top menu back and hides
        // the second-level bar.
        refreshKeywordList();
      }
    });
  }

  @Override
  public void onFailFavorite() {
    this.post(new Runnable() {
      @Override
      public void run() {
        // Hides the grid and empty view and shows the error, choosing the no-connection text when
        // the network is down and the no-server-response text otherwise.
        if (mErrorView != null) {
          jjalGridView.setVisibility(INVISIBLE);
          mEmptyView.setVisibility(GONE);
          mErrorView.setVisibility(VISIBLE);
          if (!NetworkUtil.isNetworkAvailable(context, true)) {
            //네트워크 상태 확인
            mErrorView.setMessage(
                getContext().getString(R.string.error_no_connection_title_message),
                getContext().getString(R.string.error_no_connection_detail_message)
            );
          } else {
            //서버 응답 상태 확인
            mErrorView.setMessage(
                getContext().getString(R.string.error_no_server_response_title_message),
                null
            );
          }
        }
      }
    });
  }

  @Override
  public void onOpen() {
    super.onOpen();
  }


  /**
   * Recent icon handler: switches to category 0, leaves second-level mode, clears the main and sub
   * keywords, reloads recent items, redraws the tabs without forcing the top menu, and saves the
   * mode.
   */
  @OnClick({R.id.recent})
  public void onClickCategory(View category) {
    if (category.getId() == R.id.recent) {
      currentCategory = 0;
      presenter.setSecondDepthMode(false);
      presenter.setMainKeyword(null);
    }

    // The category is set on the adapter before notifyDataSetChanged so the rebind reads the
    // recent data.
    jjalGridView.invalidate();
    adapter.setCategory(currentCategory);
    adapter.notifyDataSetChanged();
    recentIcon.setImageResource(R.drawable.ic_bottom_recent_on);
    recentIcon.setColorFilter(focusColorFilter);

    presenter.requestRecent();
    presenter.setMainKeyword(null);
    presenter.setSubKeyword(null);

    updateKeywordList(false);
    Prefs.putInt("last_jjal_search_category_index", currentCategory);

    // The recent list is still requested above; without a network the grid is only covered by the
    // no-connection error.
    if (!NetworkUtil.isNetworkAvailable(context, true)) {
      mEmptyView.setVisibility(INVISIBLE);
      jjalGridView.setVisibility(INVISIBLE);
      mErrorView.setVisibility(VISIBLE);
      mErrorView.setMessage(
          getContext().getString(R.string.error_no_connection_title_message),
          getContext().getString(R.string.error_no_connection_detail_message)
      );
    }

    AceClientHelper.sendLogWithAction(logScreenName,
        "v2_recent", LogAction.tap.toString());
  }

  /**
   * Resets the overlays and refreshes the adapter for currentCategory. Only category 0 does more:
   * it restores the menu, highlights the recent icon, reloads recent items and saves 0.
   */
  private void showCategory() {
    jjalGridView.setVisibility(View.VISIBLE);
    mEmptyView.setVisibility(GONE);
    mErrorView.setVisibility(GONE);

    adapter.notifyDataSetChanged();
    adapter.setCategory(currentCategory);

    switch (currentCategory) {
      case 2:
        // Categories 2, 3 and 4 only mark that a category is selected.
        hasCategorySelected = true;

        break;
      case 3:
        hasCategorySelected = true;

        break;
      case 4:
        hasCategorySelected = true;

        break;
      case 0:
        hasCategorySelected = false;

        menuLayout.setVisibility(View.VISIBLE);

        recentIcon.setImageResource(R.drawable.ic_bottom_recent_on);
        recentIcon.setColorFilter(focusColorFilter);

        presenter.requestRecent();
        presenter.setMainKeyword(null);

        Prefs.putInt("last_jjal_search_category_index", currentCategory);
        break;
      default:
        break;
    }
  }

  /**
   * Returns the recent icon to its unselected image and the normal color filter.
   */
  @Override
  public void unCheckRecentPopularView() {
    recentIcon.setImageResource(R.drawable.ic_bottom_recent);
    recentIcon.setColorFilter(normalColorFilter);
  }

  @Override
  public void onClose() {
    // popupPresenter must be set through setJjalPopupViewPresenter before onClose runs.
    popupPresenter.hideJJalView();
    hasCategorySelected = false;
  }

  private void showLoading() {
    // The background is cast to AnimationDrawable, so the drawable set in setTheme from
    // ThemeResUtils must be one; it is started on show and stopped on hide.
    this.mLoadingView.setVisibility(View.VISIBLE);
    ((AnimationDrawable) mLoadingView.getBackground()).start();
  }

  private void hideLoading() {
    this.mLoadingView.setVisibility(View.GONE);
    ((AnimationDrawable) mLoadingView.getBackground()).stop();
  }

  /**
   * Opens the popup with a copy of the main keyword's sub-keywords; it does nothing when there is
   * no main keyword, no popup presenter, or no sub-items. The tap is logged in every case except
   * an empty sub-item list.
   */
  @OnClick(R.id.second_depth_menu_more_detail)
  protected void onClickSecondDepthMoreDetail() {
    final JJalKeyword keyword = presenter.getMainKeyword();
    if (keyword != null && popupPresenter != null) {
      if (keyword.getSubItemCount() <= 0) {
        return;
      }

      final ArrayList<JJalKeyword> keywords = new ArrayList<>();

      for (JJalKeyword k : keyword.getSubItems()) {
        keywords.add(k);
      }

      popupPresenter.showKeywords(keywords);
    }

    AceClientHelper.sendLogWithAction(logScreenName,
        "v2_2nd_expand", LogAction.tap.toString());
  }


  /**
   * Leaves the second-level bar, clears the keyword selection, and picks the mode the same way
   * restoreState does, except that a saved 0 is kept even without recent items.
   */
  @OnClick(R.id.second_depth_menu_back)
  protected void onClickSecondDepthMenuBack() {
    menuLayout.setVisibility(View.VISIBLE);
    secondDepthMenu.setVisibility(View.GONE);

    presenter.setSecondDepthMode(false);
    presenter.setMainKeyword(null);
    presenter.setSubKeyword(null);

    if (presenter.hasRecent()) {
      currentCategory = 0;
      presenter.requestRecent();
      Prefs.putInt("last_jjal_search_category_index", currentCategory);
    } else {
      currentCategory = Prefs.getInt("last_jjal_search_category_index", 2);
    }

    if (currentCategory == 0) {
      mEmptyView.setVisibility(View.VISIBLE);
      mEmptyView.setText(getContext().getString(R.string.jjal_empty_messasge));
      showCategory();
    }
    // Scrolls the top tab strip back to its start so the recent icon is in view.
    tabScrollView.smoothScrollTo(0, 0);

    updateKeywordList(false);

    AceClientHelper.sendLogWithAction(logScreenName,
        "v2_2nd_exit", LogAction.tap.toString());
  }

  /**
   * Switches to the second-level bar and fills it with one JJalTextView per sub-keyword. With no
   * selected keyword yet, the first entry becomes selected. The bar scrolls so the selected entry
   * comes into view, and each tap moves the highlight and updates the presenter's selected
   * keyword.
   */
  public void showSecondDepthMenu(final ArrayList<JJalKeyword> keywords) {
    presenter.setSecondDepthMode(true);

    DebugLogger.debug(TAG, "--> updateJJalSecondDepthKeywordList : menuLayout invisible");
    menuLayout.setVisibility(View.INVISIBLE);
    secondDepthMenu.setVisibility(View.VISIBLE);
    secondDepthMenu.setBackgroundColor(themeItem.getBottomToolbarSecondDepthBackgroundColor());

    // A null list still shows the empty bar in second-level mode, but leaves its old children in
    // place.
    if (keywords == null) {
      return;
    }

    // Old entries are removed and the stored selection dropped, so a view from the previous list
    // is never unselected later.
    if (secondDepthMenuLayout != null && secondDepthMenuLayout.getChildCount() > 0) {
      secondDepthMenuLayout.removeAllViewsInLayout();
      selectedKeywordView = null;
    } else if (secondDepthMenuLayout == null) {
      return;
    }

    int idx = 0;
    int itemSize = 0;
    float keywordTextSize = getResources().getDimension(R.dimen.contents_text_size);

    for (final JJalKeyword keyword : keywords) {
      final JJalTextView textView = new JJalTextView(context);

      if (idx == 0 && this.presenter.getSelectedKeyword() == null) {
        this.presenter.setSelectedKeyword(keyword);
      }

      textView.bindKeyword(keyword, true);
      textView.setTheme(themeItem);

      secondDepthMenuLayout.addView(textView);
      textView.setVisibility(VISIBLE);

      // Entries are matched by uniqueId, not reference, so a selected keyword from an earlier list
      // can still match the new one.
      if (this.presenter.getSelectedKeyword() != null
          && this.presenter.getSelectedKeyword().getUniqueId() == keyword.getUniqueId()) {
        this.presenter.setSelectedKeyword(keyword); // focus
        // itemSize holds only the widths of the entries before the selected one, which becomes the
        // scroll offset.
        secondDepthMenuScrollView.smoothScrollTo(itemSize, 0);
        textView.setSelection(true);
        selectedKeywordView = textView;
      } else {
        // A just-added view has no measured width yet, so its width is estimated as query length
        // times text size: a 3-character query at 14px text counts as 42px.
        itemSize += textView.getWidth() > 0 ? textView.getWidth()
            : (keyword.getQuery().length() * keywordTextSize);
        textView.setSelection(false);
      }
      textView.invalidate();

      final int position = idx;
      textView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          AceClientHelper.sendLogWithAction(logScreenName,
              "v2_2nd_keyword", LogAction.tap.toString());

          if (selectedKeywordView != null) {
            selectedKeywordView.setSelection(false);
          }

          textView.setSelection(true); // focus
          selectedKeywordView = textView;

          // position is a per-entry copy of idx, so each listener selects its own keyword; the tap
          // only changes the selection and does not load items here.
          presenter.setSelectedKeyword(keywords.get(position));
        }
      });
      ++idx;
    }
  }

  public void refreshKeywordList() {
    updateKeywordList(true);
  }

  /**
   * Rebuilds the top keyword strip from the presenter list. When initiallize is true it also shows
   * the top menu and hides the second-level bar. Outside recent mode with no main keyword, it
   * first loads the presenter's keyword 0 as the default.
   */
  private void updateKeywordList(boolean initiallize) {
    DebugLogger.debug(TAG, "--> updateKeywordList");

    mErrorView.setVisibility(INVISIBLE);
    mEmptyView.setVisibility(INVISIBLE);

    if (initiallize) {
      DebugLogger.debug(TAG, "--> updateKeywordList : menuLayout visible");
      menuLayout.setVisibility(VISIBLE);
      secondDepthMenu.setVisibility(View.GONE);
    }

    if (currentCategory != 0 && presenter.getMainKeyword() == null) {
      final JJalKeyword keyword = presenter.getJJalKeyword(0);
      presenter.setDefaultKeyword(keyword);
      // The adapter is put on category 2 for the default keyword, whatever currentCategory holds.
      adapter.setCategory(2);
      presenter.requestJJalInfoList(keyword, false);
    }

    keywordViews.clear();

    // The recent icon is looked up before removeAllViews and added back first, so it survives the
    // rebuild and stays at index 0 for setTheme's loop.
    final View recentView = findViewById(R.id.recent);
    keywordLayout.removeAllViews();
    keywordLayout.addView(recentView);

    for (int idx = 0; idx < presenter.getJJalKeywordListCount(); ++idx) {
      final JJalKeyword keyword = presenter.getJJalKeyword(idx);

      JJalTextView jjalTextView;

      // keywordViews was just cleared, so this branch creates and appends a new view for each
      // keyword, after the recent icon.
      if (keywordViews.size() <= idx) {
        jjalTextView = new JJalTextView(context);
        keywordViews.add(idx, jjalTextView);

        keywordLayout.addView(jjalTextView);
      } else {
        jjalTextView = (JJalTextView) keywordViews.get(idx);
      }

      if (jjalTextView == null) {
        return;
      }

      jjalTextView.setTheme(themeItem);
      jjalTextView.setJJalKeywordInfo(keyword);

      // Keywords past the presenter's base count are hidden once they have been used; the base
      // keywords stay visible.
      if (idx >= presenter.getBaseKeywordCount()
          && presenter.isUsedKeyword(keyword)) {
        jjalTextView.setVisibility(GONE);
      } else {
        jjalTextView.setVisibility(VISIBLE);
      }

      // Selection is by reference to the presenter's main keyword, so only the same object is
      // highlighted.
      if (presenter.getMainKeyword() == keyword) {
        jjalTextView.setSelection(true);
      } else {
        jjalTextView.setSelection(false);
      }

      jjalTextView.invalidate();

      final int index = idx;
      jjalTextView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // A tap runs the shared keyword logic and then redraws the strip without initiallize, so
          // a second-level bar opened by the tap stays visible.
          keywordClickListener.onKeywordClick(index);

          updateKeywordList(false);
        }
      });
    }
  }

  @Override
  public void onNetworkStatusChange(int networkStatus) {
    // 2: mobile data network
    if (networkStatus == 2) {
      Toast.makeText(getContext(), R.string.jjal_network_toast, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Removes this view from the listener list that setupGrid added it to.
   */
  public void unregisterNetworkCallback() {
    NetworkChangeCallBack.getInstance(context).removeListener(this);
  }

  /**
   * Refreshes the grid and shows the recent empty message only when in recent mode with nothing
   * recent; any other case hides it.
   */
  @Override
  public void updateJJalGridList() {
    adapter.notifyDataSetChanged();

    if (!presenter.hasRecent()
        && currentCategory == 0) {
      mEmptyView.setVisibility(VISIBLE);
      mEmptyView.setText(getContext().getString(R.string.jjal_empty_messasge));
    } else {
      mEmptyView.setVisibility(GONE);
    }
  }

  /**
   * Lifts both menu bars by OptionsManager's bottom padding through their bottom margin; the casts
   * require both to sit in a RelativeLayout.
   */
  @Override
  public void setBottomPadding() {
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuLayout.getLayoutParams();
    params.setMargins(0, 0, 0, OptionsManager.getBottomPadding());
    menuLayout.setLayoutParams(params);

    params = (RelativeLayout.LayoutParams) secondDepthMenu.getLayoutParams();
    params.setMargins(0, 0, 0, OptionsManager.getBottomPadding());
    secondDepthMenu.setLayoutParams(params);
  }

  @NonNull
  @Override
  public View getHandleView() {
    return this;
  }

  /**
   * Top-level keyword tap: resets paging, restores the grid, switches to category 2 and
   * unhighlights the recent icon. A keyword with sub-items opens the second-level bar without
   * loading items. Any other keyword loads its items with true as the second flag and saves
   * category 2.
   */
  private final onItemClickListener keywordClickListener = new onItemClickListener() {
    @Override
    public void onKeywordClick(int index) {

      hasMoreItems = true;

      // restore main ui
      jjalGridView.setVisibility(View.VISIBLE);
      mEmptyView.setVisibility(GONE);
      mErrorView.setVisibility(GONE);

      currentCategory = 2;
      adapter.setCategory(currentCategory);

      unCheckRecentPopularView();

      final JJalKeyword keyword = presenter.getJJalKeyword(index);

      presenter.setMainKeyword(keyword);
      presenter.setSubKeyword(null);

      if (keyword.getSubItemCount() > 0) {
        // The log code tells a used keyword from a category keyword; keywords without sub-items
        // log as general.
        if (presenter.isUsedKeyword(keyword)) {
          AceClientHelper.sendLogWithAction(logScreenName,
              "v2_keyword_used", LogAction.tap.toString());
        } else {
          AceClientHelper.sendLogWithAction(logScreenName,
              "v2_keyword_category", LogAction.tap.toString());
        }

        showSecondDepthMenu(keyword.getSubItems());
      } else {
        AceClientHelper.sendLogWithAction(logScreenName,
            "v2_keyword_general", LogAction.tap.toString());

        presenter.requestJJalInfoList(keyword, true);

        Prefs.putInt("last_jjal_search_category_index", currentCategory);
      }
    }
  };

  /**
   * Callback the top strip's text views use to report the tapped keyword's index in the presenter
   * list.
   */
  interface onItemClickListener {
    void onKeywordClick(int index);
  }

  /**
   * EventBus event posted on a long press, carrying the pressed item for a subscriber to remove
   * from the recent list.
   */
  public static class RecentJJalDelete {
    public JJalInfo jjalInfo;

    public RecentJJalDelete(JJalInfo jjalInfo) {
      this.jjalInfo = jjalInfo;
    }
  }
}
