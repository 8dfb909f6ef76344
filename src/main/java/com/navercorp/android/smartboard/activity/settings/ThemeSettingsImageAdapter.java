/*
 * Builds the horizontal row of image keyboard theme previews and applies the tapped theme.
 * ThemeManager supplies the number of image themes and maps each position to a type id.
 * createThemeItemView inflates one preview, loads its icon, sizes and pads it so the list edges
 * get extra room, and marks the current theme. On a tap, applyTheme saves the outgoing type, sets
 * the new one and notifies through EventBus, then the optional update listener runs and the tap is
 * logged.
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

public class ThemeSettingsImageAdapter extends HorizontalScrollListAdapter {

    /**
     * The paddings are converted from dp once at class load and shared across instances.
     */
    private static int endPadding = GraphicUtil.dpToPx(15);
    private static int startPadding = GraphicUtil.dpToPx(21);

    private Context context;
    private LayoutInflater layoutInflater;
    private MainSettingsActivity settingsActivity;

    /**
     * Null until setUpdateListener is called; the click handler checks for null before using it.
     */
    private DesignSettingsFragment.OnUpdateThemeListsListener updateListener;

    @Override
    public View getView(ViewGroup parent, int position) {
        return createThemeItemView(parent, position);
    }

    public ThemeSettingsImageAdapter(Context context, MainSettingsActivity settingsActivity) {
        this.context = context;
        this.settingsActivity = settingsActivity;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return ThemeManager.getCountOfImageType();
    }

    /**
     * The handler below captures this final position and uses it again to find the type id for
     * applyTheme and for the log entry.
     */
    public ViewGroup createThemeItemView(ViewGroup parent, final int position) {

        ViewGroup root = (ViewGroup) layoutInflater.inflate(R.layout.item_theme, parent, false);
        ImageView themeImGv = ButterKnife.findById(root, R.id.themePreview);
        ImageView backgroudImGv = ButterKnife.findById(root, R.id.background);
        View backgroundOverlayView = ButterKnife.findById(root, R.id.backgroundOverlay);

        backgroundOverlayView.setVisibility(View.GONE);
        backgroudImGv.setVisibility(View.GONE);

        ImageView selectedView = ButterKnife.findById(root, R.id.selected_check);

        // The selected check appears only when this type id is the current theme type.
        int typeId = ThemeManager.getInstance().getImageTypeId(position);
        if (ThemeManager.isCurrentThemeType(typeId)) {
            selectedView.setVisibility(View.VISIBLE);
        } else {
            selectedView.setVisibility(View.GONE);
        }

        // Known image type ids map to fixed preview drawables. An unmatched id loads nothing, yet
        // the preview is still set visible.
        if (typeId == 100) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_water);
        } else if (typeId == 101) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_summer);
        } else if (typeId == 102) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_green);
        } else if (typeId == 103) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_sunset);
        } else if (typeId == 104) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_beach);
        } else if (typeId == 105) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_christmas);
        } else if (typeId == 106) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_aurora);
        } else if (typeId == 107) {
            loadPreviewIcon(themeImGv, R.drawable.ic_theme_snow);
        }
        themeImGv.setVisibility(View.VISIBLE);

        // The params were generated by parent during inflation, so the cast requires parent to
        // produce FrameLayout.LayoutParams.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) root.getLayoutParams();
        float layoutWidth = parent.getResources().getDimension(R.dimen.theme_preview_width);

        // First and last items get extra padding at the list edges
        if (position == 0) {
            // Example: a 100 px preview width plus a 42 px startPadding gives a 142 px first item
            // whose content begins 42 px in. A one-item list takes only this branch and gets no
            // end padding.
            params.width = (int) (layoutWidth + startPadding);
            root.setPadding(startPadding, 0, 0, 0);
        } else if (position == getCount() - 1) {
            params.width = (int) (layoutWidth + endPadding);
            root.setPadding(0, 0, endPadding, 0);
        } else {
            // Padding is set in every branch, replacing whatever the inflated layout carried.
            params.width = (int) (layoutWidth);
            root.setPadding(0, 0, 0, 0);
        }
        root.setLayoutParams(params);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // applyTheme runs first, so the update listener sees the newly set theme.
                applyTheme(position);

                if (updateListener != null) {
                    updateListener.onUpdate();
                }

                AceClientHelper.a("v2_setting_themelist",
                    ThemeManager.ThemeType.ThemeTypeInfos.getLogString(ThemeManager.getInstance().getImageTypeId(position)),
                    LogAction.tap.toString());
            }
        });

        // Stores the view by position in the inherited attachedViews.
        attachedViews.put(position, root);
        return root;
    }

    /**
     * A negative position returns without touching preferences or the theme; larger positions are
     * not range-checked here.
     */
    public void applyTheme(int position) {
        if (position < 0) {
            return;
        }

        // This must stay ahead of setTheme so that the preference holds the theme being replaced,
        // not the new one.
        Prefs.b(settingsActivity.getString(R.string.pref_key_return_previous_theme), ThemeManager.getInstance().getCurrentThemeType(context));
        ThemeManager.getInstance().setTheme(ThemeManager.getInstance().getImageTypeId(position));
        EventBus.a().d(new SettingsEvent(R.string.pref_key_current_theme));
        // The activity refreshes the keyboard itself only when NaverKeyboardService.isRunning is
        // false.
        if (!NaverKeyboardService.isRunning) {
            settingsActivity.refreshKeyboard();
        }
        EventBus.a().d(new ThemeSwitchEvent());
    }

    public void setUpdateListener(DesignSettingsFragment.OnUpdateThemeListsListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Hands the drawable id and the target view to a Glide request chain built from the adapter's
     * context.
     */
    private void loadPreviewIcon(ImageView iconView, int drawableResourceId) {
        Glide.b(context)
            .f()
            .a(Integer.valueOf(drawableResourceId))
            .d()
            .a(iconView);
    }
}
