/*
 * Shows up to five candidate characters for one key of the Japanese 12-key composer in a popup,
 * lets a drag choose among them, and sends the chosen key code to the listener. updateKeys loads
 * the characters from Jpn12KeyComposer.keyCharMap, resizes the popup and lays out the five
 * TextViews. handleTouch then follows raw screen coordinates and highlights whichever view is
 * under the finger. On release the selection is committed either at once or through a 150 ms
 * delayed message, and dismissScheduled stops the delayed path from committing twice.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.composer.Jpn12KeyComposer;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.ArrayList;
import java.util.List;

import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import app.util.FontLoader;
import app.util.GraphicUtil;

/**
 * 선택할 키 표시 팝업뷰
 *
 */
public class KeyPickerPopup extends PopupWindow {

    private static final int MSG_DISMISS = 7;
    /**
     * Pixels subtracted from each row height in updateKeys.
     */
    private final int gapPx;
    List<TextView> keyViews;
    /**
     * Hit-test rectangles reused on every touch; updateKeys allocates an entry only for each
     * character currently shown.
     */
    private Rect[] keyRects = new Rect[5];
    private int selectedIndex = 0;
    /**
     * Set while a delayed MSG_DISMISS is pending; dismissAndCommit and the release branch of
     * handleTouch do nothing while it is set, and showAtLocation clears it.
     */
    private boolean dismissScheduled = false;
    /**
     * Index passed to updateKeys; commitSelection uses it to look up the base code in
     * Jpn12KeyComposer.keyCodeMap.
     */
    private int keyIndex = -1;
    private int popupWidth;
    private int popupHeight;

    private KeyEventSender listener;
    private String keys[];

    public KeyPickerPopup(Context context, Theme theme, int keyWidth, int keyHeight) {
        super(context);
        gapPx = GraphicUtil.dpToPx(2.5f);

        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_key_picker, null, false);

        int[] keyViewRes = new int[]{R.id.char0, R.id.char1, R.id.char2, R.id.char3, R.id.char4};

        keyViews = new ArrayList<TextView>(5);
        for (int res : keyViewRes) {
            keyViews.add((TextView) contentView.findViewById(res));
        }

        for (TextView keyView : keyViews) {
            keyView.setTypeface(FontLoader.getNanumFont());
        }
        applyTheme(theme);

        setContentView(contentView);

