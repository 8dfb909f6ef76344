/*
 * Connects a SearchFeatureView's child views to its fields and routes their page, touch and click
 * events to its handler methods, using ButterKnife's binding helpers. The constructor also reads a
 * string array and a pixel dimension from the source's resources into the target. Besides the
 * clicked views, the binding holds the ViewPager and its page listener, because unbind() needs
 * that exact listener instance to detach it. unbind() nulls the view fields, removes every
 * listener and throws if it runs twice.
 */
package com.navercorp.android.smartboard.core.search;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.components.ErrorView;

public class SearchFeatureView_ViewBinding implements Unbinder {

  private SearchFeatureView target;

  private View searchResultViewPagerView;

  /**
   * Kept because removeOnPageChangeListener only removes the same instance that was added; a new
   * listener object would leave this one attached.
   */
  private ViewPager.OnPageChangeListener searchResultViewPagerListener;

  private View backButtonView;

  private View keyboardUpButtonView;

  private View categoryItemView1;

  private View categoryItemView2;

  private View closeErrorInfoView;

  /**
   * When the view itself is the source, lookups search its own child hierarchy.
   */
  @UiThread
  public SearchFeatureView_ViewBinding(SearchFeatureView target) {
    this(target, target);
  }

  /**
   * The lint suppression covers the touch listener below, which handles touches directly without
   * calling performClick().
   */
  @UiThread
  @SuppressLint({"ClickableViewAccessibility"})
  public SearchFeatureView_ViewBinding(final SearchFeatureView target, View source) {
    this.target = target;
    this.searchResultViewPagerView = Utils.findRequiredView(source, 2131428609, "field 'searchResultViewPager' and method 'onPageSelected'");
    target.searchResultViewPager = Utils.castView(this.searchResultViewPagerView, 2131428609, "field 'searchResultViewPager'", ViewPager.class);
    // Only onPageSelected() is forwarded; the other two callbacks are required by the interface
    // and left empty, so scrolling produces no call on the target.
    this.searchResultViewPagerListener = new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrollStateChanged(int state)
      {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
      {
      }

      @Override
      public void onPageSelected(int position)
      {
        target.onPageSelected(position);
      }
    };
    ((ViewPager)this.searchResultViewPagerView).addOnPageChangeListener(this.searchResultViewPagerListener);
    target.loadingView = Utils.findRequiredViewAsType(source, 2131428203, "field 'loadingView'", AppCompatImageView.class);
    target.mainContainerView = Utils.findRequiredViewAsType(source, 2131428215, "field 'mainContainerView'", RelativeLayout.class);
    target.errorView = Utils.findRequiredViewAsType(source, 2131427874, "field 'errorView'", ErrorView.class);
    this.backButtonView = Utils.findRequiredView(source, 2131427481, "field 'mBackButton' and method 'onBackSpace'");
    target.mBackButton = Utils.castView(this.backButtonView, 2131427481, "field 'mBackButton'", AppCompatImageView.class);
    // This touch listener is not debounced. Every event of a gesture, such as down, move and up,
    // reaches onBackSpace(), and its boolean return decides whether the event is consumed.
    this.backButtonView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        return target.onBackSpace(view, event);
      }
    });
    this.keyboardUpButtonView = Utils.findRequiredView(source, 2131428156, "field 'mKeyboardUp' and method 'onKeyboard'");
    target.mKeyboardUp = Utils.castView(this.keyboardUpButtonView, 2131428156, "field 'mKeyboardUp'", AppCompatImageView.class);
    this.keyboardUpButtonView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onKeyboard();
      }
    });
    target.bottomMenu = Utils.findRequiredViewAsType(source, 2131428239, "field 'bottomMenu'", RelativeLayout.class);
    target.menuBottomLine = Utils.findRequiredView(source, 2131428240, "field 'menuBottomLine'");
    target.bottomInfoLayout = Utils.findRequiredViewAsType(source, 2131427513, "field 'bottomInfoLayout'", RelativeLayout.class);
    target.downloadingText = Utils.findRequiredViewAsType(source, 2131427810, "field 'downloadingText'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, 2131428548, "field 'progressView'", AppCompatImageView.class);
    target.bottomErrorInfoLayout = Utils.findRequiredViewAsType(source, 2131427511, "field 'bottomErrorInfoLayout'", RelativeLayout.class);
    // Both category items call the same handler, and the clicked view is passed in so that
    // onClickCategoryItem() can tell them apart.
    this.categoryItemView1 = Utils.findRequiredView(source, 2131427579, "method 'onClickCategoryItem'");
    this.categoryItemView1.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickCategoryItem(view);
      }
    });
    this.categoryItemView2 = Utils.findRequiredView(source, 2131427581, "method 'onClickCategoryItem'");
    this.categoryItemView2.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClickCategoryItem(view);
      }
    });
    this.closeErrorInfoView = Utils.findRequiredView(source, 2131427629, "method 'onCloseErrorInfo'");
    this.closeErrorInfoView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onCloseErrorInfo();
      }
    });
    // listFilteringNull would drop null entries, but required lookups throw instead of returning
    // null, so each list always holds exactly two views in this order.
    target.lineViews = Utils.listFilteringNull(new View[]{
        Utils.findRequiredView(source, 2131427580, "field 'lineViews'"),
        Utils.findRequiredView(source, 2131427582, "field 'lineViews'")
    });
    // These are the same ids as the two category click views above, so the view passed to
    // onClickCategoryItem() is one of the entries in this list.
    target.categoryViews = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, 2131427579, "field 'categoryViews'", TextView.class),
        Utils.findRequiredViewAsType(source, 2131427581, "field 'categoryViews'", TextView.class)
    });
    // Both values are read once at bind time. getDimensionPixelSize() converts the dimension to
    // whole pixels for the current density.
    Resources resources = source.getContext().getResources();
    target.tabTitles = resources.getStringArray(2130903228);
    target.menuHeight = resources.getDimensionPixelSize(2131165274);
  }

  /**
   * Only view fields are nulled. tabTitles and menuHeight keep their values after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchFeatureView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.searchResultViewPager = null;
    target.loadingView = null;
    target.mainContainerView = null;
    target.errorView = null;
    target.mBackButton = null;
    target.mKeyboardUp = null;
    target.bottomMenu = null;
    target.menuBottomLine = null;
    target.bottomInfoLayout = null;
    target.downloadingText = null;
    target.progressView = null;
    target.bottomErrorInfoLayout = null;
    target.lineViews = null;
    target.categoryViews = null;
    ((ViewPager)this.searchResultViewPagerView).removeOnPageChangeListener(this.searchResultViewPagerListener);
    this.searchResultViewPagerListener = null;
    this.searchResultViewPagerView = null;
    // The back button had a touch listener rather than a click listener, so its touch listener is
    // the one cleared here.
    this.backButtonView.setOnTouchListener(null);
    this.backButtonView = null;
    this.keyboardUpButtonView.setOnClickListener(null);
    this.keyboardUpButtonView = null;
    this.categoryItemView1.setOnClickListener(null);
    this.categoryItemView1 = null;
    this.categoryItemView2.setOnClickListener(null);
    this.categoryItemView2 = null;
    this.closeErrorInfoView.setOnClickListener(null);
    this.closeErrorInfoView = null;
  }
}
