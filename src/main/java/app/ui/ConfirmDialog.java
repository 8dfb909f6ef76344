/*
 * A confirmation dialog with an optional title, a message, positive and negative buttons and a
 * checkbox, set up through ConfirmDialogBuilder. The builder fills a DialogParams object; build()
 * creates the dialog, and bind() stores the params and applies cancelability. onCreate runs when
 * the dialog is first shown; it reads the same params to set texts and hide unused views. Button
 * clicks go through handlePositive or handleNegative, which call the stored listeners and then
 * dismiss.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.navercorp.android.smartboard.R;

public class ConfirmDialog extends Dialog {
    /**
     * Null until bind is called. Every read checks for null; with null params, onCreate hides the
     * buttons, title, message and checkbox.
     */
    private DialogParams params;

    protected AppCompatTextView titleView;
    protected AppCompatTextView messageView;
    protected AppCompatTextView positiveButton;
    protected AppCompatTextView negativeButton;
    private CheckBox checkBox;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    private void onPositiveClick(View view) {
        handlePositive();
    }

    private void onNegativeClick(View view) {
        handleNegative();
    }

    /**
     * The listener gets this dialog and BUTTON_NEGATIVE before dismissal. The dialog is dismissed
     * even when no listener is set.
     */
    protected void handleNegative() {
        if (params != null && params.negativeListener != null)
            params.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);

        dismiss();
    }

    /**
     * Runs the positive listener first, then the check listener with the checkbox state at click
     * time, then dismisses. checkBox is assigned in onCreate, which has run by the time the button
     * can be clicked.
     */
    protected void handlePositive() {
        if (params != null) {
            if (params.positiveListener != null)
                params.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);

            if (params.checkListener != null) {
                params.checkListener.onCheckChanged(checkBox.isChecked());
            }
        }
        dismiss();
    }

    /**
     * Must run before the dialog is shown, because onCreate reads texts and listeners from these
     * params. With null params, cancelability stays at the Dialog default.
     */
    protected void bind(DialogParams params) {
        this.params = params;

        if (this.params != null) {
            setCancelable(params.cancelable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);

        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        positiveButton = findViewById(R.id.ok);
        positiveButton.setOnClickListener(this::onPositiveClick);
        negativeButton = findViewById(R.id.cancel);
        negativeButton.setOnClickListener(this::onNegativeClick);
        checkBox = findViewById(R.id.pref_keyboard_option_keypress_sound_vibrator_checkbox);

        // A transparent window background keeps the default dialog frame from drawing behind the
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A button is shown only when its text resource is above 0. A listener set without text is
        // therefore never reachable.
        if (this.params != null && this.params.positiveTextRes > 0) {
            positiveButton.setText(this.params.positiveTextRes);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (this.params != null && this.params.negativeTextRes > 0) {
            negativeButton.setText(this.params.negativeTextRes);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        // A string wins over a resource id, as for the message below. The title is explicitly made
        // visible; the message only gets hidden when neither is set.
        if (this.params != null && this.params.title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.params.title);
        } else if (this.params != null && this.params.titleRes > 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(this.params.titleRes);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (this.params != null && this.params.message != null) {
            messageView.setText(this.params.message);
        } else if (this.params != null && this.params.messageRes > 0) {
            messageView.setText(this.params.messageRes);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // The checkbox appears only when a check listener is set, the same condition under which
        // handlePositive reads its state.
        if (this.params != null && this.params.checkListener != null) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

    }

    /**
     * Fields left at 0 or null are treated as unset by onCreate.
     */
    protected static class DialogParams {
        protected String title = null;
        protected int titleRes = 0;
        protected String message = null;
        protected int messageRes = 0;
        protected int negativeTextRes;
        protected int positiveTextRes;
        protected OnClickListener negativeListener;
        protected OnClickListener positiveListener;
        /**
         * Defaults to false, so a dialog built without setCancelable cannot be cancelled with back
         * or an outside touch.
         */
        protected boolean cancelable;
        protected CheckListener checkListener;

    }

    /**
     * Called only on a positive click with the final checkbox state, not on each toggle.
     */
    public interface CheckListener {
        public void onCheckChanged(boolean isChecked);
    }


    /**
     * bind keeps a reference to this builder's DialogParams rather than a copy. Every dialog built
     * here shares it, so setters called later also change dialogs already built but not yet
     * created.
     */
    public static class ConfirmDialogBuilder {
        private Context context;
        private ConfirmDialog.DialogParams params;

        public ConfirmDialogBuilder(Context context) {
            this.context = context;
            this.params = new ConfirmDialog.DialogParams();
        }

        public ConfirmDialog build() {
            ConfirmDialog dialog = new ConfirmDialog(this.context);

            dialog.bind(this.params);

            return dialog;
        }

        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        public ConfirmDialogBuilder setCheckListener(CheckListener listener) {
            this.params.checkListener = listener;
            return this;
        }
        public ConfirmDialogBuilder setMessageRes(@StringRes int messageRes) {
            this.params.messageRes = messageRes;
            return this;
        }

        public ConfirmDialogBuilder setMessage(String message) {
            this.params.message = message;
            return this;
        }

        /**
         * Sets the text only. The negative button then just dismisses without notifying anyone.
         */
        public ConfirmDialogBuilder setNegativeTextRes(@StringRes int negativeButtonTextRes) {
            this.params.negativeTextRes = negativeButtonTextRes;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(@StringRes int negativeButtonTextRes, OnClickListener listener) {
            this.params.negativeListener = listener;
            this.params.negativeTextRes = negativeButtonTextRes;
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(@StringRes int positiveButtonTextRes, OnClickListener listener) {
            this.params.positiveListener = listener;
            this.params.positiveTextRes = positiveButtonTextRes;
            return this;
        }

        public ConfirmDialogBuilder setTitleRes(@StringRes int titleRes) {
            this.params.titleRes = titleRes;
            return this;
        }

        public ConfirmDialogBuilder setTitle(String title) {
            this.params.title = title;
            return this;
        }

        /**
         * Builds a new dialog on every call and does not return it, so the caller has no handle to
         * dismiss it.
         */
        public void show() {
            ConfirmDialog dlg = build();

            dlg.show();
        }
    }
}
