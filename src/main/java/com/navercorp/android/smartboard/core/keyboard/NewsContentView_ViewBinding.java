/*
 * Connects a NewsContentView to its views under a root view. The function button is stored in
 * showFunctionButton and given a debounced listener that calls onShowFeatureToolbar, and the pager
 * is stored in mNewsPager. unbind nulls both fields and detaches the listener, and it throws
 * IllegalStateException if the target was already cleared.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsContentView_ViewBinding implements Unbinder {
	private NewsContentView target;

	private View showFunctionButtonView;

	@UiThread
	public NewsContentView_ViewBinding(
		final NewsContentView target,
		View view
	) {
		this.target = target;

		View view1 = Utils.findRequiredView(view, 2131428729, "field 'showFunctionButton' and method 'onShowFeatureToolbar'");

		target.showFunctionButton = Utils.castView(view1, 2131428729, "field 'showFunctionButton'", AppCompatImageView.class);

		showFunctionButtonView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View view
			) {
				target.onShowFeatureToolbar();
			}
		});

		target.mNewsPager = Utils.findRequiredViewAsType(view, 2131428344, "field 'mNewsPager'", ViewPager.class);
	}

    @Override
	@CallSuper
	public void unbind() {
		NewsContentView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the rest is what makes a repeated unbind fail the check above.
		this.target = null;

		target.showFunctionButton = null;
		target.mNewsPager = null;

		showFunctionButtonView.setOnClickListener(null);
		showFunctionButtonView = null;
	}
}
