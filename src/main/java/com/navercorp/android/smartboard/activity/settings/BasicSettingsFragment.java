/*
 * Backs the keyboard's basic settings screen, whose rows are bound with ButterKnife and whose
 * clicks each send a log event and open another screen. The sound and vibration rows write their
 * values to OptionsManager and Prefs, then post a SettingsEvent on EventBus. Login state comes
 * from NLoginManager: request code 7777 is used for both login flows, and onActivityResult
 * refreshes the login row when that code returns. The app version row checks the notice server for
 * a newer version code. A data update flow runs in this order: buildUpdateInfo fills the
 * updateInfo field, showUpdateConfirmDialog shows its message, and startUpdateDownload streams,
 * imports and records each newer data file.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.configbackup.ConfigBackupActivity;
import com.navercorp.android.smartboard.activity.laboratory.LabListActivity;
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListSettingActivity;
import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.components.CustomSettingsItemView;
import com.navercorp.android.smartboard.core.ItemController;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.models.data.Chinese;
import com.navercorp.android.smartboard.models.data.DataFile;
import com.navercorp.android.smartboard.models.data.Result;
import com.navercorp.android.smartboard.models.data.SpellCheck;
import com.navercorp.android.smartboard.models.data.Suggest;
import com.navercorp.android.smartboard.models.data.Update;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.network.NetClient;
import com.navercorp.android.smartboard.urischeme.market.SmartboardMarketMover;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.CommonUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.HttpHeader;
import com.navercorp.android.smartboard.utils.KeyboardUtil;
import com.navercorp.android.smartboard.utils.NetworkUtil;
import com.navercorp.android.smartboard.utils.Version;
import com.nhn.android.login.NLoginManager;
import com.nhn.android.navernotice.NaverNoticeArchiveActivity;
import com.nhn.android.navernotice.NaverNoticeData;
import com.nhn.android.navernotice.NaverNoticeManager;
import app.crashlog.CrashLogger;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the notice-count callback so that onResume can pass this fragment to
 * NaverNoticeManager.requestNewNoticeCount.
 */
public class BasicSettingsFragment extends Fragment implements NaverNoticeManager.NewNoticeCountRequestHandler {
    private final static String TAG = BasicSettingsFragment.class.getSimpleName();

    @BindView(R.id.item_naver_login)
    CustomSettingsItemView itemNaverLogin;

    @BindView(R.id.item_config_backup)
    CustomSettingsItemView itemConfigBackup;

    @BindView(R.id.item_app_version)
    CustomSettingsItemView appVersion;

    @BindView(R.id.item_location)
    CustomSettingsItemView locationItem;

    @BindView(R.id.item_lab)
    CustomSettingsItemView labItem;

    @BindView(R.id.item_sound)
    CustomSettingsItemView feedbackSound;

    @BindView(R.id.item_vibration)
    CustomSettingsItemView feedbackVib;

    @BindView(R.id.item_myemoticon)
    CustomSettingsItemView itemMyemoticon;

    ItemController itemController;

    /**
     * Base context of the host activity, captured in onCreate; every screen is started from it,
     * which is why each intent sets FLAG_ACTIVITY_NEW_TASK, as Android requires when starting an
     * activity from a non-activity context.
     */
    Context context;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * rows are not held after the view is gone.
     */
    private Unbinder unbinder;

    /**
     * Written by buildUpdateInfo, even when it returns null, and read by showUpdateConfirmDialog,
     * the download and its subscriber, so buildUpdateInfo must run before startUpdateDownload.
     */
    private UpdateInfo updateInfo;
    /**
     * Volatile because the progress dialog's cancel button sets it on the main thread while the
     * download loop reads it on an io thread.
     */
    private volatile boolean downloadCancelled;

    private final String screenName = "v2_setting_general";
    /**
     * Set only by updateAppVersionItem; while false, taps on the version row do nothing.
     */
    private boolean appVersionHasUpdate = false;
    private Theme currentTheme;
    private int noticeCount = 0;
    /**
     * Set to the server's update date once a data download completes while the fragment is
     * visible.
     */
    private String dataVersion;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.basic_settings_fragment, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // The my-emoticon row is hidden on devices older than Android 6.0 (API level M).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            itemMyemoticon.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugLogger.debug(TAG, "]] onCreate");

