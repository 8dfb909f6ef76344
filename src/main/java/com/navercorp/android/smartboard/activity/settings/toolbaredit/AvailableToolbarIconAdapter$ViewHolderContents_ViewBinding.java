/*
 * Fills the four view fields of the toolbar icon row holder from its item view, and nulls them on
 * unbind. Two lookups use raw numeric ids instead of R.id names; the holder's @BindView
 * annotations use the same numbers, so any change to the layout ids must update both places.
 */
package com.navercorp.android.smartboard.activity.settings.toolbaredit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class AvailableToolbarIconAdapter$ViewHolderContents_ViewBinding implements Unbinder {
    private AvailableToolbarIconAdapter.ViewHolderContents target;

    @UiThread
    public AvailableToolbarIconAdapter$ViewHolderContents_ViewBinding(AvailableToolbarIconAdapter.ViewHolderContents target,
            View source) {
        // Kept only so unbind can reach the holder; it is set to null there.
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, 2131428000, "field 'icon'", AppCompatImageView.class);
        target.title = Utils.findRequiredViewAsType(source, 2131428003, "field 'title'", TextView.class);
        target.toolbarContentsIcon = Utils.findRequiredViewAsType(source, R.id.toolbarContentsIcon, "field 'toolbarContentsIcon'", ConstraintLayout.class);
        // The badge is bound as an uncast View because the adapter only toggles its visibility.
        target.newBadge = Utils.findRequiredView(source, R.id.newBadge, "field 'newBadge'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AvailableToolbarIconAdapter.ViewHolderContents target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.toolbarContentsIcon = null;
        target.newBadge = null;
    }
}
