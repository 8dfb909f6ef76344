/*
 * Full-screen popup that hosts a DrawingFeatureView. Tapping its keyboard_up view dismisses the
 * popup, posts SHOW_FEATURE_TOOLBAR on the default EventBus and logs the tap. Callers position the
 * popup with showAt and relay open and close events to the view through notifyOpened and
 * notifyClosed.
 */
package com.navercorp.android.smartboard.core.draw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.core.EditorProvider;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.models.theme.Theme;

import org.greenrobot.eventbus.EventBus;

public class DrawingPopup extends PopupWindow {

    private DrawingFeatureView featureView;

    public DrawingPopup(final Context context,
                        final Theme theme,
                        final EditorProvider editorProvider) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        featureView = new DrawingFeatureView(context, theme, editorProvider);
        setContentView(featureView);

        // A transparent background drawable is set explicitly so nothing is painted behind the
        // content view.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);

        // set click listener
        View LayoutOnTop = featureView.findViewById(R.id.keyboard_up);

        LayoutOnTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(Action.SHOW_FEATURE_TOOLBAR);
                AceClientHelper.sendLogWithAction("v2_toolbar_draw", "v2_draw_exit_keyboard", "tap");
            }
        });
    }

    public void showAt(View parent, int y) {
        // The height copies the parent's current height, so the parent must already be laid out. y
        // is the vertical offset from the top.
        setHeight(parent.getHeight());

        showAtLocation(parent, Gravity.TOP, 0, y);
    }

    public void dismissWithoutAnimation() {
        // Animation style 0 turns off window animations. It is not restored, so later shows of
        // this popup are also unanimated.
        setAnimationStyle(0);
        dismiss();
    }

    public void notifyOpened() {
        featureView.onOpen();
    }

    public void notifyClosed() {
        featureView.onClose();
    }
}
