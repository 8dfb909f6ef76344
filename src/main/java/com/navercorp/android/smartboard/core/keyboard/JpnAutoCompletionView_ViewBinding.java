/*
 * Connects a JpnAutoCompletionView to the views found under a root view. The constructor fills the
 * target's recyclerView and moreDetailButton fields. It gives the more-detail button and a second,
 * unstored button debounced click listeners that call onClickMoreDetail and onNaverSearchStart.
 * Both clicked views are kept here so that unbind can later detach their listeners and null the
 * target's fields. unbind works once and throws IllegalStateException on any later call.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import com.navercorp.android.smartboard.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JpnAutoCompletionView_ViewBinding implements Unbinder {
	private JpnAutoCompletionView target;

	private View moreDetailButtonView;
	private View naverSearchButtonView;

	@UiThread
	public JpnAutoCompletionView_ViewBinding(
		final JpnAutoCompletionView target,
		View view
	) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerCandidates, "field 'recyclerView'", RecyclerView.class);

		View view1 = Utils.findRequiredView(view, 2131428264, "field 'moreDetailButton' and method 'onClickMoreDetail'");

		target.moreDetailButton = Utils.castView(view1, 2131428264, "field 'moreDetailButton'", AppCompatImageView.class);

		moreDetailButtonView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View view
			) {
				target.onClickMoreDetail();
			}
		});

		// view1 is reused for the search button, which only gets a listener and is stored in no
		// target field, so naverSearchButtonView is the only reference unbind has to it.
		view1 = Utils.findRequiredView(view, 2131428309, "method 'onNaverSearchStart'");

		naverSearchButtonView = view1;
		view1.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
				View view
			) {
				target.onNaverSearchStart();
			}
		});
	}

    @Override
	@CallSuper
	public void unbind() {
		JpnAutoCompletionView target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;

		target.moreDetailButton = null;

		moreDetailButtonView.setOnClickListener(null);
		moreDetailButtonView = null;

		naverSearchButtonView.setOnClickListener(null);
		naverSearchButtonView = null;
	}
}
