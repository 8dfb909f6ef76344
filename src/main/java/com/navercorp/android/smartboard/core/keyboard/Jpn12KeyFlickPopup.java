/*
 * Popup shown over a 12-key Japanese key that displays up to five flick alternatives for the
 * pressed key code and tracks which one the finger is over. setupKeys loads labels from
 * Jpn12KeyComposer.flickLabelMap, sizes the popup to a grid of three columns by three or two rows,
 * and lays out the label views. onFlickTouch moves selectedIndex as the raw touch point crosses
 * the key rectangles. On release the choice goes to the FlickListener as an offset from the key's
 * base position, either at once or through a delayed handler message. dismissScheduled keeps the
 * delayed path and commitAndDismiss from both committing.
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

import listener.FlickListener;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.composer.Jpn12KeyComposer;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.List;

import util.ColorUtils;
import util.FontManager;

public class Jpn12KeyFlickPopup extends PopupWindow {
    /**
     * Labels for the current code; their count bounds both hit testing and commit.
     */
    private String[] keyLabels;
    private FlickListener flickListener;

    @BindView(R.id.relativeJpn12KeyFlickView)
    RelativeLayout jpn12KeyFlickView;

    @BindViews({R.id.textJpn12KeyFlickKey, R.id.textJpn12KeyFlickKey1, R.id.textJpn12KeyFlickKey2, R.id.textJpn12KeyFlickKey3, R.id.textJpn12KeyFlickKey4})
    List<TextView> keys;

    private int selectedIndex = 0;

    /**
     * The code passed to setupKeys; commitSelection looks up its base position in flickCodeMap.
     */
    private int pressedCode = -1;

    /**
     * The constructor starts these at three times the given size, and setupKeys recomputes them
     * for each key.
     */
    private int popupWidth;

    private int popupHeight;

    /**
     * Subtracted from the key height to get the height of each popup row.
     */
    private final int flickDistance = ColorUtils.dpToPx(2.5f);

    private boolean dismissScheduled = false;

    /**
     * Five reusable rectangles. setupKeys allocates one for each label, so hit testing needs
     * setupKeys to have run first.
     */
    private Rect[] keyRects = new Rect[5];

    /**
     * Message 7 is the delayed commit-and-dismiss. The no-argument Handler binds to the looper of
     * the thread that constructs the popup.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 7) {
                commitSelection();
                dismiss();
            }
        }
    };

    public Jpn12KeyFlickPopup(Context context, Theme theme, int width, int height) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupContentView = inflater.inflate(R.layout.include_jpn_12key_flick_popup, null, false);
        ButterKnife.bind(this, popupContentView);
        for (TextView view : keys) {
            view.setTypeface(FontManager.getRegularTypeface());
        }

        applyTheme(theme);

        setContentView(popupContentView);

        popupWidth = width * 3;
        popupHeight = height * 3;
        setWidth(popupWidth);
        setHeight(popupHeight);

        setOutsideTouchable(true);
        setClippingEnabled(false);
    }

    /**
     * The LayoutParams are reused across setupKeys calls, so each rule is set or removed in both
     * directions. Wide: views 0, 1 and 3 align to the parent bottom and view 0 stops centring.
     * Otherwise bottom alignment is removed and view 0 is centred. Views 2 and 4 are left
     * untouched.
     */
    private void applyRowRule(boolean wide, int idx, RelativeLayout.LayoutParams params) {
        if (wide) {
            if (idx == 0 || idx == 1 || idx == 3) {
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                if (idx == 0) {
                    params.removeRule(RelativeLayout.CENTER_IN_PARENT);
                }
            }
        } else {
            if (idx == 0 || idx == 1 || idx == 3) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (idx == 0) {
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                }
            }
        }
    }

    private void clearKeyTexts() {
        for (TextView key : this.keys) {
            key.setText("");
        }
    }

    /**
     * Returns the first label index whose on-screen rectangle contains the point, or -1 when none
     * does or no labels are loaded. Only indices below keyLabels.length are tested, so hidden
     * views never match.
     */
    private int findKeyAt(int x, int y) {
        // lookup current touched index
        if (keyLabels == null) return -1;
        for (int i = 0; i < keyLabels.length; i++) {
            if (isKeyHit(i, x, y)) {
                return i;
            }
        }
        return -1;
    }

    // check input touch xy
    private boolean isKeyHit(int index, int x, int y) {
        // Converts the view's local drawing rect to screen coordinates so it can be compared with
        // the getRawX/getRawY values from onFlickTouch.
        this.keys.get(index).getDrawingRect(keyRects[index]);

        keys.get(index).getLocationOnScreen(screenLocation);
        keyRects[index].offset(screenLocation[0], screenLocation[1]);

        return keyRects[index].contains(x, y);
    }

    private boolean isWideCode(int code) {
        switch (code) {
            case -234:
            case -233:
            case -232:
            case -231:
            case -230:
            case -220:
            case -210:
                return true;
            default:
                return false;
        }
    }

    /**
     * Scratch buffer shared by every isKeyHit call.
     */
    int screenLocation[] = new int[2];

    public void setupKeys(int code, int keyWidth, int keyHeight) {
        this.pressedCode = code;
        // Example: with keyHeight 120 and a flickDistance of 5 px, unitHeight is 115. The popup is
        // then 345 px tall for three rows, or 230 px for the two rows of a wide code.
        int unitHeight = keyHeight - flickDistance;
        int columnCount = 3;
        boolean wide = false;
        int rowCount = 3;
        if (isWideCode(code)) {
            wide = true;
            rowCount = 2;
        }

        clearKeyTexts();
        selectedIndex = 0;

        // Returns early when the code has no labels. All texts stay cleared and keyLabels stays
        // null, so findKeyAt and commitSelection do nothing.
        this.keyLabels = Jpn12KeyComposer.flickLabelMap.get(code);
        if (keyLabels == null || keyLabels.length < 0) {
            return;
        }

        for (int i = 0; i < keyLabels.length; i++) {
            keyRects[i] = new Rect();
        }

        if (popupWidth != keyWidth * columnCount) {
            popupWidth = keyWidth * columnCount;
        }
        if (popupHeight != unitHeight * rowCount) {
            popupHeight = unitHeight * rowCount;
        }

        setWidth(popupWidth);
        setHeight(popupHeight);

        // With four or five labels, view 3 is shown, and view 4 is shown only for five; five
        // labels also give view 0 the extended background. With three or fewer, view 3 turns
        // invisible but keeps its space, and view 4 is removed from layout. The layout loop is the
        // same in both branches.
        if (keyLabels.length > 3) {
            if (keyLabels.length > 4) {
                keys.get(0).setBackgroundResource(R.drawable.shape_jpn12key_flick_top_extended_popup_bg);
            } else {
                keys.get(0).setBackgroundResource(R.drawable.shape_jpn12key_flick_top_popup_bg);
            }
            for (int i = 0; i < keys.size(); i++) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keys.get(i).getLayoutParams();
                params.width = keyWidth;
                params.height = unitHeight;

                applyRowRule(wide, i, params);
                keys.get(i).setLayoutParams(params);
            }

            keys.get(3).setVisibility(View.VISIBLE);
            if (keyLabels.length > 4) {
                keys.get(4).setVisibility(View.VISIBLE);
            } else {
                keys.get(4).setVisibility(View.INVISIBLE);
            }
        } else {
            keys.get(0).setBackgroundResource(R.drawable.shape_jpn12key_flick_top_popup_bg);

            for (int i = 0; i < keys.size(); i++) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keys.get(i).getLayoutParams();
                params.width = keyWidth;
                params.height = unitHeight;

                applyRowRule(wide, i, params);
                keys.get(i).setLayoutParams(params);
            }

            keys.get(3).setVisibility(View.INVISIBLE);
            keys.get(4).setVisibility(View.GONE);
        }

        for (int i = 0; i < keyLabels.length; i++) {
            // These three labels use the symbol typeface and every other label uses the regular
            // one. The typeface is set again on each call because the views are reused.
            if (TextUtils.equals(keyLabels[i], "\u30fc")
                    || TextUtils.equals(keyLabels[i], "\u3012")
                    || TextUtils.equals(keyLabels[i], "\\")) {
                keys.get(i).setTypeface(FontManager.getSymbolTypeface());
            } else {
                keys.get(i).setTypeface(FontManager.getRegularTypeface());
            }
            keys.get(i).setText(keyLabels[i]);
        }

        highlightKey(0);
    }

    /**
     * Reports the offset of the selection from the pressed key's base position. For example, base
     * 2 with selectedIndex 0 gives delta 2, and with selectedIndex 3 it gives -1. Nothing is sent
     * without a listener, without labels, or when the index is outside the labels.
     */
    private void commitSelection() {
        if (flickListener == null || keyLabels == null || selectedIndex >= keyLabels.length) {
            return;
        }

        int keyPriority = Jpn12KeyComposer.flickCodeMap.get(pressedCode);
        int delta = keyPriority - selectedIndex;

        flickListener.onFlick(delta);
    }

    /**
     * Exactly one view ends up selected; index 0 is highlighted on each setupKeys call.
     */
    private void highlightKey(int index) {
        for (int i = 0; i < keys.size(); i++) {
            if (i == index) {
                keys.get(i).setSelected(true);
            } else {
                keys.get(i).setSelected(false);
            }
        }
    }

    /**
     * Removes any pending message first, so only one delayed commit runs.
     */
    public void scheduleDismiss() {
        dismissScheduled = true;

        dismissHandler.removeMessages(7);
        dismissHandler.sendMessageDelayed(dismissHandler.obtainMessage(7), 150L);
    }

    /**
     * Does nothing while a delayed commit is pending, so the selection is never reported twice.
     */
    public void commitAndDismiss() {
        if (dismissScheduled) {
            return;
        }
        commitSelection();
        dismiss();
    }

    /**
     * Release and cancel actions set completeHit and fall through into the shared branch; moves
     * and all other actions hit-test the raw point. A press held for more than 500 ms commits at
     * once. A shorter one, for example down at 1000 ms and up at 1300 ms, schedules the commit 150
     * ms later. Once a commit is scheduled, later releases are ignored.
     */
    public void onFlickTouch(MotionEvent event) {
        boolean completeHit = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_HOVER_EXIT:
            case MotionEvent.ACTION_POINTER_2_UP:
            case MotionEvent.ACTION_CANCEL:
                completeHit = true;
            case MotionEvent.ACTION_MOVE:
            default:
                if (completeHit) {
                    if (dismissScheduled) {
                        return;
                    }
                    if (SystemClock.uptimeMillis() - event.getDownTime() > 500L) {
                        commitSelection();
                        dismiss();
                    } else {
                        dismissScheduled = true;
                        dismissHandler.removeMessages(7);
                        dismissHandler.sendMessageDelayed(dismissHandler.obtainMessage(7), 150L);
                    }
                } else {
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    int i = findKeyAt(x, y);

                    if (i != -1 && i != selectedIndex) {
                        selectedIndex = i;
                        highlightKey(selectedIndex);
                    }
                }
        }
    }

    public void setFlickListener(FlickListener listener) {
        this.flickListener = listener;
    }


    /**
     * Makes the window background transparent and gives every key a ColorStateList built from
     * black and white. The colour each key shows follows the selected state set by highlightKey.
     */
    public void applyTheme(Theme theme) {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ColorStateList colorStateList = ColorUtils.createColorStateList(Color.parseColor("#000000"), Color.parseColor("#ffffff"));

        for (int i = 0; i < keys.size(); i++) {
            keys.get(i).setTextColor(colorStateList);
        }
    }

    // when showUpdate is set, the selection is committed and the popup dismissed after a short delay
    public void showAt(View parent, int gravity, int x, int y, boolean showUpdate, int currentSelected) {
        super.showAtLocation(parent, gravity, x, y);
        selectedIndex = currentSelected;
        highlightKey(currentSelected);
        // A false showUpdate also clears a flag left over from an earlier delayed dismiss.
        dismissScheduled = showUpdate;

        // Drops any message pending from an earlier show before possibly scheduling a new one.
        dismissHandler.removeMessages(7);
        if (dismissScheduled) {
            dismissHandler.sendMessageDelayed(dismissHandler.obtainMessage(7), 150L);
        }
    }

    /**
     * The plain show path cancels any pending delayed commit and resets the flag, so a new gesture
     * starts with nothing scheduled.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dismissHandler.removeMessages(7);
        super.showAtLocation(parent, gravity, x, y);
        dismissScheduled = false;
    }
}
