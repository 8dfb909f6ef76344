/*
 * Connects StickerFeatureView to its layout: each required view is looked up by id in source and
 * stored in the target's fields. Page selections on the pager are forwarded to
 * target.onPageSelected, and clicks on the keyboard button go through a debouncing listener to
 * target.onKeyboard. unbind reverses this, nulling the fields and removing both listeners, and may
 * run only once, since a second call throws.
 */
package com.navercorp.android.smartboard.core.sticker;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class StickerFeatureView_ViewBinding implements Unbinder {
    private StickerFeatureView target;

    /**
     * The pager and keyboard views are held here so unbind can remove the exact listeners added in
     * the constructor.
     */
    private View pageChangeView;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private View keyboardClickView;

    @UiThread
    public StickerFeatureView_ViewBinding(StickerFeatureView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message naming the field and method when the id is missing
        // from source.
        view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
        target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        pageChangeView = view;
        // Only page selection is forwarded; scroll and scroll-state events are ignored.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                target.onPageSelected(position);
            }
        };
        ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
        target.tabScrollView = Utils.findRequiredViewAsType(source, R.id.tab_scroll_view, "field 'tabScrollView'", HorizontalScrollView.class);
        target.contentsMenuViewStub = Utils.findRequiredViewAsType(source, R.id.contents_menu_view_stub, "field 'contentsMenuViewStub'", ViewStub.class);
        target.stickerBottomLayout = Utils.findRequiredViewAsType(source, R.id.sticker_bottom_layout, "field 'stickerBottomLayout'", ViewGroup.class);
        target.menuTopLine = Utils.findRequiredView(source, R.id.menu_top_line, "field 'menuTopLine'");
        target.menuBottomLine = Utils.findRequiredView(source, R.id.menu_bottom_line, "field 'menuBottomLine'");
        target.leftLine = Utils.findRequiredView(source, R.id.left_line, "field 'leftLine'");
        view = Utils.findRequiredView(source, R.id.sticker_keyboard, "field 'keyboardUp' and method 'onKeyboard'");
        target.keyboardUp = Utils.castView(view, R.id.sticker_keyboard, "field 'keyboardUp'", AppCompatImageView.class);
        keyboardClickView = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so rapid taps call
        // onKeyboard once.
        keyboardClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onKeyboard();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerFeatureView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so a repeated unbind hits the check above.
        this.target = null;

        target.viewPager = null;
        target.tabScrollView = null;
        target.contentsMenuViewStub = null;
        target.stickerBottomLayout = null;
        target.menuTopLine = null;
        target.menuBottomLine = null;
        target.leftLine = null;
        target.keyboardUp = null;

        ((ViewPager) pageChangeView).removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = null;
        pageChangeView = null;
        // Removing the click listener releases the anonymous listener, which holds the target.
        keyboardClickView.setOnClickListener(null);
        keyboardClickView = null;

    }
}
