/*
 * Themed confirm dialog built through Builder. The builder gathers settings in a Params, create
 * passes them to apply, and onCreate later reads them to fill or hide the title, message, two
 * buttons and an optional checkbox. The OK and cancel taps call the matching listener; the OK tap
 * also reports the checkbox state, and both then dismiss. apply must run before the dialog is
 * first shown, since onCreate reads params there.
 */
package com.navercorp.android.smartboard.components.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class CommonCustomDialog extends Dialog {
    @BindView(2131428943)
    protected AppCompatTextView mainTitle;
    @BindView(2131427683)
    protected AppCompatTextView contents;
    @BindView(2131428434)
    protected AppCompatTextView yesTextView;
    @BindView(2131427575)
    protected AppCompatTextView cancelTextView;

    /**
     * Null when the dialog was built directly rather than through Builder; then every optional
     * part is hidden.
     */
    private Params params;

    /**
     * Found by id rather than bound. It is shown only when a check listener is set.
     */
    private CheckBox checkBox;

    public CommonCustomDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Stores params for onCreate. cancelable is applied right away so it holds before showing.
     */
    protected void apply(Params params) {
        this.params = params;
        if (params != null) {
            setCancelable(params.cancelable);
        }
    }

    @OnClick
    protected void onClickCancel() {
        // The negative listener runs before dismiss, with BUTTON_NEGATIVE as the which value.
        if(params != null && params.negativeListener != null) {
            params.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        dismiss();
    }

    @OnClick
    protected void onClickOK() {
        if(params != null) {
            if(params.positiveListener != null) {
                params.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }

            if(params.checkListener != null) {
                // Reads the checkbox when OK is tapped, so the listener gets the final state once
                // rather than on each toggle.
                params.checkListener.onCheckedChanged(checkBox.isChecked());
            }
        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131624001);
        // Binds against the dialog's content, so setContentView must come first.
        ButterKnife.bind(this);
        checkBox = findViewById(2131427602);

        // Transparent window background so only the layout's own drawable shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A button with no text resource is hidden, so a dialog may show two, one or no buttons.
        if(params != null && params.positiveTextRes > 0) {
            yesTextView.setText(params.positiveTextRes);
        } else {
            yesTextView.setVisibility(View.GONE);
        }

        if(params != null && params.negativeTextRes > 0) {
            cancelTextView.setText(params.negativeTextRes);
        } else {
            cancelTextView.setVisibility(View.GONE);
        }

        // A title string wins over a title resource; with neither, the title is hidden.
        if(params != null && params.title != null) {
            mainTitle.setVisibility(View.VISIBLE);
            mainTitle.setText(params.title);
        } else if(params != null && params.titleRes > 0) {
            mainTitle.setVisibility(View.VISIBLE);
            mainTitle.setText(params.titleRes);
        } else {
            mainTitle.setVisibility(View.GONE);
        }

        // Same order applies to the message; the view is hidden only when neither is set.
        if(params != null && params.message != null) {
            contents.setText(params.message);
        } else if(params != null && params.messageRes > 0) {
            contents.setText(params.messageRes);
        } else {
            contents.setVisibility(View.GONE);
        }

        if(params != null && params.checkListener != null) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Zero ids and null strings mean absent. cancelable defaults to false, so Builder dialogs are
     * not cancelable unless setCancelable(true) is called.
     */
    protected static class Params {
        protected boolean cancelable;
        protected String title = null;
        protected int titleRes = 0;
        protected String message = null;
        protected int messageRes = 0;
        protected DialogInterface.OnClickListener positiveListener;
        protected int positiveTextRes;
        protected DialogInterface.OnClickListener negativeListener;
        protected int negativeTextRes;
        protected CheckedListener checkListener;
    }

    public interface CheckedListener {
        void onCheckedChanged(boolean isChecked);
    }

    public static class Builder {
        private Context context;
        private Params params;

        public Builder(Context context) {
            this.context = context;
            params = new Params();
        }

        /**
         * Setting a listener also makes the checkbox visible.
         */
        public Builder setCheckListener(CheckedListener listener) {
            params.checkListener = listener;
            return this;
        }

        public Builder setTitleRes(int textRes) {
            this.params.titleRes = textRes;
            return this;
        }

        public Builder setMessage(String message) {
            params.message = message;
            return this;
        }

        public Builder setMessageRes(int textRes) {
            this.params.messageRes = textRes;
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            params.negativeListener = listener;
            params.negativeTextRes = textRes;
            return this;
        }

        /**
         * Shows the cancel button without a listener, so tapping it only dismisses.
         */
        public Builder setNegativeTextRes(int textRes) {
            params.negativeTextRes = textRes;
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            params.positiveListener = listener;
            params.positiveTextRes = textRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Each call makes a new dialog that holds the same Params object, so later builder changes
         * reach dialogs already created but not yet shown.
         */
        public CommonCustomDialog create() {
            CommonCustomDialog dialog = new CommonCustomDialog(context);
            dialog.apply(params);
            return dialog;
        }

        /**
         * Creates and shows in one step, without returning the dialog.
         */
        public void show() {
            create().show();
        }
    }
}
