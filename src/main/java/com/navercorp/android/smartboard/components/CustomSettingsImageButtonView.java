package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;

import com.navercorp.android.smartboard.R;

/**
 * A settings button with an image above its title, configured from XML (btnTitle,
 * imageResource, isSelect). The selection mark shows while the button is selected.
 */
public class CustomSettingsImageButtonView extends LinearLayout {
    AppCompatTextView titleView;
    AppCompatImageView iconImage;
    View selectView;

    public CustomSettingsImageButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_settings_image_button_view, this, true);
        ButterKnife.bind(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomSettingsImageButtonView);
        titleView.setText(a.getString(R.styleable.CustomSettingsImageButtonView_btnTitle));
        int image = a.getResourceId(R.styleable.CustomSettingsImageButtonView_imageResource, 0);
        if (image != 0) {
            iconImage.setImageResource(image);
        }
        setSelect(a.getBoolean(R.styleable.CustomSettingsImageButtonView_isSelect, false));
        a.recycle();
    }

    public void setSelect(boolean select) {
        setSelected(select);
        selectView.setVisibility(select ? VISIBLE : INVISIBLE);
    }
}
