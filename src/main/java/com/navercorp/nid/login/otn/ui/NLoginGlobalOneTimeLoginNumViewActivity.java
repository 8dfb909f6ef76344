/*
 * Shows a one-time login number for the signed-in account, split into two four-character halves,
 * with the account id and a countdown bar. Loads go through the handler: requestLoad sends message
 * 0, which starts a LoadNumberTask unless one is already loading. On success the task sends
 * message 1, which starts timerTask; timerTask updates the countdown every second and requests a
 * new load when it reaches zero. onResume triggers a load, onPause stops the timer and cancels the
 * task, and the number and a started flag are kept across instance-state save and restore.
 */
package com.navercorp.nid.login.otn.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.navercorp.nid.account.NaverAccount;
import com.navercorp.nid.legacy.activity.NLoginGlobalDefaultActivity;
import com.navercorp.nid.legacy.util.DeviceUtil;
import com.navercorp.nid.login.NLoginGlobalUIManager;
import com.navercorp.nid.login.NLoginManager;
import com.navercorp.nid.login.R;
import com.navercorp.nid.login.api.model.LoginErrorCode;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.login.otn.OneTimeLoginNumber;
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager;
import com.navercorp.nid.nelo.NidNeloManager;
import com.navercorp.nid.progress.NidProgressDialog;

import logging.NidLogger;

/**
 * One-time login number view activity
 */
@Deprecated
@SuppressLint("LongLogTag")
public class NLoginGlobalOneTimeLoginNumViewActivity extends NLoginGlobalDefaultActivity {
    
    private Context context;
    
    private TextView codeFirstHalfView;
    
    private TextView codeSecondHalfView;
    
    private ProgressBar progressBar;
    
    private TextView expiredTimeView;
    
    private TextView idView;
    
    private OneTimeLoginNumber oneTimeLoginNumber;
    
    private boolean loginActivityStarted = false;
    
    private LoadNumberTask loadTask = null;
    
    private NidProgressDialog progressDialog;
    
    private OneTimeLoginNumberManager numberManager;
    
    private boolean loading = false;
    
    /**
     * Runs on the thread that builds the activity, so task creation and timer ticks happen there.
     * Message 0 starts a load and message 1 starts the countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // A second request while a task is running is dropped. After stopUpdates clears
                // loadTask, a new task starts even if the old one has not yet reset loading.
                if (loadTask != null && loading) {
                    NidLogger.debug("NLoginGlobalOneTimeLoginNumViewActivity", "Already loading One-time Number");
                }
                else {
                    loadTask = new LoadNumberTask();
                    loadTask.execute();
                }
                break;
            case 1:
                // The first tick runs 50 ms after the number is bound.
                handler.postDelayed(timerTask, 50);
                break;
            }
        }
    };
    
    // Loads the one-time number in the background and shows the result.
    private class LoadNumberTask extends AsyncTask<String, Void, String> {
        
        /**
         * Set in onCancelled, so a late onPostExecute from a cancelled task changes nothing on
         * screen.
         */
        private boolean cancelled = false;
        
