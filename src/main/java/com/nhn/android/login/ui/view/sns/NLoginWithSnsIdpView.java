/*
 * Inflates a row of social-login buttons for four providers plus a "more" toggle, and routes taps
 * on them. A tap on a provider button first asks LoginCheck whether another login id can be added;
 * if not, a one-button dialog is shown and nothing else happens. Otherwise the token activity for
 * that provider is started from the hosting Activity, with one request code shared by all four
 * providers. A tap on the more button flips MoreToggle, and refreshMoreState then updates the
 * arrow's selected state and the extra area's visibility to match.
 */
package com.nhn.android.login.ui.view.sns;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.NLoginGlobalUIManager;
import com.nhn.android.login.R;
import com.nhn.android.login.proguard.SnsProvider;
import com.nhn.android.login.proguard.LoginCheck;
import com.nhn.android.login.ui.dialog.NLoginTabletDialog;

/**
 * 소셜(OAuth) 서비스 로그인 버튼을 담은 View. (예 : [페이스북] [라인] 더보기(화살표) )
 */
public class NLoginWithSnsIdpView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from setupViews; onClick casts it to Activity, so this view has to be built with an
     * Activity context or a provider tap throws ClassCastException.
     */
    private Context context = null;

    // 더보기 버튼.
    private LinearLayout moreButton = null;

    // 각 서비스별 로그인 버튼.
    private RelativeLayout facebookButton = null;
    private RelativeLayout lineButton = null;
    private RelativeLayout weiboButton = null;
    private RelativeLayout wechatButton = null;

    // 더보기 이미지.
    private ImageView arrowImage = null;

    // 더보기 View.
    private LinearLayout moreLayout = null;

    /**
     * Spacer that becomes INVISIBLE when the Facebook button is hidden, so it still takes up its
     * layout space.
     */
    private RelativeLayout spaceView = null;

    /**
     * Both constructors run setupViews, so views created in code and views created from XML get
     * the same children and listeners.
     */
    public NLoginWithSnsIdpView(Context context) {
        super(context);
        setupViews(context);
    }

    public NLoginWithSnsIdpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    // 더보기 영역 펼침 상태.
    private MoreToggle moreToggle = new MoreToggle();

    /**
     * The toggle holds the only expanded flag; this applies it to the arrow and to moreLayout.
     * setupViews never calls it, so until the first tap on more, the initial visibility comes from
     * the layout XML.
     */
    private void refreshMoreState() {
        if (moreToggle.isExpanded()) {
            this.arrowImage.setSelected(true);
            moreLayout.setVisibility(VISIBLE);
        } else {
            this.arrowImage.setSelected(false);
            moreLayout.setVisibility(GONE);
        }
    }

    /**
     * The layout is inflated with attachToRoot false and then added, so its root becomes this
     * view's single child and the findViewById calls below search inside it. Every id looked up
     * here must exist in that layout, or the calls that follow hit a null field.
     */
    private void setupViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addView(
                inflater.inflate(R.layout.nloginresource_view_snslogin, this, false)
        );

        // getContext() above returns the object given to super, which is this same parameter.
        this.context = context;

        this.moreButton = (LinearLayout) this.findViewById(R.id.nloginresource_bt_snslogin_more);
        moreButton.setClickable(true);
        moreButton.setOnClickListener(this);

        this.facebookButton = (RelativeLayout) this.findViewById(R.id.nloginresource_bt_snslogin_with_facebook);
        facebookButton.setClickable(true);
        facebookButton.setOnClickListener(this);
        spaceView = (RelativeLayout) this.findViewById(R.id.nloginresource_snslogin_space);
        // When the flag is false the button is removed with GONE; it keeps its listener but can no
        // longer be tapped.
        if (!LoginDefine.SHOW_BTN_SNS_LOGIN_FACEBOOK) {
            facebookButton.setVisibility(View.GONE);
            spaceView.setVisibility(View.INVISIBLE);
        }


        this.lineButton = (RelativeLayout) this.findViewById(R.id.nloginresource_bt_snslogin_with_line);
        lineButton.setClickable(true);
        lineButton.setOnClickListener(this);

        this.weiboButton = (RelativeLayout) this.findViewById(R.id.nloginresource_bt_snslogin_with_weibo);
        weiboButton.setClickable(true);
        weiboButton.setOnClickListener(this);

        this.wechatButton = (RelativeLayout) this.findViewById(R.id.nloginresource_bt_snslogin_with_wechat);
        wechatButton.setClickable(true);
        wechatButton.setOnClickListener(this);

        // These two are read only by refreshMoreState.
        this.moreLayout = (LinearLayout) this.findViewById(R.id.nloginresource_layout_snslogin_more);
        this.arrowImage = (ImageView) this.findViewById(R.id.nloginresource_bt_snslogin_arrow);
    }

    @Override
    public void onClick(View view) {
        // The limit check applies only to the four provider buttons; the more button goes straight
        // to the dispatch below.
        if (isChangingOAuthProviderVersionButton2Ver(view) && ! LoginCheck.canAddLoginId(context)) {

            // 추가할 수 있는 아이디 수를 초과한 경우 안내.
            String alertMsg = String.format(
                    context.getString(R.string.nloginglobal_simple_add_id_limited_max_num),
                    3);
            // The message's format argument is filled with the fixed count 3 before the dialog is
            // shown.
            NLoginTabletDialog.showConfirmDlgNoTitleOneBtn(
                    context,
                    alertMsg
            );

            return;
        }

        // Buttons are matched by reference against the fields set in setupViews.
        if (this.facebookButton == view) {
            // # 로그인 요청.
            NLoginGlobalUIManager.startGetTokenActivityForResult(
                    (Activity) this.context, SnsProvider.FACEBOOK, NLoginGlobalUIManager.LoginRequestCodeType.SNSLOGIN_ACTIVITY_REQUEST_CODE);
        } else if (this.lineButton == view) {
            NLoginGlobalUIManager.startGetTokenActivityForResult(
                    (Activity) this.context, SnsProvider.LINE, NLoginGlobalUIManager.LoginRequestCodeType.SNSLOGIN_ACTIVITY_REQUEST_CODE);
        } else if (this.weiboButton == view) {
            NLoginGlobalUIManager.startGetTokenActivityForResult(
                    (Activity) this.context, SnsProvider.WEIBO, NLoginGlobalUIManager.LoginRequestCodeType.SNSLOGIN_ACTIVITY_REQUEST_CODE);
        } else if (this.wechatButton == view) {
            NLoginGlobalUIManager.startGetTokenActivityForResult(
                    (Activity) this.context, SnsProvider.WECHAT, NLoginGlobalUIManager.LoginRequestCodeType.SNSLOGIN_ACTIVITY_REQUEST_CODE);
        } else if (this.moreButton == view) {

            // ## 더보기 트리거 (human click action)
            moreToggle.toggle();

            // ## 화살표 모양, 더보기 영역 보이기/숨기기 상태 갱신.
            refreshMoreState();
        }

    }

    /**
     * Returns true when the view is one of the four provider buttons and false otherwise,
     * including for the more button.
     */
    private boolean isChangingOAuthProviderVersionButton2Ver(View view) {

        if (this.facebookButton == view
                || this.lineButton == view
                || this.weiboButton == view
                || this.wechatButton == view) {
            return true;
        }

        return false;
    }

    /**
     * Runs only when this view is inflated from XML; it makes the container itself clickable as
     * well.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setClickable(true);
    }

    /**
     * '더보기' 상태를 OFF/ON 토글하기 위한 class
     */
    class MoreToggle {

        /**
         * Holds only 0 or 1. toggle XORs it with 1, so 0 becomes 1 and 1 becomes 0, and isExpanded
         * reports 1 as expanded.
         */
        private int expanded = 0;

        public void toggle() {
            expanded = expanded ^ 1;
        }

        public boolean isExpanded() {
            return expanded == 1;
        }
    }
}
