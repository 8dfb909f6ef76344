/*
 * Binds one on-screen key view to its Key data and keyboard, and is the base for the enter,
 * function, shift and space key types. refreshKey is the refresh path and runs in a fixed order:
 * it re-reads the theme, rebuilds the background via createBackgroundDrawable, and sets up the
 * topper hint from the key's topper icon or popup characters. It then fills the main content via
 * updateContent and setContent and posts a lookup of the view's window position. Subclasses
 * override createBackgroundDrawable, updateContent, setContentText and the color hooks to change
 * one step while keeping this order. The child views are found once by id in the constructor and
 * reused on every refresh.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.GraphicUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class ViewBasedKey {
    public static final String logTag = "ViewBasedKey";
    /**
     * 5dp converted to pixels once, when the class is loaded; used as the bottom padding of three
     * vowel keys.
     */
    private static final int bottomPadding = GraphicUtil.dpToPx(5);

    /**
     * Holds one of the keyState values; it is set and read only through the accessors below, and
     * nothing in this class acts on it.
     */
    @keyState
    private int processState;

    /**
     * Source-retained marker listing the allowed processState values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface keyState {
        int PROCESS_COMPLETE = 0;
        int PROCESS_READY = 1;
    }

    protected Theme theme;
    protected int keyIndex = 0;
    /**
     * Window coordinates of the key view, filled later by the task that updateWindowLocation
     * posts; 0 until that task has run.
     */
    protected int windowX = 0;
    protected int windowY = 0;

    protected TextView topperText;
    protected AppCompatImageView topperImage;
    protected View topperArea;

    protected TextView contentsText;
    protected AppCompatImageView contentsImage;

    protected ImageView background;

    protected View keyView;

    protected Key key;

    protected Context context;

    protected ViewBasedKeyboard keyboard;

    /**
     * The child views are looked up by id from the key view's layout. refreshKey then runs inside
     * this constructor, so any subclass override it reaches runs before the subclass's own field
     * initializers.
     */
    public ViewBasedKey(
            final ViewBasedKeyboard keyboard,
            final View view,
            final int i,
            final Key key
    ) {
        this.keyIndex = i;
        this.keyView = view;
        this.key = key;
        context = view.getContext();
        contentsText = (TextView) view.findViewById(R.id.key_contents_text);
        contentsImage = (AppCompatImageView) view.findViewById(R.id.key_contents_image);
        topperArea = view.findViewById(R.id.key_topper_area);
        topperImage = (AppCompatImageView) view.findViewById(R.id.key_topper_image);
        topperText = (TextView) view.findViewById(R.id.key_topper_text);
        background = (ImageView) view.findViewById(R.id.key_background);

        // Read through the parameter because the keyboard field is assigned on the next line;
        // refreshKey reads the theme again anyway.
        theme = keyboard.getTheme();
        this.keyboard = keyboard;

        view.setClickable(true);
        refreshKey();
        view.setSoundEffectsEnabled(false);
    }

    /**
     * Uses the label if it is not empty; otherwise it gives a fixed name for a few known codes.
     * The first code is then added in parentheses: no label with code -2010 gives "enter(-2010)",
     * and label "a" with code 97 gives "a(97)".
     */
    @Override
    public String toString() {
        String keyName = null;
        if (!TextUtils.isEmpty(this.key.label)) {
            keyName = this.key.label.toString();
        } else {
            int[] codes = this.key.codes;
            switch (codes[0]) {
                case -2032:
                    keyName = "space";
                    break;
                case -2010:
                    keyName = "enter";
                    break;
                case -2005:
                    keyName = "delete";
                    break;
                case -2001:
                    keyName = "shift";
                    break;
                case -2046:
                    keyName = "dot";
                    break;
                case -2006:
                    keyName = "alt";
                    break;
                case -2007:
                    keyName = "change_symbol";
                    break;
                default:
                    keyName = "other_key";
                    break;
            }
        }
        keyName = keyName + "("+this.key.codes[0]+")";
        return keyName;
    }

    /**
     * Background for ordinary keys. Because the first matching entry wins, the shift key's
     * selected entry is added before pressed, and the empty-state normal entry goes last. The
     * selected background uses the same theme resource as the pressed one.
     */
    protected StateListDrawable createBackgroundDrawable() {
        int normalBg;
        if (OptionsManager.isBorderShown(context)) {
            normalBg = ThemeResUtils.getNormalKeyNormalBGResource(theme);
        } else {
            normalBg = R.drawable.transparent_bg;
        }
        int pressedBg = ThemeResUtils.getNormalKeyPressedBGResource(theme);
        int selectedBg = ThemeResUtils.getNormalKeyPressedBGResource(theme);

        StateListDrawable background = new StateListDrawable();

        // shift 키
        if (key.codes[0] == -2001)
            background.addState(
                new int[] { android.R.attr.state_selected },
                context.getResources().getDrawable(selectedBg)
            );
        background.addState(
                new int[] { android.R.attr.state_pressed },
                context.getResources().getDrawable(pressedBg)
        );
        background.addState(
                new int[] {},
                context.getResources().getDrawable(normalBg)
        );
        return background;
    }

    /**
     * Default content is the icon tinted with the normal-key filter, or otherwise the label in the
     * large size with the active theme's normal-key colors; a missing label becomes an empty
     * string.
     */
    protected void updateContent() {
        Typeface typeface = keyboard.getTypeface();

        int normalColor;
        int pressedColor;
        int textSize;

        normalColor = keyboard.getActiveTheme().getNormalKeyTextColor();
        pressedColor = keyboard.getActiveTheme().getNormalKeyPressedTextColor();
        textSize = keyboard.getSpacingLarge();

        PorterDuffColorFilter normalKeyColorFilter = keyboard.getNormalKeyColorFilter();

        String contentsTextStr = null;
        Drawable contentsImageDrawable = null;

        // setColorFilter acts on the same drawable object that key.icon holds.
        if (null != key.icon) {
            contentsImageDrawable = key.icon;
            contentsImageDrawable.setColorFilter(normalKeyColorFilter);
        } else {
            if (key.label == null)
                contentsTextStr = "";
            else
                contentsTextStr = key.label.toString();
        }

        // Labels of three or more characters hide the topper and use the smaller language spacing
        // size, so "abc" loses its hint while "ab" keeps it.
        if (null != contentsTextStr && contentsTextStr.length() >= 3) {
            topperArea.setVisibility(View.GONE);
            textSize = keyboard.getSpacingLanguage();
        }

        // ㅠ, ㅜ, ㅡ 키는 아래쪽 여백을 둠
        if ((key.codes[0] == 12640) ||
                (key.codes[0] == 12636)
                || (key.codes[0] == 12641)) {
            contentsText.setPadding(0, 0, 0, bottomPadding);
        } else {
            // Reset explicitly so a refresh never keeps bottom padding from an earlier content
            // update of this view.
            contentsText.setPadding(0, 0, 0, 0);
        }

        setContent(contentsTextStr,
                contentsImageDrawable,
                normalColor,
                pressedColor,
                textSize,
                typeface
        );
    }

    /**
     * Shows the image when one is given, otherwise the text if it is not null; with both null
     * nothing changes. An image becomes a two-state list only when the colors differ and iconResId
     * is non-zero. That list takes the keyboard's function-key normal and pressed filters. Its
     * pressed image is reloaded from iconResId, or for the favorite key taken from the icon that
     * matches the favorite setting.
     */
    public void setContent(String contentsTextStr,
                           Drawable contentsImageDrawable,
                           int normalColor,
                           int pressedColor,
                           int textSize,
                           Typeface typeface) {
        if (null != contentsImageDrawable) {
            if (normalColor == pressedColor ||
                    key.iconResId == 0) {
                setContentImage(contentsImageDrawable);
            } else {
                Drawable pressedState = GraphicUtil.getDrawableCompat(context, key.iconResId);

                if (key.codes[0] == -2017) {
                    String tool_key = OptionsManager.getFavoriteKey();
                    if (tool_key.equals("_hanja")) {
                        pressedState = GraphicUtil.getDrawableCompat(context, R.drawable.ic_v2_key_hanja);
                    } else if (tool_key.equals("_speech")) {
                        pressedState = GraphicUtil.getDrawableCompat(context, R.drawable.ic_v2_key_rec);
                    }
                }
                setContentImageWithFilter(keyboard.getFunctionKeyColorFilter(),
                        GraphicUtil.createTwoStateDrawable(
                                keyboard.getFunctionKeyColorFilter(),
                                keyboard.getFunctionKeyPressedColorFilter(),
                                contentsImageDrawable,
                                pressedState));
            }
        } else if (contentsTextStr != null) {
            contentsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentsText.setTypeface(typeface);
            // A plain color is enough when both colors match; otherwise a color state list
            // switches to the pressed color while the key is pressed.
            if (normalColor == pressedColor) {
                contentsText.setTextColor(normalColor);
            } else {
                contentsText.setTextColor(GraphicUtil.createPressedColorStateList(normalColor, pressedColor));
            }

            setContentText(contentsTextStr);
        }
    }

    protected PorterDuffColorFilter getKeyColorFilter() {
        return keyboard.getNormalKeyColorFilter();
    }

    protected int getSubTextColor() {
        return keyboard.getSubTextColor();
    }

    /**
     * Replaces the background drawable on every refresh so theme and border-option changes take
     * effect, then makes the view visible.
     */
    protected void updateBackground() {
        StateListDrawable background = createBackgroundDrawable();
        this.background.setBackground(background);
        this.background.setVisibility(View.VISIBLE);
    }

    public void refreshKey() {
        // Re-read first because the background, topper and content steps below all use the theme.
        theme = keyboard.getTheme();

        int subTextColor = getSubTextColor();

        updateBackground();

        // Full keyboards always allow the topper and other layouts follow the popup-character
        // option. Keys whose alwaysShowTopper is true show it either way.
        boolean showTopper = (keyboard.isFullKeyboard() ? true : OptionsManager.showPopupCharacter);
        if (!showTopper && !key.alwaysShowTopper()) {
            setTopperVisibility(View.GONE);
        } else {
            // A topper icon takes precedence over popup characters; with neither, the topper is
            // hidden.
            if (key.topperIcon != null) {
                setTopperImage(key.topperIconResId);
                topperImage.setColorFilter(getKeyColorFilter());
            } else if (key.popupCharacters != null && key.popupCharacters.length() > 0) {
                String desc = null;

                // Keyboard types 102 and 103 with at least two popup characters show the second
                // one, and every other case shows the first. For example, popup characters "12"
                // show "2" on those types and "1" elsewhere.
                if (((keyboard.getKeyboardType() == 103)
                        || (keyboard.getKeyboardType() == 102) )
                        && (key.popupCharacters.length() > 1))
                    desc = String.valueOf(key.popupCharacters.charAt(1));
                else
                    desc = String.valueOf(key.popupCharacters.charAt(0));

                setTopperText(desc);
                topperText.setTypeface(keyboard.getTypeface());
                topperText.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyboard.getSpacingSmall());
                topperText.setTextColor(subTextColor);
                // The width is changed on the existing layout params object; full-width layouts
                // stretch the topper text across the key.
                ViewGroup.LayoutParams lp = topperText.getLayoutParams();
                if (keyboard.fullWidthLayout) {
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            } else {
                setTopperVisibility(View.GONE);
            }
        }

        updateContent();
        updateWindowLocation();
    }

    public int getWindowY(){
        return windowY;
    }

    /**
     * Posts to a Handler bound to the calling thread's looper, so the position is read in a later
     * message rather than during this refresh. windowX and windowY keep their earlier values until
     * the task runs.
     */
    protected void updateWindowLocation(){
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                int[] pos = new int[2];
                keyView.getLocationInWindow(pos);
                windowX = pos[0];
                windowY = pos[1];
            }
        });
    }

    /**
     * Applies one visibility to the topper area and to both of its children.
     */
    protected void setTopperVisibility(int visibility) {
        topperArea.setVisibility(visibility);
        topperText.setVisibility(visibility);
        topperImage.setVisibility(visibility);
    }

    /**
     * Shows the topper area with the image only, hiding the topper text.
     */
    protected void setTopperImage(int imageResource) {
        topperArea.setVisibility(View.VISIBLE);
        topperText.setVisibility(View.GONE);
        topperImage.setVisibility(View.VISIBLE);
        topperImage.setImageResource(imageResource);
    }


    /**
     * Shows the topper area with the text only, hiding the topper image.
     */
    protected void setTopperText(String topperStr) {
        topperArea.setVisibility(View.VISIBLE);
        topperText.setVisibility(View.VISIBLE);
        topperImage.setVisibility(View.GONE);
        topperText.setText(topperStr);
    }


    /**
     * Shows a plain image with no state list and hides the text view.
     */
    protected void setContentImage(Drawable contentsDrawable) {
        contentsText.setVisibility(View.GONE);
        contentsImage.setVisibility(View.VISIBLE);
        contentsImage.setImageDrawable(contentsDrawable);
    }

    /**
     * The state list supplies the per-state images. Below API 21 the image view is also given the
     * filter as a color filter on the whole view.
     */
    protected void setContentImageWithFilter(PorterDuffColorFilter filter, StateListDrawable contentsDrawable) {
        contentsText.setVisibility(View.GONE);
        contentsImage.setVisibility(View.VISIBLE);
        contentsImage.setImageDrawable(contentsDrawable);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            contentsImage.setColorFilter(filter);
        }
    }

    /**
     * Base text display; subclasses override it to change the shown string.
     */
    protected void setContentText(String contentsStr) {
        contentsText.setVisibility(View.VISIBLE);
        contentsImage.setVisibility(View.GONE);
        contentsText.setText(contentsStr);
    }

    /**
     * Defaults to 0, which is PROCESS_COMPLETE, until setProcessState is called.
     */
    public int getProcessState() {
        return processState;
    }

    public void setProcessState(@keyState int state) {
        this.processState = state;
    }

}
