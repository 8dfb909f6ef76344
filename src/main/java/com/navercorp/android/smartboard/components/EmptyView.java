/*
 * An empty-state panel with an icon and a message, inflated from one layout, whose colours come
 * from an optional Theme. Both constructors pass a null theme, so the colours stay at their layout
 * defaults until setTheme gets a non-null theme.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

public class EmptyView extends LinearLayout {

    protected Context hostContext;
    protected ViewGroup contentContainer;

    AppCompatImageView iconView;
    TextView messageView;
    public Theme theme;

    public EmptyView(Context context,
                     AttributeSet attrs) {
        super(context, attrs);

        initView(context, null);
    }

    public EmptyView(Context context,
                     AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, null);
    }

    /**
     * Inflates the content without attaching it, adds it as a child, looks up the icon and
     * message, then applies the given theme.
     */
    public void initView(Context context, Theme theme) {
        hostContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentContainer = (ViewGroup) inflater.inflate(2131624103, this, false);
        addView(contentContainer);

        iconView = contentContainer.findViewById(R.id.ivIcon);
        messageView = contentContainer.findViewById(R.id.tvMessage);

        setTheme(theme);
    }

    public void setText(@NonNull String text) {
        messageView.setText(text);
    }

    /**
     * A null theme is ignored, keeping the previous theme and colours. SRC_IN keeps only the
     * icon's shape and fills it with the theme's alpha colour.
     */
    public void setTheme(Theme theme) {
        if (null != theme) {
            this.theme = theme;

            iconView.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern69Alpha80(), PorterDuff.Mode.SRC_IN));
            messageView.setTextColor(theme.getColorPattern69());
        }
    }
}
