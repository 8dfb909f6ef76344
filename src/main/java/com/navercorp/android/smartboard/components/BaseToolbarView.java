package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

/**
 * Base of the bars shown above the keys. init inflates a layout into the bar and looks up its
 * top_line and bottom_line; subclasses with ButterKnife bindings bind the topLine/bottomLine ids
 * instead.
 */
public class BaseToolbarView extends FrameLayout {
    protected Context context;
    protected Theme themeItem;

    @BindView(R.id.topLine)
    protected View topLine;
    @BindView(R.id.bottomLine)
    protected View bottomLine;

    public BaseToolbarView(Context context) {
        super(context);
        this.context = context;
    }

    public BaseToolbarView(Context context, int layout) {
        this(context);
        init(context, layout);
    }

    public BaseToolbarView(Context context, int layout, Theme theme) {
        this(context, layout);
        ButterKnife.bind(this);
        setTheme(theme);
    }

    public void init(Context context, int layout) {
        this.context = context;
        LayoutInflater.from(context).inflate(layout, this);
        topLine = findViewById(R.id.top_line);
        bottomLine = findViewById(R.id.bottom_line);
    }

    public void setTheme(Theme theme) {
        themeItem = theme;
    }

    public void onOpen() {
    }

    public void onClose() {
    }
}
