/*
 * Shows the accounts saved for simple login, lets the user log in with one, and offers a button
 * that opens normal sign-in to add another. onCreate drops the title bar, inflates the layout,
 * wires the list and add button in initViews, and then reads the check_userstatus extra in
 * initData. Each onResume reloads the account list and opens normal sign-in when no account can be
 * read. The first resume may also check the login cookie. A successful login event returns
 * COMMON_LOGIN and closes the screen, and any returning child activity closes it when no accounts
 * remain.
 */
package com.navercorp.nid.login.simple;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.activity.NidActivityResultCode;
import com.navercorp.nid.legacy.activity.NLoginGlobalDefaultActivity;
import com.navercorp.nid.legacy.handler.NLoginTabletListViewClickHandler;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.login.simple.widget.NLoginTabletSimpleIdListView;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdAddButtonView;
import com.navercorp.nid.login.widget.NLoginTabletSimpleIdDescriptionView;
import com.navercorp.nid.login.widget.NLoginTabletTitleView;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;
import com.navercorp.nid.nelo.NidNeloManager;

import java.util.ArrayList;

import logging.DebugLog;

/**
 * 간편 로그인 화면 합니다.
 */
@Deprecated
public class NLoginGlobalSimpleSignInActivity extends NLoginGlobalDefaultActivity {
    private NLoginTabletSimpleIdListView idListView; // 간편 로그인 계정 리스트 뷰
    private NLoginTabletSimpleIdAddButtonView addButtonView; // 간편 로그인 추가 뷰
    private NLoginTabletSimpleIdDescriptionView descriptionView; // 간편 로그인 설명 뷰

    /**
     * Restored before onResume, so the cookie check is not repeated after the activity is
     * recreated.
     */
    private boolean loginActivityStarted = false; // 로그인 화면이 launch 되었는지 여부
    private boolean checkUserStatus = false; // 인텐트로 전달된 사용자 상태 확인 여부
    /**
     * Time in milliseconds of the last handled add click; starting at 0 lets the first click
     * through.
     */
    private long lastAddClickTime = 0; // 중복 클릭 방지기능

    @Override
    protected void onResume() {
        // The list is reloaded on every resume, before the parent's onResume runs.
        refreshAccountList();
        super.onResume();
        // 최초 실행 시 한 번만 로그인 쿠키 상태를 확인
        if (!loginActivityStarted) {
            loginActivityStarted = true;
            if (checkUserStatus) {
                // Runs only when the launching intent set check_userstatus to true.
                checkExistLoginCookieOnActivityStarted((Activity) mContext);
            }
        }
    }

    /**
     * 계정 리스트가 사용가능한지 확인하며 계정이 없을경우 공통로그인 화면으로 이동합니다.
     */
    private void refreshAccountList() {
        ArrayList<String> accountList = null;
        // Any exception leaves accountList null, which the check below treats the same as an empty
        // list.
        try {
            accountList = NidAccountManager.getAccountList();
        } catch (Exception e) {
            // Do nothing
        }

        // With no accounts, normal sign-in is opened, but the child views below are still
        // refreshed.
        if (accountList == null || accountList.size() <= 0) {
            NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, null, null, null, false, false);
        }

        // The list's second click handler also calls this method, so these three views are
        // reloaded after that action too.
        idListView.onResume(null);
        addButtonView.onResume();
        descriptionView.onResume();
    }

    /**
     * 간편 로그인 화면의 View 초기값 설정합니다.
     */
    protected void initViews() {
        // 간편 로그인 계정 리스트
        idListView = findViewById(R.id.nloginresource_simpleid_listview);
        idListView.setConfig(this, getResources().getString(R.string.nid_simple_id_description), null, false, false);
        // 계정 아이템 클릭 핸들러 설정
        idListView.setListViewClickHandler(new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String encenckId) {
                // The id from the tapped item is passed through unchanged.
                addSharedAccount(encenckId);
            }
        }, new NLoginTabletListViewClickHandler() {
            @Override
            public void run(String encenckId) {
                refreshAccountList();
            }
        });
        // 계정 추가 버튼의 클릭 이벤트
        addButtonView = findViewById(R.id.nloginresource_simpleid_add_btn);
        addButtonView.setOnAddBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NClick 전송
                NidNClicks.send(NClickCode.SSI_NEW_ACCOUNT);

                // Clicks within 1500 ms of the last handled one are dropped: with the last handled
                // click at 10000 ms, a click at 11000 is ignored and one at 11501 goes through.
                // The NClick above is sent even for ignored taps.
                if (System.currentTimeMillis() > lastAddClickTime + 1500) {
                    // 추가 가능여부 확인
                    if (NidAccountManager.isAbleAddingSimpleLoginAccount(mContext)) {
                        openNormalSignIn();
                    } else {
                        // The false argument is passed through to the popup unchanged.
                        showCannotAddSimpleIdPopup(false);
                    }

                    // Updated only for handled clicks, so a burst of ignored taps does not keep
                    // extending the block.
                    lastAddClickTime = System.currentTimeMillis();
                }
            }
        });
        descriptionView = findViewById(R.id.nloginresource_simpleid_description_view);

        // 타이틀 바 뒤로가기 버튼 가시성 설정
        NLoginTabletTitleView titleView = findViewById(R.id.nloginresource_title_view);
        titleView.setBackButtonVisible(LoginDefine.SHOW_TITLE_BACKBTN);
    }

    /**
     * 계정을 추가합니다.
     */
    protected void addSharedAccount(String encenckId) {
        tryAddSharedAccount(encenckId, true, mNaverLoginConnectionCallBack);
    }

    /**
     * 일반 로그인 화면을 오픈합니다.
     */
    protected void openNormalSignIn() {
        // Same call as the empty-list fallback in refreshAccountList.
        NLoginGlobalUIManager.startNormalSignInActivity(mContext, true, null, null, null, false, false);
    }

    /**
     * 로그인 화면 데이터를 Intent에서 초기화합니다.
     */
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to false when the extra is absent.
        checkUserStatus = intent.getBooleanExtra("check_userstatus", false);
    }

    /*-------------------- Activity Life Cycle --------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result from a child activity: no accounts left, or a SecurityException
        // while counting them, closes this screen.
        try {
            int accountCount = NidAccountManager.getAccountCount();
            if (accountCount <= 0) {
                finish();
            }
        } catch (SecurityException e) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.nloginresource_activity_simple_signin);

        NidNeloManager.request(this, "NLoginGlobalSimpleSignInActivity::called onCreate()", null);

        // initViews must run before the first onResume, because refreshAccountList uses the views
        // it assigns.
        initViews();
        initData();
    }

    @Override
    protected void onLoginEventDefaultHandlerForSignInActivity(boolean isReferenceActivityObject, LoginType loginType, String encloseLoginActnState, LoginResult result) {
        super.onLoginEventDefaultHandlerForSignInActivity(isReferenceActivityObject, loginType, encloseLoginActnState, result);

        DebugLog.debug("NLoginGlobalSimpleSignInActivity", "called onLoginEventDefaultHandlerForSignInActivity(isSigningIn, loginType, fullId, result)");

        // Failed logins leave the screen open.
        if (result.isLoginSuccess()) {
            setResult(NidActivityResultCode.COMMON_LOGIN);

            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // 로그인 화면 상태
            loginActivityStarted = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 로그인 화면 상태
        outState.putBoolean("IsLoginActivityStarted", loginActivityStarted);
    }
}