        // onCreate runs before onCreateView and onActivityCreated, so context and itemController
        // already exist when the rows are set up.
        context = getActivity().getBaseContext();
        itemController = new ItemController(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DebugLogger.debug(TAG, "]] onActivityCreated");

        currentTheme = ThemeManager.getInstance().getCurrentTheme(context.getApplicationContext());

        // Starts the version row with the up-to-date label; checkNaverNotice may switch it to the
        // new-version label when its callback finds a higher version code.
        updateAppVersionItem(false);
        checkNaverNotice();

        // The feedback rows are set up here and again in every onResume, so they re-read
        // OptionsManager each time the screen comes back; each call replaces the previous
        // listeners.
        initFeedbackItems();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks for the count of new notices on every resume; the answer arrives in
        // onNewNoticeCount.
        NaverNoticeManager.getInstance().requestNewNoticeCount(context, this);

        initFeedbackItems();

        // Refreshed on resume so that a login or logout done on another screen shows up here.
        refreshLoginItem();
    }

    /**
     * Sets the switch state, then installs a listener that, on each toggle, first runs the
     * runnable to update the in-memory option. If the row has a pref key, it stores the value
     * under that key and posts a SettingsEvent typed by the string resource id that KeyboardUtil
     * maps from the key. A row without a pref key therefore changes only in memory and posts no
     * event. A tap log is sent only when the row has a category tag.
     */
    private void setupCheckableItem(final CustomSettingsItemView view, final MoreSettingsFragment.RunnableForBooleanItem runnable, boolean checked) {
        view.setCheck(checked);
        view.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener() {
            @Override
            public void onUpdateData(Object data) {
                handleValueChanged((Boolean) data);
            }

            public void handleValueChanged(Boolean value) {
                runnable.run(value);
                if (!TextUtils.isEmpty(view.getPrefKey())) {
                    Prefs.b(view.getPrefKey(), value);
                    int settingType = KeyboardUtil.getStringResourceId(getContext(), view.getPrefKey());
                    EventBus.a().d(new SettingsEvent(settingType));
                }

                if (!TextUtils.isEmpty(view.getCategoryTag())) {
                    AceClientHelper.sendLogWithAction(screenName, view.getCategoryTag(), LogAction.tap.toString());
                }
            }
        });

