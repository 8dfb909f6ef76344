/*
 * Shows the floating popups that sit over a keyboard view: one reusable key-preview bubble,
 * long-press popup keyboards (alternate characters, language list, domain list or a 5×2
 * favourite-symbol grid), a cursor touchpad popup and a flick popup. showKeyPreview and
 * updateKeyPreview build or reuse the preview window, and dismissPreviewDelayed queues a message
 * that PreviewDismissHandler turns into hiding its content 50 ms later. showLongPressPopup and
 * showViewBasedLongPress build a popup Keyboard, store it with its window in longPressDataMap
 * under the key's first code, then run a first selection pass. Later finger moves go to
 * moveLongPressSelection or moveViewBasedSelection, which step through the INIT, OUTSIDE_MOVE and
 * INSIDE_MOVE states. releaseLongPress or popSelectedKey then hand back the pressed popup key, and
 * dismissAll takes every popup down.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.constants.KeyCode;
import com.navercorp.android.smartboard.core.interfaces.OnInputListener;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Category;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Screen;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Its own drawing is not used by the shown code; the view is the anchor for every popup window,
 * and its getLocationInWindow result turns key coordinates, which are relative to this view, into
 * window coordinates.
 */
public class PressedView extends View {

    private static final String TAG = "PressedView";

    /**
     * These pixel sizes are filled by ButterKnife.bind in init and stay 0 until then, so no
     * preview or popup may be built before init has run.
     */
    @BindDimen(R.dimen.key_preview_width)
    int mPopupWidth;

    @BindDimen(R.dimen.key_viewbased_preview_width)
    int viewbasedPopupWidth;

    @BindDimen(R.dimen.key_viewbased_preview_height)
    int viewbasedPopupHeight;

    @BindDimen(R.dimen.key_preview_height)
    int mPopupHeight;

    @BindDimen(R.dimen.key_shadow_height)
    int keyShadowHeight;

    @BindDimen(R.dimen.key_top_area)
    int mKeyOffsetY;

    /**
     * Fixed dp sizes, converted to pixels once per instance. popupVerticalGap offsets a long-press
     * popup from its computed top and is also the margin kept from the screen edges in
     * showViewBasedLongPress.
     */
    private final int popupVerticalGap = GraphicUtil.dpToPx(2);
    private final int popupSpacing = GraphicUtil.dpToPx(5);
    private final int popupHorizontalOffset = GraphicUtil.dpToPx(8);
    private final int popupPadding = GraphicUtil.dpToPx(10);
    private final int shiftPopupWidth = GraphicUtil.dpToPx(34);
    private final int wideShiftPopupWidth = GraphicUtil.dpToPx(40);

    private final int popupWidthDefault = GraphicUtil.dpToPx(43);
    private final int domainPopupWidth = GraphicUtil.dpToPx(70);
    private final int languagePopupHeight = GraphicUtil.dpToPx(120);

    /**
     * Larger popup key size. showLongPressPopup uses it when the horizontal padding is at least
     * popupPadding, or when the keyboard scale is exactly 70 on a character keyboard.
     * createLongPressKeyboard uses it when useWidePopup is set, or at scale 70 with language type
     * 140, 130, 120 or 110.
     */
    private final int widePopupWidth = GraphicUtil.dpToPx(46.9F);
    private final int widePopupHeight = GraphicUtil.dpToPx(50.4F);

    private Context context;

    private Theme theme;

    /**
     * Created in init with a weak reference back to this view; the message code it uses is the key
     * code that dismissPreviewDelayed is given.
     */
    private PreviewDismissHandler dismissHandler;

    /**
     * Gates showKeyPreview, updateKeyPreview and dismissPreviewDelayed only; long-press, cursor
     * and flick popups ignore it.
     */
    private boolean previewEnabled;

    /**
     * The single preview window shared by all keys. showPreviewPopup creates it lazily and reuses
     * it once it holds a TextView. Hiding only sets its content to GONE, so the window itself
     * stays up until dismissAll.
     */
    private DisappearPopupView previewPopup;

    /**
     * Built on the first long press of code -2032 and kept afterwards. dismissAll clears it only
     * if it is showing at that moment.
     */
    private CurosrPostionTouchpadPopup cursorPopup;

    private Jpn12KeyFlickPopup flickPopup;

    private int labelTextSize;
    private int numberLabelTextSize;
    private int qwertyLabelTextSize;

    int previewTextColor;

    Drawable pressBackground;

    /**
     * Set to 0 in init. It is added to the key height before popupScale when the favourite-symbol
     * grid row height is computed.
     */
    int popupOffsetY;

    Keyboard keyboard;

    Typeface typeface;

    /**
     * Captured once in init. screenWidth is the display width, or
     * InputContainerView.oneHandKeyboardWidth when hand mode is 1 or 2. halfScreenWidth decides
     * left/right placement in showViewBasedLongPress and for the language list.
     */
    private int screenWidth, halfScreenWidth;

    /**
     * Reads the three hover text sizes in pixels, truncated to int. showPreviewPopup picks among
     * them by label length and key code.
     */
    public void loadHoverTextSizes() {
        numberLabelTextSize = (int) getResources().getDimension(R.dimen.key_size_upper_number_hover);
        qwertyLabelTextSize = (int) getResources().getDimension(R.dimen.key_size_qwerty_Hover);
        labelTextSize = (int) getResources().getDimension(R.dimen.key_size_label_Hover);
    }

    /**
     * Row-height factor for the favourite-symbol grid. For example, a 100 px key with popupOffsetY
     * 0 gives rows of (int)(100 × 1.1) = 110 px.
     */
    private float popupScale;

    /**
     * No attribute set is passed, so the view is only meant for creation from code.
     */
    public PressedView(Context context, Theme theme) {
        super(context, null);

        init(context, theme);
    }

    /**
     * The order matters: context must be assigned before setTheme, which loads the press drawable
     * through it. ButterKnife.bind must run before any popup is sized. Because the screen width,
     * preview flag, text sizes and typeface are read only here, a later change of hand mode or
     * font needs init again.
     */
    public void init(Context context, Theme theme) {
        this.context = context;
        this.dismissHandler = new PreviewDismissHandler(this);

        // Hand modes 1 and 2 use the one-hand keyboard width; any other value uses the full
        // display width.
        int mode = OptionsManager.getUsingHandMode(context);
        if (mode != 1 && mode != 2) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        } else {
            screenWidth = InputContainerView.oneHandKeyboardWidth;
        }
        halfScreenWidth = screenWidth / 2;

        // Initial value only; setEnabledPreview can change it afterwards.
        previewEnabled = OptionsManager.showPopup;
        loadHoverTextSizes();
        popupOffsetY = 0;

        // The preview typeface is chosen once here, so a later font option change reaches previews
        // only through another init call.
        if (!OptionsManager.isUseSystemFont()) {
            typeface = FontCache.getNanumTypeface();
        } else {
            typeface = FontCache.getDefaultTypeface();
        }

        popupScale = 1.1f;

