package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.navercorp.android.smartboard.themev2.data.model.Theme;

/**
 * Base of the panels shown in the keyboard's input area. A layout given to the constructor is
 * inflated into rootView and bound; then initViewItems, compositeBottomMenu, setBottomPadding and
 * (with a theme) setTheme run, all before the subclass constructor body.
 */
public class BaseFeatureView extends FrameLayout {
    protected Context context;
    protected ViewGroup rootView;
    protected Theme themeItem;

    public BaseFeatureView(Context context, Theme theme) {
        super(context);
        init(context, theme);
    }

    public BaseFeatureView(Context context, int layoutId, Theme theme) {
        super(context);
        init(context, layoutId, theme);
    }

    public BaseFeatureView(Context context, int layoutId) {
        super(context);
        init(context, layoutId, null);
    }

    public BaseFeatureView(Context context, int layoutId, AttributeSet attrs) {
        super(context, attrs);
        init(context, layoutId, null);
    }

    public void init(Context context, Theme theme) {
        this.context = context;
        if (theme != null) {
            setTheme(theme);
        }
    }

    public void init(Context context, int layoutId, Theme theme) {
        this.context = context;
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(rootView);
        ButterKnife.bind(this);
        initViewItems(rootView);
        compositeBottomMenu();
        setBottomPadding();
        if (theme != null) {
            setTheme(theme);
        }
    }

    protected void initViewItems(ViewGroup rootView) {
    }

    public void compositeBottomMenu() {
    }

    public void setBottomPadding() {
    }

    public void initFocusPageIndex() {
    }

    public void setTheme(Theme theme) {
        themeItem = theme;
    }

    public void onOpen() {
    }

    public void onClose() {
    }
}
