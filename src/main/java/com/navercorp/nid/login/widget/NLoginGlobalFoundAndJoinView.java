/*
 * Shows find-ID, find-password and sign-up links below the login form and opens the matching web
 * page for each. The constructor reads whether the two "forgot" links are shown before inflating,
 * because initView uses that flag. initView sets each button's HTML text and accessibility
 * description and routes all three clicks to onClick. For a recognised button onClick sends a
 * click-log code picked by whether the device is Korean, builds the URL from a format string with
 * locale and device identifier, and opens it in the login web view.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;

public class NLoginGlobalFoundAndJoinView extends LinearLayout implements View.OnClickListener {

    private Context context = null;

    private TextView idFoundButton = null;

    private TextView pwFoundButton = null;

    private TextView signUpButton = null;
    /**
     * Defaults to true, so the "forgot" section shows unless the XML attribute turns it off.
     */
    private boolean showForgot = true;

    public NLoginGlobalFoundAndJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NLoginGlobalFoundAndJoinView);
        // The current field value is the fallback, so an omitted attribute keeps true.
        showForgot = a.getBoolean(R.styleable.NLoginGlobalFoundAndJoinView_nloginattr_is_show_forgot, showForgot);
        a.recycle();
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        //Layout Resource
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.nloginresource_view_found_and_join, this, false);
        addView(v);

        // Only this container is hidden; the sign-up button stays visible either way.
        LinearLayout layoutForgot = (LinearLayout) findViewById(R.id.nloginresource_view_found);
        if (showForgot) {
            layoutForgot.setVisibility(View.VISIBLE);
        } else {
            layoutForgot.setVisibility(View.GONE);
        }

        //아이디/비밀번호 찾기 버튼
        // 아이디 찾기
        idFoundButton = (TextView) findViewById(R.id.nloginresource_signin_bt_id_found);
        // The string resource is parsed as HTML, so markup inside it styles the button text.
        idFoundButton.setText(Html.fromHtml(
                String.format(this.context.getString(R.string.nloginresource_signin_id_forgot))));
        idFoundButton.setContentDescription(
                NidAppContext.getString(R.string.nloginresource_signin_id_forgot_for_accessbility));

        // 패스워드 찾기
        pwFoundButton = (TextView) findViewById(R.id.nloginresource_signin_bt_pw_found);
        pwFoundButton.setText(Html.fromHtml(
                String.format(this.context.getString(R.string.nloginresource_signin_pw_forgot))));
        pwFoundButton.setContentDescription(
                NidAppContext.getString(R.string.nloginresource_signin_pw_forgot_for_accessbility));

        //가입버튼
        signUpButton = (TextView) findViewById(R.id.nloginresource_signin_bt_signup);
        signUpButton.setText(Html.fromHtml(
                String.format(this.context.getString(R.string.nloginresource_signin_signup))));
        signUpButton.setContentDescription(
                NidAppContext.getString(R.string.nloginresource_signin_signup_for_accessbility));

        //OnClickListener 설정
        idFoundButton.setOnClickListener(this);
        // One listener serves all three buttons; onClick tells them apart by reference.
        pwFoundButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
    }

    //Button Click 처리
    @Override
    public void onClick(View v) {
        String url = null;
        Resources resource = getResources();

        //아이디 찾기 페이지
        if (idFoundButton == v) {
            // Korean devices send the LOG_ code and all others the LEN_ code, so clicks are logged
            // separately per language group.
            if (DeviceUtil.isKorean(context)) {
                NidNClicks.send(NClickCode.LOG_SEARCH_ID);
            } else {
                NidNClicks.send(NClickCode.LEN_SEARCH_ID);
            }
            // Each URL format takes locale then device identifier, in that order; the three links
            // differ only in resource and log code.
            url = String.format(resource.getString(R.string.nid_url_found_id), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
        }
        //패스워드 찾기 페이지
        else if (pwFoundButton == v) {
            if (DeviceUtil.isKorean(context)) {
                NidNClicks.send(NClickCode.LOG_SEARCH_PASSWORD);
            } else {
                NidNClicks.send(NClickCode.LEN_SEARCH_PASSWORD);
            }
            url = String.format(resource.getString(R.string.nid_url_found_pw), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
        }
        //회원가입 페이지
        else if (signUpButton == v) {
            if (DeviceUtil.isKorean(context)) {
                NidNClicks.send(NClickCode.LOG_SIGN_UP);
            } else {
                NidNClicks.send(NClickCode.LEN_SIGN_UP);
            }
            url = String.format(resource.getString(R.string.nid_url_sign_up), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
        } else {
            return;
        }

        // Reached only after one of the three buttons set url; other views return early.
        NLoginGlobalUIManager.startWebviewActivity(context, url, false);
    }

    @Override
    protected void onFinishInflate() {
        // Makes the whole bar clickable once inflated from XML.
        setClickable(true);
    }
}
