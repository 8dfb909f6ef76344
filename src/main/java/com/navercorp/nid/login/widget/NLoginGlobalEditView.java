/*
 * Wraps an AutoCompleteTextView and a clear button inside a LinearLayout and exposes a few
 * pass-through setters, so screens can use it as one text field. XML attributes set the hint,
 * keyboard language, password mode and maximum length, and initView applies them to the inner
 * field. The view registers itself as the field's TextWatcher and focus listener and forwards text
 * events to at most one outside watcher. After text or focus changes, updateView refreshes the
 * clear button's visibility and accessibility label. Text and focus state are saved into a Bundle
 * and restored from it across configuration changes.
 */
package com.navercorp.nid.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.R;

import com.navercorp.nid.log.NidLog;

@Keep
public class NLoginGlobalEditView extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {
    private static final String TAG = "NLoginGlobalEditView";
    /**
     * Maximum character count used when no valid max-length attribute is given; the code
     * constructor always uses it.
     */
    private static final int DEFAULT_MAX_LENGTH = 26;
    private static final String DEFAULT_KEYBOARD_LANG = "english";

    /**
     * Context
     */
    private Context mContext = null;

    /**
     * Edit Text View
     */
    private RelativeLayout mRelayout = null;
    private AutoCompleteTextView mEditText = null;
    private ImageButton mBtClear = null;
    /**
     * Read by updateView; only the AttributeSet constructor sets it, so fields built in code stay
     * non-password.
     */
    private boolean isPassword = false;
    /**
     * The one outside watcher that receives forwarded text events; null means none.
     */
    private TextWatcher mTextWatcher = null;
    /**
     * Runs the delayed keyboard request in setFocus.
     */
    private Handler mUIHandler = new Handler();

    public NLoginGlobalEditView(Context context) {
        super(context);
        initView(context, "", false, DEFAULT_KEYBOARD_LANG, DEFAULT_MAX_LENGTH);
    }

