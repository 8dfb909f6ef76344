/*
 * Lets the user choose up to six feature keys, such as "emoji" or "memo", for a header strip of
 * six slots, and marks the chosen ones among a grid of content items. loadItems copies the saved
 * keys from the ToolbarItems singleton into selectedItems, redraws the header slots and marks the
 * matching content items selected. A tap on a content item, its label or a filled header slot goes
 * through handleItemClick, which updates the list in toggleItem, redraws the header, recolours the
 * item and logs the tap. setTheme rebuilds the static colour filters that applyItemColor,
 * itemTintAction and setSaveButtonEnable read, and saveItems hands the edited list back to
 * ToolbarItems.
 */
package com.navercorp.android.smartboard.core.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Category;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Screen;
import com.navercorp.android.smartboard.models.theme.CustomTheme;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.FontCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ToolbarEditingFeatureView extends BaseFeatureView {
    /**
     * Maps each feature key to the icon shown in a header slot; updateItemViews reads only this
     * map when drawing the header.
     */
    public static HashMap<String, Integer> offIconIds = new HashMap<>();
    public static HashMap<String, Integer> onIconIds = new HashMap<>();
    /**
     * Maps each key to its content item's view ID, so a header slot's tag can be turned back into
     * a click ID and saved keys can be marked on load.
     */
    public static HashMap<String, Integer> viewIds = new HashMap<>();

    static {
        // The three maps must hold the same keys: a key missing from offIconIds or viewIds makes
        // get return null, and unboxing that null into an int parameter throws.
        offIconIds.put("emoji", R.drawable.ic_v2_emoji_off);
        offIconIds.put("memo", R.drawable.ic_memo_off);
        offIconIds.put("drawing", R.drawable.ic_v2_drawing_off);
        offIconIds.put("trans", R.drawable.ic_v2_trans_off);
        offIconIds.put("texticon", R.drawable.ic_texticon_off);
        offIconIds.put("zz", R.drawable.ic_v2_zz_off);
        offIconIds.put("stk", R.drawable.ic_v2_stk_off);
        offIconIds.put("rec", R.drawable.ic_rec_off);
        offIconIds.put("ocr", R.drawable.ic_ocr_off);
        offIconIds.put("setting", R.drawable.ic_setting_off);
        offIconIds.put("close", R.drawable.ic_keyboard_close_off);
        offIconIds.put("facebook", R.drawable.ic_facebook_off);
        offIconIds.put("twitter", R.drawable.ic_twiter_off);
        offIconIds.put("instagram", R.drawable.ic_instagram_off);
        offIconIds.put("youtube", R.drawable.ic_youtube_off);
        offIconIds.put("spellchecker", R.drawable.ic_spellcheck);

        onIconIds.put("emoji", R.drawable.ic_v2_emoji_on);
        onIconIds.put("memo", R.drawable.ic_v2_memo_on);
        onIconIds.put("drawing", R.drawable.ic_v2_drawing_on);
        onIconIds.put("trans", R.drawable.ic_v2_trans_on);
        onIconIds.put("texticon", R.drawable.ic_v2_texticon_on);
        onIconIds.put("zz", R.drawable.ic_v2_zz_on);
        onIconIds.put("stk", R.drawable.ic_v2_stk_on);
        onIconIds.put("rec", R.drawable.ic_rec_on);
        onIconIds.put("ocr", R.drawable.ic_ocr_on);
        onIconIds.put("setting", R.drawable.ic_setting_on);
        onIconIds.put("close", R.drawable.ic_keyboard_close_on);
        onIconIds.put("facebook", R.drawable.ic_facebook_on);
        onIconIds.put("twitter", R.drawable.ic_twiter_on);
        onIconIds.put("instagram", R.drawable.ic_instagram_on);
        onIconIds.put("youtube", R.drawable.ic_youtube_on);
        onIconIds.put("spellchecker", R.drawable.ic_spellcheck_sel);

        viewIds.put("emoji", R.id.tool_emoji);
        viewIds.put("memo", R.id.tool_memo);
        viewIds.put("drawing", R.id.tool_drawing);
        viewIds.put("trans", R.id.tool_trans);
        viewIds.put("texticon", R.id.tool_texticon);
        viewIds.put("zz", R.id.tool_zz);
        viewIds.put("stk", R.id.tool_stk);
        viewIds.put("rec", R.id.tool_rec);
        viewIds.put("ocr", R.id.tool_ocr);
        viewIds.put("setting", R.id.tool_setting);
        viewIds.put("close", R.id.tool_close);
        viewIds.put("facebook", R.id.tool_facebook);
        viewIds.put("twitter", R.id.tool_twitter);
        viewIds.put("instagram", R.id.tool_instagram);
        viewIds.put("youtube", R.id.tool_youtube);
        viewIds.put("spellchecker", R.id.tool_spell_checker);
    }
    /**
     * These filters are static, so every instance and itemTintAction share them; each setTheme
     * call replaces them, and items coloured earlier keep the old filter objects until they are
     * recoloured.
     */
    public static PorterDuffColorFilter naverButtonFilter;
    public static PorterDuffColorFilter menuIconFilter;
    public static PorterDuffColorFilter contentIconFilter;
    public static PorterDuffColorFilter contentIconDisabledFilter;
    public static PorterDuffColorFilter notSupportedIconFilter;
    public static PorterDuffColorFilter closeButtonFilter;
    public static PorterDuffColorFilter saveButtonFilter;
    public static PorterDuffColorFilter saveButtonDisabledFilter;
    /**
     * Header slots in order item1 to item6; slot i shows selectedItems.get(i) and carries that key
     * as its tag, or "" when empty.
     */
    @BindViews({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6})
    List<AppCompatImageView> toolbarItemViews;

    @BindView(R.id.background)
    ImageView background;

    @BindView(R.id.texture_background)
    ImageView textureBackground;

    @BindView(R.id.background_overlay)
    View backgroundOverlay;

    @BindView(R.id.naverButton)
    ImageView naverButton;

    @BindView(R.id.menu_background)
    View menuBackground;

    @BindView(R.id.topLine)
    View topLine;

    @BindView(R.id.middleLine)
    ImageView middleLine;

    @BindView(R.id.bottomLine)
    View bottomLine;
    @BindView(R.id.text_info)
    TextView textInfo;

    @BindView(R.id.tool_emoji)
    AppCompatImageView toolEmoji;

    @BindView(R.id.tool_emoji_text)
    TextView toolEmojiText;

    @BindView(R.id.tool_trans)
    AppCompatImageView toolTrans;

    @BindView(R.id.tool_trans_text)
    TextView toolTransText;

    @BindView(R.id.tool_zz)
    AppCompatImageView toolZz;

    @BindView(R.id.tool_zz_text)
    TextView toolZzText;

    @BindView(R.id.tool_stk)
    AppCompatImageView toolStk;

    @BindView(R.id.tool_stk_text)
    TextView toolStkText;

    @BindView(R.id.tool_drawing)
    AppCompatImageView toolDrawing;

    @BindView(R.id.tool_drawing_text)
    TextView toolDrawingText;

    @BindView(R.id.tool_ocr)
    AppCompatImageView toolOcr;

    @BindView(R.id.tool_ocr_text)
    TextView toolOcrText;

    @BindView(R.id.tool_rec)
    AppCompatImageView toolRec;

    @BindView(R.id.tool_rec_text)
    TextView toolRecText;

    @BindView(R.id.tool_setting)
    AppCompatImageView toolSetting;

    @BindView(R.id.tool_setting_text)
    TextView toolSettingText;

    @BindView(R.id.tool_close)
    AppCompatImageView toolClose;

    @BindView(R.id.tool_close_text)
    TextView toolCloseText;

    @BindView(R.id.tool_facebook)
    AppCompatImageView toolFacebook;

    @BindView(R.id.tool_facebook_text)
    TextView toolFacebookText;

    @BindView(R.id.tool_twitter)
    AppCompatImageView toolTwitter;

    @BindView(R.id.tool_twitter_text)
    TextView toolTwitterText;

    @BindView(R.id.tool_instagram)
    AppCompatImageView toolInstagram;

    @BindView(R.id.tool_instagram_text)
    TextView toolInstagramText;

    @BindView(R.id.tool_youtube)
    AppCompatImageView toolYoutube;

    @BindView(R.id.tool_youtube_text)
    TextView toolYoutubeText;

    @BindView(R.id.tool_texticon)
    AppCompatImageView toolTexticon;

    @BindView(R.id.tool_texticon_text)
    TextView toolTexticonText;

    @BindView(R.id.tool_memo)
    AppCompatImageView toolMemo;

    @BindView(R.id.tool_memo_text)
    TextView toolMemoText;

    @BindView(R.id.tool_spell_checker)
    AppCompatImageView toolSpellCheck;

    @BindView(R.id.tool_spell_checker_title)
    TextView toolSpellCheckText;

    @BindView(R.id.saveButton)
    AppCompatImageView saveButton;

    @BindView(R.id.cancelButton)
    AppCompatImageView cancelButton;

    /**
     * Fetched from ToolbarItems.getInstance() in loadItems and written back in saveItems.
     */
    private ToolbarItems toolbarItems;
    /**
     * Working copy of the chosen keys in header order, changed only by toggleItem; loadItems
     * replaces it with a fresh copy, which drops unsaved edits.
     */
    private List<String> selectedItems;

    /**
     * Plain int copies of the filter colours, kept because the TextView labels take a text colour
     * rather than a filter.
     */
    private int contentIconColor;
    private int contentIconDisabledColor;
    private int notSupportedIconColor;
    /**
     * Set in loadItems below API 23; afterwards handleItemClick refuses texticon taps and setTheme
     * keeps that item greyed.
     */
    private boolean textureIconUnsupported = false;

    /**
     * loadItems runs right after the base constructor and uses the bound views, so they must
     * already exist by then.
     */
    public ToolbarEditingFeatureView(Context context, Theme theme) {
        super(context, R.layout.layout_edit_toolbar, theme);
        loadItems();
    }

    /**
     * Redraws the header in three passes: clear every slot, fill one slot per chosen key, then
     * mark the next free slot. Example: selectedItems [emoji, memo] gives slots 0 and 1 the off
     * icons tagged "emoji" and "memo", slot 2 the empty placeholder, and slots 3 to 5 transparent
     * with tag "". The list must not hold more than six keys, or get(i) runs past the six slots.
     */
    private void updateItemViews() {
        for (int i = 0; i < this.toolbarItemViews.size(); i++) {
            this.toolbarItemViews.get(i).setImageResource(android.R.color.transparent);
            this.toolbarItemViews.get(i).setTag("");
        }

        for (int i = 0; i < this.selectedItems.size(); i++) {
            this.toolbarItemViews.get(i).setImageResource(offIconIds.get(this.selectedItems.get(i)));
            this.toolbarItemViews.get(i).setTag(this.selectedItems.get(i));
            this.toolbarItemViews.get(i).setVisibility(View.VISIBLE);
        }

        // With six keys there is no free slot, so no placeholder is drawn.
        if (this.selectedItems.size() < this.toolbarItemViews.size()) {
            this.toolbarItemViews.get(selectedItems.size()).setImageResource(R.drawable.ic_v2_empty);
            this.toolbarItemViews.get(selectedItems.size()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks one content item selected by its view ID; only loadItems calls it, with IDs taken from
     * viewIds, and an ID matching no case changes nothing.
     */
    private void selectItemView(int id) {
        switch (id) {
            case R.id.tool_emoji:
                setItemSelected(true, this.toolEmoji, this.toolEmojiText);
                break;
            case R.id.tool_memo:
                setItemSelected(true, this.toolMemo, this.toolMemoText);
                break;
            case R.id.tool_drawing:
                setItemSelected(true, this.toolDrawing, this.toolDrawingText);
                break;
            case R.id.tool_trans:
                setItemSelected(true, this.toolTrans, this.toolTransText);
                break;
            case R.id.tool_texticon:
                setItemSelected(true, this.toolTexticon, this.toolTexticonText);
                break;
            case R.id.tool_zz:
                setItemSelected(true, this.toolZz, this.toolZzText);
                break;
            case R.id.tool_stk:
                setItemSelected(true, this.toolStk, this.toolStkText);
                break;
            case R.id.tool_rec:
                setItemSelected(true, this.toolRec, this.toolRecText);
                break;
            case R.id.tool_ocr:
                setItemSelected(true, this.toolOcr, this.toolOcrText);
                break;
            case R.id.tool_setting:
                setItemSelected(true, this.toolSetting, this.toolSettingText);
                break;
            case R.id.tool_close:
                setItemSelected(true, this.toolClose, this.toolCloseText);
                break;
            case R.id.tool_facebook:
                setItemSelected(true, this.toolFacebook, this.toolFacebookText);
                break;
            case R.id.tool_twitter:
                setItemSelected(true, this.toolTwitter, this.toolTwitterText);
                break;
            case R.id.tool_instagram:
                setItemSelected(true, this.toolInstagram, this.toolInstagramText);
                break;
            case R.id.tool_youtube:
                setItemSelected(true, this.toolYoutube, this.toolYoutubeText);
                break;
            case R.id.tool_spell_checker:
                setItemSelected(true, this.toolSpellCheck, this.toolSpellCheckText);
                break;
        }
    }

    /**
     * Reads the static menuIconFilter when apply runs, not when this action is created, so it must
     * be applied after that filter is assigned, as setTheme does.
     */
    static final ButterKnife.Action<ImageView> itemTintAction = new ButterKnife.Action<ImageView>() {
        @Override
        public void apply(ImageView view, int index) {
            tint(view, index);
        }

        private void tint(ImageView view, int index) {
            view.setColorFilter(menuIconFilter);
        }
    };

    /**
     * Picks one of three backgrounds: the current custom theme's blurred photo, the current image
     * theme's picture, or plain theme colours. It then rebuilds all shared filters and recolours
     * every item from its current selected state, so selections survive a theme switch.
     */
    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);

        // Hidden first so that only the bottom-weight texture path below shows it again.
        this.textureBackground.setVisibility(View.GONE);

        if (ThemeManager.isCurrentAndCustomThemeType(theme.getId())) {
            // The custom data comes from the ThemeManager's current theme, not from the theme
            // argument.
            CustomTheme customTheme = (CustomTheme) ThemeManager.getInstance().getCurrentTheme(this.context.getApplicationContext());
            this.background.setBackground(null);
            this.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is looked up under the app files directory in a folder named "custom" plus
            // the theme's path ID; the folder is created if missing.
            File customDir = new File(this.context.getFilesDir(), "custom" + customTheme.getIdStringForPath());
            if (!customDir.exists()) {
                customDir.mkdir();
            }
            File backgroundImage = new File(customDir, customTheme.getCustomBlurredImage());
            if (customDir.exists() && backgroundImage.exists()) {
                // The signature is the file's last-modified time, so Glide reloads the image after
                // the file is rewritten under the same path rather than serving its cached copy.
                Glide.with(this.context)
                        .load(backgroundImage)
                        .signature(new StringSignature(String.valueOf(backgroundImage.lastModified())))
                        .into(this.background);
            }
            ColorDrawable backgroundColor = new ColorDrawable(Color.BLACK);
            backgroundColor.setColorFilter(Color.parseColor("#4A4A4A"), PorterDuff.Mode.MULTIPLY);
            this.backgroundOverlay.setVisibility(View.VISIBLE);
            this.backgroundOverlay.setBackground(backgroundColor);
            // Alpha falls as transparency rises: transparency 30 gives (100 - 30) / 100f = 0.7,
            // and 100 gives 0, a fully see-through overlay.
            this.backgroundOverlay.setAlpha((100 - customTheme.getTransparency()) / 100f);

            this.menuBackground.setBackgroundColor(Color.TRANSPARENT);
        } else if (ThemeManager.isCurrentThemeType(theme.getId()) && ThemeManager.isImageTheme(theme.getId())) {

            // Bottom-weight themes put a texture image or a solid colour behind the picture, then
            // pin the picture to the bottom in portrait and stretch it to fill in landscape.
            if(theme.isBottomWeightBGType()) {
                if(theme.isImageUseTextureImage()) {
                    this.background.setBackgroundColor(Color.TRANSPARENT);
                    this.textureBackground.setVisibility(View.VISIBLE);
                    Glide.with(this.context)
                            .load(Integer.valueOf(theme.getImageBlurBGImageId()))
                            .into(this.textureBackground);
                } else
                    this.background.setBackgroundColor(theme.getImageBgColor());

                // Orientation is read from the system resources rather than from this view's
                // context.
                if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.background.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    this.background.setScaleType(ImageView.ScaleType.FIT_END);
                }
            }
            else {
                // Other image themes fill the view by cropping the picture.
                this.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // The theme's picture is loaded in every image-theme case, on top of the colour or
            // texture set above.
            Glide.with(this.context)
                    .load(Integer.valueOf(theme.getImageBGImageId()))
                    .d()
                    .into(this.background);
            this.backgroundOverlay.setVisibility(View.GONE);
            this.background.setVisibility(View.VISIBLE);
            this.menuBackground.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Plain themes clear any image left from an earlier theme and use solid colours for
            // both areas.
            this.backgroundOverlay.setVisibility(View.GONE);
            this.background.setImageDrawable(null);
            this.background.setBackgroundColor(theme.getToolbarEditingContentBackground());
            this.menuBackground.setBackgroundColor(theme.getToolbarEditingMenuBackground());
        }

        // SRC_IN keeps each icon's shape and alpha but replaces its colour with the theme colour.
        naverButtonFilter = new PorterDuffColorFilter(theme.getCommonNaverColor(), PorterDuff.Mode.SRC_IN);
        this.naverButton.setColorFilter(naverButtonFilter);

        menuIconFilter = new PorterDuffColorFilter(theme.getToolbarEditingMenuIconColor(), PorterDuff.Mode.SRC_IN);
        // Must follow the menuIconFilter assignment, since the action reads that field when it
        // runs.
        ButterKnife.apply(this.toolbarItemViews, itemTintAction);

        contentIconFilter = new PorterDuffColorFilter(theme.getToolbarEditingContentIconColor(), PorterDuff.Mode.SRC_IN);
        contentIconColor = theme.getToolbarEditingContentIconColor();

        contentIconDisabledFilter = new PorterDuffColorFilter(theme.getToolbarEditingContentIconDisableColor(), PorterDuff.Mode.SRC_IN);
        contentIconDisabledColor = theme.getToolbarEditingContentIconDisableColor();

        notSupportedIconFilter = new PorterDuffColorFilter(theme.getToolbarEditingNotSupportedIconColor(), PorterDuff.Mode.SRC_IN);
        notSupportedIconColor = theme.getToolbarEditingNotSupportedIconColor();

        closeButtonFilter = new PorterDuffColorFilter(theme.getToolbarEditingCloseButtonColor(), PorterDuff.Mode.SRC_IN);
        saveButtonFilter = new PorterDuffColorFilter(theme.getToolbarEditingSaveButtonColor(), PorterDuff.Mode.SRC_IN);
        saveButtonDisabledFilter = new PorterDuffColorFilter(theme.getToolbarEditingSaveButtonDisableColor(), PorterDuff.Mode.SRC_IN);

        // The save button's filter is applied by setSaveButtonEnable rather than here.
        this.cancelButton.setColorFilter(closeButtonFilter);

        this.textInfo.setTypeface(FontCache.getDefaultTypeface());
        this.textInfo.setTextColor(theme.getToolbarEditingTextColor());

        this.topLine.setBackgroundColor(theme.getCommonTopLineColor());
        this.middleLine.setBackgroundResource(ThemeResUtils.getHorizontalDotLineDrawable(theme.themeId));
        this.bottomLine.setBackgroundColor(theme.getToolbarEditingBottomLineColor());

        // Each item is recoloured from the selected state stored on its view, so the new theme
        // colours match the current selection.
        applyItemColor(this.toolEmoji.isSelected(), this.toolEmoji, this.toolEmojiText);
        applyItemColor(this.toolDrawing.isSelected(), this.toolDrawing, this.toolDrawingText);
        applyItemColor(this.toolTrans.isSelected(), this.toolTrans, this.toolTransText);
        applyItemColor(this.toolZz.isSelected(), this.toolZz, this.toolZzText);
        applyItemColor(this.toolStk.isSelected(), this.toolStk, this.toolStkText);
        applyItemColor(this.toolOcr.isSelected(), this.toolOcr, this.toolOcrText);
        applyItemColor(this.toolRec.isSelected(), this.toolRec, this.toolRecText);
        applyItemColor(this.toolSetting.isSelected(), this.toolSetting, this.toolSettingText);

        applyItemColor(this.toolClose.isSelected(), this.toolClose, this.toolCloseText);
        applyItemColor(this.toolFacebook.isSelected(), this.toolFacebook, this.toolFacebookText);
        applyItemColor(this.toolTwitter.isSelected(), this.toolTwitter, this.toolTwitterText);
        applyItemColor(this.toolInstagram.isSelected(), this.toolInstagram, this.toolInstagramText);
        applyItemColor(this.toolYoutube.isSelected(), this.toolYoutube, this.toolYoutubeText);

        applyItemColor(this.toolTexticon.isSelected(), this.toolTexticon, this.toolTexticonText);
        applyItemColor(this.toolMemo.isSelected(), this.toolMemo, this.toolMemoText);
        applyItemColor(this.toolSpellCheck.isSelected(), this.toolSpellCheck, this.toolSpellCheckText);

        // Comes after the recolour calls, which would otherwise replace the not-supported grey on
        // texticon.
        if(this.textureIconUnsupported) {
            this.toolTexticon.setColorFilter(notSupportedIconFilter);
            this.toolTexticonText.setTextColor(notSupportedIconColor);
        }
    }

    /**
     * Icon and label IDs both lead here, and handleItemClick treats each pair as one item.
     */
    @OnClick({R.id.tool_memo, R.id.tool_memo_text, R.id.tool_emoji, R.id.tool_emoji_text, R.id.tool_drawing, R.id.tool_drawing_text,
            R.id.tool_trans, R.id.tool_trans_text, R.id.tool_texticon, R.id.tool_texticon_text, R.id.tool_zz, R.id.tool_zz_text, R.id.tool_stk, R.id.tool_stk_text,
            R.id.tool_rec, R.id.tool_rec_text, R.id.tool_ocr, R.id.tool_ocr_text,
            R.id.tool_setting, R.id.tool_setting_text, R.id.tool_close, R.id.tool_close_text,
            R.id.tool_facebook, R.id.tool_facebook_text, R.id.tool_twitter, R.id.tool_twitter_text,
            R.id.tool_instagram, R.id.tool_instagram_text, R.id.tool_youtube, R.id.tool_youtube_text,
            R.id.tool_spell_checker, R.id.tool_spell_checker_title}) void onItemClick(View view) {
        handleItemClick(view.getId());
    }
    /**
     * A filled slot's tag is a key; viewIds turns it into that item's content ID, so tapping the
     * slot toggles the item just as tapping the item would. Slots tagged "" (the placeholder or
     * blank slots) do nothing.
     */
    @OnClick({R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6}) void onHeadItemClick(View view) {
        if (!TextUtils.isEmpty((String) view.getTag())) {
            handleItemClick(viewIds.get((String) view.getTag()));
        }
    }

    // Returns true only when the item was newly added to the toolbar
    private boolean toggleItem(boolean selected, String key) {
        // selected is the item's state before the tap. Unselected with six keys already chosen:
        // the warning shows and false is returned. Unselected and already listed: nothing changes
        // and false is returned. Selected: the key is removed and false is returned, so the caller
        // deselects it. In every case the header is redrawn.
        boolean enableSaveButton = false;
        boolean result = false;

        if (!selected) {
            // Six matches the number of header slots; with six keys chosen, tapping a seventh item
            // shows the warning and leaves it unselected.
            if (selectedItems.size() == 6) {
                setTextInfo(R.string.tool_item_warning);
                enableSaveButton = false;
            } else if (!selectedItems.contains(key)) {
                selectedItems.add(key);
                enableSaveButton = true;
                result = true;
            }
        }
        else {
            selectedItems.remove(key);
            enableSaveButton = true;
        }

        // The save button is only ever turned on here, on the first real change; the isEnabled
        // check skips re-applying the filter after that.
        if (enableSaveButton && !this.saveButton.isEnabled()) {
            setSaveButtonEnable(true);
        }

        updateItemViews();
        return result;
    }

    /**
     * Shows the message at full alpha, then after 100 ms fades it to 0 over 1500 ms; the view
     * stays VISIBLE at alpha 0. The alpha is set back to 1 first because an earlier fade leaves it
     * at 0.
     */
    private void setTextInfo(int id) {
        this.textInfo.setText(id);
        this.textInfo.setAlpha(1);
        this.textInfo.setVisibility(View.VISIBLE);
        this.textInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolbarEditingFeatureView.this.textInfo.animate().alpha(0).setDuration(1500);
            }
        }, 100);
    }

    /**
     * The logged action follows the item's state after the tap: tap_on when it ended up selected,
     * tap_off otherwise.
     */
    private void sendItemLog(Category category, boolean selected) {
        if (selected) {
            AceClientHelper.logEvent(Screen.v2_toolbar_edit, category, LogAction.tap_on);
        } else {
            AceClientHelper.logEvent(Screen.v2_toolbar_edit, category, LogAction.tap_off);
        }
    }

    /**
     * Each case toggles the item from its view's current selected state, applies the resulting
     * state to the view and logs it. An ID matching no case does nothing.
     */
    private void handleItemClick(int id) {
        boolean selected = false;
        switch (id) {
            case R.id.tool_drawing:
            case R.id.tool_drawing_text:
                selected = toggleItem(this.toolDrawing.isSelected(), "drawing");
                setItemSelected(selected, this.toolDrawing, this.toolDrawingText);
                sendItemLog(Category.v2_func_draw, selected);
                break;
            case R.id.tool_emoji:
            case R.id.tool_emoji_text:
                selected = toggleItem(this.toolEmoji.isSelected(), "emoji");
                setItemSelected(selected, this.toolEmoji, this.toolEmojiText);
                sendItemLog(Category.v2_func_emoji, selected);
                break;
            case R.id.tool_memo:
            case R.id.tool_memo_text:
                selected = toggleItem(this.toolMemo.isSelected(), "memo");
                setItemSelected(selected, this.toolMemo, this.toolMemoText);
                sendItemLog(Category.v2_func_text, selected);
                break;
            case R.id.tool_texticon:
            case R.id.tool_texticon_text:
                // While texticon is unsupported, a tap only shows the message: no toggle, no
                // recolour and no log.
                if(textureIconUnsupported) {
                    setTextInfo(R.string.tool_item_not_supported);
                } else {
                    selected = toggleItem(this.toolTexticon.isSelected(), "texticon");
                    setItemSelected(selected, this.toolTexticon, this.toolTexticonText);
                    sendItemLog(Category.v2_func_texticon, selected);
                }
                break;
            case R.id.tool_zz:
            case R.id.tool_zz_text:
                selected = toggleItem(this.toolZz.isSelected(), "zz");
                setItemSelected(selected, this.toolZz, this.toolZzText);
                sendItemLog(Category.v2_func_gif, selected);
                break;
            case R.id.tool_rec:
            case R.id.tool_rec_text:
                selected = toggleItem(this.toolRec.isSelected(), "rec");
                setItemSelected(selected, this.toolRec, this.toolRecText);
                sendItemLog(Category.v2_func_voice, selected);
                break;
            case R.id.tool_trans:
            case R.id.tool_trans_text:
                selected = toggleItem(this.toolTrans.isSelected(), "trans");
                setItemSelected(selected, this.toolTrans, this.toolTransText);
                sendItemLog(Category.v2_func_papago, selected);
                break;
            case R.id.tool_stk:
            case R.id.tool_stk_text:
                selected = toggleItem(this.toolStk.isSelected(), "stk");
                setItemSelected(selected, this.toolStk, this.toolStkText);
                sendItemLog(Category.v2_func_sticker, selected);
                break;
            case R.id.tool_ocr:
            case R.id.tool_ocr_text:
                selected = toggleItem(this.toolOcr.isSelected(), "ocr");
                setItemSelected(selected, this.toolOcr, this.toolOcrText);
                sendItemLog(Category.v2_ocr, selected);
                break;
            case R.id.tool_setting:
            case R.id.tool_setting_text:
                selected = toggleItem(this.toolSetting.isSelected(), "setting");
                setItemSelected(selected, this.toolSetting, this.toolSettingText);
                sendItemLog(Category.v2_func_setting, selected);
                break;
            case R.id.tool_close:
            case R.id.tool_close_text:
                selected = toggleItem(this.toolClose.isSelected(), "close");
                setItemSelected(selected, this.toolClose, this.toolCloseText);
                sendItemLog(Category.v2_func_hide, selected);
                break;
            case R.id.tool_facebook:
            case R.id.tool_facebook_text:
                selected = toggleItem(this.toolFacebook.isSelected(), "facebook");
                setItemSelected(selected, this.toolFacebook, this.toolFacebookText);
                sendItemLog(Category.v2_func_facebook, selected);
                break;
            case R.id.tool_twitter:
            case R.id.tool_twitter_text:
                selected = toggleItem(this.toolTwitter.isSelected(), "twitter");
                setItemSelected(selected, this.toolTwitter, this.toolTwitterText);
                sendItemLog(Category.v2_func_twitter, selected);
                break;
            case R.id.tool_instagram:
            case R.id.tool_instagram_text:
                selected = toggleItem(this.toolInstagram.isSelected(), "instagram");
                setItemSelected(selected, this.toolInstagram, this.toolInstagramText);
                sendItemLog(Category.v2_func_instagram, selected);
                break;
            case R.id.tool_youtube:
            case R.id.tool_youtube_text:
                selected = toggleItem(this.toolYoutube.isSelected(), "youtube");
                setItemSelected(selected, this.toolYoutube, this.toolYoutubeText);
                sendItemLog(Category.v2_func_youtube, selected);
                break;
            case R.id.tool_spell_checker:
            case R.id.tool_spell_checker_title:
                selected = toggleItem(this.toolSpellCheck.isSelected(), "spellchecker");
                setItemSelected(selected, this.toolSpellCheck, this.toolSpellCheckText);
                sendItemLog(Category.v2_func_apellchecker, selected);
                break;
        }
    }

    /**
     * Hands the edited key list to ToolbarItems through its static setItems, then calls saveItems
     * and setEnabled(true) on the instance.
     */
    public void saveItems() {
        ToolbarItems.setItems(this.selectedItems);
        this.toolbarItems.saveItems();
        this.toolbarItems.setEnabled(true);
    }

    /**
     * Builds a new list with a new String for each entry, so edits to selectedItems leave the
     * source list unchanged; the argument must not be null.
     */
    private List<String> copyList(List<String> list) {
        List<String> result = new ArrayList<>(list.size());
        for (String item : list) {
            result.add(new String(item));
        }
        return result;
    }

    /**
     * The view's selected flag is what handleItemClick reads on the next tap, so the flag and the
     * colour are set together.
     */
    private void setItemSelected(boolean selected, AppCompatImageView imageView, TextView textView) {
        imageView.setSelected(selected);
        applyItemColor(selected, imageView, textView);
    }

    /**
     * The old filter is cleared and the label font reset before the selected or disabled colours
     * are applied.
     */
    private void applyItemColor(boolean selected, AppCompatImageView imageView, TextView textView) {
        imageView.clearColorFilter();
        textView.setTypeface(FontCache.getDefaultTypeface());

        if (selected) {
            imageView.setColorFilter(contentIconFilter);
            textView.setTextColor(contentIconColor);
        } else {
            imageView.setColorFilter(contentIconDisabledFilter);
            textView.setTextColor(contentIconDisabledColor);
        }
    }

    /**
     * The enabled flag and the tint always change together, so the tint shows whether saving is
     * possible.
     */
    private void setSaveButtonEnable(boolean enabled) {
        this.saveButton.setEnabled(enabled);
        if (enabled) {
            this.saveButton.setColorFilter(saveButtonFilter);
        } else {
            this.saveButton.setColorFilter(saveButtonDisabledFilter);
        }
    }

    /**
     * Starts a fresh edit session: save disabled, saved keys copied in, header redrawn, all
     * sixteen items reset to unselected, then the saved keys marked selected. The reset comes
     * before the API check so that the not-supported grey on texticon is applied after it rather
     * than overwritten.
     */
    public void loadItems() {
        setSaveButtonEnable(false);

        this.toolbarItems = ToolbarItems.getInstance();
        this.selectedItems = copyList(this.toolbarItems.getItems());

        if (this.selectedItems == null) {
            return;
        }

        updateItemViews();

        setItemSelected(false, this.toolEmoji, this.toolEmojiText);
        setItemSelected(false, this.toolDrawing, this.toolDrawingText);
        setItemSelected(false, this.toolTrans, this.toolTransText);
        setItemSelected(false, this.toolZz, this.toolZzText);
        setItemSelected(false, this.toolStk, this.toolStkText);
        setItemSelected(false, this.toolOcr, this.toolOcrText);
        setItemSelected(false, this.toolRec, this.toolRecText);
        setItemSelected(false, this.toolSetting, this.toolSettingText);
        setItemSelected(false, this.toolClose, this.toolCloseText);

        setItemSelected(false, this.toolFacebook, this.toolFacebookText);
        setItemSelected(false, this.toolTwitter, this.toolTwitterText);
        setItemSelected(false, this.toolInstagram, this.toolInstagramText);
        setItemSelected(false, this.toolYoutube, this.toolYoutubeText);

        setItemSelected(false, this.toolTexticon, this.toolTexticonText);
        setItemSelected(false, this.toolMemo, this.toolMemoText);
        setItemSelected(false, this.toolSpellCheck, this.toolSpellCheckText);

        // Texticon is not supported below API 23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // With the flag set, handleItemClick refuses texticon taps and setTheme keeps the item
            // greyed.
            this.textureIconUnsupported = true;
            this.toolTexticon.setColorFilter(notSupportedIconFilter);
            this.toolTexticonText.setTextColor(notSupportedIconColor);
        }

        // Each saved key is mapped through viewIds to its content item. Example: saved [emoji,
        // rec] marks tool_emoji and tool_rec selected. A key missing from viewIds would fail on
        // unboxing.
        for (int i = 0; i < this.selectedItems.size(); ++i) {
            selectItemView(viewIds.get(this.selectedItems.get(i)));
        }
    }
}
