/*
 * Shows one indeterminate progress dialog at a time for an Activity context and closes it on
 * request, under a shared lock. showProgress replaces any current dialog. The field is cleared by
 * dismissProgress or by the dialog's own dismissal. If the caller gives no cancel listener,
 * cancelling the dialog cancels both connection classes on a background thread.
 */
package com.naver.login.core.progress;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import androidx.annotation.NonNull;

import com.nhn.android.login.LoginDefine;
import com.nhn.android.login.connection.CommonConnection;
import com.nhn.android.login.connection.NaverLoginConnection;

public class NidProgressDialog {
    public ProgressDialog progressDialog;
    /**
     * showProgress, dismissProgress and the dismiss listener hold this lock while they read or
     * replace progressDialog.
     */
    public Object lock = new Object();
    public Context context;
    
    public NidProgressDialog(Context context){
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }
    
    /**
     * Runs on its own thread from cancelListener, so both network cancel calls stay off the thread
     * that delivers the cancel event; failures are only printed.
     */
    private Runnable cancelTask = new Runnable() {
        
        @Override
        public void run() {
            try {
                if (LoginDefine.loggingEnabled) {
                }
                CommonConnection.cancel();
                NaverLoginConnection.cancel();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        
        @Override
        public void onCancel(DialogInterface dialog) {
            new Thread(cancelTask).start();
        }
    };
    
    /**
     * Synchronizes on both this and lock; a null field means nothing is shown, so it returns at
     * once.
     */
    public final synchronized boolean dismissProgress() {
        synchronized (lock) {
            if (progressDialog == null) {
                return false;
            }

            try {
                progressDialog.hide();
                progressDialog.dismiss();
                // Clearing the field here, as well as in the dismiss listener, makes a second call
                // return early.
                progressDialog = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    
    public final boolean showProgress(@NonNull String message,
            DialogInterface.OnCancelListener cancelListener) {
        synchronized (lock) {
            try {
                // The previous dialog is closed before its replacement is built, so this object
                // never leaves two on screen.
                if (progressDialog != null) {
                    progressDialog.hide();
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(context);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(message);
                progressDialog.setProgress(0);
                // A null caller listener falls back to this.cancelListener, which starts
                // cancelTask.
                if (cancelListener != null) {
                    progressDialog.setOnCancelListener(cancelListener);
                } else {
                    progressDialog.setOnCancelListener(this.cancelListener);
                }

                progressDialog.setCanceledOnTouchOutside(false);

                progressDialog.setOnDismissListener(dismissListener);

                boolean isDestroyed = false;

                // context must be an Activity; any other Context makes the cast throw, and the
                // catch turns that into a false return.
                if (((Activity) context).isFinishing()) {
                    isDestroyed = true;

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // isDestroyed는 API17 이상에서만 사용가능
                    isDestroyed = ((Activity) context).isDestroyed();
                }

                // A finishing or destroyed Activity leaves the new dialog unshown, yet the method
                // still returns true.
                if (isDestroyed == false) {
                    progressDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }
    
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            synchronized (lock) {
                // The identity check stops a late dismissal of a replaced dialog from clearing the
                // newer one that showProgress stored.
                if (progressDialog == dialog) {
                    progressDialog = null;
                }
            }
        }
    };
}
