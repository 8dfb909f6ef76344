/*
 * Shows the simple-ID description block for tablets. initView inflates the layout, fills the first
 * text from an HTML string resource and calls updateView. onResume calls updateView again so the
 * visible blocks follow the current account state.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.R;

@Keep
public class NLoginTabletSimpleIdDescriptionView extends LinearLayout {

    private LinearLayout mLayoutDesc1 = null;
    private LinearLayout mLayoutDesc2 = null;
    private TextView mTvDesc1 = null;

    public NLoginTabletSimpleIdDescriptionView(Context context) {
        super(context);
        initView(context);
    }

    public NLoginTabletSimpleIdDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflator = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflator.inflate(R.layout.nloginresource_view_simpleid_description, this, false);
        addView(layout);

        mLayoutDesc1 =
                (LinearLayout)findViewById(R.id.nloginglobal_simpleid_description_view_layout_desc1);
        mLayoutDesc2 =
                (LinearLayout)findViewById(R.id.nloginglobal_simpleid_description_view_layout_desc2);
        mTvDesc1 =
                (TextView)findViewById(R.id.nloginglobal_simpleid_description_view_tv_desc1);
        // The string resource is parsed as HTML so its markup renders as styled text.
        mTvDesc1.setText(Html.fromHtml(context.getString(R.string.nloginglobal_simple_id_str_desc1)));
        updateView();
    }

    private void updateView() {
        // The first description shows only while the account manager reports a confident ID. The
        // second is hidden in every case.
        if (NidAccountManager.hasConfidentId()) {
            mLayoutDesc1.setVisibility(VISIBLE);
        } else {
            mLayoutDesc1.setVisibility(GONE);
        }
        mLayoutDesc2.setVisibility(GONE);
    }

    /**
     * Meant to be called when the host screen resumes, so a confident ID added or removed
     * elsewhere is reflected here.
     */
    public void onResume() {
        updateView();
    }
}
