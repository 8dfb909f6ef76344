/*
 * Connects HanjaPopup's bound fields and callbacks to the views under source. Each field is
 * assigned from a required view, and the pager gets a page-change listener that forwards only
 * selection to onPageSelected. The prev, next and close buttons get debouncing click listeners
 * that all call onClick. The pager and button views and the pager listener are kept in fields so
 * unbind can detach them after clearing the target's fields; unbind may run only once.
 */
package com.navercorp.android.smartboard.core.hanja;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class HanjaPopup_ViewBinding implements Unbinder {
  private HanjaPopup target;

  /**
   * Held here because unbind nulls target.viewPager before it removes the listener from this view.
   */
  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View prevButtonView;

  private View nextButtonView;

  private View cancelButtonView;

  @UiThread
  public HanjaPopup_ViewBinding(final HanjaPopup target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background_chinese, "field 'background'", RelativeLayout.class);

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is
    // missing, and castView throws when the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.pager_candidate, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.pager_candidate, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
      // Scroll callbacks are left empty; only page selection reaches the popup.
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    target.paginationLayout = Utils.findRequiredViewAsType(source, R.id.layout_pagination, "field 'paginationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'prevBtn' and method 'onClick'");
    target.prevBtn = Utils.castView(view, R.id.btn_prev, "field 'prevBtn'", AppCompatImageButton.class);
    prevButtonView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so rapid
    // repeated taps are not all delivered to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", AppCompatImageButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.paginationInfo = Utils.findRequiredViewAsType(source, R.id.txt_pagination_info, "field 'paginationInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'cancelButton' and method 'onClick'");
    target.cancelButton = Utils.castView(view, R.id.btn_close, "field 'cancelButton'", AppCompatImageButton.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HanjaPopup target = this.target;
    // target is nulled before the fields are cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared first; the listeners are then detached through the views stored in
    // this binding, not through the target's now-null fields.
    target.background = null;
    target.viewPager = null;
    target.paginationLayout = null;
    target.prevBtn = null;
    target.nextBtn = null;
    target.paginationInfo = null;
    target.cancelButton = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    viewPagerPageChangeListener = null;
    viewPagerView = null;
    // Clearing the click listeners releases the anonymous instances that capture target.
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
