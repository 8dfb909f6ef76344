/*
 * Shows texticon sets in a ViewPager, with a horizontally scrolling bottom menu of set tabs that
 * stays in step with the pager, plus buttons to return to the letter keyboard and to delete. The
 * constructor builds the presenter, then the pager adapter, then the menu adapter. After that,
 * onPageSelected and the menu's select listener keep pager and menu in sync, and both write
 * currentPage and the menu's selected index. Holding backspace sends a key code at once and then
 * repeatedly through DeleteHandler, faster each time, until the touch ends or the view closes.
 * setTheme recolours the lines, icons, toolbar and both adapters.
 */
package com.navercorp.android.smartboard.core.texticon;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.OnTouch;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.lang.ref.WeakReference;

import analytics.AnalyticsLogger;
import feature.TexticonFeature;
import input.FlickListener;
import util.Logger;

/**
 * Texticon keyboard view.
 */
public class TexticonView extends BaseFeatureView implements TexticonFeature {
    private static final String TAG = TexticonView.class.getSimpleName();

    @BindView protected ViewGroup bottomToolbarLayout;
    @BindView protected HorizontalScrollView notUseView;
    @BindView protected View menuTopLine;
    @BindView protected View bottomLine;
    @BindView protected View leftLine;
    @BindView protected View rightLine;
    @BindView protected ViewPager texticonSetPager;
    @BindView protected AppCompatImageView keyboardUpImageView;
    @BindView protected HorizontalScrollList bottomMenu;
    @BindView protected AppCompatImageView backpressImageView;

    @BindView
    ViewStub contentsMenuViewStub;

    /**
     * Receives the key code sent on each backspace press and repeat; when it is null, only the key
     * send is skipped.
     */
    private FlickListener keyListener;
    /**
     * Index of the page shown in the pager and highlighted in the menu; it starts at 0 and is
     * moved to 2 on attach when there are no recent items.
     */
    private int currentPage = 0;
    private TexticonMenuAdapter menuAdapter;
    private TexticonPagerAdapter pagerAdapter;
    private TexticonPresenter presenter;

    int pressCount = 0;
    /**
     * Number of repeats since the current backspace press; it divides the 200 ms base to shrink
     * the repeat interval and is reset by clearDelete.
     */
    int repeatCount = 0;

    private DeleteHandler deleteHandler;

    /**
     * Class constructor specifying the theme and the key listener
     *
     * @param keyListener Key listener
     */
    public TexticonView(Context context, Theme theme, FlickListener keyListener) {
        // texticonSetPager and bottomMenu must already be bound once super returns, because
        // setupPager below dereferences them.
        super(context, R.layout.view_texticon, theme);
        // init for delete handler
        this.deleteHandler = new DeleteHandler(this);
        this.keyListener = keyListener;
        presenter = new TexticonPresenter(context);
        setupPager();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so a reattached view shows currentPage again.
        initFocusPageIndex();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Changes texticon page according to page index.
     *
     * @param page Selected view pager page index of texticon view.
     */
    @OnPageChange
    public void onPageSelected(int page) {
        currentPage = page;
        pagerAdapter.setCurrentPage(page);
        menuAdapter.setSelectedIndex(currentPage);
        menuAdapter.refresh();

        // A null item view means the menu has no view for this page yet, so its position is
        // estimated as page times the fixed menu item width; for page 4 and a 60 px width the menu
        // scrolls to 240.
        View selectedView = menuAdapter.getItemView(page);
        if (selectedView == null) {
            // 스크롤바가 이미 그 위치에 있다면 return
            if(bottomMenu.getScrollX() != currentPage * getResources().getDimension(R.dimen.bottom_menu_width)){
                bottomMenu.smoothScrollTo((int) (currentPage * getResources().getDimension(R.dimen.bottom_menu_width)), 0);
            }
            return;
        }

        int scrollX = bottomMenu.getScrollX();
        int rightBound = scrollX + bottomMenu.getWidth();
        // With the menu still at its origin, the first three tabs are taken to be visible already
        // and no scroll is made.
        if(scrollX == 0 && page < 3){
            return;
        }
        // One item width of margin is kept beside the selected tab so that its neighbour on the
        // scrolling side stays in view.
        int comparableChange = selectedView.getWidth();

        // 왼쪽으로 눌렀을 때
        int viewScrollX = selectedView.getLeft() - comparableChange;
        // Example: item width 60, left 300 and scrollX 280 give a target of 240, which is left of
        // the visible start, so the menu scrolls back to 240.
        if (viewScrollX < scrollX) {
            bottomMenu.smoothScrollTo(viewScrollX, 0);
        }

        // 오른쪽으로 눌렀을 때
        else if (selectedView.getRight() + comparableChange > rightBound) {
            // Scrolling to the tab's left edge puts the selected tab at the left of the visible
            // area.
            bottomMenu.smoothScrollTo(selectedView.getLeft(), 0);
        }
    }

    /**
     * Move to keyboard follow flag.(The flag will be the most recently used flag normally.)
     */
    @Override
    public void initFocusPageIndex() {
        // The jump to page 2 happens only on page 0 with no recent items; any other page that is
        // already chosen is kept.
        if(currentPage == 0 && !presenter.hasRecentItems()) {
            this.currentPage = 2;
        }
        // Guards against running before setupPager has made the adapters; setCurrentItem fires
        // onPageSelected when the page changes, which scrolls the menu.
        if(texticonSetPager != null && menuAdapter != null) {
            texticonSetPager.setCurrentItem(currentPage);
            menuAdapter.setSelectedIndex(currentPage);
        }
    }

    /**
     * Moves to letter keyboard.
     */
    @OnClick
    public void onKeyboard() {
        EventBus.getDefault().post(Action.SHOW_LETTERS);
        AnalyticsLogger.sendEvent("v2_texticon", "v2_exit", "tap");
    }

    /**
     * Event handler for backspace
     * backspace up : end repeated delete
     * backspace down : start delete event.
     */
    @OnTouch
    public boolean onBackSpace(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Any release or cancel stops pending repeats and resets the counters, and the
                // analytics event is sent for each of these.
                clearDelete();
                AnalyticsLogger.sendEvent("v2_texticon", "v2_back_pressed", "tap");
                return true;
            case MotionEvent.ACTION_DOWN:
                if (keyListener != null) {
                    // One key code is sent at once on press, and the first repeat is queued 200 ms
                    // later; returning true keeps the gesture's later events coming here.
                    keyListener.onKey(-2005);
                }
                deleteHandler.sendMessageDelayed(deleteHandler.obtainMessage(111), 200L);
                return true;
        }
        return false;
    }

