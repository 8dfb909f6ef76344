/*
 * Full-screen popup that hosts the toolbar-editing view and closes it with that view's own cancel
 * and save buttons. The view is built once in the constructor and kept for the popup's lifetime,
 * so the same popup can be shown again: reset reloads the view's items and applyTheme restyles it.
 * Save writes the view's items, then logs and closes. Cancel only logs and closes. Both buttons
 * close through dismissImmediately, so neither plays an exit animation.
 */
package com.navercorp.android.smartboard.core.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Category;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Screen;
import com.navercorp.android.smartboard.models.theme.Theme;

public class ToolbarEditingPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    private Context context;
    private ToolbarEditingFeatureView featureView;

    public ToolbarEditingPopup(Context context, Theme theme) {
        // Width and height both start as MATCH_PARENT. Each call to show replaces the height with
        // a dimension resource, while the width stays full.
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.context = context;
        featureView = new ToolbarEditingFeatureView(context, theme);
        setContentView(featureView);
        setOutsideTouchable(true);
        // The popup registers itself as its own dismiss listener. onDismiss below is empty, so
        // closing needs no extra work here.
        setOnDismissListener(this);

        featureView.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AceClientHelper.logEvent(Screen.v2_toolbar_edit, Category.v2_cancel, LogAction.tap);
                dismissImmediately();
            }
        });
        featureView.findViewById(R.id.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this button persists the edited items. Cancel closes without making this
                // call.
                featureView.saveItems();
                AceClientHelper.logEvent(Screen.v2_toolbar_edit, Category.v2_savenexit, LogAction.tap);
                dismissImmediately();
            }
        });
    }

    public void show(View parent, int recentButtonY) {

        // The height is read from resources on every show, so it follows the current
        // configuration's dimension value.
        setHeight((int) context.getResources().getDimension(R.dimen.toolbar_editing_popup_height));
        // With Gravity.TOP, the y offset places the popup's top edge recentButtonY pixels below
        // the top of the parent's window. For example, 300 puts the top edge at 300.
        showAtLocation(parent, Gravity.TOP, 0, recentButtonY);
    }

    @Override
    public void onDismiss() {
    }

    public void dismissImmediately() {
        // An animation style of 0 turns off the window animation, so the popup disappears at once
        // instead of animating out.
        setAnimationStyle(0);
        dismiss();
    }

    public void reset() {
        if (featureView != null) {
            // featureView is set in the constructor and never reassigned in this class.
            featureView.loadItems();
        }
    }

    public void applyTheme(Theme theme) {
        if (featureView != null) {
            featureView.setTheme(theme);
        }
    }
}
