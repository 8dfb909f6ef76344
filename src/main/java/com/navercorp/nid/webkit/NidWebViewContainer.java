/*
 * A LinearLayout whose single-argument addView stretches each child to fill it. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.navercorp.nid.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class NidWebViewContainer extends LinearLayout {


    public NidWebViewContainer(Context context) {
        super(context);
    }

    public NidWebViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NidWebViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NidWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addView(View child) {
        // Overwrites any layout params the child already had. The addView overloads that take an
        // index or params are not overridden here, so they keep the caller's values.
        child.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(child);
    }

}