    // repeats the delete while the backspace key stays pressed, faster each time
    public void handleMessage(Message msg) {
        if (msg.what == 111) {
            // Clearing queued copies first leaves exactly one repeat pending.
            deleteHandler.removeMessages(111);
            // Intervals after each repeat run 200, 100, 66, 50, 40 ms and so on; they reach the 10
            // ms floor at the 20th repeat and stay there.
            int interval = 200 / ++repeatCount;
            interval = interval > 10 ? interval : 10;
            if (keyListener != null) {
                keyListener.onKey(-2005);
            }
            deleteHandler.sendMessageDelayed(deleteHandler.obtainMessage(111), interval);
        }
    }

    @Override
    public void setBottomPadding(){}

    private void clearDelete() {
        // Removing message 111 ends the loop, since each repeat is scheduled only by the one
        // before it.
        deleteHandler.removeMessages(111);
        pressCount = 0;
        repeatCount = 0;
    }

    @Override
    public void onClose() {
        // Stops an active backspace repeat when the feature closes, so no key codes are sent
        // afterwards.
        clearDelete();
    }

    /**
     * set pager
     */
    private void setupPager() {
        // The pager adapter must exist before setupMenu runs, and the presenter is attached only
        // after both adapters are in place.
        pagerAdapter = new TexticonPagerAdapter(getContext(), presenter, themeItem);
        texticonSetPager.setAdapter(pagerAdapter);
        setupMenu();
        presenter.attachView(this);
    }

    /**
     * set bottom bar
     */
    private void setupMenu() {
        menuAdapter = new TexticonMenuAdapter(context, presenter);
        // Tapping a tab moves the pager, which in turn runs onPageSelected; indices 0 and 1 log
        // with a v2 prefix, 2 to 7 log with v2_cat, and higher indices log nothing.
        menuAdapter.setOnMenuSelectListener(new TexticonMenuAdapter.OnMenuSelectListener() {
            @Override
            public void onMenuSelected(int targetIndex) {
                texticonSetPager.setCurrentItem(targetIndex);
                menuAdapter.setSelectedIndex(targetIndex);
                if((targetIndex == 0) || (targetIndex == 1)) {
                    AnalyticsLogger.sendEvent("v2_texticon", "v2" + presenter.getCategoryKey(targetIndex), "tap");
                } else if (targetIndex <= 7) {
                    AnalyticsLogger.sendEvent("v2_texticon", "v2_cat" + presenter.getCategoryKey(targetIndex), "tap");
                }
            }
        });
        bottomMenu.setAdapter(menuAdapter);
        // Applies the starting currentPage to both the pager and the menu.
        texticonSetPager.setCurrentItem(currentPage);
        if(menuAdapter != null) {
            menuAdapter.setSelectedIndex(currentPage);
        }
    }

    public TexticonPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void refreshPages() {
        // The current page is given to the adapter before notifyDataSetChanged so that the rebuilt
        // pages use it.
        pagerAdapter.setCurrentPage(currentPage);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the view only through a weak reference, so queued repeat messages do not keep a
     * discarded view alive; if the view has been collected, the message is ignored.
     */
    private static class DeleteHandler extends Handler {
        private final WeakReference<TexticonView> viewRef;

        public DeleteHandler(TexticonView instance) {
            viewRef = new WeakReference<>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            TexticonView view = viewRef.get();
            if (view != null) {
                view.handleMessage(msg);
            }
        }
    }

    @Override
    public void compositeBottomMenu(){
        // Swaps the placeholder scroll view out for the real menu.
        notUseView.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTheme(Theme theme) {
        Logger.debug(TAG, "setTheme - texticonView");
        super.setTheme(theme);
        // Divider lines use pattern 47, both icons are tinted with pattern 50 through SRC_IN, and
        // the toolbar uses pattern 46.
        menuTopLine.setBackgroundColor(theme.getColorPattern47());
        bottomLine.setBackgroundColor(theme.getColorPattern47());
        rightLine.setBackgroundColor(theme.getColorPattern47());
        leftLine.setBackgroundColor(theme.getColorPattern47());
        int pattern50  = theme.getColorPattern50();
        keyboardUpImageView.setColorFilter(pattern50, PorterDuff.Mode.SRC_IN);
        backpressImageView.setVisibility(View.VISIBLE);
        backpressImageView.setColorFilter(pattern50, PorterDuff.Mode.SRC_IN);

        // The adapters are null-checked so this also works before setupPager has created them.
        if(pagerAdapter != null) {
            pagerAdapter.updateTheme();
        }
        bottomToolbarLayout.setBackgroundColor(theme.getColorPattern46());

        if(menuAdapter != null){
            menuAdapter.updateTheme();
            // Re-applies the selection after the theme update so that the current tab is
            // highlighted in the new colours.
            menuAdapter.setSelectedIndex(currentPage);
            menuAdapter.refresh();
        }
    }
}
