/*
 * A LinearLayout that forces each child passed to addView(View) to fill it in both directions. A
 * hosted view, such as the one returned by NidWebView.getView, therefore takes up the whole
 * container.
 */
package com.naver.login.core.webview;

import android.content.Context;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class NidWebViewContainer extends LinearLayout {
    public NidWebViewContainer(Context context) {
        super(context);
    }

    public NidWebViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public NidWebViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NidWebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void addView(View child) {
        // -1 is MATCH_PARENT for width and height, and it replaces any params the child already
        // had. Other addView overloads are not overridden and keep the caller's params.
        child.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        super.addView(child);

    }


}
