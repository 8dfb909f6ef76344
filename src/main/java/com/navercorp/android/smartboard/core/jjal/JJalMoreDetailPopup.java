/*
 * Shows a full-screen popup that lists keywords in a wrapping, centered flexbox list and hands the
 * picked keyword to the presenter. showAtAnchor makes the menu visible, builds or refreshes the
 * adapter with the presenter's current selection, then shows the window at the anchor's height.
 * Tapping a keyword or the down arrow hides the menu, asks the presenter to show and then hide the
 * JJal view, and sends a tap log.
 */
package com.navercorp.android.smartboard.core.jjal;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.translate.JJalPopupViewPresenter;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.models.jjal.JJalKeyword;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.DebugLogger;

import java.util.ArrayList;

public class JJalMoreDetailPopup extends PopupWindow{

	private static final String TAG = JJalMoreDetailPopup.class.getSimpleName();
	
	/**
	 * Container whose visibility and background the popup controls; hiding it leaves the window
	 * itself showing.
	 */
	@BindView(R.id.third_depth_menu_layout)            protected View thirdDepthMenus;
	@BindView(R.id.third_depth_menu_recycler_view)     protected RecyclerView thirdDepthMenuList;

	private Context context;
	private JJalThirdDepthMenuAdapter thirdDepthAdapter;
	/**
	 * List shared with the adapter; click positions index into it.
	 */
	private ArrayList<JJalKeyword> keywords;
	private Theme theme;
	private JJalPopupViewPresenter presenter;
	/**
	 * Screen name sent with every tap log here.
	 */
	private final String logScreen = "v2_toolbar_gif";
	
	
	/**
	 * The window starts at full size and showAtAnchor sets its height later. Views are bound right
	 * after setContentView, so the bound fields exist before any show call. The theme is read
	 * once, here.
	 */
	public JJalMoreDetailPopup(Context context, JJalPopupViewPresenter presenter, ViewGroup view, ArrayList<JJalKeyword> items){
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		DebugLogger.debug(TAG, "-->> jjalMoreDetailPopop - create");
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View popupView = layoutInflater.inflate(R.layout.jjal_third_depth_meunu_layout, view, false);
		setContentView(popupView);
		this.keywords = items;
		ButterKnife.bind(this, popupView);
		theme = ThemeManager.getInstance().getCurrentTheme(context);
		this.presenter = presenter;
		setOutsideTouchable(false);
	}


	/**
	 * Runs on every show. A new FlexboxLayoutManager is set each time, while the adapter is
	 * created only once and afterwards just gets the new selection and a full refresh.
	 */
	private void initThirdDepthMenu() {
		DebugLogger.debug(TAG, "-->> jjalMoreDetailPopop - initThirdDepthMenu");

		FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
		layoutManager.setFlexDirection(FlexDirection.ROW);
		layoutManager.setFlexWrap(FlexWrap.WRAP);
		layoutManager.setJustifyContent(JustifyContent.CENTER);

		thirdDepthMenuList.setLayoutManager(layoutManager);
		thirdDepthMenus.setBackgroundColor(theme.getBottomToolbarSecondDepthBackgroundColor());

		if (thirdDepthAdapter == null) {
			thirdDepthAdapter = new JJalThirdDepthMenuAdapter(context, keywords);
            thirdDepthAdapter.setItemClickListener(new JJalThirdDepthMenuAdapter.ItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
					// position comes from getAdapterPosition, which the holder has already checked
					// against NO_POSITION.
					presenter.selectKeyword(keywords.get(position));
					AceClientHelper.sendLogWithAction(logScreen, "v2_2nd_keyword_exp", LogAction.tap.toString());
					hideThirdDepthMenu();
				}
			});


			thirdDepthAdapter.setSelectedKeyword(presenter.getSelectedKeyword());
            thirdDepthMenuList.setAdapter(thirdDepthAdapter);
        } else {
			thirdDepthAdapter.setSelectedKeyword(presenter.getSelectedKeyword());
			thirdDepthAdapter.notifyDataSetChanged();
		}
	}

	@OnClick(R.id.down_arrow)
	protected void onClickDisappearThirdDepthMenu() {
		hideThirdDepthMenu();

		AceClientHelper.sendLogWithAction(logScreen, "v2_2nd_collapse", LogAction.tap.toString());
	}
	protected void hideThirdDepthMenu() {
		thirdDepthMenus.setVisibility(View.GONE);

		if (presenter != null) {
			presenter.showJJalView();
			presenter.hideJJalView();
		}
	}

	public void showAtAnchor(View anchor, int topMargin){

		thirdDepthMenus.setVisibility(View.VISIBLE);
		initThirdDepthMenu();

		// The height matches the anchor, while the width stays MATCH_PARENT from the constructor.
		// Animation style 0 shows the popup without animation.
		setHeight(anchor.getHeight());
		setAnimationStyle(0);
		showAtLocation(anchor, Gravity.TOP, 0, topMargin);
	}

	/**
	 * Clears the animation so the popup closes without one.
	 */
	public void dismissPopup() {
		setAnimationStyle(0);
		dismiss();
	}
}
