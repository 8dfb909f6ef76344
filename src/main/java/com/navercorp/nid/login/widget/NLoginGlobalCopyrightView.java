/*
 * Adds a footer bar with a help link and an optional account-info link, each opening a web page in
 * the login module's web view. The constructor inflates the layout and wires both text buttons to
 * this view as click listener. The account-info button and its separator start hidden until a
 * caller passes true to showMyInfo. onClick finds which button was tapped, fills that button's URL
 * format string, and hands the result to NLoginGlobalUIManager.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.R;

public class NLoginGlobalCopyrightView extends LinearLayout implements View.OnClickListener {
    private Context context = null;

    private TextView helpButton = null;

    private TextView myInfoButton = null;
    private LinearLayout myInfoSeparator = null;

    public NLoginGlobalCopyrightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.nloginresource_view_copyright, this, false);
        addView(v);

        //Help 버튼
        helpButton = (TextView) findViewById(R.id.nloginresource_footer_bt_help);
        helpButton.setClickable(true);
        helpButton.setOnClickListener(this);

        //My정보 버튼
        myInfoButton = (TextView) findViewById(R.id.nloginresource_footer_bt_myinfo);
        myInfoButton.setClickable(true);
        myInfoButton.setOnClickListener(this);
        // The separator's visibility is switched together with the account-info button, so no
        // divider is left beside a hidden button.
        myInfoSeparator = (LinearLayout) findViewById(R.id.nloginresource_footer_seperator_myinfo);

        //My정보 버튼 show/hide 처리
        showMyInfo(false);
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the hidden button and separator take no room in
     * the footer.
     */
    public void showMyInfo(boolean isShow) {
        if (isShow) {
            myInfoButton.setVisibility(View.VISIBLE);
            myInfoSeparator.setVisibility(View.VISIBLE);
        } else {
            myInfoButton.setVisibility(View.GONE);
            myInfoSeparator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        String url = null;
        Resources resource = getResources();

        //Help 페이지
        if (helpButton == v) {
            // The help URL format gets one argument, the device locale from DeviceUtil.
            url = String.format(resource.getString(R.string.nid_url_help_nid), DeviceUtil.getLocale(context));
        }
        //My정보 페이지
        else if (myInfoButton == v) {
            // The account URL format gets two arguments: the locale, then the device identifier
            // from DeviceUtil.
            url = String.format(resource.getString(R.string.nid_url_account_info), DeviceUtil.getLocale(context), DeviceUtil.getUniqueDeviceIdAceClient(context));
        } else {
            return;
        }

        NLoginGlobalUIManager.startWebviewActivity(context, url, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Makes the whole footer clickable once it is inflated from XML.
        setClickable(true);
    }
}
