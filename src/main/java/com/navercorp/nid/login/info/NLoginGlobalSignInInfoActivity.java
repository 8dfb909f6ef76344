/*
 * Shows the account screen for the signed-in user: sign-out and one-time-number buttons, a simple
 * ID list, a my-info list, an add-account button and a description view. onCreate sets the layout,
 * then runs initData and initViews. onResume and each finished login call refreshUi. refreshUi
 * sets button visibility from the login state and refreshes every list widget. When logged out, it
 * either launches login once or closes the screen. Sign-out runs through nonBlockingLogout, and
 * logoutEventCallback drives the progress dialog and closes the screen.
 */
package com.navercorp.nid.login.info;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ScrollView;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.legacy.activity.NLoginGlobalDefaultActivity;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.NLoginManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.callback.LogoutEventCallback;
import com.navercorp.nid.login.simple.widget.NLoginTabletSimpleIdListView;
import com.navercorp.nid.login.widget.NLoginGlobalCopyrightView;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdAddButtonView;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdDescriptionView;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;
import com.navercorp.nid.nelo.NidNeloManager;

import util.LogUtil;

/**
 * SignIn Info 화면을 제공하기 위한 Activity 클래스
 * 2개의 Button(SignOut, OTN)을 갖음
 *
 * xml layout refer to 'nloginresource_activity_signin_info'
 */

@Deprecated
public class NLoginGlobalSignInInfoActivity extends NLoginGlobalDefaultActivity implements View.OnClickListener {

    public final static int initialCode = 0;
    private Button oneTimeNumberButton;
    private Button signOutButton;
    private NLoginTabletSimpleIdListView simpleIdListView;
    private NLoginTabletSimpleIdListView myInfoIdListView;
    private NLoginTabletSimpleIdAddButtonView addButtonView;
    private NLoginTabletSimpleIdDescriptionView descriptionView;
    private ScrollView scrollView;
    /**
     * Set only when the screen is created while logged out. It is cleared right after login is
     * launched, so a later refresh that is still logged out finishes the activity instead of
     * launching login again.
     */
    private boolean runLoginActivity = false;

    /**
     * Shared by every logout started from this screen: a progress dialog appears on start. On the
     * result the dialog is hidden and the activity finishes whether success is true or false.
     */
    private LogoutEventCallback logoutEventCallback = new LogoutEventCallback() {
        @Override
        public void onLogoutStart() {
            if (LoginDefine.DEVELOPER_VERSION) {
                LogUtil.log("NLoginGlobalSignInInfoActivity", "onLogoutStart() - logoutCallback");
            }

            showProgressDlg(mContext, R.string.nloginglobal_signin_logging_out, null);
        }

        @Override
        public void onLogoutResult(boolean success) {
            hideProgressDlg();
            finish();
        }
    };

    protected void initData() {
        mPassActivityResultCode = false;
        // The extra is read only when logged out at creation; if already logged in,
        // runLoginActivity keeps its false default and refreshUi never launches login.
        if (!NLoginManager.isLoggedIn()) {
            runLoginActivity = getIntent().getBooleanExtra("run_login_activity", false);
        }
    }

