/*
 * Connects AutoTextListSettingsActivity's view fields and handlers to the views found under a
 * source view, and undoes this in unbind. The constructor looks up each id under source and
 * assigns the activity's fields. It forwards text changes of the new-autotext edit text to
 * onTextChanged and wires four buttons to click methods. Views that carry a listener are also kept
 * in fields here, so unbind can detach each listener before clearing it. unbind also nulls every
 * activity field and may run only once per binding.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.ActionEditText;
import com.navercorp.android.smartboard.components.CustomSettingsItemView;

public class AutoTextListSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind; a null value marks the binding as already released.
     */
    private AutoTextListSettingsActivity target;

    private View view2131427968;
    /**
     * The exact watcher instance is kept so unbind can remove that same object from the edit text.
     */
    private TextWatcher view2131427968TextWatcher;
    private View view2131428243;
    private View view2131427363;
    private View view2131427362;
    private View view2131427575;

    @UiThread
    public AutoTextListSettingsActivity_ViewBinding(AutoTextListSettingsActivity target) {
        // Binds against the activity window's decor view, so ids are looked up across the whole
        // window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoTextListSettingsActivity_ViewBinding(final AutoTextListSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.rootView = Utils.a(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        target.autoTextRecyclerView = Utils.a(source, R.id.autoTextRecyclerView, "field 'autoTextRecyclerView'", RecyclerView.class);
        target.newAutotextContainer = Utils.a(source, R.id.newAutotextContainer, "field 'newAutotextContainer'", RelativeLayout.class);
        target.newAutotextEditTextContainer = Utils.a(source, R.id.newAutotextEditTextContainer, "field 'newAutotextEditTextContainer'", ViewGroup.class);
        view = Utils.a(source, R.id.newAutotextEditText, "field 'newAutotextEditText' and method 'onTextChanged'");
        // The view is found once as a plain View, then passed to Utils.b with ActionEditText.class
        // for the typed field. The plain reference is kept for the listener setup.
        target.newAutotextEditText = Utils.b(view, R.id.newAutotextEditText, "field 'newAutotextEditText'", ActionEditText.class);
        view2131427968 = view;
        // Only onTextChanged is forwarded. Its CharSequence argument is cast to Editable, and the
        // start, before and count numbers are dropped.
        view2131427968TextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(Utils.<Editable>castParam(p0
                    , "onTextChanged", 0, "onTextChanged"
                    , 0));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131427968TextWatcher);
        target.autoTextCountTextView = Utils.a(source, R.id.autoTextCountTextView, "field 'autoTextCountTextView'", TextView.class);
        target.toolbar = Utils.a(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.a(source, R.id.select_all_img, "field 'checkAllBtn' and method 'onClickSelectAll'");
        target.checkAllBtn = Utils.b(view, R.id.select_all_img, "field 'checkAllBtn'", AppCompatImageView.class);
        view2131428243 = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still being debounced, then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSelectAll();
            }
        });
        // The edit, cancel and delete buttons follow the same pattern: find the view, type the
        // field, keep the view, set a debounced click.
        view = Utils.a(source, R.id.actionbar_edit_btn, "field 'actionbarEditBtn' and method 'onClickEditBtn'");
        target.actionbarEditBtn = Utils.b(view, R.id.actionbar_edit_btn, "field 'actionbarEditBtn'", TextView.class);
        view2131427363 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEditBtn();
            }
        });
        view = Utils.a(source, R.id.actionbar_cancel_btn, "field 'actionbarCancelBtn' and method 'onClickCancelBtn'");
        target.actionbarCancelBtn = Utils.b(view, R.id.actionbar_cancel_btn, "field 'actionbarCancelBtn'", TextView.class);
        view2131427362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancelBtn();
            }
        });
        view = Utils.a(source, R.id.editmode_delete_btn, "field 'editModeDeleteBtn' and method 'onClickDeleteSelectedItem'");
        target.editModeDeleteBtn = Utils.b(view, R.id.editmode_delete_btn, "field 'editModeDeleteBtn'", TextView.class);
        view2131427575 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDeleteSelectedItem();
            }
        });
        // The slide option and slide area are plain lookups with no listener, so unbind only nulls
        // their fields.
        target.slideOptionBtn = Utils.a(source, R.id.item_autotext_slide_switch, "field 'slideOptionBtn'", CustomSettingsItemView.class);
        target.slideArea = Utils.a(source, R.id.item_autotext_slide_area, "field 'slideArea'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets this.target be cleared before the fields are nulled; a second
        // call finds null and throws.
        AutoTextListSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field set in the constructor is nulled, so later access from the activity
        // sees null views.
        target.rootView = null;
        target.autoTextRecyclerView = null;
        target.newAutotextContainer = null;
        target.newAutotextEditTextContainer = null;
        target.newAutotextEditText = null;
        target.autoTextCountTextView = null;
        target.toolbar = null;
        target.checkAllBtn = null;
        target.actionbarEditBtn = null;
        target.actionbarCancelBtn = null;
        target.editModeDeleteBtn = null;
        target.slideOptionBtn = null;
        target.slideArea = null;

        ((TextView) view2131427968).removeTextChangedListener(view2131427968TextWatcher);
        // Removing the watcher and clearing the click listeners releases the anonymous classes
        // that hold the activity reference.
        view2131427968TextWatcher = null;
        view2131427968 = null;
        view2131428243.setOnClickListener(null);
        view2131428243 = null;
        view2131427363.setOnClickListener(null);
        view2131427363 = null;
        view2131427362.setOnClickListener(null);
        view2131427362 = null;
        view2131427575.setOnClickListener(null);
        view2131427575 = null;
    }
}
