/*
 * Keyboard feature panel that shows texticon categories as a horizontal tab strip kept in step
 * with a ViewPager, plus keyboard and backspace buttons. A tab tap or a swipe ends in selectPage,
 * which keeps selectedIndex, the tab highlight and the strip's scroll position aligned. Holding
 * backspace sends one delete on press, then repeats through TextIconHandler messages whose delay
 * shrinks until release or onClose clears them. setTheme recolours the dividers, buttons and panel
 * and reapplies the theme to both adapters.
 */
package app.text;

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

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.lang.ref.WeakReference;

import analytics.Analytics;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import app.util.DebugLog;

public class TextIconView extends BaseFeatureView implements TexticonViewCallback {
    private static final String TAG = "n";

    protected View panelView;
    protected HorizontalScrollList scrollList;
    protected HorizontalScrollView scrollView;
    protected ViewPager pager;
    protected AppCompatImageView keyboardButton;
    protected View topDivider;
    protected View middleDivider;
    protected View footerDivider;
    protected View bottomDivider;
    protected AppCompatImageView backspaceButton;
    ViewStub stubView;
    private TexticonTabAdapter iconAdapter;
    private TexticonPagerAdapter pagerAdapter;
    /**
     * Current tab and page index, shared by the pager, the tab strip, initFocusPageIndex and
     * setTheme.
     */
    private int selectedIndex = 0;
    int deleteCount = 0;
    /**
     * Repeats sent since the current backspace press; it sets the repeat interval and is reset by
     * clearDelete.
     */
    int repeatCount = 0;
    private TextIconHandler handler = new TextIconHandler(this);
    private TexticonPresenter presenter;
    /**
     * May be null, so every key send checks it first.
     */
    private KeyEventSender listener;

    public TextIconView(final Context context, final Theme theme, KeyEventSender listener) {
        super(context, R.layout.feature_panel, theme);
        this.listener = listener;

        // The presenter must exist before setUpPager because both adapters are built from it.
        this.presenter = new TexticonPresenter(context);
        this.setUpPager();
    }

    private void setUpIconAdapter() {
        iconAdapter = new TexticonTabAdapter(context, presenter);
        // A tap only moves the pager; the resulting page change reaches selectPage through the
        // listener set in initViewItems.
        iconAdapter.setListener(new TexticonTabAdapter.OnTabClickListener() {
            @Override
            public void onTabSelected(int index) {
                TextIconView.this.pager.setCurrentItem(index);
                TextIconView.this.iconAdapter.setSelectedPosition(index);
                // Tabs 0 and 1 are tracked with a "v2" prefix and tabs 2 to 7 with "v2_cat"; for
                // example, index 5 sends "v2_cat" plus presenter.getTabSuffix(5), and tabs above 7
                // send nothing.
                if (index == 0 || index == 1) {
                    Analytics.trackAction("v2_texticon", "v2" + presenter.getTabSuffix(index), "tap");
                } else if (index <= 7) {
                    Analytics.trackAction("v2_texticon", "v2_cat" + presenter.getTabSuffix(index), "tap");
                }
            }
        });
        scrollList.setAdapter(iconAdapter);
        pager.setCurrentItem(selectedIndex);
        if (iconAdapter != null) {
            iconAdapter.setSelectedPosition(selectedIndex);
        }
    }

    /**
     * pager and scrollList are used here without checks, so initViewItems must already have
     * assigned them.
     */
    private void setUpPager() {
        pagerAdapter = new TexticonPagerAdapter(this.getContext(), presenter, themeItem);
        pager.setAdapter(pagerAdapter);
        setUpIconAdapter();
        // The presenter listener is registered last, after pagerAdapter exists, because
        // onTexticonChanged uses pagerAdapter directly.
        presenter.setListener(this);
    }

