/*
 * Supplies the tiles of a horizontal list of custom keyboard themes. Position 0 is an "add" tile,
 * and position p from 1 up shows the custom theme at index p - 1 in ThemeManager. getView builds
 * each tile: it marks the current theme, fades an overlay by the theme's transparency, loads the
 * stored background image, and sizes edge tiles with extra padding. Tapping the add tile opens the
 * image-crop screen or asks for storage permission. Tapping a theme applies it and notifies the
 * keyboard. A long press offers to delete the theme and falls back to theme 0 if it was active.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.theme.CropActivity;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollListAdapter;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.events.ThemeSwitchEvent;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogClickValue;
import com.navercorp.android.smartboard.models.theme.CustomTheme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.GraphicUtil;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ThemeSettingsCustomAdapter extends HorizontalScrollListAdapter {
    private static final String TAG = "ThemeSettingsCustomAdapter";
    /**
     * Converted to pixels once when the class loads. leftPadding widens the first tile and
     * rightPadding widens the last.
     */
    private static int rightPadding = GraphicUtil.dpToPx(15);
    private static int leftPadding = GraphicUtil.dpToPx(21);

    private Context context;
    private MainSettingsActivity settingsActivity;
    private ThemeManager themeManager;
    /**
     * Starts at -1, meaning nothing selected. A tap sets it to the tapped position.
     */
    private int selectedPosition = -1;

    /**
     * Called after a theme is applied or deleted. applyThemeAt checks it for null, but
     * deleteCustomTheme calls it directly, so it must be set before any delete.
     */
    private DesignSettingsFragment.OnUpdateThemeListsListener updateListener;
    private LayoutInflater inflater;

    public ThemeSettingsCustomAdapter(Context context, MainSettingsActivity activity) {
        this.context = context;
        this.settingsActivity = activity;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getCount() {
        DebugLogger.debug(TAG, "]] getCount :: "+ (themeManager.getCustomThemeSize() + 1));
        // One tile per custom theme plus the add tile; three custom themes give a count of 4.
        return themeManager.getCustomThemeSize() + 1;
    }

    @Override
    public View getView(final ViewGroup parent, final int position) {
        ViewGroup holder;

        if (position == 0) {
            final ViewGroup newHolder = (ViewGroup) inflater.inflate(R.layout.item_theme_new, parent, false);
            final AppCompatImageView newIcon = (AppCompatImageView) newHolder.findViewById(R.id.new_icon);
            // A count of 11 or more means at least ten custom themes exist, so the add tile shows
            // the "sorry" icon instead of the plus.
            if (getCount() >= 11) {
                newIcon.setImageResource(R.drawable.ic_sorry);
            } else {
                newIcon.setImageResource(R.drawable.ic_plus);
            }
            holder = newHolder;
        } else {
            // Shifts by one because position 0 is the add tile; position 3 maps to custom index 2.
            final int customThemeId = themeManager.getCustomThemeTypeId(position - 1);
            DebugLogger.debug(TAG, "]] position: "+ position + " customThemeId: "+ customThemeId);
            final CustomTheme customTheme = ThemeManager.getInstance().getCustomTheme(customThemeId);
            holder = (ViewGroup) inflater.inflate(R.layout.item_theme, parent, false);
            final ImageView preview = ButterKnife.findById(holder, R.id.themePreview);
            final ImageView background = ButterKnife.findById(holder, R.id.background);
            final View backgroundOverlay = ButterKnife.findById(holder, R.id.backgroundOverlay);
            // Overlay opacity is the inverse of transparency: a transparency of 30 gives an alpha
            // of (100 - 30) / 100 = 0.7. The same value is applied again after the overlay
            // background is replaced below.
            backgroundOverlay.setAlpha((float) (100 - customTheme.getTransparency()) / 100.0f);
            final ImageView check = ButterKnife.findById(holder, R.id.selected_check);

            if (ThemeManager.isCurrentThemeType(customThemeId)) {
                DebugLogger.debug(TAG, "]] current!! position: "+ position + ",  customThemeId: "+ customThemeId);
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            backgroundOverlay.setVisibility(View.VISIBLE);
            background.setVisibility(View.VISIBLE);
            preview.setImageResource(R.drawable.ic_theme_custom);

            // A black drawable multiplied by grey gives the dark tint shown over the background
            // image.
            ColorDrawable backgroundColor = new ColorDrawable(Color.BLACK);
            backgroundColor.setColorFilter(Color.parseColor("#4A4A4A"), PorterDuff.Mode.MULTIPLY);
            backgroundOverlay.setBackground(backgroundColor);
            backgroundOverlay.setAlpha((float) (100 - customTheme.getTransparency()) / 100.0f);

            // The image lives under the app files directory at custom<id>/<image name>. If the
            // directory is missing, a debug line is logged. If only the file is missing, the
            // background stays without an image.
            final File baseDir = new File(settingsActivity.getFilesDir(), "custom" + customTheme.getIdStringForPath());
            if (baseDir.exists()) {
                final File imageFile = new File(baseDir, customTheme.getCustomImage());
                if (imageFile.exists()) {
                    Glide.with(context)
                            .load(imageFile)
                            .signature(new StringSignature(String.valueOf(imageFile.lastModified())))
                            .into(background);
                }
            } else {
                DebugLogger.debug(TAG, "]] cannot find image directory position: "+ position + "custom" + customTheme.getIdStringForPath());
            }
        }

        final ViewGroup.LayoutParams oldParams = holder.getLayoutParams();
        // The cast assumes the parent produced FrameLayout params when the tile was inflated with
        // it; params of any other type would fail here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) oldParams;
        float themePreviewWidth = parent.getResources().getDimension(R.dimen.theme_preview_width);

        // The first tile is widened by the left padding and the last by the right padding. When
        // only the add tile exists (count 1), the position 0 branch runs, so it gets no right
        // padding.
        if (position == 0) {
            layoutParams.width = (int) (themePreviewWidth + leftPadding);
            holder.setPadding(leftPadding, 0, 0, 0);
        } else if (position == (getCount() - 1)) {
            layoutParams.width = (int) (themePreviewWidth + rightPadding);
            holder.setPadding(0, 0, rightPadding, 0);
        } else {
            layoutParams.width = (int) themePreviewWidth;
            holder.setPadding(0, 0, 0, 0);
        }

        holder.setLayoutParams(layoutParams);

        holder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The add tile cannot be deleted; returning false leaves the long press unhandled.
                if (position == 0) {
                    return false;
                }
                showDeleteConfirmDialog(position);
                return true;
            }
        });

        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                applyThemeAt(position);
            }
        });

        // The tile is recorded by position in the map inherited from HorizontalScrollListAdapter.
        attachedViews.put(position, holder);
        return holder;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Negative positions are ignored, which includes the initial -1 of selectedPosition.
     */
    public void applyThemeAt(final int position) {
        if (position < 0) {
            return;
        }
        int customThemeId;

        DebugLogger.debug(TAG, "click-theme");
        // Remembers the current theme before anything changes; this write happens even when the
        // add path returns early below.
        Prefs.putInt(settingsActivity.getString(R.string.pref_key_return_previous_theme), ThemeManager.getInstance().getCurrentThemeType(context));
        if (position == 0) {
            customThemeId = this.themeManager.getEmptyCustomId();
            // -1 means there is no free custom slot, so nothing more happens.
            if (customThemeId == -1) {
                return;
            }

            if (NaverKeyboardService.isKeyboardShown) {
                settingsActivity.hideKeyboard();
            }

            // With read access to storage, CropActivity starts in edit mode for the free slot id;
            // otherwise the permission is requested first.
            if (ContextCompat.checkSelfPermission(settingsActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(settingsActivity, CropActivity.class);
                i.putExtra("EDIT_THEME_ID", customThemeId);
                settingsActivity.startActivityForResult(i, 9736);
            } else {
                // Before the permission request, the free slot id is kept in selectedPosition,
                // which getSelectedPosition returns.
                selectedPosition = customThemeId;
                ActivityCompat.requestPermissions(settingsActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 9676);
            }
            AceClientHelper.sendLogWithAction("v2_setting_themelist", LogClickValue.ThemeCategories.v2_custom_add.toString(), LogAction.tap.toString());
        } else {
            AceClientHelper.sendLogWithAction("v2_setting_themelist", LogClickValue.ThemeCategories.v2_custom_skin.toString(), LogAction.tap.toString());
            customThemeId = this.themeManager.getCustomThemeTypeId(position - 1);
            Prefs.putInt(settingsActivity.getString(R.string.pref_key_return_previous_theme), ThemeManager.getInstance().getCurrentThemeType(context));

            final CustomTheme customTheme = ThemeManager.getInstance().getCustomTheme(customThemeId);

            // The theme is applied only when its image differs from the default; otherwise the tap
            // just logs and saves the previous theme.
            if (!customTheme.isDefaultCustomImage(context)) {
                ThemeManager.getInstance().setTheme(customThemeId);
                EventBus.getDefault().post(new SettingsEvent(R.string.pref_key_current_theme));

                // Shows the keyboard if it is hidden, so the newly applied theme is visible.
                if (!NaverKeyboardService.isKeyboardShown) {
                    settingsActivity.showKeyboard();
                }

                settingsActivity.onThemeChanged();
                EventBus.getDefault().post(new ThemeSwitchEvent());

                if (updateListener != null) {
                    updateListener.onUpdate();
                }
            }
        }
    }

    private void showDeleteConfirmDialog(final int position) {
        // The dialog cannot be dismissed by back or outside taps; only its two buttons close it.
        new AlertDialog.Builder(context)
                .setMessage(R.string.settings_keyboard_skin_delete_message)
                .setCancelable(false)
                .setPositiveButton(R.string.common_label_delete,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                AceClientHelper.sendLog("v2_setting_themelist", LogClickValue.ThemeCategories.v2_custom_delete.toString());
                                deleteCustomTheme(position);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.common_label_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                ).create().show();
    }

    private void deleteCustomTheme(final int position) {
        // The position maps to custom index position - 1, as in getView. The theme's data is reset
        // before it is removed from the manager.
        final int customThemeId = this.themeManager.getCustomThemeTypeId(position - 1);
        final CustomTheme customTheme = this.themeManager.getCustomTheme(customThemeId);
        customTheme.reset();
        this.themeManager.removeCustomTheme(customThemeId);

        if (NaverKeyboardService.isKeyboardShown) {
            settingsActivity.hideKeyboard();
        }

        // If the deleted theme was active, theme 0 becomes current and a settings event is posted
        // so the keyboard switches away from it.
        if (ThemeManager.isCurrentThemeType(customThemeId)) {
            this.themeManager.setTheme(0);
            EventBus.getDefault().post(new SettingsEvent(R.string.pref_key_current_theme));
        }

        // Asks the owner to rebuild the theme lists now that the deleted tile is gone.
        updateListener.onUpdate();
    }

    public void setOnUpdateThemeListsListener(DesignSettingsFragment.OnUpdateThemeListsListener updateListener) {
        this.updateListener = updateListener;
    }
}