        // Logged once, when the row is set up, not on each tap.
        DebugLogger.debug(TAG, "-->> screen : " + screenName + ", category: " + view.getCategoryTag() + ", action : tap");
    }

    /**
     * Sound uses the generic checkable helper; vibration is wired by hand because its row has both
     * a switch and a seek bar, and the row's enabled state follows the switch.
     */
    private void initFeedbackItems() {
        setupCheckableItem(feedbackSound, new MoreSettingsFragment.RunnableForBooleanItem() {
            @Override
            public void run(boolean value) {
                OptionsManager.feedbackUseSound = value;
            }
        }, OptionsManager.feedbackUseSound);

        feedbackVib.setOnUpdateDataListener(new CustomSettingsItemView.OnUpdateDataListener() {
            @Override
            public void onUpdateData(Object data) {
                handleVibrationChanged((Boolean) data);
            }

            public void handleVibrationChanged(Boolean value) {
                OptionsManager.feedbackUseVibration = value;
                // The switch value is stored under the fixed vibration key string, not under the
                // row's own pref key, which the seek bar uses instead.
                Prefs.b(getString(R.string.pref_key_feedback_use_vibration), value);

                if (!TextUtils.isEmpty(feedbackVib.getCategoryTag())) {
                    AceClientHelper.sendLogWithAction(screenName, feedbackVib.getCategoryTag(), LogAction.tap.toString());
                }

                // The row's enabled state follows the switch: turning vibration off disables it,
                // turning it on enables it again.
                if (!value) {
                    feedbackVib.setEnable(false);
                } else {
                    feedbackVib.setEnable(true);
                }

                // Posted last, after both OptionsManager and Prefs hold the new value.
                EventBus.a().d(new SettingsEvent(R.string.pref_key_feedback_use_vibration));
            }
        });

        // The seek bar spans 0 to 120 and starts at the current
        // OptionsManager.feedbackVibrationVolume.
        feedbackVib.initSeekBar(0, 120, OptionsManager.feedbackVibrationVolume, 10, "");
        feedbackVib.setOnSeekbarUpdateListener(new CustomSettingsItemView.OnUpdateDataListener() {
            @Override
            public void onUpdateData(Object data) {
                handleVolumeChanged((Integer) data);
            }

            public void handleVolumeChanged(Integer value) {
                OptionsManager.feedbackVibrationVolume = value;

                // The volume is stored only when the row has a pref key, but the event below is
                // posted in either case.
                if (!TextUtils.isEmpty(feedbackVib.getPrefKey())) {
                    Prefs.b(feedbackVib.getPrefKey(), value);
                }

                EventBus.a().d(new SettingsEvent(R.string.pref_key_feedback_vibration_volume));
            }
        });

        // The same enable rule is applied at setup, so the row matches the stored option before
        // any tap.
        if (!OptionsManager.feedbackUseVibration) {
            feedbackVib.setEnable(false);
        } else {
            feedbackVib.setEnable(true);
        }

        feedbackVib.setCheck(OptionsManager.feedbackUseVibration);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.item_language)
    protected void onClickLanguage() {
        AceClientHelper.sendLog(screenName, "keyboard_select");
        LanguageLayoutActivity.start(context);
    }

    @OnClick(R.id.item_auto_text)
    protected void onClickAutoText() {
        AceClientHelper.sendLog(screenName, "v2_custom_text");

        Intent intent = new Intent(context, AutoTextListSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.item_quick_text)
    protected void onClickQuickText() {
        AceClientHelper.sendLog(screenName, "v2_quick_memo");

        Intent intent = new Intent(context, QuickCharactersActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.item_myemoticon)
    protected void onClickMyEmoticon() {
        AceClientHelper.sendLog(screenName, "myemoticon");

        Intent intent = new Intent(context, MyEmoticonListSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.item_location)
    protected void onClickLocationAgreement() {
        AceClientHelper.sendLog(screenName, "v2_location_agreement");

        Intent intent = new Intent(context, GPSPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.item_user_guide)
    protected void onClickUserGuide() {
        AceClientHelper.sendLog(screenName, "v2_user_guide");

    }

    @OnClick(R.id.item_lab)
    protected void onClickLaboratory() {
        AceClientHelper.sendLog(screenName, "v2_lab");

        Intent intent = new Intent(context, LabListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.item_notice)
    protected void onClickNotice() {
        AceClientHelper.sendLogWithAction(screenName, "v2_notice", LogAction.tap.toString());

        Intent intent = new Intent(context, NaverNoticeArchiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.item_customer_service)
    protected void onClickCustomerService() {
        AceClientHelper.sendLogWithAction(screenName, "v2_customer_support", LogAction.tap.toString());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/support/alias/contents2/smartboard/smartboard_4"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.item_error_report)
    protected void onClickErrorReport() {
        AceClientHelper.sendLogWithAction(screenName, "v2_suggest_report", LogAction.tap.toString());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/support/alias/contents2/smartboard/smartboard_1"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.item_program_info)
    protected void onClickProgramInfo() {
        AceClientHelper.sendLogWithAction(screenName, "v2_program_info", LogAction.tap.toString());

        Intent intent = new Intent(context, ProgramInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The same request code 7777 is used by both branches and by the backup row; onActivityResult
     * refreshes the login row for that code whatever the result code is.
     */
    @OnClick(R.id.item_naver_login)
    protected void onClickNaverLogin() {
        AceClientHelper.sendLogWithAction(screenName, "login", LogAction.tap.toString());

        if (NLoginManager.isLoggedIn()) {
            NLoginManager.startLoginInfoActivityForResult(this, 7777);
        } else {
            NLoginManager.startLoginActivityForResult(this, 7777);
        }
    }

    /**
     * Backup needs a login: when logged out, the login screen opens instead of the backup screen,
     * and the user has to tap backup again afterwards.
     */
    @OnClick(R.id.item_config_backup)
    protected void onClickConfigBackup() {
        AceClientHelper.sendLogWithAction(screenName, "backup", LogAction.tap.toString());

        if (NLoginManager.isLoggedIn()) {
            Intent intent = new Intent(context, ConfigBackupActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            NLoginManager.startLoginActivityForResult(this, 7777);
        }
    }

    @OnClick(R.id.item_app_version)
    protected void onClickAppVersion() {
        // Before any newer version is found, a tap is ignored and sends no log.
        if (!appVersionHasUpdate) {
            return;
        }

        AceClientHelper.sendLogWithAction(screenName, appVersion.getCategoryTag(), LogAction.tap.toString());

        new SmartboardMarketMover(getContext()).move();
    }

    /**
     * Sets up the notice manager with the notice server URL, the service name, the user agent and
     * the client scheme, and registers the completion listener before startRequest, so the
     * callback is in place when the result arrives. Any exception thrown during this setup or the
     * request start is sent to CrashLogger and the debug log and then swallowed, leaving the
     * version row as it was.
     */
    private void checkNaverNotice() {
        try {
            NaverNoticeManager naverNoticeMgr = NaverNoticeManager.getInstance();
            naverNoticeMgr.init(ServerAPIConstants.getNoticeServerUrl(),
                    "smartboard",
                    HttpHeader.getUserAgent(getContext()),
                    "client://smartboard");
            naverNoticeMgr.setCompletedListener(new NaverNoticeManager.CompletedNaverNotice() {
                @Override
                public void onCompletedNaverNotice() {
                    NaverNoticeData naverNoticeData = NaverNoticeManager.getInstance().getNotice();

                    // The callback can arrive after the fragment has left its activity; the guard
                    // keeps getContext and the row update to times when it is attached.
                    if (naverNoticeData != null && getActivity() != null && isAdded()) {
                        // The notice's update version is read as an integer version code; for
                        // example, an update version of 120 against an installed code of 118 marks
                        // an update, while 118 or lower leaves the label unchanged.
                        int updateVersionCode = Integer.valueOf(naverNoticeData.getUpdateVersion());

                        DebugLogger.debug(TAG, "updateVersionCode:" + updateVersionCode + ", currentVersionCode:" + Version.getVersionCode(getContext()));

                        if (updateVersionCode > Version.getVersionCode(getContext())) {
                            updateAppVersionItem(true);
                        }
                    }
                }
            });
            naverNoticeMgr.startRequest(getContext());
        } catch (Exception e) {
            CrashLogger.logError("NAVER_NOTICE", NeloUtil.getStackTraceString(e));
            DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
        }
    }

    @Override
    public void onNewNoticeCount(int newNoticeCount) {
        DebugLogger.debug(TAG, "onNewNoticeCount:" + newNoticeCount);

        // Only a positive count sets the new-notice flag to true; nothing here clears it.
        if (newNoticeCount > 0) {
            Prefs.b("KEY_EXISTS_NEW_NOTICE", true);

            if (getActivity() != null && isAdded()) {
            }
        }
    }

    public void refreshLoginItem() {
        // Returns early when detached, because getString needs the fragment's resources.
        if (!isAdded()) {
            return;
        }

        if (NLoginManager.isLoggedIn()) {
            itemNaverLogin.setTitle(getString(R.string.settings_title_login_info));
            itemNaverLogin.setSubTitle(NLoginManager.getNaverFullId());
        } else {
            itemNaverLogin.setTitle(getString(R.string.settings_title_naver_login));
            itemNaverLogin.setSubTitle(" ");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login and backup flows use 7777, so results from other requests leave the login
        // row untouched.
        if (requestCode == 7777) {
            refreshLoginItem();
        }
    }

    private void updateAppVersionItem(boolean exists) {
        // Also called from the notice callback, which may fire late, so it checks attachment again
        // before touching the row.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        String version = CommonUtil.getVersionName(context);

        // Recorded before the row is updated, so a tap handled afterwards sees the same state the
        // label shows.
        appVersionHasUpdate = exists;

        String title = String.format(Locale.getDefault(), getString(R.string.settings_title_about_format), version);
        appVersion.setTitle(title);

        if (exists) {
            appVersion.setLabel(context.getString(R.string.exists_new_version), Color.parseColor("#fb3e48"));
        } else {
            appVersion.setLabel(context.getString(R.string.up_to_date), Color.parseColor("#4D525659"));
        }
    }

    /**
     * Keeps only server data files that have a URL and a version strictly greater than the stored
     * one, placing them in dataFiles under keys 0 (suggest), 1 (hanja) and 2 (spell check); the
     * download later uses the same keys to store the new versions. For example, with stored
     * versions 5, 3 and 5 and a server sending suggest 6 of size "1.5", chinese 3 and spell check
     * 7 of size "0.5", keys 0 and 2 are kept, totalSizeMb is 2.0 and two descriptions are added.
     * Returns null when nothing is newer.
     */
    private UpdateInfo buildUpdateInfo(Result result) {
        updateInfo = new UpdateInfo();

        // The stored versions are read under the same keys the download writes, with 5, 3 and 5
        // given as the fallbacks.
        final int suggestDataVersion = Prefs.a("KEY_SUGGEST_DATA_VERSION", 5);
        final int hanjaDataVersion = Prefs.a("KEY_HANJA_DATA_VERSION", 3);
        final int spellCheckDataVersion = Prefs.a("KEY_SPELLCHECK_DATA_VERSION", 5);

        Suggest suggest = result.getSuggest();
        Chinese chinese = result.getChinese();
        SpellCheck spellCheck = result.getSpellCheck();

        float totalSizeMb = 0.0f;

        if (suggest != null && suggest.getUrl() != null) {
            if (suggest.getVersion() > suggestDataVersion) {
                updateInfo.dataFiles.put(0, suggest);
                updateInfo.descriptions.add(suggest.getDescription());

                // The size string must parse as a float; the download multiplies the total by 1024
                // twice to get bytes, so each size counts as megabytes.
                totalSizeMb += Float.parseFloat(suggest.getSize());
            }
        }

        if (chinese != null && chinese.getUrl() != null) {
            if (chinese.getVersion() > hanjaDataVersion) {
                updateInfo.dataFiles.put(1, chinese);
                updateInfo.descriptions.add(chinese.getDescription());

                totalSizeMb += Float.parseFloat(chinese.getSize());
            }
        }

        if (spellCheck != null && spellCheck.getUrl() != null) {
            if (spellCheck.getVersion() > spellCheckDataVersion) {
                updateInfo.dataFiles.put(2, spellCheck);
                updateInfo.descriptions.add(spellCheck.getDescription());

                totalSizeMb += Float.parseFloat(spellCheck.getSize());
            }
        }

        updateInfo.totalSizeMb = totalSizeMb;
        updateInfo.updateDate = result.getUpdateDate();

        // The confirm message is built only when at least one file is pending.
        if (CheckUtil.isNotEmpty(updateInfo.dataFiles)) {
            updateInfo.message = buildUpdateMessage(updateInfo);
            return updateInfo;
        }

        return null;
    }

    /**
     * Builds the confirm text in this order: a date line, a blank line, one description per line,
     * a blank line, the total-size line, a blank line and the closing question. The date line is
     * added only for a non-empty date. An 8-character date is split 4/2/2 and joined with dots; a
     * date of any other length is used as it is.
     */
    private String buildUpdateMessage(UpdateInfo updateInfo) {
        StringBuilder builder = new StringBuilder();

        if (CheckUtil.isNotEmpty(updateInfo.updateDate)) {
            String date = updateInfo.updateDate;
            if (date.length() == 8) {
                date = String.format("%s.%s.%s", date.substring(0, 4), date.substring(4, 6), date.substring(6, 8));
            }
            builder.append(String.format(getString(R.string.settings_update_cofirm_messsage_01), date));
        }

        // The separator follows only the date line, since the builder is still empty when there is
        // no date.
        if (builder.length() != 0) {
            builder.append("\n\n");
        }

        for (String description : updateInfo.descriptions) {
            builder.append(description);
            builder.append("\n");
        }

        // With a size of zero or less, the size line is left out; the preceding newline, added
        // only when there is text before it, turns the last description's line end into a blank
        // line.
        if (updateInfo.totalSizeMb > 0.0f) {

            if (builder.length() != 0) {
                builder.append("\n");
            }

            builder.append(String.format(Locale.getDefault(), getString(R.string.settings_update_confirm_message_02), updateInfo.totalSizeMb));
        }

        // The builder is empty here only when there is no date, no description and no size, and
        // then the closing text stands alone.
        if (builder.length() != 0) {
            builder.append("\n\n");
        }

        builder.append(getString(R.string.settings_update_confirm_message_03));

        return builder.toString();
    }

    /**
     * Needs updateInfo from buildUpdateInfo. The progress dialog cannot be dismissed by back or an
     * outside touch, so its cancel button, which sets downloadCancelled, is the only way to stop
     * the download.
     */
    private void startUpdateDownload() {
        downloadCancelled = false;

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setMessage(getString(R.string.settings_update_progress_message));
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.common_label_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadCancelled = true;
                dialog.dismiss();
            }
        });
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();

        // Downloads every pending data file, reporting overall progress in percent
        Observable.a(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                // Each file is written under the "custom" folder of the app's files directory,
                // named by the last path segment of its URL, and deleted after import.
                File path = new File(context.getFilesDir(), "custom");

                if (!path.exists()) {
                    if (!path.mkdir()) {
                        subscriber.onError(new Throwable("fail mkdir"));
                    }
                }

                SparseArray<DataFile> dataFiles = updateInfo.dataFiles;

                // Progress covers all files together: bytes received so far over the total
                // declared size. For example, totalSizeMb 2.0 gives 2,097,152 bytes, and after
                // 1,048,576 bytes the value sent is 50.
                float totalBytes = updateInfo.totalSizeMb * 1024.0f * 1024.0f;
                float currentBytes = 0;

                // Emitting 0 first resets the bar before any byte arrives.
                subscriber.onNext(0);

                // A SparseArray iterates in key order, so files arrive as suggest, then hanja,
                // then spell check.
                for (int i = 0; i < dataFiles.size(); i++) {
                    int key = dataFiles.keyAt(i);
                    DataFile dataFile = dataFiles.get(key);
                    if (dataFile == null) {
                        continue;
                    }

                    String url = dataFile.getUrl();
                    Request request = NetworkUtil.addCommonHeaders(new Request.Builder().a(url)).a();
                    final Call call = NetClient.getInstance(context.getApplicationContext()).getClient().newCall(request);

                    Response response;

                    try {
                        response = call.execute();

                        // A file whose response is not 200 is skipped without error; its version
                        // is not stored, so it stays pending, and because its size stays in the
                        // total, the bar can finish below 100.
                        if (response.c() != HttpURLConnection.HTTP_OK) {
                            response.close();
                            continue;
                        }

                        File file = new File(path, url.substring(url.lastIndexOf('/') + 1, url.length()));
                        OutputStream os = new FileOutputStream(file);

                        InputStream in = null;

                        try {
                            in = response.h().d();

                            byte[] buf = new byte[4096];
                            int len;

                            while ((len = in.read(buf)) != -1) {
                                currentBytes += len;
                                os.write(buf, 0, len);

                                int progress = (int) (currentBytes * 100 / totalBytes);
                                // Capped at 100 because the bytes actually received can exceed the
                                // declared sizes.
                                progress = (progress > 100) ? 100 : progress;

                                subscriber.onNext(progress);

                                // Cancellation is checked after each chunk of up to 4096 bytes:
                                // the call is cancelled, the response closed and a "cancel" error
                                // emitted, which the subscriber's onError ignores.
                                if (downloadCancelled) {
                                    call.cancel();
                                    response.close();

                                    subscriber.onError(new Throwable("cancel"));
                                    return;
                                }
                            }

                            // The file is imported by path and then deleted, and only after that
                            // is its new version stored, under the Prefs key chosen by its
                            // dataFiles key.
                            ItemController.importDataFile(context, file.getAbsolutePath());

                            file.delete();

                            switch (key) {
                                case 0:
                                    Prefs.b("KEY_SUGGEST_DATA_VERSION", dataFile.getVersion());
                                    break;

                                case 1:
                                    Prefs.b("KEY_HANJA_DATA_VERSION", dataFile.getVersion());
                                    break;

                                case 2:
                                    Prefs.b("KEY_SPELLCHECK_DATA_VERSION", dataFile.getVersion());
                                    break;

                                default:
                                    break;
                            }

                        } catch (IOException e) {
                            DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
                            subscriber.onError(e);
                            return;
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                            response.close();
                            os.flush();
                            os.close();
                        }
                    } catch (IOException e) {
                        DebugLogger.error(TAG, NeloUtil.getStackTraceString(e));
                        subscriber.onError(e);
                        return;
                    }
                }

                // Reached only after every entry has been handled or skipped.
                subscriber.onCompleted();
            }
        })
                .a(100L, TimeUnit.MILLISECONDS)
                .b(Schedulers.io())
                .a(AndroidSchedulers.a())
                .b(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Everything here runs only while the fragment is visible: the dialog is
                        // dismissed, the completion dialog shown, and the update date recorded
                        // under KEY_DATA_VERSION and in dataVersion. If the fragment is not
                        // visible, none of this happens, the record included.
                        if (isVisible()) {
                            progressDialog.dismiss();
                            showUpdateCompleteDialog();

                            if (CheckUtil.isNotEmpty(updateInfo.updateDate)) {
                                Prefs.b("KEY_DATA_VERSION", updateInfo.updateDate);
                                dataVersion = updateInfo.updateDate;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A cancellation is recognized by an error message containing "cancel" and
                        // shows no dialog, since the cancel button has already dismissed the
                        // progress dialog.
                        if (!isVisible() || (e.getMessage() != null && e.getMessage().contains("cancel"))) {
                            return;
                        }

                        progressDialog.dismiss();
                        showDownloadErrorDialog();
                    }

                    @Override
                    public void onNext(Integer progress) {
                        // Values run from 0 to 100, matching setMax(100) on the dialog.
                        progressDialog.setProgress(progress);
                    }
                });
    }

    /**
     * Retry reopens the confirm dialog with the same updateInfo, whose dataFiles are unchanged, so
     * a retry downloads every listed file again, including any imported before the failure.
     */
    private void showDownloadErrorDialog() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.settings_update_error_messag)
                .setPositiveButton(R.string.common_label_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showUpdateConfirmDialog();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.common_label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void showUpdateCompleteDialog() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.settings_update_completed_messag)
                .setPositiveButton(R.string.common_label_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Confirming starts the download with the updateInfo that produced this message; cancelling
     * only closes the dialog.
     */
    private void showUpdateConfirmDialog() {
        new AlertDialog.Builder(context)
                .setMessage(updateInfo.message)
                .setPositiveButton(R.string.common_label_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startUpdateDownload();
                    }
                })
                .setNegativeButton(R.string.common_label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Holds one pending update: the data files by key 0, 1 or 2, their descriptions in the same
     * order, the summed size in megabytes, the raw update date from the server and the built
     * confirm text.
     */
    static class UpdateInfo {
        SparseArray<DataFile> dataFiles = new SparseArray<>();
        List<String> descriptions = new ArrayList<>();
        String updateDate;
        float totalSizeMb;
        String message;

        public UpdateInfo() {

        }
    }

    /**
     * Executes the request synchronously on the thread that subscribes, using the shared NetClient
     * client; request and fragment must be set before subscribing. On success it emits the
     * response and completes, leaving the body open for the mapper to read and close. On failure
     * it closes the body and emits an error, and an IOException is passed to onError.
     */
    static class UpdateRequestOnSubscribe implements Observable.OnSubscribe<Response> {
        Request request;
        BasicSettingsFragment fragment;

        @Override
        public void call(Subscriber<? super Response> subscriber) {
            try {
                Response response = NetClient.getInstance(fragment.context.getApplicationContext()).getClient().newCall(request).execute();

                if (!response.d()) {
                    subscriber.onError(new Exception("fail"));
                    response.h().close();
                    return;
                }

                subscriber.onNext(response);
                subscriber.onCompleted();
            } catch (IOException e) {
                subscriber.onError(e);
            }
        }
    }

    /**
     * Parses the response body as Update JSON with Gson and closes the body. It returns null when
     * the update or its result is missing or the result code is not 0; otherwise it defers to
     * buildUpdateInfo, which also sets the fragment's updateInfo field and returns null when
     * nothing is newer.
     */
    static class UpdateResponseMapper implements Func1<Response, UpdateInfo> {
        BasicSettingsFragment fragment;

        @Nullable
        @Override
        public UpdateInfo call(Response response) {
            Update update = new Gson().fromJson(response.h().e(), Update.class);
            response.h().close();

            if (update == null) {
                return null;
            }

            Result result = update.getResult();

            if (result == null) {
                return null;
            }

            if (result.getCode() != 0) {
                return null;
            }

            return fragment.buildUpdateInfo(result);
        }
    }

    /**
     * Passes each emitted UpdateInfo, null included, to the public handleUpdateInfo; completion
     * and errors are ignored here.
     */
    static class UpdateInfoSubscriber extends Subscriber<UpdateInfo> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(UpdateInfo updateInfo) {
            handleUpdateInfo(updateInfo);
        }

        public void handleUpdateInfo(UpdateInfo updateInfo) {

        }
    }
}
