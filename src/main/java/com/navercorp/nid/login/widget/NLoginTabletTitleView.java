/*
 * Provides the title bar of tablet login screens, built only from XML since its one constructor
 * takes attributes. initView inflates the bar, makes this view the back button's listener and
 * swaps in a configured logo. A back tap logs a click code, hides the keyboard and finishes the
 * hosting Activity.
 */
package com.navercorp.nid.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.nid.login.NLoginConfigurator;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;

/**
 * 로그인 화면 등의 타이틀 부분에 사용하는 레이아웃
 */
public class NLoginTabletTitleView extends LinearLayout implements View.OnClickListener {
    private AppCompatImageView backButton = null;
    private AppCompatImageView naverLogo = null;

    public NLoginTabletTitleView(final Context context, final AttributeSet attr) {
        super(context, attr);
        initView();
    }

    private void initView() {
        LayoutInflater lInflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout =
                lInflater.inflate(R.layout.nloginresource_commonlayout_title, this, false);
        addView(layout);

        backButton = (AppCompatImageView) findViewById(R.id.nid_login_button_back);
        backButton.setOnClickListener(this);

        naverLogo = findViewById(R.id.nid_login_naver_logo);
        updateTitleImage();
    }

    /**
     * 타이틀 이미지 업데이트
     * NLoginConfigurator에 타이틀 이미지 리소스가 설정되어 있으면 적용하고 크기를 맞춘다.
     */
    private void updateTitleImage() {
        int resId = NLoginConfigurator.getTitleImgResId();
        // A value of -1 means no title image is configured, so the logo from the layout and its
        // size stay as they are.
        if (-1 != resId) {
            naverLogo.setImageResource(NLoginConfigurator.getTitleImgResId());

            ViewGroup.LayoutParams param = naverLogo.getLayoutParams();
            // Both sizes come from dimension resources in pixels, truncated to int. requestLayout
            // applies the params, which were edited in place.
            param.height = (int)getResources().getDimension(NLoginConfigurator.getTitleImgHeightResId());
            param.width = (int)getResources().getDimension(NLoginConfigurator.getTitleImgWidthResId());
            naverLogo.requestLayout();
        }
    }

    public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(final View view) {
        // Only the back button is registered with this listener, so other views never reach this
        // branch.
        if (backButton == view) {
            NidNClicks.send(NClickCode.LOG_BACK_PRESS);
            // The context must be an Activity for the cast below. Finishing it closes the login
            // screen.
            NLoginGlobalUIManager.hideKeyboard(getContext(), backButton);
            ((Activity)getContext()).finish();
        }
    }

    @Override
    protected void onFinishInflate() {
        // This runs after the view's XML inflation. Making the bar clickable here lets it take
        // taps anywhere on the bar outside the back button, so they do not pass to views behind
        // it.
        super.onFinishInflate();

        // 빈 타이틀 영역의 터치를 이 뷰에서 소비하도록 함
        setClickable(true);
    }
}