        // Starts as a 3 by 3 block of keys; updateKeys replaces this size for each key shown.
        popupWidth = keyWidth * 3;
        popupHeight = keyHeight * 3;
        setWidth(popupWidth);
        setHeight(popupHeight);
        setOutsideTouchable(true);
        // With clipping off, the popup can be placed partly beyond the screen edges.
        setClippingEnabled(false);
    }

    /**
     * Switches views 0, 1 and 3 between two layouts. In the top layout they align to the parent's
     * bottom and view 0 stops centring; otherwise the bottom rule is removed and view 0 is centred
     * again. Views 2 and 4 keep their layout rules in both cases.
     */
    private void applyRule(boolean isTop, int keyIndex, RelativeLayout.LayoutParams params) {
        if (isTop) {
            if (keyIndex == 0 || keyIndex == 1 || keyIndex == 3) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                if (keyIndex == 0) {
                    params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                }
            }
        } else {
            if (keyIndex == 0 || keyIndex == 1 || keyIndex == 3) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (keyIndex == 0) {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                }
            }
        }
    }

    private void clearKeys() {
        for (TextView keyView : keyViews) {
            keyView.setText("");
        }
    }

    private int findKeyIndex(int x, int y) {
        if (keys == null) return -1;
        for (int i = 0; i < keys.length; i++) {
            if (isPointInKey(i, x, y)) return i;
        }
        return -1;
    }
    /**
     * Scratch array that every isPointInKey call overwrites with the view's screen origin.
     */
    int location[] = new int[2];

    private boolean isPointInKey(int index, int x, int y) {
        // The drawing rect is in the view's own coordinates, so offsetting it by the screen
        // position puts it in the same raw coordinates that handleTouch passes in.
        keyViews.get(index).getDrawingRect(keyRects[index]);

        keyViews.get(index).getLocationOnScreen(location);
        keyRects[index].offset(location[0], location[1]);
        return keyRects[index].contains(x, y);
    }

    private boolean isSpecialKeyCode(int keyCode) {
        switch (keyCode) {
            case -210:
            case -220:
            case -230:
            case -231:
            case -232:
            case -233:
            case -234:
                return true;

            default:
                break;
        }
        return false;
    }

    private void commitSelection() {
        if (listener != null) {
            if (keys != null && selectedIndex < keys.length) {
                // The code sent is the mapped base code minus the selected index. Example: a
                // mapped code of 1000 with the third character selected (index 2) sends 998.
                int keyCode = Jpn12KeyComposer.keyCodeMap.get(this.keyIndex);
                int baseCode = keyCode - selectedIndex;
                listener.sendKeyCode(baseCode);
            }
        }
    }

    private void highlightKey(int keyIndex) {
        for (int i = 0; i < keyViews.size(); i++) {
            if (i == keyIndex) {
                keyViews.get(i).setSelected(true);
            } else {
                keyViews.get(i).setSelected(false);
            }
        }
    }

    public void scheduleDismiss() {
        dismissScheduled = true;
        // Same path as a short release: commit and dismiss 150 ms later, with dismissAndCommit
        // ignored until then.
        handler.removeMessages(MSG_DISMISS);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_DISMISS), 150);
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DISMISS) {
                commitSelection();
                dismiss();
            }
        }
    };

    public void updateKeys(int candidateViewHeight, int width, int keyHeight) {
        // candidateViewHeight carries the key index here; it selects both the characters and the
        // base key code used on commit.
        this.keyIndex = candidateViewHeight;
        keyHeight = keyHeight - gapPx;
        boolean isTop = false;
        int keyCount = 3;
        // The listed special codes get two rows and the top layout in applyRule; every other key
        // gets three rows.
        if (isSpecialKeyCode(candidateViewHeight)) {
            isTop = true;
            keyCount = 2;
        }

        clearKeys();
        selectedIndex = 0;
        keys = Jpn12KeyComposer.keyCharMap.get(candidateViewHeight);
        if (keys != null && keys.length >= 0) {
            for (int i = 0; i < keys.length; i++) {
                keyRects[i] = new Rect();
            }

            // Example: width 100, keyHeight 120 and gapPx 5 give a 300 by 345 popup, or 300 by 230
            // for a special code.
            if (popupWidth != (width * 3)) {
                popupWidth = (width * 3);
            }

            if (popupHeight != (keyCount * keyHeight)) {
                popupHeight = (keyCount * keyHeight);
            }
            setWidth(popupWidth);
            setHeight(popupHeight);

            // Four characters show view 3 and leave view 4 INVISIBLE; five characters show both.
            // Three or fewer make view 3 INVISIBLE, which keeps its space, and view 4 GONE.
            if (keys.length > 3) {
                if (keys.length > 4) {
                    keyViews.get(0).setBackgroundResource(R.drawable.bg_alt_leftbottom);
                } else {
                    keyViews.get(0).setBackgroundResource(R.drawable.bg_alt_both);
                }

                for (int i = 0; i < keyViews.size(); i++) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyViews.get(i).getLayoutParams();
                    params.width = width;
                    params.height = keyHeight;
                    applyRule(isTop, i, params);
                    keyViews.get(i).setLayoutParams(params);
                }

                keyViews.get(3).setVisibility(View.VISIBLE);
                if (keys.length > 4) {
                    keyViews.get(4).setVisibility(View.VISIBLE);
                } else {
                    keyViews.get(4).setVisibility(View.INVISIBLE);
                }
            } else {
                keyViews.get(0).setBackgroundResource(R.drawable.bg_alt_both);

                for (int i = 0; i < keyViews.size(); i++) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyViews.get(i).getLayoutParams();
                    params.width = width;
                    params.height = keyHeight;
                    applyRule(isTop, i, params);
                    keyViews.get(i).setLayoutParams(params);
                }
                keyViews.get(3).setVisibility(View.INVISIBLE);
                keyViews.get(4).setVisibility(View.GONE);
            }
            // Only views that receive a character are set here, because clearKeys already blanked
            // the rest. Each view's font is set again, which undoes the previous key's choice.
            for (int i = 0; i < keys.length; i++) {
                if (TextUtils.equals(keys[i], "ー") || TextUtils.equals(keys[i], "〒") || TextUtils.equals(keys[i], "\\")) {
                    keyViews.get(i).setTypeface(FontLoader.getRobotoFont());
                } else {
                    keyViews.get(i).setTypeface(FontLoader.getNanumFont());
                }
                keyViews.get(i).setText(keys[i]);
            }
            highlightKey(0);
        }
    }

    public void dismissAndCommit() {
        // A pending delayed dismiss will commit when it fires, so committing here would send the
        // key twice.
        if (dismissScheduled) return;

        commitSelection();
        dismiss();
    }

    public void handleTouch(MotionEvent motionEvents) {
        int action = motionEvents.getAction();
        switch (action) {
            case MotionEvent.ACTION_HOVER_EXIT:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dismissScheduled) {
                    long now = SystemClock.uptimeMillis();
                    // eventTime is how long the finger has been down, measured from the gesture's
                    // down time to now.
                    long eventTime = now - motionEvents.getDownTime();

                    // Example: a 600 ms hold commits and closes at once, while a 200 ms tap
                    // commits through MSG_DISMISS 150 ms after release.
                    if (eventTime > 500) {
                        commitSelection();
                        dismiss();
                    } else {
                        // dismissScheduled is set here, so a later release or dismissAndCommit
                        // within the 150 ms does not commit again.
                        dismissScheduled = true;
                        handler.removeMessages(MSG_DISMISS);
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_DISMISS), 150);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_HOVER_MOVE:
            case MotionEvent.ACTION_MOVE:
            default:
                int x = (int)motionEvents.getRawX();
                int y = (int)motionEvents.getRawY();

                int keyIndex = findKeyIndex(x, y);
                // Outside every key the previous selection stays, so a release off the popup
                // commits the last highlighted character.
                if (keyIndex != -1) {
                    if (keyIndex != selectedIndex) {
                        selectedIndex = keyIndex;
                        highlightKey(keyIndex);
                    }
                }
                break;
        }
    }

    public void setListener(KeyEventSender listener) {
        this.listener = listener;
    }

    public void applyTheme(Theme theme) {
        // The background is transparent, and all five views get the same state list built from
        // black and white.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ColorStateList textColorList = GraphicUtil.createColorStateList(Color.parseColor("#000000"), Color.parseColor("#ffffff"));
        for (int i = 0; i < keyViews.size(); i++) {
            keyViews.get(i).setTextColor(textColorList);
        }
    }

    public void showWithSelection(View parent, int gravity, int x, int y, boolean isDismissed, int selectedIndex) {
        handler.removeMessages(MSG_DISMISS);
        super.showAtLocation(parent, gravity, x, y);
        // The selection is applied after showing; a true isDismissed starts the 150 ms
        // commit-and-dismiss at once.
        this.selectedIndex = selectedIndex;
        highlightKey(selectedIndex);
        this.dismissScheduled = isDismissed;
        if (isDismissed) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_DISMISS), 150);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        handler.removeMessages(MSG_DISMISS);
        super.showAtLocation(parent, gravity, x, y);
        // A plain show cancels any pending dismiss and re-enables the release handling in
        // handleTouch.
        this.dismissScheduled = false;
    }
}
