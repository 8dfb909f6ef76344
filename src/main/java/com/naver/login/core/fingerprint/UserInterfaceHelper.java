/*
 * Turns FingerprintManager callbacks into feedback on the dialog's icon and text views, and passes
 * final outcomes to an IFingerprintAuthCallback after a short pause. Each event goes through
 * showMessage, which sets a green or red icon and shakes the message on failure. It can also
 * schedule hideHintRunnable to restore the gray hint. Recoverable events (a failed match or a help
 * hint) revert after 1600 ms. Terminal events (an error or success) keep their message and call
 * back after 1600 ms or 600 ms. Every delay is posted on the icon view, so it runs on that view's
 * UI thread.
 */
package com.naver.login.core.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nhn.android.login.R;

@RequiresApi(api = Build.VERSION_CODES.M)
public class UserInterfaceHelper extends FingerprintManager.AuthenticationCallback {
    private final ImageView icon;
    private final TextView descriptionView;
    private final TextView messageView;
    private final IFingerprintAuthCallback callback;

    /**
     * Restores the idle look: gray hint text and a gray icon. showMessage posts it and removes it
     * again before each new message, so at most one reset is pending.
     */
    Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            // set icon color/description hint color gray
            descriptionView.setTextColor(descriptionView.getResources().getColor(R.color.hint_color, null));
            descriptionView.setText(descriptionView.getResources().getString(R.string.fingerprint_hint));

            icon.setImageResource(R.drawable.nloginresource_img_fingerprint_gray);
        }
    };

    /**
     * Used to resolve string resources and to load the shake animation.
     */
    private Context context;

    /**
     * 지문 인증 UI 도우미
     *
     * @param context        Context
     * @param icon           아이콘 뷰
     * @param titleView      제목 뷰
     * @param descriptionView 설명 뷰
     * @param callback       인증 콜백
     */
    public UserInterfaceHelper(Context context, ImageView icon, TextView titleView, TextView descriptionView, IFingerprintAuthCallback callback) {
        this.context = context;
        this.icon = icon;
        this.descriptionView = titleView;
        this.messageView = descriptionView;
        this.callback = callback;
    }

    /**
     * 사용자 메시지를 리소스 문자열로 표시합니다.
     *
     * @param success 성공 여부
     * @param message 메시지 리소스 ID
     */
    private void showMessageResource(boolean success, int message, long msDelay) {
        // Resolves the resource id to text and delegates; msDelay has the same meaning as in
        // showMessage.
        showMessage(success, context.getResources().getString(message), msDelay);
    }

    /**
     * 사용자 메시지를 표시합니다.
     */
    private void showMessage(boolean success, String message, long msDelay) {

        // Cancels any reset still pending from an earlier message, so an old 1600 ms timer cannot
        // gray out the message shown now.
        icon.removeCallbacks(hideHintRunnable);

        if (success) {
            icon.setImageResource(R.drawable.nloginresource_img_fingerprint_green);
        } else {
            icon.setImageResource(R.drawable.nloginresource_img_fingerprint_red);

            // A failure also shakes the message view; success only changes the icon.
            Animation shake = AnimationUtils.loadAnimation(context, R.anim.nloginresource_anim_shake);
            messageView.startAnimation(shake);
        }

        messageView.setText(message);

        // A delay of zero or less, such as the -1 passed for errors and success, leaves the
        // message on screen with no reset.
        if (0 < msDelay) {
            icon.postDelayed(hideHintRunnable, msDelay);
        }
    }

    /**
     * 인증 오류
     *
     * @param errMsgId   오류 ID 메시지
     * @param errString 오류 메시지
     */
    @Override
    public void onAuthenticationError(final int errMsgId, CharSequence errString) {

        String message = null;
        // Known error codes map to app strings. Any other code leaves message null, and the
        // framework's errString is used below.
        switch (errMsgId) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_NOT_AVAILABLE:
                message = context.getResources().getString(R.string.nid_fido_dialog_error_hw_not_available);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
                message = context.getResources().getString(R.string.nid_fido_dialog_error_unable_to_process);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
                message = context.getResources().getString(R.string.nid_fido_dialog_error_timeout);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
                message = context.getResources().getString(R.string.nid_fido_dialog_error_no_space);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                message = context.getResources().getString(R.string.nid_fido_dialog_error_canceled);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
                message = context.getResources().getString(R.string.nid_fido_dialog_error_lockout);
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(message)) {
            message = errString.toString();
        }

        // No reset is scheduled because the dialog is about to close through callback.onError.
        showMessage(false, message, -1);

        // The 1600 ms delay keeps the error text visible before the dialog is dismissed. The
        // framework code errMsgId is passed on unchanged.
        icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onError(errMsgId);
            }
        }, 1600L);
    }

    /**
     * 인증 실패
     */
    @Override
    public void onAuthenticationFailed() {
        // A finger that does not match is not final. The retry text shows in red and reverts to
        // the hint after 1600 ms while the scan keeps running.
        showMessageResource(false, R.string.nid_fido_retry, 1600L);
        super.onAuthenticationFailed();
    }

    /**
     * 인증 도움말
     *
     * @param helpCode   도움 메시지 코드
     * @param helpMessage 도움말 메시지
     */
    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpMessage) {
        String message = null;

        // Acquisition hints map to app strings. Unknown codes use the framework's helpMessage, and
        // the text reverts after 1600 ms.
        switch (helpCode) {
            case FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL:
                message = context.getResources().getString(R.string.nid_fido_dialog_acquired_partial);
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_INSUFFICIENT:
                message = context.getResources().getString(R.string.nid_fido_dialog_acquired_insufficient);
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_IMAGER_DIRTY:
                message = context.getResources().getString(R.string.nid_fido_dialog_acquired_imager_dirty);
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_SLOW:
                message = context.getResources().getString(R.string.nid_fido_dialog_acquired_too_slow);
                break;
            case FingerprintManager.FINGERPRINT_ACQUIRED_TOO_FAST:
                message = context.getResources().getString(R.string.nid_fido_dialog_acquired_too_fast);
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(message)) {
            message = helpMessage.toString();
        }

        showMessage(false, message, 1600);
        super.onAuthenticationHelp(helpCode, helpMessage);
    }

    /**
     * 인증 성공
     *
     * @param result 인증 결과
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Success keeps the green icon and success text, then reports after 600 ms so the change
        // is visible before the dialog closes.
        showMessageResource(true, R.string.nid_fido_success, -1);

        icon.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onAuthenticated();
            }
        }, 600L);

        super.onAuthenticationSucceeded(result);
    }
}