    protected void initViews() {
        scrollView = (ScrollView) findViewById(R.id.nloginresource_signininfo_scrollview);

        signOutButton = (Button) findViewById(R.id.nloginglobal_signin_info_btn_signout);
        // Clearing the transformation method drops any transform the theme applies to button text,
        // such as all-caps, so the label shows as the string resource has it.
        signOutButton.setTransformationMethod(null);
        signOutButton.setOnClickListener(this);

        oneTimeNumberButton = (Button) findViewById(R.id.nloginglobal_signin_info_btn_otn);
        oneTimeNumberButton.setTransformationMethod(null);
        oneTimeNumberButton.setOnClickListener(this);

        myInfoIdListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview_for_myinfo);
        myInfoIdListView.setConfigForMyInfo(this, null);
        // Only the second handler slot is given here, and its click just re-reads state through
        // refreshUi with false.
        myInfoIdListView.setListViewClickHandler(null, new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String id) {
                refreshUi(false);
            }
        });

        // Simple Id List View 를 초기화 한다.
        simpleIdListView = (NLoginTabletSimpleIdListView) findViewById(R.id.nloginresource_simpleid_listview);
        simpleIdListView.setConfig(this, getResources().getString(R.string.nid_simple_id_description),
                NLoginManager.getEffectiveId(), true, true);

        // The first handler turns a tap on a simple ID into the switch-account confirmation. The
        // second only refreshes the screen, like the my-info list.
        simpleIdListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String id) {
                onSimpleIdClick(id);
            }
        }, new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String id) {
                refreshUi(false);
            }
        });

        // Simple Id Blank View (새로운 아이디)를 초기화 한다.
        addButtonView = (NLoginTabletSimpleIdAddButtonView) findViewById(R.id.nloginresource_simpleid_add_btn);
        addButtonView.setOnAddBtnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NidNClicks.send(NClickCode.SSO_NEW_ACCOUNT);

                // Capacity is checked before the sign-in screen opens, so a full list shows a
                // popup and no sign-in starts.
                if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext)) {
                    // 간편아이디 추가를 위해 로그인 창 실행
                    startNormalSignIn();
                } else {
                    // 간편아이디를 더 추가할 수 없으면 팝업을 띄워준다.
                    showCannotAddSimpleIdPopup(false);
                }
            }
        });

        // 하단의 카피라이트 뷰 설정
        NLoginGlobalCopyrightView copyrightView = (NLoginGlobalCopyrightView) findViewById(R.id.nloginresource_footer_copyright_view);
        copyrightView.setMyInfoVisible(true);

        descriptionView = (NLoginTabletSimpleIdDescriptionView) findViewById(R.id.nloginresource_simpleid_description_view);
    }

    @Override
    protected void onLoginEventDefaultHandlerForSignInActivity(boolean isSuccess, LoginType loginType, String id, LoginResult loginResult) {
        super.onLoginEventDefaultHandlerForSignInActivity(isSuccess, loginType, id, loginResult);
        // Refreshes with true, the only path that passes true through to the my-info list;
        // onResume and list clicks pass false.
        refreshUi(true);

        // A null result or a failed login leaves the scroll position alone; only a successful
        // login jumps to the top.
        if (loginResult != null && loginResult.isLoginSuccess()) {
            // 화면 상단으로 스크롤 이동
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * SimpleId 버튼을 클릭 했을 때
     */
    protected void onSimpleIdClick(String simpleId) {
        confirmAddSharedAccount(simpleId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including from the login or OTN screens, so buttons
        // and lists match the current login state. It also finishes the activity when the user is
        // now logged out.
        refreshUi(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android rejects window feature requests once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.nloginresource_activity_signin_info);

        LogUtil.log("NLoginGlobalSignInInfoActivity", "called NLoginGlobalSignInInfoActivity#onCreate()");

        NidNeloManager.request(this, "NLoginGlobalSignInInfoActivity::called onCreate()", null);

        // initData must run before onResume's refreshUi reads runLoginActivity, and initViews must
        // run before it touches the views.
        initData(); // 데이터 초기화
        initViews(); // UI 초기화
    }

    /**
     * 로그인 상태에 따라 버튼과 SimpleId 목록을 갱신한다.
     */
    private void refreshUi(boolean turnOffOverlapDisable) {
        // Logged in with a group ID hides only the OTN button. Logged in otherwise shows both
        // buttons. Logged out hides both.
        if (NLoginManager.isLoggedIn()) {
            if (NLoginManager.isGroupId()) {
                oneTimeNumberButton.setVisibility(View.GONE);
            } else {
                oneTimeNumberButton.setVisibility(View.VISIBLE);
            }
            signOutButton.setVisibility(View.VISIBLE);
        } else {
            oneTimeNumberButton.setVisibility(View.GONE);
            signOutButton.setVisibility(View.GONE);
        }

        simpleIdListView.onResume(NLoginManager.getEffectiveId());
        myInfoIdListView.onResume(null, turnOffOverlapDisable);
        addButtonView.onResume();

        // SimpleId 설명 변경
        descriptionView.onResume();

        // Example: opened logged out with run_login_activity true, the first refresh starts login
        // with request code 100 and clears the flag. If the user comes back still logged out, the
        // next onResume refresh sees the flag false and finishes.
        if (!NLoginManager.isLoggedIn()) {
            if (runLoginActivity) {
                // 로그인이 되어 있지 않은 상태로 접근한 경우 즉시 로그인을 수행하도록 요청하면 로그인창을 호출한다.
                NLoginManager.startLoginActivityFullSpec(this, 100, -1,
                        true, true, true, false, "login_info");
                runLoginActivity = false;
            } else {
                finish();
            }
        }
    }

    /**
     * SimpleId 버튼을 클릭했을 때 팝업창을 띄워서 확인을 받는 함수
     */
    private void confirmAddSharedAccount(final String simpleId) {
        // Only the confirm button has a listener; it adds the chosen ID as a shared account
        // through the base class connection callback. The other button has a null listener.
        showConfirmDlgNoTitle2Btn(mContext, R.string.nloginglobal_simple_change_id_str_desc,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        tryAddSharedAccount(simpleId, true, mNaverLoginConnectionCallBack);
                    }
                }, null);
    }

    /**
     * 로그아웃을 수행하는 함수
     */
    protected void performLogout(Context context) {
        // Returns without waiting for logout to finish; logoutEventCallback later hides the
        // progress dialog and finishes the activity.
        NLoginManager.nonBlockingLogout(context, true, logoutEventCallback);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the two buttons registered in initViews; any
        // other view does nothing.
        if (signOutButton == v) {
            NidNClicks.send(NClickCode.SSO_SIGN_OUT);
            performLogout(mContext);
        } else if (oneTimeNumberButton == v) {
            NidNClicks.send(NClickCode.SSO_ONE_TIME_NUMBER);
            NLoginGlobalUIManager.startOtnViewActivity(this);
        }
    }

    /**
     * Opens the regular sign-in screen used to add another simple ID; the add button calls it only
     * after the capacity check passes.
     */
    protected void startNormalSignIn() {
        NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, null, null, null, false, false);
    }
}
