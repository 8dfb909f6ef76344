/*
 * Builds an add-account button for tablets from an inflated layout. Each constructor calls
 * initView, which wires the add button, tints its plus icon and keeps the description text view
 * for setDescriptionText. Until a caller passes its own listener to setOnAddBtnClickListener, taps
 * on the button reach this view's onClick, which only shows a toast.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.navercorp.nid.login.R;

@Keep
public class NLoginTabletSimpleIdAddButtonView extends LinearLayout implements View.OnClickListener {

    protected LinearLayout mBtnAddId;

    private ImageView addSimpleIdIcon;

    private TextView mTvAddAsSimpleIdDescStr;

    public NLoginTabletSimpleIdAddButtonView(final Context context) {
        super(context);
        initView();
    }

    public NLoginTabletSimpleIdAddButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        LayoutInflater lInflater = (LayoutInflater)getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with attachToRoot false so its root gets layout params from this
        // view, then added explicitly. The findViewById calls below depend on it being attached.
        View layout = lInflater.inflate(R.layout.nloginresource_view_btn_login_otherid, this,
                false);
        addView(layout);

        mBtnAddId = (LinearLayout)findViewById(R.id.nloginglobal_simple_id_managing_btn_add_id);
        mBtnAddId.setOnClickListener(this);

        addSimpleIdIcon = (ImageView)findViewById(R.id.nloginglobal_signin_info_add_id_icon_plus);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.nloginresource_img_blt_add_2x);
        // SRC_IN keeps the icon's alpha shape and replaces its colors with the resource color.
        drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.simple_id_another_account), android.graphics.PorterDuff.Mode.SRC_IN);
        addSimpleIdIcon.setImageDrawable(drawable);
        mTvAddAsSimpleIdDescStr =
                (TextView)findViewById(R.id.nloginglobal_signin_info_tv_add_to_simple_id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(final View view) {
        Toast.makeText(getContext(), "setOnAddBtnClickLIstener() 구현 필요!", Toast.LENGTH_SHORT)
                .show();
    }

    public void onResume() {
    }

    /**
     * @param textId 간편 아이디 추가 설명 문자열 setter 입니다.
     */
    public void setDescriptionText(int textId) {
        // Takes a string resource id, not text. It needs initView to have run, which both
        // constructors ensure.
        mTvAddAsSimpleIdDescStr.setText(textId);
    }

    /**
     * @param listener 간편 아이디 추가 버튼 터치 이벤트 리스너 setter 입니다.
     */
    public void setOnAddBtnClickListener(OnClickListener listener) {
        // A view holds one click listener, so this replaces the view itself as listener and the
        // toast in onClick stops showing.
        mBtnAddId.setOnClickListener(listener);
    }
}