        // If error occurred when fetching one-time number, provide close button and retry button
        private DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                requestLoad();
            }
        };
        
        private DialogInterface.OnClickListener loginListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                NLoginManager.startLoginActivity(context, "one_time_number");
            }
        };
        
        private DialogInterface.OnClickListener closeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                finish();
            }
        };
        
        @Override
        protected String doInBackground(final String... arg0) {
            try {
                // cancel(true) can interrupt this sleep or the fetch. The exception lands in the
                // catch and clears the held number.
                Thread.sleep(1000);
                // A number restored from saved state can be reused. A fresh fetch happens when
                // none is held or when N() is true.
                if (oneTimeLoginNumber == null || oneTimeLoginNumber.N()) {
                    oneTimeLoginNumber = numberManager.a(context, NidCookieManager.getInstance()
                            .getAllNidCookie(), NLoginManager.getNaverFullId(), NLoginManager
                            .getEffectiveId());
                }
            }
            catch (Exception e) {
                oneTimeLoginNumber = null;
            }
            return null;
        }
        
        @Override
        protected void onCancelled() {
            super.onCancelled();
            
            // Hides the dialog only if no newer task has replaced this one. stopUpdates nulls
            // loadTask before this callback runs, so a plain cancel still hides it.
            if (!isFinishing() && (loadTask == null || loadTask == this)) {
                progressDialog.hideProgress();
            }
            cancelled = true;
        }
        
        @Override
        protected void onPostExecute(final String result) {
            // Cleared before the cancelled check, so the handler accepts the next request whatever
            // the outcome.
            loading = false;
            if (!isFinishing()) {
                progressDialog.hideProgress();
            }
            if (cancelled) {
                return;
            }
            
            // Fetch errors and interrupts both end here as a null number, and the user is offered
            // retry or close.
            if (oneTimeLoginNumber == null) {
                NidLogger.error("NLoginGlobalOneTimeLoginNumViewActivity", "oneTimeLoginNumber is null");
                showConfirmDlgNoTitle2Btn(context, R.string.nloginglobal_otn_fail_dialog_msg,
                        retryListener, closeListener);
                return;
            }
            
            // FAIL and unlisted values offer retry or close. NEEDLOGIN stops updates and offers
            // login or close. SUCCESS starts the countdown and fills the views. ERROR and
            // TIMESTAMP_EXPIRE show a placeholder with zero seconds left.
            switch (oneTimeLoginNumber.M()) {
            case FAIL:
                showConfirmDlgNoTitle2Btn(context, R.string.nloginglobal_otn_fail_dialog_msg,
                        retryListener, closeListener);
                break;
            case NEEDLOGIN:
                stopUpdates();
                showConfirmDlgNoTitle2Btn(context, R.string.nloginglobal_signin_need_login,
                        loginListener, closeListener);
                break;
            case SUCCESS:
                startTimer();
                bindNumber(oneTimeLoginNumber);
                break;
            case WRONG_AUTH:
                showErrorMsg(LoginErrorCode.OTNVIEW_WRONG_AUTH);
                break;
            case ERROR:
            case TIMESTAMP_EXPIRE:
                oneTimeLoginNumber.F();
                // Eight characters, the length bindNumber needs to fill both halves.
                oneTimeLoginNumber.U("--------");
                expiredTimeView.setText(String.valueOf("0"));
                bindNumber(oneTimeLoginNumber);
                break;
            default:
                showConfirmDlgNoTitle2Btn(context, R.string.nloginglobal_otn_fail_dialog_msg,
                        retryListener, closeListener);
                break;
            }
        }
        
        @Override
        protected void onPreExecute() {
            // Set on the calling thread before the background work starts, so the handler's check
            // in case 0 already sees it.
            loading = true;
            if (!isFinishing()) {
                // Cancelling the progress dialog calls stopUpdates, which cancels this task and
                // stops the timer.
                progressDialog.showProgress(R.string.nloginglobal_otn_progress_dialog_msg,
                        new DialogInterface.OnCancelListener() {
                            public void onCancel(final DialogInterface arg0) {
                                stopUpdates();
                            }
                        });
            }
        }
    }
    
    // Requests loading of the one-time number
    private void requestLoad() {
        // Uses the same monitor as the synchronized stopUpdates. The task itself is created later,
        // when the handler processes message 0.
        synchronized (NLoginGlobalOneTimeLoginNumViewActivity.this) {
            Message msg = handler.obtainMessage(0, null);
            handler.sendMessage(msg);
        }
    }
    
    // Progress bar auto-refresh
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Only runs after a SUCCESS result, so a number is held. For example, 45 sets the bar
            // and text to 45 and ticks again in 1000 ms. 0 or less stops ticking and requests a
            // reload.
            long remainingTime = oneTimeLoginNumber.H();
            updateRemainingTime((int) remainingTime);
            if (remainingTime > 0) {
                handler.postDelayed(this, 1 * 1000);
            }
            else {
                requestLoad();
            }
        }
    };
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nloginresource_activity_otnlogin_num_view);
        
        NidNeloManager.request(this, "NLoginGlobalOneTimeLoginNumViewActivity::called onCreate()",
                null);
        init();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // Users with id type "OG" leave this screen at once.
        if ("OG".equals(NLoginManager.getIdType())) {
            finish();
            return;
        }
        
        // The flag is saved with the instance state, so b runs once per activity even across
        // recreation.
        if (!loginActivityStarted) {
            loginActivityStarted = true;
            numberManager.b(context);
        }
        // Each resume loads again. A held number may be reused, depending on the check in
        // doInBackground.
        requestLoad();
    }
    
    // Stop auto-refresh
    private synchronized void stopUpdates() {
        handler.removeCallbacks(timerTask);
        // After clearing loadTask, the next requestLoad always starts a new task.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // No ticks or loads while the screen is paused. onResume starts them again.
        stopUpdates();
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        if (inState != null) {
            // Keys must match those written in onSaveInstanceState.
            oneTimeLoginNumber = inState.getParcelable("LoginNumber");
            loginActivityStarted = inState.getBoolean("isLoginActivityStarted");
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
        outState.putParcelable("LoginNumber", oneTimeLoginNumber);
        outState.putBoolean("isLoginActivityStarted", loginActivityStarted);
    }
    
    private void init() {
        context = this;
        
        // Open help webpage
        View.OnClickListener helpListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openHelpPage(v);
            }
        };
        LinearLayout btnHelp = (LinearLayout) findViewById(R.id.nloginglobal_otn_view_btn_help);
        btnHelp.setOnClickListener(helpListener);
        
        // Related to one-time number
        codeFirstHalfView = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_content_1);
        codeSecondHalfView = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_content_2);
        
        // Remaining time related
        progressBar = (ProgressBar) findViewById(R.id.nloginglobal_otn_progress);
        // Initial scale only. bindNumber replaces it with K() once a number is shown.
        progressBar.setMax(120);
        expiredTimeView = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_expired_time);
        
        // ID related
        idView = (TextView) findViewById(R.id.nloginglobal_otn_view_tv_id);
        
        numberManager = new OneTimeLoginNumberManager();
        
        progressDialog = new NidProgressDialog(context);
    }
    
    private void bindNumber(OneTimeLoginNumber number) {
        String otn = null;
        String id = null;
        
        if (number != null) {
            // For example, "12345678" is shown as "1234" and "5678". A value shorter than eight
            // characters leaves the code views and bar scale unchanged.
            otn = number.J();
            // The id is shown even when the code is too short to display.
            id = NaverAccount.getEffectiveIdFromFullId(number.I());
            if (otn != null && otn.length() >= 8) {
                progressBar.setMax(number.K());
                codeFirstHalfView.setText(otn.subSequence(0, 4));
                codeSecondHalfView.setText(otn.subSequence(4, 8));
            }
            if (id != null) {
                idView.setText(id);
            }
        }
    }
    
    private void updateRemainingTime(int remainingTime) {
        // Negative remaining times are shown as 0 on both the bar and the text.
        if (remainingTime < 0) {
            remainingTime = 0;
        }
        progressBar.setProgress(remainingTime);
        expiredTimeView.setText(String.valueOf(remainingTime));
    }
    
    private void startTimer() {
        Message msg = handler.obtainMessage(1, null);
        handler.sendMessage(msg);
    }
    
    private void openHelpPage(View v) {
        // The help URL string takes the device locale as its format argument.
        String tempUrl = String.format(context.getString(R.string.nid_url_help_otn),
                DeviceUtil.getLocale(context));
        NLoginGlobalUIManager.startWebviewActivity(context, tempUrl, false);
        
    }
}