    public NLoginGlobalEditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray must be recycled before initView runs.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NLoginGlobalEditView);

        String hint = a.getString(R.styleable.NLoginGlobalEditView_nloginattr_hint);
        String keyboard = a.getString(R.styleable.NLoginGlobalEditView_nloginattr_keyboard);
        isPassword = a.getBoolean(R.styleable.NLoginGlobalEditView_nloginattr_is_password, false);
        int maxLength = DEFAULT_MAX_LENGTH;
        try {
            // A missing attribute gives a null string and a non-number throws; either way the
            // default of 26 is kept.
            maxLength = Integer.parseInt(a.getString(R.styleable.NLoginGlobalEditView_nloginattr_max_length));
        } catch (Exception e) {
            // only set default
        }

        if (null == hint) {
            hint = "";
        }

        // Short codes are mapped to the names used in the IME option string: null or "en" gives
        // "english", "ko" gives "korean", "num" gives "numeric"; any other value passes through
        // unchanged.
        if ((null == keyboard) || keyboard.equals("en")) {
            keyboard = "english";
        } else if (keyboard.equals("ko")) {
            keyboard = "korean";
        } else if (keyboard.equals("num")) {
            keyboard = "numeric";
        }
        a.recycle();

        initView(context, hint, isPassword, keyboard, maxLength);
    }

    /**
     * The hint must be non-null and keyboard is compared with equalsIgnoreCase, so both
     * constructors pass non-null values.
     */
    private void initView(Context context, String hint, boolean isPassword, String keyboard, int maxLength) {
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.nloginresource_view_editview, this, false);
        addView(v);

        mEditText = (AutoCompleteTextView) v.findViewById(R.id.nloginresource_editview);
        mEditText.setHint(hint);
        mEditText.addTextChangedListener(this);
        mEditText.setOnFocusChangeListener(this);
        // Passes the chosen language to the input method as a private IME option, for example
        // "defaultInputmode=korean".
        mEditText.setPrivateImeOptions("defaultInputmode=" + keyboard);
        // The cursor stays hidden until the user first touches the field.
        mEditText.setCursorVisible(false);
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // The inflated layout is the first child added, so index 0 is the RelativeLayout that
        // holds the field and the clear button.
        mRelayout = (RelativeLayout) getChildAt(0);

        mBtClear = (ImageButton) findViewById(R.id.nloginresource_editview_clear_btn);
        mBtClear.setOnClickListener(this);

        if (isPassword) {
            // The DONE action is ORed into the options already set, so the no-extract-UI flag is
            // kept.
            mEditText.setImeOptions(mEditText.getImeOptions() | EditorInfo.IME_ACTION_DONE);
            mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mEditText.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            if (keyboard.equalsIgnoreCase("english")) {
                // English fields use the visible-password variation, so text is typed with the
                // password-style keyboard but shown unmasked; Korean or other keyboards keep the
                // inflated input type.
                mEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            } else if (keyboard.equalsIgnoreCase("numeric")) {
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }

        // Replaces any filters from the layout, leaving only the length limit.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        mEditText.setFilters(FilterArray);
        // Returning false lets the field handle the touch normally after the cursor is shown.
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEditText.setCursorVisible(true);
                return false;
            }
        });

        // Sets the first clear-button state for the empty field.
        updateView();
    }

    @Override
    protected void onFinishInflate() {
        // Intentionally does not call super.
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            // A non-Bundle state came from elsewhere and goes straight to the superclass.
            if (state instanceof Bundle) {  // implicit null check
                Bundle b = (Bundle) state;
                Parcelable superState = b.getParcelable("instanceState");
                super.onRestoreInstanceState(superState);

                // Setting the text fires this view's TextWatcher, so the clear button and the
                // outside watcher update as well.
                mEditText.setText(b.getString("textview_str"));

                // Focus is restored without opening the keyboard.
                if (b.getBoolean("isFocused")) {
                    setFocus(false);
                }

                return;
            }

            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            NidLog.e(TAG, e);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        // The superclass state is nested under its own key so onRestoreInstanceState can unwrap
        // it.
        b.putParcelable("instanceState", super.onSaveInstanceState());
        b.putString("textview_str", mEditText.getText().toString());
        b.putBoolean("isFocused", mEditText.isFocused());
        return b;
    }

    /**
     * Both views are null-checked because the text watcher can fire before initView has assigned
     * the clear button.
     */
    private void updateView() {
        if (null != mBtClear && null != mEditText) {
            if (isPassword == true) {
                // For password fields an empty string is given as the text argument, so the
                // accessibility label never contains the typed password.
                mBtClear.setContentDescription(String.format(
                        getContext().getString(R.string.nloginresource_description_textview_delete_edittext),
                        mEditText.getHint().toString(), ""));
            } else {
                mBtClear.setContentDescription(String.format(
                        getContext().getString(R.string.nloginresource_description_textview_delete_edittext),
                        mEditText.getHint().toString(), mEditText.getText().toString()));
            }
            // The clear button is shown only while the field holds at least one character.
            if (0 < mEditText.getText().toString().length()) {
                mBtClear.setVisibility(View.VISIBLE);
            } else {
                mBtClear.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces any earlier watcher instead of adding one; passing null stops forwarding.
     */
    public void addTextChangedListener(TextWatcher watcher) {
        mTextWatcher = watcher;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (null != mTextWatcher) {
            mTextWatcher.afterTextChanged(s);
        }

        // Runs after forwarding, so the clear button reflects the final text.
        updateView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (null != mTextWatcher) {
            mTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    public Editable getText() {
        return mEditText.getText();
    }

    @Override
    public void onClick(View v) {
        // Besides the afterTextChanged that setText already triggers through this view's watcher,
        // the outside watcher is called once more directly here.
        if (mBtClear == v) {
            mEditText.setText("");
            mEditText.requestFocus();
            if (null != mTextWatcher) {
                mTextWatcher.afterTextChanged(mEditText.getText());
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == mEditText) {
            updateView();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != mTextWatcher) {
            mTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void setAutofillHints(@Nullable String... vars) {
        // Autofill calls reach the inner field only on API 26 and later; below that they do
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mEditText.setAutofillHints(vars);
        }
    }

    /**
     * All four flags are switched together so the field can neither be tapped nor focused while
     * disabled.
     */
    public void setEnabledGlobalEditView(boolean bEnabled) {
        mEditText.setClickable(bEnabled);
        mEditText.setEnabled(bEnabled);
        mEditText.setFocusable(bEnabled);
        mEditText.setFocusableInTouchMode(bEnabled);

        if (bEnabled) {
            updateView();
        } else {
            // The clear button is hidden whatever text is present; enabling again recomputes it
            // from the text.
            mBtClear.setVisibility(View.GONE);
        }
    }

    /**
     * Focus is requested at once; only the keyboard waits.
     */
    public void setFocus(boolean openkeyboard) {
        mEditText.requestFocus();

        if (openkeyboard == true) {
            // The keyboard request waits 200 ms after the focus request.
            mUIHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NLoginGlobalUIManager.showKeyboard(mContext, mEditText);
                }

            }, 200);
        }
    }

    @Override
    public void setImportantForAutofill(int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mEditText.setImportantForAutofill(mode);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mEditText.setOnEditorActionListener(listener);
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

}