        ButterKnife.bind(this);
        setTheme(theme);
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
    }

    public void setEnabledPreview(boolean enabled) {
        previewEnabled = enabled;
    }

    /**
     * Only preview text views built after this call get the new colour and background. The reuse
     * branch of showPreviewPopup changes only the text size and message of an existing view.
     */
    public void setTheme(@NonNull Theme theme) {
        this.theme = theme;
        this.previewTextColor = theme.getPreviewKeyTextColor();

        this.pressBackground = ContextCompat.getDrawable(context,
                ThemeResUtils.getPressBackground(theme.themeId));
    }

    /**
     * 미리보기 윈도우를 안보이게 해준다.
     */
    private void hidePreviewContent(Message message) {
        // The window is kept and only its content is hidden, so the next preview can reuse it
        // through showPreviewPopup without rebuilding.
        if (previewPopup != null && previewPopup.getContentView() != null) {
            previewPopup.getContentView().setVisibility(View.GONE);
        }
    }

    /**
     * X 좌표를 팝업 윈도우의 좌측단 위치로 변환한다.
     */
    public int adjustPreviewX(Key key, int xOffset) {
        // dx is half the width difference between popup and key, so the popup is centred on the
        // key; dr is how far that would run past the view's right edge. Example with a 60 px
        // popup, a 40 px key and a 1000 px view: dx = 10. A key at x 100 gives dr < 0 and offset +
        // 90, spanning 90..150. A key at x 960 gives dr = 10 and offset + 940, flush right. A key
        // at x 5 has dx > key.x, so the offset is returned unchanged and the popup starts at the
        // view's left edge.
        int dx = Math.abs(mPopupWidth - key.width) / 2;
        if (dx <= key.x) {
            int dr = dx - (getWidth() - key.x - key.width);
            if (dr > 0) {
                xOffset += key.x - dx - dr;
            } else {
                xOffset += key.x - dx;
            }
        }

        return xOffset;
    }

    /**
     * Y 좌표를 팝업 윈도우의 상단 위치로 변환한다.
     */
    public int adjustPreviewY(Key key, int yOffset) {
        // Puts the popup bottom at the key's top plus the shadow height. Example: key.y 200, popup
        // 120, shadow 6 and offset 0 give a top of 86.
        return yOffset + key.y - mPopupHeight + keyShadowHeight;
    }

    /**
     * 키 미리보기를 표시한다.
     */
    public void showKeyPreview(int primaryCode, Key key) {
        // Keys with an icon and code -1 get no preview, and neither does any key while previews
        // are disabled.
        if (!previewEnabled || primaryCode == -1 || key.icon != null) {
            return;
        }

        // The shared window may still be null here; showPreviewPopup then creates it and stores it
        // back into previewPopup.
        DisappearPopupView keyPreview = previewPopup;
        // A key without a label yields null. In that case a new window gets no content, and a
        // reused one is left as it is.
        String previewText = key.label == null ? null : key.label.toString();

        showPreviewPopup(primaryCode, key, previewText, keyPreview);
    }

    /**
     * 기존 미리보기를 숨기고 키 미리보기를 다시 표시한다.
     */
    public void updateKeyPreview(int primaryCode, Key key, int messageId) {
        // Unlike showKeyPreview, this first hides whatever preview is up. So even a code of -1 or
        // an icon key clears the previous bubble before returning.
        if (previewEnabled == false) {
            return;
        }

        DisappearPopupView keyPreview = previewPopup;
        String previewText = key.label == null ? null : key.label.toString();
        if (previewPopup != null) {
            // Drops a pending delayed hide for messageId, so that a queued 50 ms dismiss does not
            // hide the preview about to be shown.
            dismissHandler.removeMessages(messageId);
            if (keyPreview.getContentView() != null) {
                keyPreview.getContentView().setVisibility(View.GONE);
            }
        }

        if (primaryCode == -1) {
            return;
        }

        // Icon keys end with the old preview hidden and nothing new shown.
        if (key.icon == null) {
            showPreviewPopup(primaryCode, key, previewText, keyPreview);
        }
    }

    /**
     * Scratch buffer reused by the preview path to avoid allocating on every key press.
     */
    private int[] windowLocation = new int[2];

    /**
     * The creation branch builds and styles a new TextView and stores the window in previewPopup.
     * The reuse branch only cancels that key's pending hide, resizes the text and sets the new
     * message. Both branches position the popup with adjustPreviewX and adjustPreviewY, starting
     * from this view's window location.
     */
    private void showPreviewPopup(int primaryCode, Key key,
                                  final String previewText, DisappearPopupView previewPopupView) {
        // The popup is reused once it has a text view. The text view is built only for a
        // non-null label.
        if (previewPopupView == null || previewPopupView.getContentView() == null) {
            DebugLogger.debug(TAG, "previewPopup-create");

            // The window has the fixed preview size and is stored in previewPopup before it has
            // content. If the label is null it stays without content, and the next call goes
            // through this branch again and replaces it.
            previewPopupView = new DisappearPopupView(mPopupWidth, mPopupHeight);
            previewPopupView.setHideEnabled(false);
            previewPopup = previewPopupView;
            // Not touchable, so touches keep reaching the keyboard underneath. With clipping
            // disabled the bubble may reach above this view.
            previewPopupView.setTouchable(false);
            previewPopupView.setBackgroundDrawable(null);
            previewPopupView.setClippingEnabled(false);

            // configure popupview content view
            if (previewText != null) {
                TextView previewTextView = new TextView(context);
                previewTextView.setTypeface(typeface, Typeface.BOLD);
                previewTextView.setTextColor(previewTextColor);
                int textSize;
                // Size choice: a label longer than one character uses labelTextSize; a single
                // character whose first code lies in -110..-101 uses numberLabelTextSize; any
                // other single character uses qwertyLabelTextSize. For example, "abc" gives the
                // label size, and "q" with code 113 gives the qwerty size.
                if (previewText.length() > 1) {
                    textSize = labelTextSize;
                } else if (-110 <= key.codes[0] && key.codes[0] <= -101) {
                    textSize = numberLabelTextSize;
                } else {
                    textSize = qwertyLabelTextSize;
                }

                previewTextView.setTypeface(typeface);

                previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                previewTextView
                        .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                previewTextView.setGravity(Gravity.CENTER);
                // The theme's press drawable fills the whole bubble behind the centred text.
                Drawable BG = pressBackground;
                previewTextView.setBackground(BG);
                previewPopupView.setContentView(previewTextView);
                previewPopupView.setMessage(previewText);

                // The key coordinates are relative to this view, so its window position is the
                // base offset for both axes.
                getLocationInWindow(windowLocation);
                previewPopupView.showAtLocation(this,
                        Gravity.NO_GRAVITY,
                        adjustPreviewX(key, windowLocation[0]),
                        adjustPreviewY(key, windowLocation[1]));
            }
        } else {
            DebugLogger.debug(TAG, "111 previewPopup-reuse");

            // dismissPreviewDelayed queues hides under the key code, so removing messages for
            // primaryCode cancels a hide still pending from an earlier press of the same key.
            dismissHandler.removeMessages(primaryCode);
            if (previewText != null) {
                // The cast holds because a reusable window only ever receives a TextView as
                // content in the creation branch.
                TextView previewTextView = (TextView) previewPopupView.getContentView();
                int mTextSize;
                if (previewText.length() > 1) {
                    mTextSize = labelTextSize;
                } else if (-110 <= key.codes[0] && key.codes[0] <= -101) {
                    mTextSize = numberLabelTextSize;
                } else {
                    mTextSize = qwertyLabelTextSize;
                }
                // The reused view may have shown a label of a different length or kind, so the
                // size is recomputed for each key with the same rule as in the creation branch.
                previewTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                previewPopupView.setMessage(previewText);

                getLocationInWindow(windowLocation);
                previewPopupView.showAtLocation(this, Gravity.NO_GRAVITY,
                        adjustPreviewX(key, windowLocation[0]),
                        adjustPreviewY(key, windowLocation[1]));
            }
        }
    }

    /**
     * 딜레이를 주고 미리보기 윈도우를 보이지 않게 해준다.
     *
     * @param keyCode 숨김 메시지 코드
     */
    public void dismissPreviewDelayed(int primaryCode, int keyCode) {
        // Does nothing while previews are disabled; primaryCode does not take part in the message.
        if (!previewEnabled) {
            return;
        }

        // The message code is keyCode, which lets showPreviewPopup and updateKeyPreview cancel it
        // by the same code. After 50 ms the handler hides the preview content.
        dismissHandler.sendEmptyMessageDelayed(keyCode, 50L);
    }

    /**
     * Shared by both selection paths. Each long press resets it to INIT, and the first selection
     * pass moves it to OUTSIDE_MOVE or INSIDE_MOVE.
     */
    MoveState moveState = MoveState.INSIDE_MOVE;
    /**
     * Popup-local position of the default key that a command key's popup preselects. It is null
     * when no default exists, or once the finger has entered the popup.
     */
    Point longPressPoint = null;
    /**
     * Key index found during the INIT pass. While the finger stays outside the popup, a move that
     * still maps to this index is ignored. It is -1 after release or once a different key is
     * reached.
     */
    int pressedKeyIndex;
    /**
     * One entry per first key code. showLongPressPopup replaces an entry on every long press,
     * while showViewBasedLongPress reuses an existing one. Only dismissAll empties the map.
     */
    private HashMap<Integer, LongPressViewData> longPressDataMap = new HashMap<Integer, LongPressViewData>();

    /**
     * Returns false for a null key, a key without codes, or a key for which no popup keyboard,
     * cursor popup or flick popup applies. It returns true once a popup has been set up. The
     * window is shown only for command keys, for multi-character popups, or when the caller passes
     * defaultSelected.
     */
    public boolean showLongPressPopup(Key key, int x, int y, boolean defaultSelected) {
        if (key == null) {
            return false;
        }

        if (key.codes != null && key.codes.length > 0) {
            int keyCode = key.codes[0];
            // Keys store their x in keyboard coordinates; touchX below turns that into a position
            // on screen width terms for the side and room calculations.
            int ysplit = key.y;
            int fullKeyHeight = key.height;

            // 한손모드시 분할 마진만큼 이동
            int marginSplitWidth = 0;
            // The split margin is the full keyboard width minus the one-hand width. It is computed
            // for every non-zero hand mode but added only in mode 1.
            if (OptionsManager.getUsingHandMode(context) != 0) {
                marginSplitWidth = OptionsManager.getKeyboardWidth(context) - InputContainerView.oneHandKeyboardWidth;
            }

            // 가로패딩이 있을 경우 가로패딩만큼 이동
            int touchX = key.x
                    + OptionsManager.getHorizontalPadding(context);

            // 한손모드 상태일때 분할 마진만큼 추가 이동
            if (OptionsManager.getUsingHandMode(context) == 1) {
                touchX += marginSplitWidth;
            }

            // Filled only when a popup keyboard exists. The cursor, flick and no-popup paths
            // return before it is stored.
            LongPressViewData longPressViewData = new LongPressViewData();

            String hintLabel;
            int popupXpos;
            int popupKeyboardWidth;
            Keyboard popupKeyboard;
            int popupRows;
            int popupColumns;

            // create long press keyboard
            if (key.popupCharacters != null && !KeyCode.isSymbolKeyRange(keyCode)) {
                hintLabel = key.popupCharacters.toString();
                int numChars = hintLabel.length();

                // popup keyboard specs by key size and language
                int keyWidth = mPopupWidth;
                int keyHeight = mPopupHeight;

                boolean koKeyboard = KeyboardManager.isCharacterKeyboard(
                        LanguageManager.getInstance().getLanguageKeyboardType(context, 0));

                // && binds tighter than ||, so the wide size applies when the padding is at least
                // popupPadding, or when the scale is 70 and the keyboard is a character keyboard.
                if (OptionsManager.getHorizontalPadding(context) >= popupPadding ||
                        OptionsManager.keyboardScale == 70.0F && koKeyboard) {
                    keyWidth = widePopupWidth;
                    keyHeight = widePopupHeight;
                }
                // 문자 키보드의 한 글자 팝업은 키 크기를 따른다.
                if (koKeyboard && numChars == 1) {
                    keyWidth = key.width;
                    keyHeight = key.height;
                }

                int availableWidth;
                // The side is decided against half the display width. On the left half the popup
                // grows rightwards with room keyboardWidth − touchX and code 9. On the right half
                // it grows leftwards with room key.width + touchX and code 10.
                if (touchX < (getResources().getDisplayMetrics().widthPixels / 2)) {
                    availableWidth = OptionsManager.getKeyboardWidth(context) - touchX;
                    popupXpos = 9;
                } else {
                    availableWidth = key.width + touchX;
                    popupXpos = 10;
                }

                // 전체 문자열이 사용 가능한 너비를 넘어서는 경우
                // 긴 문자열을 여러 줄로 표현하도록 처리한다.
                int totalWidth = hintLabel.length() * keyWidth;
                popupColumns = numChars;
                popupRows = 1;
                for (; totalWidth > availableWidth; totalWidth = keyWidth * popupColumns) {
                    popupRows++;
                    popupColumns = (numChars / popupRows)
                            + ((numChars % popupRows == 0) ? 0 : 1);
                }
                popupKeyboardWidth = keyWidth * popupColumns;
                popupKeyboard = new Keyboard(context, hintLabel, popupXpos, 0,
                        popupKeyboardWidth, keyHeight * popupRows, popupColumns, popupRows);
            } else {
                // No character popup: these zero values stand only until the special-key switch
                // below either builds a keyboard or leaves it null.
                popupXpos = 0;
                hintLabel = null;
                popupKeyboard = null;
                popupRows = 0;
                popupColumns = 0;
                popupKeyboardWidth = 0;
            }

            if (popupKeyboard == null) {
                switch (keyCode) {
                    // -2007 gets the language popup only as an icon key. Otherwise the break
                    // leaves no popup keyboard, and the method ends up returning false unless the
                    // code matches the cursor or flick checks.
                    case -2007:
                        if (!key.isIconKey()) {
                            break;
                        }
                        // fall through
                    case -2008:
                    case -701: {
                        // Index 0 holds the visible texts, index 1 the codes and index 2 the
                        // icons. The row count is derived from index 0 alone.
                        TypedArray[] popupLabelTypedArray = new TypedArray[3];
                        LanguageManager manager = LanguageManager.getInstance();
                        // 키보드타입에 따라 팝업 언어 선택
                        int language = LanguageManager.getLanguageGroup(manager.getLanguageTypeAndReset(context));

                        // When keyboard type slot 2 is -1 the default lists are used. Otherwise
                        // the list follows language group 0, 1 or 2. Any other group leaves index
                        // 0 null, so no language popup is built. The icon list is the default one
                        // in every case.
                        if (manager.getLanguageKeyboardType(context, 2) == -1) {
                            popupLabelTypedArray[0] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_text_default);
                            popupLabelTypedArray[1] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_code_default);
                            popupLabelTypedArray[2] = getResources().obtainTypedArray(R.array.lang_gtn_longpress_popup_list_icon_default);
                        } else {
                            if (language == 0) {
                                popupLabelTypedArray[0] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_text_ko);
                                popupLabelTypedArray[1] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_code_ko);
                            } else if (language == 1) {
                                popupLabelTypedArray[0] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_text_en);
                                popupLabelTypedArray[1] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_code_en);
                            } else if (language == 2) {
                                popupLabelTypedArray[0] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_text_ja);
                                popupLabelTypedArray[1] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_code_ja);
                            }
                            popupLabelTypedArray[2] = getResources().obtainTypedArray(R.array.lang_gtn_longpress_popup_list_icon_default);
                        }
                        if (popupLabelTypedArray[0] != null && popupLabelTypedArray[0].length() > 0) {
                            // One column 120 dp wide. The row height is 43 dp, or 34 dp in
                            // landscape, or 40 dp at scale 70 in portrait.
                            int popupKeyboardColumnWidth = languagePopupHeight;
                            int popupKeyboardRowWidth = popupWidthDefault;
                            if (GraphicUtil.isLandscape(context)) {
                                popupKeyboardRowWidth = shiftPopupWidth;
                            } else if (OptionsManager.keyboardScale == 70.0F) {
                                popupKeyboardRowWidth = wideShiftPopupWidth;
                            }

                            // This side test uses halfScreenWidth (one-hand aware), while the
                            // character and domain branches compare against half the display
                            // width.
                            if (touchX < halfScreenWidth) {
                                popupXpos = 9;
                            } else {
                                popupXpos = 10;
                            }
                            // One fewer row than there are text entries. For example, four texts
                            // give 3 rows, 3 × 43 dp tall in portrait at normal scale.
                            popupRows = popupLabelTypedArray[0].length() - 1;
                            popupKeyboardWidth = popupKeyboardColumnWidth * 1;
                            popupKeyboard = new Keyboard(context,
                                    popupLabelTypedArray, popupXpos, 0, 0,
                                    popupKeyboardWidth, popupKeyboardRowWidth * popupRows,
                                    1, popupRows);
                            popupKeyboard.setLanguagePopup(true);
                            popupColumns = 1;
                        }
                    }
                    break;
                    // Domain list: 70 dp columns and rows of key height plus 10 dp, wrapped into
                    // rows with the same loop as the character popup.
                    case -2011: {
                        TypedArray popupLabelTypedArray;
                        popupLabelTypedArray = getResources().obtainTypedArray(R.array.domain_list);

                        if (popupLabelTypedArray != null && popupLabelTypedArray.length() > 0) {
                            int popupKeyboardColumnWidth = domainPopupWidth;
                            int popupKeyboardRowWidth = key.height + popupPadding;

                            int availableWidth;
                            if (touchX < (getResources().getDisplayMetrics().widthPixels / 2)) {
                                availableWidth = OptionsManager.getKeyboardWidth(context) - touchX;
                                popupXpos = 9;
                            } else {
                                availableWidth = key.width + touchX;
                                popupXpos = 10;
                            }

                            // 전체 목록이 사용 가능한 너비를 넘어서는 경우
                            // 여러 줄로 표현하도록 처리한다.
                            int length = popupLabelTypedArray.length();
                            popupColumns = length;
                            popupRows = 1;
                            // Example: 5 domains at 70 px and room 200. Width 350 gives 2 rows of
                            // 3; width 210 still overflows, giving 3 rows of 2; width 140 fits.
                            for (int totalWidth = popupKeyboardColumnWidth * length; totalWidth > availableWidth;
                                 totalWidth = popupKeyboardColumnWidth * popupColumns) {
                                popupRows++;
                                popupColumns = (length / popupRows)
                                        + ((length % popupRows == 0) ? 0 : 1);
                            }
                            popupKeyboardWidth = popupKeyboardColumnWidth * popupColumns;

                            popupKeyboard = new Keyboard(context,
                                    popupLabelTypedArray, popupXpos, 0, 0,
                                    popupKeyboardWidth, popupKeyboardRowWidth * popupRows,
                                    popupColumns, popupRows);
                            popupKeyboard.setLanguagePopup(false);
                        }
                    }
                    break;
                    case -2017:
                    case -15:
                    case -1008:
                    case -1007:
                    case -1006:
                    case -1005:
                    case -1004:
                    case -1003:
                    case -1002:
                    case -1001: {
                        // Favourite-symbol grid, fixed at 5×2 from an XML layout. Each column is
                        // key width plus 10 dp, capped at a tenth of screenWidth plus 10 dp.
                        // Example: screen 1080, padding 30, key 120 gives min(150, 138) = 138 per
                        // column and 690 in total.
                        int maxColumnWidth = screenWidth / 10 + popupPadding;
                        int popupKeyboardColumnWidth = Math.min(key.width + popupPadding, maxColumnWidth);
                        int popupKeyboardRowWidth = (int) ((key.height + popupOffsetY) * popupScale);

                        popupKeyboardWidth = popupKeyboardColumnWidth * 5;
                        popupKeyboard = new Keyboard(context,
                                R.xml.keyboard_type_favorite_symbols, OptionsManager.keyboardLayoutMode,
                                0, 0, popupKeyboardWidth,
                                popupKeyboardRowWidth * 2, 5, 2);
                        popupKeyboard.setLanguagePopup(false);
                        // Side by half the display width: 9 grows rightwards from the key, 10
                        // leftwards.
                        popupXpos = touchX < (getResources().getDisplayMetrics().widthPixels / 2) ? 9 : 10;
                        popupRows = 2;
                        popupColumns = 5;
                    }
                    break;
                }
            }

            // With no popup keyboard, only -2032 (cursor touchpad) and symbol-range keys (flick)
            // still get a popup; everything else reports false.
            if (popupKeyboard == null) {
                if (keyCode == -2032) {

                    // The listener is passed only when the popup is first created, so
                    // setInputListener must run before the first long press of this key.
                    if (cursorPopup == null) {
                        cursorPopup = new CurosrPostionTouchpadPopup(context, theme);
                        cursorPopup.setInputListener(inputListener);
                    }
                    cursorPopup.setTouchpadOption(OptionsManager.touchpadOption);
                    // The bounds are shifted down by the upper number row height, which this
                    // view's key coordinates do not include.
                    cursorPopup.setKeyBounds(key.x, key.y + OptionsManager.getUpperNumberKeyboardAreaHeight(context), key.width, key.height);

                    int[] input = new int[2];
                    getLocationInWindow(input);

                    AceClientHelper.sendLogWithAction(
                            "v2_popup_settings", "v2_cursor_moving",
                            LogAction.longpress.toString());

                    // Above Android M the popup is shown as a drop-down of this view, shifted up
                    // by the view's window y. On M and below it is placed at the view's window
                    // location instead.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        cursorPopup.showAsDropDown(this, input[0], -1 * input[1]);
                    } else {
                        cursorPopup.showAtLocation(this, Gravity.NO_GRAVITY, input[0], input[1]);
                    }

                    return true;
                } else if (KeyCode.isSymbolKeyRange(keyCode)) {

                    // Created with the first key's size. setKey updates the size for later keys.
                    if (flickPopup == null) {
                        flickPopup = new Jpn12KeyFlickPopup(context, theme, key.width, key.height);
                        flickPopup.setInputListener(inputListener);
                    }

                    int[] input = new int[2];
                    getLocationInWindow(input);

                    // The flick popup starts one key width left of the key's screen x, and its top
                    // is one key height above the key's top, plus the shadow height.
                    int flickPopupXPosition = touchX - key.width;
                    int flickPopupYPosition = input[1] + key.y - key.height + keyShadowHeight;

                    // A flick popup that is already showing is left as it is, but the method still
                    // reports true.
                    if (!flickPopup.isShowing()) {
                        flickPopup.setKey(keyCode, key.width, key.height);
                        flickPopup.showAtLocation(this, Gravity.NO_GRAVITY, flickPopupXPosition, flickPopupYPosition);
                    }

                    return true;
                }

                return false;
            } else {
                // create long press view
                LongPressView longPressView =
                        new LongPressView(context, theme, false);

                // The view is bound to this keyboard, and the window below is sized from the same
                // keyboard's totals.
                longPressView.setTheme(theme);
                longPressView.setKeyboard(popupKeyboard);

                // create long press view window
                DisappearPopupView popupView =
                        new DisappearPopupView(context);
                popupView.setBackgroundDrawable(null);
                popupView.setContentView(longPressView);

                // The window takes the popup keyboard's own totals. Placement below still uses
                // popupKeyboardWidth computed above.
                int width = popupKeyboard.getTotalWidth();
                int height = popupKeyboard.getTotalHeight();

                popupView.setWidth(width);
                popupView.setHeight(height);

                int location[] = new int[2];
                getLocationInWindow(location);

                longPressViewData.popupWidth = width;
                longPressViewData.popupHeight = height;
                longPressViewData.windowX = location[0];
                longPressViewData.windowY = location[1];
                longPressViewData.popupCharacters = hintLabel;
                longPressViewData.direction = popupXpos;
                longPressViewData.columns = popupColumns;
                longPressViewData.rows = popupRows;
                longPressViewData.keyboard = popupKeyboard;
                longPressViewData.longPressView = longPressView;
                longPressViewData.popupView = popupView;

                // Replaces any earlier entry for this code, so the move and release methods work
                // on this newest popup.
                longPressDataMap.put(keyCode, longPressViewData);

                // 명령키는 기본 선택 위치를 가지고 바로 표시한다.
                switch (keyCode) {
                    case -2017:
                    case -15:
                    case -1008:
                    case -1007:
                    case -1006:
                    case -1005:
                    case -1004:
                    case -1003:
                    case -1002:
                    case -1001:
                        AceClientHelper.logEvent(Screen.v2_keyboard,
                                Category.v2_func_general,
                                LogAction.tap);
                        defaultSelected = true;
                        break;
                    case -2011:
                    case -701:
                    case -2008:
                    case -2007:
                        defaultSelected = true;
                        break;
                }
            }

            // A single-character popup on a plain key stays hidden unless the caller passes
            // defaultSelected. Its entry is still stored and tracked, so releaseLongPress can
            // still return its pressed key.
            if (defaultSelected ||
                    isLongText(longPressViewData.popupCharacters)) {
                boolean isTypewiterMode = KeyboardManager.isCharacterKeyboard(LanguageManager.getInstance().getLanguageKeyboardType(context, 0));

                int[] longPressViewWindowPos = new int[2];
                getLocationInWindow(longPressViewWindowPos);
                // A single character on a non-character keyboard sits exactly where the key
                // preview would, shifted down by popupVerticalGap; every other popup is anchored
                // by the side code below.
                if (longPressViewData.popupCharacters != null &&
                        longPressViewData.popupCharacters.length() == 1 && !isTypewiterMode) {
                    longPressViewData.popupView.showAtLocation(this,
                            Gravity.NO_GRAVITY,
                            adjustPreviewX(key, longPressViewWindowPos[0]),
                            adjustPreviewY(key, longPressViewWindowPos[1] + popupVerticalGap));
                } else {
                    // compute x, y position
                    int popUpY = longPressViewWindowPos[1] + key.y - longPressViewData.popupHeight + keyShadowHeight;

                    longPressViewData.popupView.setClippingEnabled(false);
                    longPressViewData.popupView.getContentView().setVisibility(View.VISIBLE);

                    longPressViewData.windowX = longPressViewWindowPos[0];
                    longPressViewData.windowY = longPressViewWindowPos[1];

                    // Code 9 (odd) starts the popup at touchX and grows right. Code 10 aligns the
                    // popup's right edge with the key's right edge. Example: touchX 800, key 100
                    // and popup 300 give popupX 600, spanning 600..900.
                    boolean rightMarker = ((popupXpos & 1) != 0);
                    if (!rightMarker) {
                        longPressViewData.popupX = touchX - popupKeyboardWidth + key.width;
                    } else {
                        longPressViewData.popupX = touchX;
                    }

                    // 좌우 끝 키가 아니면 팝업을 조금 안쪽으로 이동한다.
                    if (!isTypewiterMode && (key.edgeFlags & 1) <= 0 && (key.edgeFlags & 2) <= 0) {
                        if (rightMarker) {
                            longPressViewData.popupX -= popupHorizontalOffset;
                        } else {
                            longPressViewData.popupX += popupHorizontalOffset;
                        }
                    }

                    // The stored popupY leaves out popupVerticalGap, while the window is shown
                    // with it. moveLongPressSelection measures from the stored value.
                    longPressViewData.popupY = popUpY;
                    // show long press view window
                    longPressViewData.popupView.showAtLocation(this,
                            Gravity.NO_GRAVITY,
                            longPressViewData.popupX, longPressViewData.popupY + popupVerticalGap);
                }
            }

            // Every long press restarts the state machine and clears the default point, then runs
            // the first selection pass with the press position.
            moveState = MoveState.INIT;
            longPressPoint = null;

            moveLongPressSelection(key, x, y, keyCode);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only symbol-range keys get a flick popup here; everything else returns false. The key must
     * have at least one code. Unlike the long-press path, setKey and show run even when the popup
     * is already up, and the touch x goes along to show.
     */
    public boolean showFlickPopup(Key key, int x) {

        int primaryKeyCode = key.codes[0];
        if (KeyCode.isSymbolKeyRange(primaryKeyCode)) {

            int marginSplitWidth = 0;
            if (OptionsManager.getUsingHandMode(context) != 0) {
                marginSplitWidth = OptionsManager.getKeyboardWidth(context) - InputContainerView.oneHandKeyboardWidth;
            }

            // 가로패딩이 있을 경우 가로패딩만큼 이동
            int touchX = key.x + OptionsManager.getHorizontalPadding(context);

            // 한손모드 상태일때 분할 마진만큼 추가 이동
            if (OptionsManager.getUsingHandMode(context) == 1) {
                touchX += marginSplitWidth;
            }

            if (flickPopup == null) {
                flickPopup = new Jpn12KeyFlickPopup(context, theme, key.width, key.height);
                flickPopup.setInputListener(inputListener);
            }

            int[] input = new int[2];
            getLocationInWindow(input);

            int flickPopupXOffset = touchX - key.width;
            int flickPopupYOffset = input[1] + key.y - key.height + keyShadowHeight;

            flickPopup.setKey(primaryKeyCode, key.width, key.height);
            flickPopup.show(this, Gravity.NO_GRAVITY, flickPopupXOffset, flickPopupYOffset, true, x);

            return true;
        }

        return false;
    }

    /**
     * True only while a flick popup exists and is showing.
     */
    public boolean isFlickPopupShowing() {
        return flickPopup != null && flickPopup.isShowing();
    }

    /**
     * ysplit here is the side code, 9 or 10, and touchX is the raw touch x passed from
     * showViewBasedLongPress. It returns null when no popup applies, including for a non-icon
     * -2007 key.
     */
    private Keyboard createLongPressKeyboard(Key key, int ysplit, int touchX) {

        Keyboard popupKeyboard = null;

        if (key.popupCharacters != null) {
            String characters = key.popupCharacters.toString();
            int numChars = characters.length();

            // popup keyboard specs by key size and language
            int keyWidth = mPopupWidth;
            int keyHeight = mPopupHeight;
            int languageType = LanguageManager.getInstance().getLanguageKeyboardType(context, 0);

            if (OptionsManager.useWidePopup ||
                    OptionsManager.keyboardScale == 70.0F &&
                            (languageType == 140 ||
                                    languageType == 130 ||
                                    languageType == 120 ||
                                    languageType == 110)) {
                keyWidth = widePopupWidth;
                keyHeight = widePopupHeight;
            }

            int availableWidth;
            // The room is measured with the horizontal padding: for side 9 it is padding plus
            // keyboard width minus touchX, otherwise touchX minus padding.
            if (ysplit == 9) {
                availableWidth = OptionsManager.getHorizontalPadding(context)
                        + OptionsManager.getKeyboardWidth(context) - touchX;
            } else {
                availableWidth = touchX - OptionsManager.getHorizontalPadding(context);
            }
            int popupKeyboardWidth = characters.length() * keyWidth;
            int popupColumns = numChars;
            int popupRows = 1;
            // Same row-wrapping as in showLongPressPopup. Example: 4 characters at 100 px with
            // room 250 give 2 rows of 2, 200 px wide.
            for (; popupKeyboardWidth > availableWidth; popupKeyboardWidth = keyWidth * popupColumns) {
                popupRows++;
                popupColumns = (numChars / popupRows)
                        + ((numChars % popupRows == 0) ? 0 : 1);
            }

            popupKeyboard = new Keyboard(context, characters,
                    ysplit, 0, keyWidth * popupColumns, keyHeight * popupRows,
                    popupColumns, popupRows);

        } else {
            int keyCode = key.codes[0];
            TypedArray popupLabelTypedArray = null;

            switch (keyCode) {
                case -2007:
                    if (!key.isIconKey()) {
                        return null;
                    }
                    // fall through
                case -2008:
                case -701: {

                    TypedArray[] popupLabelTypedArrays = new TypedArray[3];
                    LanguageManager manager = LanguageManager.getInstance();
                    // 키보드타입에 따라 팝업 언어 선택
                    int language = LanguageManager.getLanguageGroup(manager.getLanguageTypeAndReset(context));

                    // Keyboard type slot 2 being -1 selects the default lists. Otherwise language
                    // group 0, 1 or 2 selects the list, and any other group leaves the text array
                    // null.
                    if (manager.getLanguageKeyboardType(context, 2) == -1) {
                        popupLabelTypedArrays[0] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_text_default);
                        popupLabelTypedArrays[1] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_code_default);
                    } else if (language == 0) {
                        popupLabelTypedArrays[0] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_text_ko);
                        popupLabelTypedArrays[1] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_code_ko);
                    } else if (language == 1) {
                        popupLabelTypedArrays[0] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_text_en);
                        popupLabelTypedArrays[1] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_code_en);
                    } else if (language == 2) {
                        popupLabelTypedArrays[0] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_text_ja);
                        popupLabelTypedArrays[1] = getResources().obtainTypedArray(R.array.lang_btn_longpress_popup_list_code_ja);
                    }
                    popupLabelTypedArrays[2] = getResources().obtainTypedArray(R.array.lang_gtn_longpress_popup_list_icon_default);

                    if (popupLabelTypedArrays[0] != null && popupLabelTypedArrays[0].length() > 0) {
                        int popupKeyboardColumnWidth = languagePopupHeight;
                        int popupWidth = popupWidthDefault;
                        if (GraphicUtil.isLandscape(context)) {
                            popupWidth = shiftPopupWidth;
                        } else if (OptionsManager.keyboardScale == 70.0F) {
                            popupWidth = wideShiftPopupWidth;
                        }

                        // One row per text entry minus one, in a single 120 dp column.
                        int popupRows = popupLabelTypedArrays[0].length() - 1;

                        popupKeyboard = new Keyboard(context, popupLabelTypedArrays,
                                ysplit, 0, 0, popupKeyboardColumnWidth * 1,
                                popupWidth * popupRows, 1, popupRows);
                        popupKeyboard.setLanguagePopup(true);
                        break;
                    }
                }
                // 언어 목록을 만들지 못하면 도메인 목록으로 넘어간다.
                case -2011: {
                    popupLabelTypedArray = getResources().obtainTypedArray(R.array.domain_list);

                    if (popupLabelTypedArray != null && popupLabelTypedArray.length() > 0) {
                        int popupKeyboardColumnWidth = domainPopupWidth;
                        int popupKeyboardRowWidth = key.height + popupPadding;

                        int availableWidth;
                        if (ysplit == 9) {
                            availableWidth = OptionsManager.getHorizontalPadding(context)
                                    + OptionsManager.getKeyboardWidth(context) - touchX;
                        } else {
                            availableWidth = touchX - OptionsManager.getHorizontalPadding(context);
                        }
                        int length = popupLabelTypedArray.length();
                        int popupColumns = length;
                        int popupRows = 1;
                        for (int popupKeyboardWidth = popupKeyboardColumnWidth * length; popupKeyboardWidth > availableWidth;
                             popupKeyboardWidth = popupKeyboardColumnWidth * popupColumns) {
                            popupRows++;
                            popupColumns = (length / popupRows)
                                    + ((length % popupRows == 0) ? 0 : 1);
                        }

                        popupKeyboard = new Keyboard(context, popupLabelTypedArray,
                                ysplit, 0, 0, popupKeyboardColumnWidth * popupColumns,
                                popupKeyboardRowWidth * popupRows, popupColumns, popupRows);
                        popupKeyboard.setLanguagePopup(false);
                    }
                }
                break;
                case -2017:
                case -15:
                case -1008:
                case -1007:
                case -1006:
                case -1005:
                case -1004:
                case -1003:
                case -1002:
                case -1001: {
                    // This branch logs a tap while it builds the keyboard. showViewBasedLongPress
                    // reuses cached popups, so a cached favourite popup logs nothing on later
                    // presses.
                    AceClientHelper.logEvent(Screen.v2_keyboard,
                            Category.v2_func_general,
                            LogAction.tap);
                    int maxColumnWidth = screenWidth / 10 + popupPadding;
                    int popupKeyboardColumnWidth = Math.min(key.width + popupPadding, maxColumnWidth);
                    int popupKeyboardRowWidth = (int) ((key.height + popupOffsetY) * popupScale);

                    popupKeyboard = new Keyboard(context, R.xml.keyboard_type_favorite_symbols,
                            OptionsManager.keyboardLayoutMode, 0, 0, popupKeyboardColumnWidth * 5,
                            popupKeyboardRowWidth * 2, 5, 2);
                    popupKeyboard.setLanguagePopup(false);
                }
                break;
            }
        }

        return popupKeyboard;
    }

    /**
     * Long press for keys drawn as separate views. The popup keyboard is cached in
     * longPressDataMap and reused on later presses of the same code, and it is placed over the
     * key's own view. x is both the side test and the touchX for createLongPressKeyboard. Returns
     * false for a null key, no codes, or no popup.
     */
    public boolean showViewBasedLongPress(ViewBasedKey viewBasedkey, int x, int y, boolean defaultSelected) {
        Key key = viewBasedkey.key;
        if (key == null) {
            return false;
        }

        int[] pressViewPosition = new int[2];
        this.getLocationInWindow(pressViewPosition);

        // The key view's window position is the anchor for placement, while this view's position
        // is stored as the popup's window origin.
        final int[] replaceViewPosition = new int[2];
        viewBasedkey.view.getLocationInWindow(replaceViewPosition);

        if (key.codes != null && key.codes.length > 0) {
            int keyCode = key.codes[0];

            // A cached entry skips the whole build, so option or theme changes reach this key's
            // popup only after dismissAll clears the map.
            LongPressViewData longPressViewData = longPressDataMap.get(keyCode);

            if (longPressViewData == null) {
                longPressViewData = new LongPressViewData();

                // Side from the raw touch x against halfScreenWidth: 9 on the left half, 10 on the
                // right half.
                int popupXpos = x < halfScreenWidth ? 9 : 10;
                Keyboard popupKeyboard = createLongPressKeyboard(key, popupXpos, x);

                if (popupKeyboard == null && keyCode == -2032) {
                    if (cursorPopup == null) {
                        cursorPopup = new CurosrPostionTouchpadPopup(context, theme);
                        cursorPopup.setInputListener(inputListener);
                    }
                    cursorPopup.setKeyBounds(key.x, key.y + OptionsManager.getUpperNumberKeyboardAreaHeight(context), key.width, key.height);

                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        cursorPopup.showAsDropDown(this, pressViewPosition[0], -1 * pressViewPosition[1]);
                    } else {
                        cursorPopup.showAtLocation(this, Gravity.NO_GRAVITY, pressViewPosition[0], pressViewPosition[1]);
                    }

                    return true;
                } else if (popupKeyboard == null) {
                    return false;
                } else {
                    // The language-popup flag set by createLongPressKeyboard is passed to
                    // LongPressView as its third argument.
                    boolean mScaleRange = popupKeyboard.isLanguagePopup();

                    // create long press view
                    LongPressView longPressView =
                            new LongPressView(context, theme, mScaleRange);

                    longPressView.setTheme(theme);
                    longPressView.setKeyboard(popupKeyboard);

                    // create long press view window
                    DisappearPopupView popupView =
                            new DisappearPopupView(context);
                    popupView.setBackgroundDrawable(null);
                    popupView.setContentView(longPressView);

                    int popWidth = popupKeyboard.getTotalWidth();
                    int popHeight = popupKeyboard.getTotalHeight();

                    popupView.setWidth(popWidth);
                    popupView.setHeight(popHeight);

                    longPressViewData.popupWidth = popWidth;
                    longPressViewData.popupHeight = popHeight;
                    longPressViewData.windowX = pressViewPosition[0];
                    longPressViewData.windowY = pressViewPosition[1];
                    longPressViewData.popupCharacters = key.popupCharacters != null ? key.popupCharacters.toString() : null;
                    longPressViewData.direction = popupXpos;
                    // Counts come from the built keyboard, because the row-wrapping variables stay
                    // local to createLongPressKeyboard.
                    longPressViewData.columns = popupKeyboard.getColumnCount();
                    longPressViewData.rows = popupKeyboard.getRowCount();
                    longPressViewData.keyboard = popupKeyboard;
                    longPressViewData.longPressView = longPressView;
                    longPressViewData.popupView = popupView;

                    longPressDataMap.put(keyCode, longPressViewData);
                }
            }

            // 명령키는 기본 선택 위치를 가지고 바로 표시한다.
            switch (keyCode) {
                case -2017:
                case -2011:
                case -701:
                case -15:
                case -2008:
                case -2007:
                case -1008:
                case -1007:
                case -1006:
                case -1005:
                case -1004:
                case -1003:
                case -1002:
                case -1001:
                    defaultSelected = true;
                    break;
            }

            if (defaultSelected || isLongText(longPressViewData.popupCharacters)) {
                // compute x, y position
                int x2 = replaceViewPosition[0]
                        + (key.width / 2);
                int y2 = replaceViewPosition[1];
                int popUpWidth = mPopupWidth;
                int languageType = LanguageManager.getInstance().getLanguageKeyboardType(context, 0);
                if (OptionsManager.useWidePopup ||
                        OptionsManager.keyboardScale == 70.0F &&
                                (languageType == 140 ||
                                        languageType == 130 ||
                                        languageType == 120 ||
                                        languageType == 110)) {
                    popUpWidth = widePopupWidth;
                }
                int popUpX = x2 - (popUpWidth / 2);
                if (popUpX + longPressViewData.popupWidth > screenWidth) {
                    popUpX -= (popUpX + longPressViewData.popupWidth - screenWidth)
                            + popupVerticalGap;
                } else if (popUpX < 0) {
                    popUpX += Math.abs(popUpX) + popupVerticalGap;
                }
                // The popup bottom sits at the key view's top plus the shadow height.
                int popUpY = y2 - longPressViewData.popupHeight + keyShadowHeight;

                longPressViewData.windowX = pressViewPosition[0];
                longPressViewData.windowY = pressViewPosition[1];

                longPressViewData.popupX = popUpX;
                longPressViewData.popupY = popUpY;
                // show long press view window
                longPressViewData.popupView.setClippingEnabled(false);
                longPressViewData.popupView.getContentView().setVisibility(View.VISIBLE);
                longPressViewData.popupView.showAtLocation(this,
                        Gravity.NO_GRAVITY,
                        popUpX,
                        popUpY);
            }

            // As in showLongPressPopup, the state machine restarts and the first selection pass
            // runs with the press position.
            moveState = MoveState.INIT;
            longPressPoint = null;

            moveViewBasedSelection(key, x, y, keyCode);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Only strings of two or more characters count; null and single characters do not force the
     * popup open.
     */
    private boolean isLongText(String text) {
        return text != null && text.length() > 1;
    }

    /**
     * Dismisses the cursor popup and the long-press window stored under the key's first code. It
     * returns the first pressed popup key, released, or null if none is pressed. The map entry is
     * kept. LONG_PRESS_DONE is posted only when an entry existed; without one the method returns
     * null and posts nothing.
     */
    public Key releaseLongPress(Key key) {
        if (cursorPopup != null && cursorPopup.isShowing()) {
            cursorPopup.dismiss();
        }

        pressedKeyIndex = -1;
        moveState = MoveState.INIT;
        longPressPoint = null;

        LongPressViewData longPressViewData = longPressDataMap.get(key.codes[0]);
        if (longPressViewData == null) {
            return null;
        }

        Key result = null;
        longPressViewData.popupView.dismiss();
        List<Key> keys = longPressViewData.keyboard.getKeys();
        for (Key keyInPopup : keys) {
            if (keyInPopup.isPressed()) { // Get a key that is pressed
                keyInPopup.release();
                result = keyInPopup;
                break;
            }
        }

        // 길게누르기 완료를 알린다.
        EventBus.getDefault().post(Action.LONG_PRESS_DONE);

        return result;
    }

    /**
     * Handed to the cursor and flick popups only when they are created.
     */
    OnInputListener inputListener;

    /**
     * Touch events after a -2032 long press are routed here while the cursor popup exists.
     */
    public void forwardCursorTouch(MotionEvent event) {
        if (cursorPopup != null) {
            cursorPopup.handleTouchEvent(event);
        }
    }

    /**
     * Touch events go to the flick popup while it exists, whether or not it is showing.
     */
    public void forwardFlickTouch(MotionEvent event) {
        if (flickPopup != null) {
            flickPopup.handleTouchEvent(event);
        }
    }

    /**
     * x and y are relative to this view. x plus windowX is compared with the popup's window x. For
     * y, top is the popup top converted back to view coordinates and moved down by a fifth of one
     * row height. Example: a 300 px popup with 2 rows gives an offset of (int)(150 × 0.2) = 30.
     */
    public void moveLongPressSelection(Key key, int x, int y, int keyCode) {
        LongPressViewData longPressViewData = longPressDataMap.get(key.codes[0]);

        if (longPressViewData == null) {
            return;
        }

        LongPressView longPressView = longPressViewData.longPressView;
        if (longPressView == null) {
            return;
        }

        // Only in INIT the default key is looked up. Language keys aim at the current language's
        // entry, and command keys at the favourite key.
        if (moveState == MoveState.INIT) {
            switch (keyCode) {
                case -2008:
                case -701: {
                    int languageType = LanguageManager.getLanguageGroup(LanguageManager.getInstance().getLanguageTypeAndReset(context));
                    if (languageType == 0) {
                        longPressPoint = longPressView
                                .findKeyPositionByLabel(context.getString(R.string.language_ko));
                    } else if (languageType == 1) {
                        longPressPoint = longPressView
                                .findKeyPositionByLabel(context.getString(R.string.language_us));
                    } else if (languageType == 2) {
                        longPressPoint = longPressView
                                .findKeyPositionByLabel(context.getString(R.string.language_jp));
                    } else {
                        longPressPoint = longPressView
                                .findKeyPositionByLabel(context.getString(R.string.language_change_keyboard));
                    }
                }
                break;
                case -2017:
                case -15:
                case -1008:
                case -1007:
                case -1006:
                case -1005:
                case -1004:
                case -1003:
                case -1002:
                case -1001: {
                    String keyPress = OptionsManager.getFavoriteKey();
                    // The favourite key value "_hanja" maps to code -15 and "_speech" to code
                    // -2017; any other value is looked up as a label.
                    if (keyPress.equals("_hanja")) {
                        longPressPoint = longPressView
                                .findKeyPositionByCode(-15);
                    } else if (keyPress.equals("_speech")) {
                        longPressPoint = longPressView
                                .findKeyPositionByCode(-2017);
                    } else {
                        longPressPoint = longPressView
                                .findKeyPositionByLabel(keyPress);
                    }
                }
                break;
            }

            // no default key position: start as outside move
            if (longPressPoint == null) {
                moveState = MoveState.OUTSIDE_MOVE;
            }
        }

        int yColumns = longPressViewData.rows;
        int markerColumn = longPressViewData.columns;

        DisappearPopupView popupView = longPressViewData.popupView;
        int popupWidth = popupView.getWidth();
        int popupHeight = popupView.getHeight();

        // One column width, the step used by the fallback search further down.
        int third = popupWidth / markerColumn;

        int top = longPressViewData.popupY - longPressViewData.windowY;
        int offset = (int) (popupHeight / yColumns * 0.2f);
        top = top + offset;
        int bottom = top + popupHeight;

        boolean isInPopupWindow = false;
        boolean belowPopupWindow = false;

        // Half-open tests: a touch exactly at popupX + popupWidth or at bottom counts as outside.
        if (x + longPressViewData.windowX >= longPressViewData.popupX) {
            if (x + longPressViewData.windowX < longPressViewData.popupX + popupWidth) {
                isInPopupWindow = true;
            }
        }

        // belowPopupWindow is true when y lies within [top, bottom), the vertical band of the
        // popup.
        if (y >= top) {
            if (y < bottom) {
                belowPopupWindow = true;
            }
        }

        // 터치 좌표를 팝업 내부 좌표로 바꾼다.
        int adjustedX = clampPopupCoordinate(isInPopupWindow, x + longPressViewData.windowX, popupWidth, longPressViewData.popupX);
        // The clamp to 0 or popupHeight − 1 lets a finger above or below the popup still select
        // along its first or last row.
        int adjustedY = clampPopupCoordinate(belowPopupWindow, y, popupHeight, top);

        DebugLogger.debug(TAG,
                String.format("original: %d, %d, %d", adjustedX, adjustedY, y));

        // first touch down for effective selection
        if (moveState == MoveState.INIT) {
            pressedKeyIndex = longPressView.getKeyIndex(adjustedX,
                    adjustedY);
            if (pressedKeyIndex == -1) {
                pressedKeyIndex = longPressView.getKeyIndex(longPressPoint.x,
                        longPressPoint.y);
                if (pressedKeyIndex != -1) {
                    adjustedX = longPressPoint.x;
                    adjustedY = longPressPoint.y;
                } else {
                    moveState = MoveState.OUTSIDE_MOVE;
                }
            } else {
                adjustedX = longPressPoint.x;
                adjustedY = longPressPoint.y;
            }
        }

        // Outside the popup, entering both bands switches to INSIDE_MOVE and drops the default.
        // While the default is still pending, a move that maps to the same key index returns
        // without reselecting. A different key clears the index, so later moves select freely.
        if (moveState == MoveState.OUTSIDE_MOVE) {
            if (isInPopupWindow && belowPopupWindow) {
                moveState = MoveState.INSIDE_MOVE;
                if (longPressPoint != null) {
                    longPressPoint = null;
                }
            } else if (longPressPoint != null && pressedKeyIndex != -1) {
                int keyIndex = longPressView
                        .getKeyIndex(adjustedX, adjustedY);
                if (keyIndex == pressedKeyIndex) {
                    DebugLogger.debug(TAG, ">> keyIndex=pressedKeyIndex same");

                    return;
                } else {
                    pressedKeyIndex = -1;
                }
            }
        } else if (moveState == MoveState.INSIDE_MOVE) {
            longPressPoint = null;
            pressedKeyIndex = -1;
        }

        // When the point hits a gap, the search steps one column at a time: rightwards for
        // direction 0, otherwise leftwards. Entries stored by the show methods carry 9 or 10, so
        // they search leftwards until x drops below 0.
        boolean selected = longPressView.selectKey(adjustedX, adjustedY);

        if (!selected) {
            if (longPressViewData.direction == 0) {
                while (adjustedX < popupWidth) {
                    adjustedX += third;
                    selected = longPressView.selectKey(adjustedX, adjustedY);
                    if (selected) {
                        break;
                    }
                }
            } else {
                while (adjustedX >= 0) {
                    adjustedX -= third;
                    selected = longPressView.selectKey(adjustedX, adjustedY);
                    if (selected) {
                        break;
                    }
                }
            }
        }

        // Windows and keys are redrawn only when a key was selected.
        if (selected) {
            popupView.refresh();
            longPressView.refreshKeys();
        }

        // Still in INIT means the default key was found. The state then follows where the finger
        // actually is.
        if (moveState == MoveState.INIT) {
            if (isInPopupWindow && belowPopupWindow) {
                moveState = MoveState.INSIDE_MOVE;
            } else {
                moveState = MoveState.OUTSIDE_MOVE;
            }
        }
    }

    /**
     * Same default-key lookup that moveLongPressSelection does inline, used by the view-based
     * path. Without a default it switches to OUTSIDE_MOVE.
     */
    private void updateLongPressPoint(LongPressView longPressView, int keyCode) {
        switch (keyCode) {
            case -2008:
            case -701: {
                int languageType = LanguageManager.getLanguageGroup(LanguageManager.getInstance().getLanguageTypeAndReset(context));

                if (languageType == 0) {
                    longPressPoint = longPressView
                            .findKeyPositionByLabel(context.getString(R.string.language_ko));
                } else if (languageType == 1) {
                    longPressPoint = longPressView
                            .findKeyPositionByLabel(context.getString(R.string.language_us));
                } else if (languageType == 2) {
                    longPressPoint = longPressView
                            .findKeyPositionByLabel(context.getString(R.string.language_jp));
                } else {
                    longPressPoint = longPressView
                            .findKeyPositionByLabel(context.getString(R.string.language_change_keyboard));
                }
            }
            break;
            case -2017:
            case -15:
            case -1008:
            case -1007:
            case -1006:
            case -1005:
            case -1004:
            case -1003:
            case -1002:
            case -1001: {
                String keyPress = OptionsManager.getFavoriteKey();
                if (keyPress.equals("_hanja")) {
                    longPressPoint = longPressView
                            .findKeyPositionByCode(-15);
                } else if (keyPress.equals("_speech")) {
                    longPressPoint = longPressView
                            .findKeyPositionByCode(-2017);
                } else {
                    longPressPoint = longPressView
                            .findKeyPositionByLabel(keyPress);
                }
            }
            break;
        }

        // no default key position: start as outside move
        if (longPressPoint == null) {
            moveState = MoveState.OUTSIDE_MOVE;
        }
    }

    /**
     * Coordinate space differs from moveLongPressSelection: x is compared with popupX directly,
     * with no window offset. y gets windowY added and is measured from the stored popupY, with no
     * row offset.
     */
    public void moveViewBasedSelection(Key key, int x, int y, int keyCode) {
        LongPressViewData longPressViewData = longPressDataMap.get(key.codes[0]);
        if (longPressViewData == null) {
            return;
        }

        LongPressView longPressView = longPressViewData.longPressView;

        if (moveState == MoveState.INIT) {
            updateLongPressPoint(longPressView, keyCode);
        }

        int markerColumn = longPressViewData.columns;

        DisappearPopupView popupView = longPressViewData.popupView;
        int popupWidth = popupView.getWidth();
        int popupHeight = popupView.getHeight();

        // One column width, the step used by the fallback search.
        int third = popupWidth / markerColumn;
        int top = longPressViewData.popupY;
        y = y + longPressViewData.windowY;
        int bottom = top + popupHeight;
        // Despite its name, this holds the key index at the moved point during the outside-move
        // check.
        int markerRow = 0;

        boolean isInPopupWindow = false;
        boolean belowPopupWindow = false;

        if (x >= longPressViewData.popupX) {
            if (x < longPressViewData.popupX + popupWidth) {
                isInPopupWindow = true;
            }
        }

        if (y >= top && y < bottom) {
            belowPopupWindow = true;
        }

        // 터치 좌표를 팝업 내부 좌표로 바꾼다.
        x = clampPopupCoordinate(isInPopupWindow, x, popupWidth, longPressViewData.popupX);
        // Made relative to the popup top, then clamped to 0 or popupHeight − 1 when outside the
        // vertical band.
        y = clampPopupCoordinate(belowPopupWindow, y - top, popupHeight, 0);

        // first touch down for effective selection
        if (moveState == MoveState.INIT) {
            // Same INIT rule as moveLongPressSelection: the first pass aims at the default key, or
            // falls back to OUTSIDE_MOVE if the default maps to no key.
            pressedKeyIndex = longPressView.getKeyIndex(x, y);
            if (pressedKeyIndex == -1) {
                pressedKeyIndex = longPressView.getKeyIndex(longPressPoint.x,
                        longPressPoint.y);
                if (pressedKeyIndex != -1) {
                    x = longPressPoint.x;
                    y = longPressPoint.y;
                } else {
                    moveState = MoveState.OUTSIDE_MOVE;
                }
            } else {
                x = longPressPoint.x;
                y = longPressPoint.y;
            }
        }

        if (moveState == MoveState.OUTSIDE_MOVE) {
            if (isInPopupWindow && belowPopupWindow) {
                moveState = MoveState.INSIDE_MOVE;
                if (longPressPoint != null) {
                    longPressPoint = null;
                }
            } else if (longPressPoint != null && pressedKeyIndex != -1) {
                markerRow = longPressView.getKeyIndex(x, y);
                if (markerRow == pressedKeyIndex) {
                    DebugLogger.debug(TAG, ">> keyIndex=pressedKeyIndex same");
                    return;
                } else {
                    pressedKeyIndex = -1;
                }
            }
        } else if (moveState == MoveState.INSIDE_MOVE) {
            longPressPoint = null;
            pressedKeyIndex = -1;
        }

        // The gap search and redraw match moveLongPressSelection, using the popup-local x and y.
        boolean selected = longPressView.selectKey(x, y);
        if (!selected) {
            if (longPressViewData.direction == 0) {
                while (x < popupWidth) {
                    x += third;
                    selected = longPressView.selectKey(x, y);
                    if (!selected) {
                    } else {
                        break;
                    }
                }
            } else {
                while (x >= 0) {
                    x -= third;
                    selected = longPressView.selectKey(x, y);
                    if (!selected) {
                    } else {
                        break;
                    }
                }
            }
        }

        if (selected) {
            popupView.refresh();
            longPressView.refreshKeys();
        }

        if (moveState == MoveState.INIT) {
            if (isInPopupWindow && belowPopupWindow) {
                moveState = MoveState.INSIDE_MOVE;
            } else {
                moveState = MoveState.OUTSIDE_MOVE;
            }
        }
    }

    /**
     * Dismisses the preview window and every long-press window that is showing, then empties the
     * map, so the next long press rebuilds its popup. Cursor and flick popups are dismissed and
     * dropped only when they are showing; hidden ones are kept for reuse.
     */
    public void dismissAll() {
        DebugLogger.debug(TAG, "dismissAllView");
        // 움직이는 미리보기 팝업
        if (previewPopup != null) {
            previewPopup.dismiss();
        }

        // Iterates over the key codes and dismisses each window that is still up before the map is
        // cleared.
        Iterator iterator = longPressDataMap.keySet().iterator();

        while (iterator.hasNext()) {
            Integer keyCode = (Integer) iterator.next();
            LongPressViewData viewData = longPressDataMap.get(keyCode);

            if (viewData != null && viewData.popupView != null && viewData.popupView.isShowing()) {
                viewData.popupView.dismiss();
            }
        }

        longPressDataMap.clear();

        if (cursorPopup != null && cursorPopup.isShowing()) {
            cursorPopup.dismiss();
            cursorPopup = null;
        }

        if (flickPopup != null && flickPopup.isShowing()) {
            flickPopup.dismiss();
            flickPopup = null;
        }
    }

    /**
     * Handles the first showing long-press window found in HashMap iteration order, dismisses it
     * and returns. For codes -2017, -2008 and -701 the result is null and no popup key is
     * released. Returns null when no window is showing. Map entries are kept.
     */
    public Key popSelectedKey() {
        Iterator iterator = longPressDataMap.keySet().iterator();
        Key result = null;

        while (iterator.hasNext()) {
            Integer keyCode = (Integer) iterator.next();
            LongPressViewData viewData = longPressDataMap.get(keyCode);

            // Assumes every stored entry has its popup data; both show methods store entries only
            // after filling them.
            if (viewData.popupView != null && viewData.popupView.isShowing()) {
                boolean shortPressLongPress = (keyCode == -2017 || keyCode == -2008 || keyCode == -701);

                if (!shortPressLongPress) {
                    List<Key> keys = viewData.keyboard.getKeys();
                    for (Key keyInPopup : keys) {
                        if (keyInPopup.isPressed()) { // Get a key that is pressed
                            keyInPopup.release();
                            result = keyInPopup;
                            break;
                        }
                    }
                }
                viewData.popupView.dismiss();
                return result;
            }
        }
        return result;
    }

    /**
     * set inputlistener
     */
    public void setInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Converts a touch position into a position inside the popup.
     * Outside positions are clamped to the first or the last pixel.
     *
     * @param inside whether the position lies inside the popup
     * @param position touch position
     * @param size popup size
     * @param origin popup start position
     */
    private int clampPopupCoordinate(boolean inside, int position, int size, int origin) {
        // Example with size 300 and origin 600: an inside position of 650 gives 50, an outside 500
        // gives 0, and an outside 950 gives 299.
        int result;
        if (inside) {
            result = position - origin;
        } else {
            if (position < origin) {
                result = 0;
            } else {
                result = size - 1;
            }
        }

        return result;
    }

    /**
     * Per-code long-press state. popupX and popupY are the popup's window position; windowX and
     * windowY are this view's window position when it was shown. direction holds the side code (9
     * or 10), and columns and rows describe the grid used for stepping.
     */
    class LongPressViewData {
        public int popupX;
        public int popupY;
        public int popupWidth;
        public int popupHeight;
        public int windowX;
        public int windowY;
        public String popupCharacters;
        public int direction;
        public int columns;
        public int rows;
        public Keyboard keyboard;
        public LongPressView longPressView;
        public DisappearPopupView popupView;

        private LongPressViewData() {
        }
    }

    /**
     * INIT lasts for the first selection pass of a long press. OUTSIDE_MOVE means the finger has
     * not yet entered the popup, and INSIDE_MOVE means it has.
     */
    enum MoveState {
        INIT, OUTSIDE_MOVE, INSIDE_MOVE
    }

    /**
     * Static with a weak reference, so messages still queued do not keep the view alive; a message
     * arriving after the view is gone is only logged.
     */
    static class PreviewDismissHandler extends Handler {
        private final WeakReference<PressedView> pressedView;

        PreviewDismissHandler(PressedView view) {
            this.pressedView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops further messages with the same code, so each key code triggers one hide per
            // delivery.
            removeMessages(msg.what);
            PressedView pressedView = this.pressedView.get();
            if (pressedView != null) {
                pressedView.hidePreviewContent(msg);
            } else {
                DebugLogger.debug(TAG, "PressedView is null!");
            }
        }
    }
}
