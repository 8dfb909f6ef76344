/*
 * Shows a fingerprint prompt as a dialog fragment and starts one FingerprintManager scan each time
 * the fragment is resumed. onCreateView inflates the layout and wraps its views in a
 * UserInterfaceHelper. That helper becomes the framework callback and reports back through
 * onAuthenticated or onError. Both of those methods pass the outcome to the IBiometricCallback and
 * dismiss the dialog. fingerprintManager and cryptoObject must be set before onResume runs,
 * because the scan starts there.
 */
package com.naver.login.core.fingerprint;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.login.core.biometric.IBiometricCallback;
import com.nhn.android.login.R;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintDialog extends DialogFragment implements View.OnClickListener, IFingerprintAuthCallback {
    protected Context context;
    protected FingerprintManager fingerprintManager;
    protected FingerprintManager.CryptoObject cryptoObject;
    protected FingerprintManager.AuthenticationCallback authCallback;

    protected CancellationSignal cancellationSignal;
    protected IBiometricCallback callback;

    protected ImageView icon;
    protected TextView titleView;
    protected TextView descriptionView;
    protected Button cancelButton;

    @Override
    public void dismissAllowingStateLoss() {
        // UserInterfaceHelper calls back after a delay, so the dialog may already have left its
        // activity; in that case dismissing is skipped.
        if (null == getActivity() || isDetached()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAuthenticated() {
        // Success is reported before dismissing, while onError dismisses first. With a null
        // callback the dialog only closes.
        if (null != callback) {
            callback.onSuccess();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            // The scan is cancelled only if it is still running. The dialog then closes without
            // reporting anything to callback.
            if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }

            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the manager, crypto object and callback fields across
        // configuration changes instead of losing them with a recreated fragment.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.nid_fingerprint_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.nid_dialog_fingerprint, container, false);

        icon = v.findViewById(R.id.nid_dialog_fingerprint_icon);
        titleView = v.findViewById(R.id.nid_dialog_fingerprint_title);
        descriptionView = v.findViewById(R.id.nid_dialog_fingerprint_description);
        cancelButton = v.findViewById(R.id.nid_dialog_fingerprint_cancel);
        cancelButton.setOnClickListener(this);

        // Built here because onCreateView runs before onResume, which hands authCallback to
        // authenticate.
        authCallback = new UserInterfaceHelper(context, icon, titleView, descriptionView, this);

        getDialog().setCanceledOnTouchOutside(false);
        return v;
    }

    @Override
    public void onError(int retryCount) {
        dismissAllowingStateLoss();
        if (null == callback) {
            return;
        }

        // The parameter receives the framework error code. A lockout code produces one failure
        // string and any other code produces a different one.
        if (retryCount == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            callback.onFailure("failed auth with fingerprint 1");
        } else {
            callback.onFailure("failed auth with fingerprint 2");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled CancellationSignal cannot be reused, so it is dropped here and onResume
        // creates a new one. Going to the background stops the scan and lets the dialog be
        // cancelled in the meantime.
        if (cancellationSignal != null) {
            setCancelable(true);
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cancellationSignal = new CancellationSignal();
        // While scanning, the dialog cannot be cancelled by back press or an outside touch; only
        // the cancel button or a result ends it.
        setCancelable(false);
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, authCallback, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
