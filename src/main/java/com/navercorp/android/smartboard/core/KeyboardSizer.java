/*
 * Computes pixel sizes for the keyboard's parts from the display size captured at construction,
 * device-model checks, an optional device profile and values stored in PreferenceStore. These
 * parts are the letter area, number keys, toolbar, search strip, bottom and side padding, and key
 * width. The constructor records display width and height plus a few dimension resources, and the
 * getters derive every height from those. For example, getInputAreaHeight adds
 * getContentsAreaHeight (letter height + number key height + bottom padding) to a height chosen by
 * control mode. Many fields use -1 (or null) as "not loaded yet" and are filled on first use;
 * static ones are shared by all instances. Setters write through to PreferenceStore, and
 * migrateLegacyPrefs turns older step-based keys into the newer float values.
 */
package com.navercorp.android.smartboard.core;

import app.util.DebugLog;
import app.util.DeviceModelFlags;
import app.util.GraphicUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.KeyboardMode;
import com.navercorp.android.smartboard.core.keyboard.KeyCodes;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;

import prefs.PreferenceStore;

public class KeyboardSizer {
    private static final String TAG = "m";
    /**
     * Pixel width below which getKeyWidth returns the narrow value; filled by getKeyWidth on first
     * use and shared across instances.
     */
    private static int widthBreakpoint = -1;
    /**
     * Lazily filled by isWingDevice and isFoldModel; null means the model check has not run yet.
     */
    private static Boolean wingDevice = null;
    private static Boolean foldModel = null;

    /**
     * Fixed key widths in pixels that getKeyWidth returns when the height mode is not 0; -1 until
     * first computed with the density of the context passed then.
     */
    private static int wideLayoutPadding = -1;
    private static int narrowLayoutPadding = -1;

    /**
     * Scales how far the number key percent moves with the input area percent in
     * saveNumberKeyPercent.
     */
    private final float baseHeightRatio = 0.7f;
    /**
     * Negative means "not loaded"; getBottomPadding and getLeftRightPadding then read
     * PreferenceStore.
     */
    private float leftRightPadding = -1;
    private float bottomPadding = -1;

    /**
     * Cached resource values, -1 until the matching getter first reads them; later resource or
     * orientation changes are not picked up.
     */
    private int cachedKeyboardHeight = -1;
    private int cachedToolbarHeight = -1;
    private int cachedSearchHeight = -1;

    private float pendingValue = -1;
    /**
     * Holds the raw stored value after each getClampedInputAreaPercent call, not the clamped one.
     */
    private float inputAreaHeightPercent = -1;
    private float numberKeyPercent = -1;
    /**
     * Null until getLayoutSpec finds a profile; the default padding getters fall back to fixed dp
     * values while it is null.
     */
    private DeviceProfileManager.DeviceProfile layoutSpec = null;
    /**
     * Share of display height used for the letter area when no profile applies, e.g. 2000 px gives
     * 568 px.
     */
    private float defaultHeightRatio = 0.284f;

    /**
     * Cache for getKeyboardHeight's shrunken height, keyed by the shrink step stored alongside it.
     */
    private int cachedShrinkPercent = -1;
    private int cachedShrinkHeight = -1;

    /**
     * Set in the constructor; setters can overwrite it, and getLetterKeyHeight may reset
     * displayHeight.
     */
    private int displayHeight;
    private int displayWidth;
    private Context context;
    /**
     * Checks Build.DEVICE only once, then returns the cached answer.
     */
    public static boolean isWingDevice() {
        if (wingDevice == null) {
            String device = Build.DEVICE;
            if (device.contains("winglm") || device.contains("LM-F")) {
                wingDevice = new Boolean(true);
            } else {
                wingDevice = new Boolean(false);
            }
        }
        return wingDevice;
    }

    public float density;
    public float densityDpi;

    /**
     * Read from the bordered number key height dimension and multiplied by getNumberKeyPercent in
     * getNumberKeyHeight.
     */
    private final float numberKeyWidth;
    private final float minKeyHeight;
    private final float keyGap;

