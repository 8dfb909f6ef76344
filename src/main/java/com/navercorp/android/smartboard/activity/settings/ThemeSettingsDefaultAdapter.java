/*
 * Builds the horizontal row of default keyboard theme previews and switches the keyboard theme
 * when one is tapped. The item count and the position-to-type lookups come from ThemeManager.
 * createThemeItemView inflates a preview for each position, pads the two list edges, marks the
 * current theme and attaches a click handler. A tap runs applyTheme, which saves the current type
 * before setting the new one and notifies through EventBus. The handler then calls the optional
 * update listener and logs the tap.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollListAdapter;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.events.ThemeSwitchEvent;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.GraphicUtil;
import com.pixplicity.easyprefs.library.Prefs;

import org.greenrobot.eventbus.EventBus;

public class ThemeSettingsDefaultAdapter extends HorizontalScrollListAdapter {

    /**
     * Both edge paddings are converted from dp once, when the class loads, and are shared by every
     * instance.
     */
    private static int endPadding = GraphicUtil.dpToPx(15);
    private static int startPadding = GraphicUtil.dpToPx(21);

    private Context context;
    private LayoutInflater layoutInflater;
    private MainSettingsActivity settingsActivity;

    /**
     * Optional: it stays null until setUpdateListener is called, and clicks skip it while it is
     * null.
     */
    private DesignSettingsFragment.OnUpdateThemeListsListener updateListener;

    /**
     * Each call inflates a fresh view, so no earlier view is reused here.
     */
    @Override
    public View getView(ViewGroup parent, int position) {
        return createThemeItemView(parent, position);
    }

    public ThemeSettingsDefaultAdapter(Context context, MainSettingsActivity settingsActivity) {
        this.context = context;
        this.settingsActivity = settingsActivity;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ThemeManager.getCountOfDefaultType();
    }

    /**
     * position is final because the click handler captures it and looks up the type id again from
     * it when tapped.
     */
    public ViewGroup createThemeItemView(ViewGroup parent, final int position) {

        ViewGroup root = (ViewGroup) layoutInflater.inflate(R.layout.item_theme, parent, false);
        ImageView themeImGv = ButterKnife.findById(root, R.id.themePreview);
        ImageView backgroudImGv = ButterKnife.findById(root, R.id.background);
        View backgroundOverlayView = ButterKnife.findById(root, R.id.backgroundOverlay);
        backgroundOverlayView.setVisibility(View.GONE);
        backgroudImGv.setVisibility(View.GONE);
        ImageView selectedView = ButterKnife.findById(root, R.id.selected_check);

        // These params come from inflating against parent, so the cast holds only if parent
        // produces FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        float layoutWidth = parent.getResources().getDimension(R.dimen.theme_preview_width);

        // First and last items get extra padding at the list edges
        if (position == 0) {
            // Example: with a 100 px preview width and a 42 px startPadding, the first item is 142
            // px wide and its preview starts 42 px in. With a single item only this branch runs,
            // so that item gets no end padding.
            params.width = (int) (layoutWidth + startPadding);
            root.setPadding(startPadding, 0, 0, 0);
        } else if (position == getCount() - 1) {
            params.width = (int) (layoutWidth + endPadding);
            root.setPadding(0, 0, endPadding, 0);
        } else {
            // Every branch sets padding, so any padding the inflated layout had is overwritten.
            params.width = (int) (layoutWidth);
            root.setPadding(0, 0, 0, 0);
        }
        root.setLayoutParams(params);

        int typeId = ThemeManager.getInstance().getDefaultTypeId(position);
        // The check mark shows only on the item whose type id matches the current theme.
        if (ThemeManager.isCurrentThemeType(typeId)) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }

        // Each known default type id picks a fixed preview drawable. Any other id leaves the
        // preview unloaded, though it is still made visible below.
        if (typeId == 1) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_dark);
        } else if (typeId == 0) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_white);
        } else if (typeId == 4) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_mint);
        } else if (typeId == 2) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_purple);
        } else if (typeId == 3) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_pink);
        } else if (typeId == 5) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_gradient_mint);
        } else if (typeId == 6) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_gradient_pink);
        } else if (typeId == 7) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_black);
        }
        themeImGv.setVisibility(View.VISIBLE);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs only after applyTheme has set the new theme, so anything it
                // reads from ThemeManager already reflects the switch.
                applyTheme(position);

                if (updateListener != null) {
                    updateListener.onUpdate();
                }

                AceClientHelper.a("v2_setting_themelist",
                    ThemeManager.ThemeType.ThemeTypeInfos.getLogString(ThemeManager.getInstance().getDefaultTypeId(position)),
                    LogAction.tap.toString());
            }
        });

        // Records the view under its position in the inherited attachedViews before returning it.
        attachedViews.put(position, root);
        return root;
    }

    /**
     * Negative positions are ignored, but positions past getCount are passed to getDefaultTypeId
     * unchecked.
     */
    public void applyTheme(int position) {
        if (position < 0) {
            return;
        }

        // The current type is read before setTheme, so the stored value is the type that was in
        // use before the switch.
        Prefs.b(settingsActivity.getString(R.string.pref_key_return_previous_theme), ThemeManager.getInstance().getCurrentThemeType(context));
        ThemeManager.getInstance().setTheme(ThemeManager.getInstance().getDefaultTypeId(position));

        EventBus.a().d(new SettingsEvent(R.string.pref_key_current_theme));
        // refreshKeyboard is called only while NaverKeyboardService.isRunning is false, before the
        // ThemeSwitchEvent goes out.
        if (!NaverKeyboardService.isRunning) {
            settingsActivity.refreshKeyboard();
        }
        EventBus.a().d(new ThemeSwitchEvent());
    }

    public void setUpdateListener(DesignSettingsFragment.OnUpdateThemeListsListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Passes the drawable resource id and the target view through a Glide request chain started
     * from the adapter's context.
     */
    private void loadPreviewIcon(ImageView iconView, int drawableResourceId) {
        Glide.b(context)
            .f()
            .a(Integer.valueOf(drawableResourceId))
            .d()
            .a(iconView);
    }
}
