/*
 * Shows controls for an on-screen keyboard helper, but only on Korean devices; other devices get a
 * separate static layout. On Korean devices the open button toggles the panel and the switch
 * button swaps between Korean and symbol keyboard images. Both states live in one int, mode, whose
 * bits are flipped by XOR and read back by updateView to set images, labels and descriptions. Each
 * toggle also sends a click-log code.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.NidAppContext;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.nclicks.NClickCode;
import com.navercorp.nid.nclicks.NidNClicks;

public class NLoginGlobalKeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * Flag
     */
    private int mode = 0;
    /**
     * mode is a bit field: value 16 means the panel is open, bit 1 selects the symbol keyboard.
     * For example 0 ^ 16 = 16 (open, Korean image), 16 ^ 1 = 17 (open, symbol image), 17 ^ 16 = 1
     * (closed, with symbol still chosen).
     */
    private static final int FLAG_KOREAN = 1;
    private static final int FLAG_SYMBOL_KOREAN = 16;
    private static final int FLAG_SYMBOL_NUMBER = 17;

    private Context context;

    private LinearLayout openButton = null;
    private TextView openText = null;
    private ImageView arrowImage = null;
    private TextView helpText = null;

    private LinearLayout switchButton = null;
    private TextView switchText = null;
    private ImageView koreanKeyboardImage = null;
    private ImageView symbolKeyboardImage = null;

    /**
     * Tracked apart from mode and used only to choose the open or close log code.
     */
    private boolean keyboardOpen = false;

    public NLoginGlobalKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.nloginresource_view_keyboard, this, false);
        addView(view);

        // On non-Korean devices every view field stays null and updateView is never called,
        // because it dereferences them.
        if (DeviceUtil.isKorean(context)) {
            LinearLayout korean_keyboard_layout = (LinearLayout) findViewById(R.id.nloginresource_keyboard_layout_korean);
            korean_keyboard_layout.setVisibility(View.VISIBLE);

            //Resource
            openButton = (LinearLayout) findViewById(R.id.nloginresource_keyboard_bt_open);
            openText = (TextView) findViewById(R.id.nloginresource_keyboard_tv_open);
            arrowImage = (ImageView) findViewById(R.id.nloginresource_keyboard_bt_arrow);
            switchButton = (LinearLayout) findViewById(R.id.nloginresource_keyboard_bt_switch);
            switchText = (TextView) findViewById(R.id.nloginresource_keyboard_tv_switch);
            koreanKeyboardImage = (ImageView) findViewById(R.id.nloginresource_keyboard_img_keyboard_ko);
            symbolKeyboardImage = (ImageView) findViewById(R.id.nloginresource_keyboard_img_keyboard_sp);
            helpText = (TextView) findViewById(R.id.nloginresource_bt_help_groupid);

            //Event
            openButton.setOnClickListener(this);
            // The help link is kept hidden.
            helpText.setVisibility(View.GONE);
            switchButton.setOnClickListener(this);

            // mode is still 0 here, so the panel starts closed.
            updateView();
        } else {
            LinearLayout non_korean_keyboard_layout = (LinearLayout) findViewById(R.id.nloginresource_keyboard_layout_nonkorean);
            non_korean_keyboard_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both keyboard images are hidden first, so at most one is shown afterwards.
     */
    private void updateView() {
        koreanKeyboardImage.setVisibility(View.GONE);
        symbolKeyboardImage.setVisibility(View.GONE);

        // Only 16 and 17 show the switch button, so the keyboard can be switched only while the
        // panel is open.
        switch (mode) {
            case FLAG_SYMBOL_KOREAN:
                switchButton.setVisibility(View.VISIBLE);
                switchText.setText(R.string.nloginresource_signin_keyboard_switch_sp);
                switchText.setContentDescription(NidAppContext.getString(R.string.nloginresource_signin_keyboard_switch_sp_for_accessbility));
                koreanKeyboardImage.setVisibility(View.VISIBLE);
                arrowImage.setSelected(true);
                openText.setText(R.string.nloginresource_signin_keyboard_close);
                openText.setContentDescription(NidAppContext.getString(R.string.nloginresource_signin_keyboard_close_for_accessbility));
                break;
            case FLAG_SYMBOL_NUMBER:
                switchButton.setVisibility(View.VISIBLE);
                switchText.setText(R.string.nloginresource_signin_keyboard_switch_ko);
                switchText.setContentDescription(NidAppContext.getString(R.string.nloginresource_signin_keyboard_switch_ko_for_accessbility));
                symbolKeyboardImage.setVisibility(View.VISIBLE);
                arrowImage.setSelected(true);
                openText.setText(R.string.nloginresource_signin_keyboard_close);
                openText.setContentDescription(NidAppContext.getString(R.string.nloginresource_signin_keyboard_close_for_accessbility));
                break;
            // Values 0 and 1 are both closed states; the remembered choice shows again on
            // reopening, as 1 ^ 16 = 17.
            case 0:
            case FLAG_KOREAN:
                switchButton.setVisibility(View.GONE);
                switchText.setText("");
                arrowImage.setSelected(false);
                openText.setText(R.string.nloginresource_signin_keyboard_open);
                openText.setContentDescription(NidAppContext.getString(R.string.nloginresource_signin_keyboard_open_for_accessbility));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (openButton == v) {
            String logCode;
            //키보드 열기/닫기 토글
            mode ^= FLAG_SYMBOL_KOREAN;
            // Flipping bit 16 toggles open and closed but leaves the keyboard choice bit
            // unchanged.
            if (keyboardOpen) {
                keyboardOpen = false;
                logCode = NClickCode.LOG_KEYBOARD_CLOSE;
            } else {
                keyboardOpen = true;
                logCode = NClickCode.LOG_KEYBOARD_OPEN;
            }

            NidNClicks.send(logCode);
        } else if (switchButton == v) {
            String logCode;
            //키보드 전환 토글
            mode ^= FLAG_KOREAN;
            // After flipping bit 1, 16 means the Korean keyboard is now shown and 17 means the
            // symbol keyboard; no log is sent for other values.
            if (mode == FLAG_SYMBOL_KOREAN) {
                logCode = NClickCode.LOG_KEYBOARD_SHOW_KOREAN;
                NidNClicks.send(logCode);
            } else if (mode == FLAG_SYMBOL_NUMBER) {
                logCode = NClickCode.LOG_KEYBOARD_SHOW_SYMBOL;
                NidNClicks.send(logCode);
            }
        } else if (helpText == v) {
            String url = String.format(this.getResources().getString(R.string.nid_url_help_groupid), DeviceUtil.getLocale(this.context));
            NLoginGlobalUIManager.startWebviewActivity(context, url, false);
            return;
        } else {
            return;
        }

        // Only the open and switch branches reach this refresh; the others return earlier.
        updateView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