    /**
     * Number percent = (input percent - 1) * 0.7 + 1, so input 1.5 gives 1.35 and 0.5 gives 0.65;
     * since the input is clamped to (0, 2], the result stays within (0.3, 1.7].
     */
    private void saveNumberKeyPercent() {
        numberKeyPercent = (getClampedInputAreaPercent() - 1) * baseHeightRatio + 1;
        PreferenceStore.putFloat("input_area_number_percent", numberKeyPercent);
    }

    /**
     * Matches Build.MODEL once and caches the result in the static field.
     */
    public static boolean isFoldModel() {
        if (foldModel == null) {
            if (Build.MODEL.contains("SM-F9")) {
                foldModel = new Boolean(true);
            } else {
                foldModel = new Boolean(false);
            }
        }
        return foldModel;
    }

    /**
     * Rebuilds the old keyboard height formula so migration can compare it with the new one.
     * Landscape uses displayHeight * 0.43 * step / 100; portrait uses displayWidth / 1.8 * step /
     * 100 plus an extra dimension, e.g. width 1080 at step 100 gives 600 px plus that extra. A
     * negative step counts as 100.
     */
    private int calculateLegacyKeyboardHeight(Context context, int percentStep) {
        if (percentStep < 0) {
            percentStep = 100;
        }
        float dimension = context.getResources().getDimension(R.dimen.keyboard_bordered_number_key_width);
        int keyboardHeight;
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            keyboardHeight = (int) (((double) displayHeight) * 0.43d * ((double) (percentStep / 100.0f)));
        } else {
            // On the Korean ten-key layout a shown border doubles the extra height; on other
            // layouts the extra is kept only when the border is shown.
            if (KeyboardManager.getInstance().isCurrentKoreanTen()) {
                if (OptionsManager.shouldShowBorderDefault()) {
                    dimension *= 2.0f;
                }
            } else if (!OptionsManager.shouldShowBorderDefault()) {
                dimension = 0.0f;
            }
            keyboardHeight = (int) ((((double) displayWidth) / 1.8d) * ((double) (percentStep / 100.0f)) + dimension);
        }
        KeyboardManager keyboardSettings = KeyboardManager.getInstance();
        int keyboardType = keyboardSettings == null ? -1 : keyboardSettings.getSelectedCategory();
        // With borders shown and a non-default keyboard category, the bordered number key height
        // is taken off the result.
        if (OptionsManager.shouldShowBorderDefault() && !KeyCodes.isDefaultType(keyboardType)) {
            keyboardHeight = (int) (((float) keyboardHeight) - context.getResources().getDimension(R.dimen.keyboard_bordered_number_key_height));
        }
        return keyboardHeight;
    }

    /**
     * Returns base height * ratio, truncated. Landscape uses the system metrics height with 0.43.
     * Portrait uses displayHeight with the profile's top ratio (folded variant when folded), or
     * 0.415 on a square wing display, or defaultHeightRatio.
     */
    private int calculateKeyboardHeight(Context context) {
        float baseHeight;
        float heightRatio;
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            baseHeight = (float) Resources.getSystem().getDisplayMetrics().heightPixels;
            heightRatio = 0.43f;
        } else {
            // Stored back into the field so getDefaultBottomPadding and getDefaultLeftRightPadding
            // see the same profile.
            this.layoutSpec = getLayoutSpec();
            if (this.layoutSpec != null) {
                if (isFoldedLayout(context)) {
                    baseHeight = (float) this.displayHeight;
                    heightRatio = this.layoutSpec.getTopRatio(true);
                } else {
                    baseHeight = (float) this.displayHeight;
                    heightRatio = this.layoutSpec.getTopRatio();
                }
            } else if (isWingDevice() && isSquareDisplay()) {
                baseHeight = (float) this.displayHeight;
                heightRatio = 0.415f;
            } else {
                baseHeight = (float) this.displayHeight;
                heightRatio = this.defaultHeightRatio;
            }
        }
        return (int) (baseHeight * heightRatio);
    }

    /**
     * Full padding is ten thirds of the main line height, then scaled by step / 100. For example,
     * a 48 px line gives 160, and step 30 gives 48 px; zero or negative steps give 0.
     */
    private int calculateHorizontalPadding(Context context, int paddingStep) {
        int dimension = ((int) context.getResources().getDimension(R.dimen.keyboard_main_line_height)) * 10 / 3;
        if (paddingStep == 0) {
            return 0;
        }
        return paddingStep > 0 ? (dimension * paddingStep) / 100 : 0;
    }

    /**
     * Looks up the framework navigation bar dimension whether or not the bar is shown, and returns
     * 0 when the resource is not found.
     */
    private int getNavigationBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Returns the navigation bar height only when the framework flag says the bar is shown,
     * otherwise 0.
     */
    public static int getNavigationBarHeightIfShown(Context context) {
        int showNavigationBarId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (context.getResources().getBoolean(showNavigationBarId)) {
            int navigationBarHeightId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (navigationBarHeightId > 0) {
                return context.getResources().getDimensionPixelSize(navigationBarHeightId);
            }
        }
        return 0;
    }

    /**
     * Loads the stored percent on first use; if none is stored (-1), derives it from the input
     * area percent and saves it.
     */
    private float getNumberKeyPercent() {
        if (numberKeyPercent == -1) {
            numberKeyPercent = PreferenceStore.getFloat("input_area_number_percent", -1.0f);
        }
        if (numberKeyPercent == -1) {
            saveNumberKeyPercent();
        }
        return numberKeyPercent;
    }

    /**
     * A new DeviceProfileManager is built on every call, but the profile is only queried while the
     * field is null, so a null profile is asked for again next time.
     */
    private DeviceProfileManager.DeviceProfile getLayoutSpec() {
        DeviceProfileManager deviceProfileManager = new DeviceProfileManager(context);
        if (this.layoutSpec == null) {
            this.layoutSpec = deviceProfileManager.getProfile();
        }
        return this.layoutSpec;
    }

    /**
     * Static form of readStatusBarHeight, usable without an instance; 0 when the framework
     * dimension is absent.
     */
    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    private int readStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Display size depends on orientation at construction. Landscape takes system metrics as is.
     * Portrait takes the real metrics and removes the navigation and status bar heights, e.g. 2400
     * - 132 - 72 = 2196 px.
     */
    public KeyboardSizer(Context context) {
        this.context = context;

        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
            this.displayHeight = displayMetrics.heightPixels;
            this.displayWidth = displayMetrics.widthPixels;
            DebugLog.debugObjects(TAG, new Object[]{"keyboard width height change-hor:", Integer.valueOf(this.displayWidth), Integer.valueOf(this.displayHeight)});
            DebugLog.debugObjects(TAG, "[[][[] keyboard width height change-hor:", Integer.valueOf(this.displayWidth), Integer.valueOf(this.displayHeight));
            this.density = displayMetrics.density;
            this.densityDpi = displayMetrics.densityDpi;
        } else {
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics2);
            this.displayHeight = (displayMetrics2.heightPixels - getNavigationBarHeight(context)) - readStatusBarHeight(context);
            this.displayWidth = displayMetrics2.widthPixels;
            DebugLog.debugObjects(TAG, new Object[]{"keyboard width height change-vert:", Integer.valueOf(this.displayWidth), Integer.valueOf(this.displayHeight)});
            this.density = displayMetrics2.density;
            this.densityDpi = displayMetrics2.densityDpi;
        }

        // Dimension resources are read once here and stay fixed for this instance.
        this.numberKeyWidth = context.getResources().getDimension(R.dimen.keyboard_bordered_number_key_height);
        this.minKeyHeight = context.getResources().getDimension(R.dimen.keyboard_height_letter_min);
        this.keyGap = (int) context.getResources().getDimension(R.dimen.keyboard_key_gap);
    }

    /**
     * A null context falls back to the one given at construction; the value is cached after the
     * first read.
     */
    public int getToolbarHeight(Context context) {
        if (cachedToolbarHeight == -1) {
            if (context == null) {
                context = this.context;
            }
            this.cachedToolbarHeight = context.getResources().getDimensionPixelSize(R.dimen.keyboard_toolbar_height);
        }
        DebugLog.debugObjects(TAG, "translateToolbarHeight ", Integer.valueOf(this.cachedToolbarHeight));
        return this.cachedToolbarHeight;
    }

    /**
     * True when width and height differ by less than half the width: 1000x1400 differs by 400 <
     * 500 and is true, 1000x2000 is false.
     */
    public boolean isSquareDisplay() {
        return Math.abs(this.displayWidth - this.displayHeight) < this.displayWidth / 2;
    }

    /**
     * Only fold models can be folded; the layout counts as folded when height is more than twice
     * width, e.g. 900x2000.
     */
    public boolean isFoldedLayout(Context context) {
        if (foldModel == null) {
            isFoldModel();
        }
        if (!foldModel) {
            return false;
        }
        return this.displayWidth * 2 < this.displayHeight;
    }

    /**
     * Old keys read -2 when absent and are set to -100 once converted, so a key is converted at
     * most once because -100 is not above -2. Old height becomes a ratio of the old to the new
     * base height, e.g. 600 / 568 ≈ 1.056, stored as the input area percent with the number
     * percent reset to 1. When height was converted, bottom and side padding are always rewritten
     * too, with missing or negative steps treated as 0.
     */
    public void migrateLegacyPrefs() {
        int migrated;
        int oldHeightStep = PreferenceStore.getInt("pref_key_board_height", -2);
        if (oldHeightStep > -2) {
            DebugLog.debugObjects(TAG, "Migration] old-keyboardHeightRate", Integer.valueOf(oldHeightStep));
            if (oldHeightStep < 0) {
                oldHeightStep = 100;
            }
            int oldKeyboardHeight = calculateLegacyKeyboardHeight(this.context, oldHeightStep);
            DebugLog.debugObjects(TAG, new Object[]{"Migration] old-keyboardHeightOld", Integer.valueOf(oldKeyboardHeight)});
            PreferenceStore.putInt("pref_key_board_height", -100);
            PreferenceStore.putFloat("input_area_number_percent", 1.0f);
            this.numberKeyPercent = 1.0f;
            float heightRate = ((float) oldKeyboardHeight) / ((float) calculateKeyboardHeight(this.context));
            DebugLog.debugObjects(TAG, "Migration] new heightRate", Float.valueOf(heightRate));
            setInputAreaHeightPercent(heightRate, false);
            migrated = 1;
        } else {
            migrated = 0;
        }
        int oldBottomPaddingStep = PreferenceStore.getInt("pref_key_keyboard_bottom_padding", -2);
        if (migrated != 0 || oldBottomPaddingStep > -2) {
            DebugLog.debugObjects(TAG, "Migration] old-keyboardBottomPaddingStep", Integer.valueOf(oldBottomPaddingStep));
            migrated = 1;
            PreferenceStore.putInt("pref_key_keyboard_bottom_padding", -100);
            if (oldBottomPaddingStep < 0) {
                this.bottomPadding = 0.0f;
            } else {
                // Old bottom steps were in dp; they are converted to pixels for the new float key.
                this.bottomPadding = GraphicUtil.contextDpToPx(this.context, oldBottomPaddingStep);
            }
            setBottomPadding(this.bottomPadding);
        }
        int oldPaddingStep = PreferenceStore.getInt("pref_key_board_hor_padding", -2);
        if (migrated != 0 || oldPaddingStep > -2) {
            DebugLog.debugObjects(TAG, "Migration] old-keyboardPaddingRate", Integer.valueOf(oldPaddingStep));
            if (oldPaddingStep < 0) {
                oldPaddingStep = 0;
            }
            // Side padding goes through the old step formula, then is stored as pixels.
            this.leftRightPadding = calculateHorizontalPadding(this.context, oldPaddingStep);
            DebugLog.debugObjects(TAG, "Migration] old-keyboardLeftRightPadding", Float.valueOf(this.leftRightPadding));
            PreferenceStore.putInt("pref_key_board_hor_padding", -100);
            setLeftRightPadding(this.leftRightPadding);
        }
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    /**
     * Folded and unfolded layouts keep separate bottom padding keys, so changing one leaves the
     * other untouched.
     */
    public void setBottomPadding(float bottomPadding) {
        this.bottomPadding = bottomPadding;
        if (!isFoldedLayout(this.context)) {
            PreferenceStore.putFloat("keyboard_size_b_padding", this.bottomPadding);
        } else {
            PreferenceStore.putFloat("keyboard_size_b_padding_fold", this.bottomPadding);
        }
    }

    /**
     * Only one key exists for side padding; getLeftRightPadding ignores it while folded.
     */
    public void setLeftRightPadding(float leftRightPadding) {
        this.leftRightPadding = leftRightPadding;
        PreferenceStore.putFloat("keyboard_size_l_r_padding", this.leftRightPadding);
    }

    /**
     * Stores the value unclamped; clamping to (0, 2] happens on read. Migration passes false to
     * keep the number percent at 1.
     */
    public void setInputAreaHeightPercent(float percent, boolean updateNumberKeyPercent) {
        this.inputAreaHeightPercent = percent;
        PreferenceStore.putFloat("input_area_height_percent", this.inputAreaHeightPercent);
        if (updateNumberKeyPercent) {
            saveNumberKeyPercent();
        }
    }

    /**
     * Adds the letter height, the number key height derived from it, and the rounded bottom
     * padding, then truncates.
     */
    public int getContentsAreaHeight(Context context) {
        float letterKeyHeight = getLetterKeyHeight(context);
        float contentsAreaHeight = letterKeyHeight + getNumberKeyHeightForLetterHeight(letterKeyHeight) + ((float) getBottomPadding(context));
        DebugLog.debugObjects(TAG, "contentsAreaHeight ", Float.valueOf(contentsAreaHeight));
        return (int) contentsAreaHeight;
    }

    public int getDisplayHeight() {
        return this.displayHeight;
    }

    public int getDisplayWidth() {
        return this.displayWidth;
    }

    /**
     * Series 950 devices in landscape drop the navigation bar width. From Vanilla Ice Cream on,
     * landscape also drops the status bar height. Otherwise the full display width is returned.
     */
    public int getKeyboardWidth() {
        if (DeviceModelFlags.isSeries950() && Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return this.displayWidth - getNavigationBarHeightIfShown(this.context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM || Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return this.displayWidth;
        } else {
            return (this.displayWidth - getNavigationBarHeightIfShown(this.context)) - getStatusBarHeight(this.context);
        }
    }

    /**
     * Same caching and null-context fallback as getToolbarHeight.
     */
    public int getSearchAreaHeight(Context context) {
        if (this.cachedSearchHeight == -1) {
            if (context == null) {
                context = this.context;
            }
            this.cachedSearchHeight = context.getResources().getDimensionPixelSize(R.dimen.keyboard_height_with_80px);
        }
        return this.cachedSearchHeight;
    }

    public float getLetterAreaHeight(Context context) {
        return getInputAreaHeight(context, KeyboardMode.ControlMode.LETTERS);
    }

    /**
     * The added top part depends on mode: TRANSLATE adds the toolbar and EMOJI_SEARCH the search
     * strip, while other modes use getKeyboardHeight. MYBOX instead takes a fixed share of
     * displayHeight, e.g. 2000 px in portrait gives 1400.
     */
    public float getInputAreaHeight(Context context, KeyboardMode.ControlMode controlMode) {
        float inputAreaHeight;
        if (controlMode == KeyboardMode.ControlMode.TRANSLATE) {
            inputAreaHeight = (float) (getContentsAreaHeight(context) + getToolbarHeight(context));
        } else if (controlMode == KeyboardMode.ControlMode.MYBOX) {
            if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                inputAreaHeight = ((float) this.displayHeight) * 0.6f;
            } else {
                inputAreaHeight = ((float) this.displayHeight) * 0.7f;
            }
        } else if (controlMode == KeyboardMode.ControlMode.EMOJI_SEARCH) {
            inputAreaHeight = (float) (getContentsAreaHeight(context) + getSearchAreaHeight(context));
        } else {
            inputAreaHeight = (float) (getContentsAreaHeight(context) + getKeyboardHeight(context));
        }
        DebugLog.debugObjects(TAG, "InputAreaHeight ", Float.valueOf(inputAreaHeight));
        return inputAreaHeight;
    }

    /**
     * Loaded once while negative, falling back to the layout default; the key depends on whether
     * the layout is folded now.
     */
    public int getBottomPadding(Context context) {
        if (this.bottomPadding < 0.0f) {
            // Ensures the profile is loaded before the default below reads it.
            this.layoutSpec = getLayoutSpec();
            float defaultBottomPadding = getDefaultBottomPadding(context);
            if (!isFoldedLayout(context)) {
                this.bottomPadding = PreferenceStore.getFloat("keyboard_size_b_padding", defaultBottomPadding);
            } else {
                this.bottomPadding = PreferenceStore.getFloat("keyboard_size_b_padding_fold", defaultBottomPadding);
            }
        }
        return Math.round(this.bottomPadding);
    }

    /**
     * Landscape has no default bottom padding. Otherwise the profile's mid ratio times
     * displayHeight is used, or 4.8 dp without a profile.
     */
    public float getDefaultBottomPadding(Context context) {
        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0.0f;
        }
        if (this.layoutSpec != null) {
            if (isFoldedLayout(context)) {
                return ((float) this.displayHeight) * this.layoutSpec.getMidRatio(true);
            }
            return ((float) this.displayHeight) * this.layoutSpec.getMidRatio();
        }
        return GraphicUtil.contextDpToPx(context, 4.8f);
    }

    /**
     * While folded, the profile default is returned every time and the stored value is not read or
     * cached.
     */
    public float getLeftRightPadding(Context context) {
        if (isFoldedLayout(context)) {
            this.layoutSpec = getLayoutSpec();
            return getDefaultLeftRightPadding(context);
        } else if (this.leftRightPadding < 0.0f) {
            this.layoutSpec = getLayoutSpec();
            this.leftRightPadding = PreferenceStore.getFloat("keyboard_size_l_r_padding", getDefaultLeftRightPadding(context));
            return this.leftRightPadding;
        } else {
            return this.leftRightPadding;
        }
    }

    /**
     * Display width times the profile's bottom ratio (folded variant when folded), or 4.15 dp
     * without a profile.
     */
    public float getDefaultLeftRightPadding(Context context) {
        if (this.layoutSpec != null) {
            if (isFoldedLayout(context)) {
                return ((float) this.displayWidth) * this.layoutSpec.getBottomRatio(true);
            }
            return ((float) this.displayWidth) * this.layoutSpec.getBottomRatio();
        }
        return GraphicUtil.contextDpToPx(context, 4.15f);
    }

    /**
     * In height mode 0, the width is the keyboard width minus twice the truncated side padding,
     * e.g. 1080 - 2 * 40 = 1000. Other modes return a fixed 275 dp below a 333 dp display width
     * and 300 dp otherwise.
     */
    public int getKeyWidth(Context context) {
        if (OptionsManager.getKeyboardHeightMode(context) == 0) {
            return getKeyboardWidth() - (((int) getLeftRightPadding(context)) * 2);
        }
        if (wideLayoutPadding == -1) {
            widthBreakpoint = GraphicUtil.contextDpToPx(context, 333);
            wideLayoutPadding = GraphicUtil.contextDpToPx(context, 300);
        }
        if (narrowLayoutPadding == -1) {
            widthBreakpoint = GraphicUtil.contextDpToPx(context, 333);
            narrowLayoutPadding = GraphicUtil.contextDpToPx(context, 275);
        }
        if (this.displayWidth < widthBreakpoint) {
            return narrowLayoutPadding;
        }
        return wideLayoutPadding;
    }

    /**
     * Base keyboard height times the clamped percent, e.g. 568 * 1.2 = 681.6 gives 681. In
     * landscape it is then held between 30% and 48% of displayHeight.
     */
    public float getLetterKeyHeight(Context context) {
        float letterKeyHeight = ((float) calculateKeyboardHeight(context)) * getClampedInputAreaPercent();

        if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            float minHeight = ((float) this.displayHeight) * 0.3f;
            float maxHeight = ((float) this.displayHeight) * 0.48f;
            if (letterKeyHeight < minHeight) {
                letterKeyHeight = minHeight;
            }
            if (letterKeyHeight > maxHeight) {
                letterKeyHeight = maxHeight;
            }
        }

        // Below 50 px the result is replaced by defaultHeightRatio of the system height; this also
        // overwrites displayHeight, which changes later calls.
        if (letterKeyHeight < 50.0f) {
            this.displayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            letterKeyHeight = (float) ((int) (((float) this.displayHeight) * this.defaultHeightRatio));
        }
        DebugLog.debugObjects(TAG, "letterKeyHeight ", Float.valueOf(letterKeyHeight), "displayWidth", Integer.valueOf(this.displayWidth), "displayHeight", Integer.valueOf(this.displayHeight));
        return (float) ((int) letterKeyHeight);
    }

    /**
     * Reads PreferenceStore on every call (default 1.0) and clamps: values at or below 0 give 1.0,
     * values of 2 or more give 2.0.
     */
    public float getClampedInputAreaPercent() {
        this.inputAreaHeightPercent = PreferenceStore.getFloat("input_area_height_percent", 1.0f);
        if (this.inputAreaHeightPercent <= 0.0f) {
            return 1.0f;
        }
        if (this.inputAreaHeightPercent >= 2.0f) {
            return 2.0f;
        }
        return this.inputAreaHeightPercent;
    }

    /**
     * Zero when borders are hidden; otherwise scales the stored dimension by the number percent
     * and never goes below minKeyHeight.
     */
    public float getNumberKeyHeight() {
        if (!OptionsManager.shouldShowBorderDefault()) {
            return 0.0f;
        }
        float numberKeyHeight = this.numberKeyWidth * getNumberKeyPercent();
        float minHeight = this.minKeyHeight;
        if (numberKeyHeight < minHeight) {
            DebugLog.debugObjects(TAG, "numberkeyHeight ", Float.valueOf(minHeight));
            return this.minKeyHeight;
        }
        DebugLog.debugObjects(TAG, "numberkeyHeight ", Float.valueOf(numberKeyHeight));
        return numberKeyHeight;
    }

    /**
     * A quarter of the letter height times 0.9, e.g. 680 gives 153, with minKeyHeight as the
     * floor; zero when borders are hidden.
     */
    public float getNumberKeyHeightForLetterHeight(float letterKeyHeight) {
        if (!OptionsManager.shouldShowBorderDefault()) {
            return 0.0f;
        }
        float numberKeyHeight = (letterKeyHeight / 4.0f) * 0.9f;
        if (numberKeyHeight < this.minKeyHeight) {
            DebugLog.debugObjects(TAG, "numberkeyHeight ", Float.valueOf(this.minKeyHeight));
            numberKeyHeight = this.minKeyHeight;
        }
        return numberKeyHeight;
    }

    /**
     * The base dimension is picked by orientation on the first call only and then cached.
     */
    public int getKeyboardHeight(Context context) {
        if (context == null) {
            context = this.context;
        }
        if (cachedKeyboardHeight == -1) {
            int dimensionPixelSize;
            if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.keyboard_height_500px);
            } else {
                dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.keyboard_height);
            }
            this.cachedKeyboardHeight = dimensionPixelSize;
        }
        // Below a percent of 1 the height shrinks by (1 - p) * 20 dp, truncated, e.g. p = 0.5
        // removes 10 dp. The result is cached per step so repeat calls skip the dp conversion.
        if (getClampedInputAreaPercent() < 1.0f) {
            int clampedInputAreaPercent = (int) ((1.0f - getClampedInputAreaPercent()) * 20.0f);
            if (this.cachedShrinkPercent == clampedInputAreaPercent && this.cachedShrinkHeight != -1) {
                return this.cachedShrinkHeight;
            }
            this.cachedShrinkPercent = clampedInputAreaPercent;
            this.cachedShrinkHeight = this.cachedKeyboardHeight - GraphicUtil.contextDpToPx(context, clampedInputAreaPercent);
            return this.cachedShrinkHeight;
        }
        // At or above 1 the percent has no effect and the base height is returned.
        this.cachedShrinkPercent = 0;
        this.cachedShrinkHeight = this.cachedKeyboardHeight;
        return this.cachedShrinkHeight;
    }
}