    @Override
    protected void initViewItems(ViewGroup topView) {
        scrollView = topView.findViewById(R.id.view_horizontal_scroll);
        scrollList = topView.findViewById(R.id.horizontal_scroll_list);
        pager = topView.findViewById(R.id.texticon_pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                TextIconView.this.selectPage(position);
            }
        });
        keyboardButton = topView.findViewById(R.id.keyboard_button);

        keyboardButton.setOnClickListener((v) -> TextIconView.this.onKeyboard());

        topDivider = topView.findViewById(R.id.top_divider);
        middleDivider = topView.findViewById(R.id.divider);
        bottomDivider = topView.findViewById(R.id.bottom_divider);
        footerDivider = topView.findViewById(R.id.footer_divider);
        backspaceButton = topView.findViewById(R.id.backspace_button);
        // The handler returns true for the press and release actions it handles, so the view keeps
        // receiving that gesture.
        backspaceButton.setOnTouchListener((v, event) -> TextIconView.this.onBackSpace(v, event));

        stubView = topView.findViewById(R.id.empty_stub);
        panelView = topView.findViewById(R.id.container);
    }

    /**
     * Records the index, refreshes that page and the tab highlight, then scrolls the tab strip so
     * the chosen tab is visible with a neighbour beside it.
     */
    public void selectPage(int index) {
        this.selectedIndex = index;
        pagerAdapter.updatePage(index);
        iconAdapter.setSelectedPosition(selectedIndex);
        iconAdapter.notifyChanged();
        View tab = iconAdapter.getView(index);
        if (tab == null) {
            // Tab view is not available, so scroll by the fixed item size instead
            if (scrollList.getScrollX() != selectedIndex * this.getResources().getDimension(R.dimen.text_icon_panel_item_size)) {
                scrollList.smoothScrollTo((int) (selectedIndex * this.getResources().getDimension(R.dimen.text_icon_panel_item_size)), 0);
            }
        } else {
            int startPoint = scrollList.getScrollX();
            int endPoint = startPoint + scrollList.getWidth();
            // While the strip is at its start, tabs 0 to 2 are taken as already visible and cause
            // no scrolling.
            if (startPoint != 0 || index >= 3) {
                int size = tab.getWidth();
                // Aiming one tab width left of the tab keeps the previous tab in view; for
                // example, a tab at left 300 and width 100 with scrollX 250 gives a focus point of
                // 200, which is less than 250, so the strip scrolls to 200.
                int focusPoint = tab.getLeft() - size;
                if (focusPoint < startPoint) {
                    scrollList.smoothScrollTo(focusPoint, 0);
                } else if ((tab.getRight() + size) > (endPoint)) {
                    scrollList.smoothScrollTo(tab.getLeft(), 0);
                }
            }
        }
    }

    @Override
    public void compositeBottomMenu() {
        scrollView.setVisibility(GONE);
        scrollList.setVisibility(VISIBLE);
    }

    @Override
    public void setBottomPadding() {
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                // Dropping any pending repeat first ensures that only one repeat message is ever
                // queued.
                this.handler.removeMessages(111);
                int interval = 0;
                repeatCount++;
                // Repeat faster the longer backspace is held, down to 10 ms
                interval = 200 / repeatCount;
                if (interval <= 10) {
                    interval = 10;
                }
                if (listener != null) {
                    // Sends the same key code as the initial press on every repeat.
                    listener.sendKeyCode(-2005);
                }
                Message message = handler.obtainMessage(111);
                handler.sendMessageDelayed(message, interval);
                break;
            default:
                break;
        }
    }

    public boolean onBackSpace(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.sendKeyCode(-2005);
                }
                // The first repeat follows after 200 ms, matching the interval of the first repeat
                // step.
                Message message = handler.obtainMessage(111);
                handler.sendMessageDelayed(message, 200);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                // Any release or cancel stops the repeat chain and resets its counters.
                clearDelete();
                // v2_texticon-v2_back_pressed
                Analytics.trackAction("v2_texticon", "v2_back_pressed", "tap");
                return true;
        }
        // Other actions, such as a move, are not consumed.
        return false;
    }

    @Override
    public void onTexticonChanged() {
        // Refreshes the visible page first, then notifies the adapter so the rest of the pages are
        // rebuilt.
        pagerAdapter.updatePage(selectedIndex);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.initFocusPageIndex();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public TexticonPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void initFocusPageIndex() {
        // When the view is still on index 0 and presenter.hasRecents() is false, it opens on index
        // 2 instead.
        if (selectedIndex == 0 && !presenter.hasRecents()) {
            this.selectedIndex = 2;
        }
        if (pager != null && iconAdapter != null) {
            pager.setCurrentItem(selectedIndex);
            iconAdapter.setSelectedPosition(selectedIndex);
        }
    }

    /**
     * Shared by backspace release and onClose, so repeating deletes stop when the panel closes.
     */
    private void clearDelete() {
        handler.removeMessages(111);
        deleteCount = 0;
        repeatCount = 0;
    }

    /**
     * Static, holding the view only through a WeakReference, so queued messages don't keep a
     * detached view alive; messages that arrive after the view is collected are dropped.
     */
    private static class TextIconHandler extends Handler {
        private final WeakReference<TextIconView> owner;

        public TextIconHandler(TextIconView view) {
            this.owner = new WeakReference<TextIconView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            TextIconView view = this.owner.get();
            if (view != null) {
                view.handleMessage(msg);
            }
        }

    }

    @Override
    public void onClose() {
        clearDelete();
    }

    public void onKeyboard() {
        // Asks the keyboard, through the default EventBus, to switch back to the letter layout.
        EventBus.getDefault().post(Action.SHOW_LETTERS);

        // v2_texticon-v2_exit
        Analytics.trackAction("v2_texticon", "v2_exit", "tap");
    }

    @Override
    public void setTheme(Theme theme) {
        DebugLog.debug(TAG, "setTheme - texticonView");
        super.setTheme(theme);
        // Divider 색상 지정
        topDivider.setBackgroundColor(theme.getColorPattern47());
        middleDivider.setBackgroundColor(theme.getColorPattern47());
        footerDivider.setBackgroundColor(theme.getColorPattern47());
        bottomDivider.setBackgroundColor(theme.getColorPattern47());
        // Icon 색상 지정
        int themeKeyColor = theme.getColorPattern50();
        keyboardButton.setColorFilter(themeKeyColor, PorterDuff.Mode.SRC_IN);
        backspaceButton.setVisibility(View.VISIBLE);
        backspaceButton.setColorFilter(themeKeyColor, PorterDuff.Mode.SRC_IN);

        if (pagerAdapter != null) {
            pagerAdapter.applyTheme();
        }

        panelView.setBackgroundColor(theme.getColorPattern46());

        if (iconAdapter != null) {
            iconAdapter.applyTheme();
            // The selection is reapplied after the theme change so the highlighted tab is redrawn
            // in the new colours.
            iconAdapter.setSelectedPosition(selectedIndex);
            iconAdapter.notifyChanged();
        }
    }


}
