/*
 * Runs the screen for adding an account to simple login, reusing the parent sign-in screen with
 * its own layout and with mIDFieldChangable cleared. A press of the password field's Done key or a
 * tap on mBtnLogin calls doAddId. onClickForAddId sends the entered credentials to
 * tryDoNormalLogin with the shared connection callback. When the parent login handler reports
 * success, the activity returns COMMON_LOGIN and finishes. The dataInitialized flag is saved and
 * restored under the key "IsLoginActivityStarted".
 */
package com.navercorp.nid.login.simple;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.activity.NidActivityResultCode;
import com.navercorp.nid.legacy.activity.NLoginGlobalDefaultSignInActivity;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.LoginType;
import com.navercorp.nid.login.api.model.LoginResult;
import com.navercorp.nid.nelo.NidNeloManager;

import logging.DebugLog;

/**
 * 네이버 간편 로그인 +ID 추가 액티비티 입니다.
 * <pre>
 * {@link #onClickForAddId(String, String) }
 * </pre>
 */
@Deprecated
@SuppressLint("LongLogTag")
public class NLoginGlobalSimpleIdAddActivity extends NLoginGlobalDefaultSignInActivity implements View.OnClickListener {
    /**
     * Once set, later initData calls skip moving focus to the ID field.
     */
    private boolean dataInitialized = false;

    private LinearLayout descriptionLayout; // 로그인 아이디 관련 설명

    @Override
    protected void initData() {
        // The parent's data setup always runs first; only the focus step is guarded by the flag.
        super.initData();

        // 시스템 초기화, Data Change..
        if (!dataInitialized) {
            // 아이디 EditText로 초기 FOCUS 설정
            dataInitialized = true;
            mEditViewId.setFocus(true);
        }
    }

    @Override
    protected void initView(View.OnClickListener listener) {
        super.initView(listener);

        // 패스워드 입력시 키보드 완료키 이벤트 처리
        mEditViewPw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doAddId();
                    return true;
                }
                return false;
            }
        });

        // 로그인 아이디관련 설명 레이아웃
        descriptionLayout = (LinearLayout) findViewById(R.id.nloginglobal_add_id_desc);

        // The description block appears only when DeviceUtil.isKorean reports true for mContext;
        // otherwise GONE removes it from the layout instead of leaving blank space.
        if (DeviceUtil.isKorean(mContext)) {
            descriptionLayout.setVisibility(View.VISIBLE);
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }

        TextView descriptionTextView = (TextView) findViewById(R.id.nloginglobal_tv_add_id_desc);

    }

    @Override
    public void onClick(View v) {
        // Only the login button is handled here; clicks from any other view passed this listener
        // do nothing.
        if (v == mBtnLogin) {
            doAddId();
        }
    }

    /**
     * 간편 로그인 ID 추가 프로세스에서 일반 로그인 클릭시 콜백 함수
     *
     */
    @Override
    protected void onClickForAddId(String id, String pw) {
        // Passes the entered id and password with two empty strings and the flags false, false,
        // true, and routes the outcome to mNaverLoginConnectionCallBack.
        tryDoNormalLogin(id, pw, "", "", false, false, true, mNaverLoginConnectionCallBack);
    }

    /*-------------------- Activity Life Cycle --------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, which otherwise
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // View
        setContentView(R.layout.nloginresource_activity_simple_id_add);

        NidNeloManager.request(this, "NLoginGlobalSimpleIdAddActivity::called onCreate()", null);

        // Context
        mContext = this;
        // mContext, set just above, must be assigned before initView, whose isKorean check reads
        // it.
        mIDFieldChangable = false;

        // Init View/Data
        initView(this);

        // Runs after the views are set up, since it moves focus to mEditViewId.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onLoginEventDefaultHandlerForSignInActivity(boolean isReferenceActivityObject, LoginType loginType, String encloseLoginActnState, LoginResult result) {
        DebugLog.debug("NLoginGlobalSimpleIdAddActivity", "onLoginEventDefaultHandlerForSignInActivity");
        // The parent handler always runs first; this class only adds the success branch.
        super.onLoginEventDefaultHandlerForSignInActivity(isReferenceActivityObject, loginType, encloseLoginActnState, result);

        if (result.isLoginSuccess()) {
            // Reports COMMON_LOGIN to the caller before finishing.
            setResult(NidActivityResultCode.COMMON_LOGIN);

            LoginType.GET_TOKEN_NOCOOKIE.equals(loginType);

            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restore State here
        if (savedInstanceState != null) {
            // If the key is missing, getBoolean returns false.
            dataInitialized = savedInstanceState.getBoolean("IsLoginActivityStarted");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save State here
        outState.putBoolean("IsLoginActivityStarted", dataInitialized);
    }

}
