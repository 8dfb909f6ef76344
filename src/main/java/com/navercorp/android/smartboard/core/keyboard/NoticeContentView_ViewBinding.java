/*
 * Connects a NoticeContentView to its views under a root view. The function button goes into
 * showFunctionButton with a debounced listener that calls onShowFeatureToolbar, and the pager goes
 * into noticePager. unbind nulls both fields and detaches the listener; it may run only once and
 * throws IllegalStateException afterwards.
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

public class NoticeContentView_ViewBinding implements Unbinder {
	private NoticeContentView target;

	private View showFunctionButtonView;

	@UiThread
	public NoticeContentView_ViewBinding(
		final NoticeContentView target,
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

		target.noticePager = Utils.findRequiredViewAsType(view, 2131428402, "field 'noticePager'", ViewPager.class);
	}

    @Override
	@CallSuper
	public void unbind() {
		NoticeContentView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.showFunctionButton = null;
		target.noticePager = null;

		// The listener is removed through the reference kept here, because the target's field has
		// already been nulled above.
		showFunctionButtonView.setOnClickListener(null);
		showFunctionButtonView = null;
	}
}
