/*
 * ButterKnife binding for CustomSettingsItemView. The constructor looks up each required child
 * view by id, assigns it to the target's fields, and attaches debounced click listeners that call
 * the target's handlers. The views carrying listeners are also kept in this object so that unbind
 * can detach them after clearing the target's fields. Each binding can be unbound only once.
 */
package com.navercorp.android.smartboard.components;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.preferences.SelectableTextView;

public class CustomSettingsItemView_ViewBinding implements Unbinder {
    private CustomSettingsItemView target;

    /**
     * Views with click listeners attached, held so unbind can remove those listeners. The target
     * fields alone do not cover the three select_big views.
     */
    private View thirdTitleClickView;
    private View selectBig1ClickView;
    private View selectBig2ClickView;
    private View selectBig3ClickView;

    @UiThread
    public CustomSettingsItemView_ViewBinding(final CustomSettingsItemView target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", AppCompatTextView.class);
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", AppCompatImageView.class);
        target.subTitleView = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitleView'", AppCompatTextView.class);
        View view;
        // A single lookup serves both the thirdTitleView field and the click handler. The message
        // therefore names both, so a missing id reports each use.
        view = Utils.findRequiredView(source, R.id.third_title, "field 'thirdTitleView' and method 'onClickThirdTitle'");
        target.thirdTitleView = Utils.castView(view, R.id.third_title, "field 'thirdTitleView'", AppCompatTextView.class);
        thirdTitleClickView = view;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive while an earlier one is
        // still pending, so a rapid double tap runs onClickThirdTitle only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickThirdTitle();
            }
        });
        target.descTitleView = Utils.findRequiredViewAsType(source, R.id.descTitle, "field 'descTitleView'", AppCompatTextView.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", AppCompatTextView.class);
        target.selectSwitch = Utils.findRequiredViewAsType(source, R.id.select_switch, "field 'selectSwitch'", SwitchCompat.class);
        target.enterIcon = Utils.findRequiredViewAsType(source, R.id.enter_arrow, "field 'enterIcon'", AppCompatImageView.class);
        target.addIcon = Utils.findRequiredViewAsType(source, R.id.add_icon, "field 'addIcon'", AppCompatImageView.class);
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", AppCompatSeekBar.class);
        target.selectSwitchForSeekBar = Utils.findRequiredViewAsType(source, R.id.select_switch_for_seekbar, "field 'selectSwitchForSeekBar'", SwitchCompat.class);
        target.select3StepList = Utils.findRequiredViewAsType(source, R.id.select_3step, "field 'select3StepList'", ViewGroup.class);
        // select_big_1 is looked up here for its click handler and again below for the
        // selectBigItems array. Both lookups return the same view.
        view = Utils.findRequiredView(source, R.id.select_big_1, "method 'onClickSelectBigItem'");
        selectBig1ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed on, which lets the one onClickSelectBigItem handler
                // tell the three select_big views apart.
                target.onClickSelectBigItem(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_big_2, "method 'onClickSelectBigItem'");
        selectBig2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSelectBigItem(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_big_3, "method 'onClickSelectBigItem'");
        selectBig3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickSelectBigItem(clickedView);
            }
        });
        // arrayFilteringNull builds the array and leaves out null entries. Every element here
        // comes from a required lookup that throws if missing, so the array always has three
        // entries in id order: index 0 is select_1 and index 2 is select_3.
        target.selectableTextViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.select_1, "field 'selectableTextViews'", SelectableTextView.class), Utils.findRequiredViewAsType(source, R.id.select_2, "field 'selectableTextViews'", SelectableTextView.class), Utils.findRequiredViewAsType(source, R.id.select_3, "field 'selectableTextViews'", SelectableTextView.class));
        // Same pattern as above: index 0 through 2 map to select_big_1 through select_big_3. These
        // are the same views that got click listeners above.
        target.selectBigItems = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.select_big_1, "field 'selectBigItems'", TextView.class), Utils.findRequiredViewAsType(source, R.id.select_big_2, "field 'selectBigItems'", TextView.class), Utils.findRequiredViewAsType(source, R.id.select_big_3, "field 'selectBigItems'", TextView.class));
    }

    @CallSuper
    @Override
    public void unbind() {
        CustomSettingsItemView target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.ivNew = null;
        target.subTitleView = null;
        target.thirdTitleView = null;
        target.descTitleView = null;
        target.descView = null;
        target.selectSwitch = null;
        target.enterIcon = null;
        target.addIcon = null;
        target.topLine = null;
        target.bottomLine = null;
        target.seekBar = null;
        target.selectSwitchForSeekBar = null;
        target.select3StepList = null;
        target.selectableTextViews = null;
        target.selectBigItems = null;

        // Removing each listener breaks the reference from the view to the target that the
        // anonymous listener holds. Each view field is then nulled, so this object keeps no view
        // alive.
        thirdTitleClickView.setOnClickListener(null);
        thirdTitleClickView = null;
        selectBig1ClickView.setOnClickListener(null);
        selectBig1ClickView = null;
        selectBig2ClickView.setOnClickListener(null);
        selectBig2ClickView = null;
        selectBig3ClickView.setOnClickListener(null);
        selectBig3ClickView = null;
    }
}
