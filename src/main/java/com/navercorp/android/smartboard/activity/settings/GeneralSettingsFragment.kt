/*
 * Builds the general settings screen: it binds each row to a handler, fills in the row values,
 * applies the current theme and checks for notices and app updates. Most handlers log an analytics
 * tap and then open another settings activity. Login can return through two paths, the registered
 * launcher and the request-code callback, and both lead to onLoginResult. onViewCreated sets up
 * the launcher, listeners, version state, notice check and theme in that order. onResume rebuilds
 * the row values each time, so changes made in other activities appear when the user comes back.
 */
package com.navercorp.android.smartboard.activity.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import analytics.Analytics
import app.theme.ThemeManager
import app.util.DebugLog
import app.crashlog.CrashLogger
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import com.naver.common.feature.mobile.uns.UNSNoticeCenter
import com.naver.common.feature.mobile.uns.UNSNoticeSdk
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.configbackup.ConfigBackupActivity
import com.navercorp.android.smartboard.activity.laboratory.LabListActivity
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListActivity
import com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list.MyStickerSettingsActivity
import com.navercorp.android.smartboard.activity.settings.myemoticon.MyEmoticonListActivity
import com.navercorp.android.smartboard.common.NoticeInfoController
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.android.smartboard.components.BaseViewBindingFragment
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager
import com.navercorp.android.smartboard.core.mybox.data.DataSource
import com.navercorp.android.smartboard.core.mybox.setting.MyBoxSettingsActivity
import ui.binding.ScrollSettingsBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.normal.NidLoginActivity

class GeneralSettingsFragment :
    BaseViewBindingFragment<ScrollSettingsBinding>(
        ScrollSettingsBinding::inflate,
    ) {
    companion object {
        /**
         * Used by the request-code login path in onLoginClick and onBackupClick. onActivityResult
         * passes its result to onLoginResult, as loginActivityLauncher does.
         */
        private const val LOGIN_REQUEST_CODE = 7777
    }

    /**
     * Written only through updateNewVersionState and read by onCurrentVersionClick. They stay
     * false and 0 unless the update check finds a newer build.
     */
    private var existsNewVersion = false
    private var newVersionCode = 0
    /**
     * Assigned in onViewCreated, so launchLogin must not run before the view exists.
     */
    private lateinit var loginActivityLauncher: ActivityResultLauncher<Intent>

    private fun onNoticeClick(view: View) {
        Analytics.trackAction("setting_general", "notice", "tap")
        UNSNoticeCenter.showNoticeList(requireContext())
    }

    private fun onCustomerSupportClick(view: View) {
        Analytics.trackAction(
            "setting_general",
            "customer_support",
            "tap",
        )
        // Opens the support page in an external viewer. NEW_TASK lets that viewer start in a task
        // of its own.
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://support.example/help/contents/app_4"),
            )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    private fun onProgramInfoClick(view: View) {
        Analytics.trackAction("setting_general", "program_info", "tap")
        launchActivity(ProgramInfoActivity::class.java, FLAG_ACTIVITY_NEW_TASK)
    }

    private fun onCurrentVersionClick(view: View) {
        Analytics.trackAction("setting_general", "current_version", "tap")
        val context: Context = requireContext()
        // Passes the cached update state. Until the asynchronous check succeeds this is false and
        // 0.
        VersionCheckActivity.start(context, existsNewVersion, newVersionCode)
    }

    private fun onQuickMemoClick(view: View) {
        Analytics.trackAction("setting_general", "quick_memo", "tap")
        launchActivity(QuickCharactersActivity::class.java, FLAG_ACTIVITY_NEW_TASK)
    }

    private fun onCustomTextClick(view: View) {
        // Records the settings new-item notice as shown, with the value 1, before the list opens.
        NoticeInfoController.getInstance().recordNoticeShown(NoticeInfoController.Types.SETTINGS_NEWITEM, 1)
        Analytics.trackAction("setting_general", "custom_text", "tap")
        launchActivity(AutoTextListActivity::class.java, FLAG_ACTIVITY_NEW_TASK)
    }

    private fun onMyEmoticonClick(view: View) {
        Analytics.trackAction("setting_general", "myemoticon", "tap")
        launchActivity(MyEmoticonListActivity::class.java, FLAG_ACTIVITY_NEW_TASK)
    }

    private fun onMyStickerClick(view: View) {
        Analytics.trackAction("setting_general", "mysticker", "tap")
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task and removes
        // the activities above it, instead of stacking a second copy.
        val flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP
        launchActivity(MyStickerSettingsActivity::class.java, flags)
    }

    private fun onLoginClick(view: View) {
        Analytics.trackAction("setting_general", "login", "tap")
        // A logged-in user goes to launchLogin, which checks again and opens the login info
        // screen.
        if (NidLoginManager.isLoggedIn()) {
            launchLogin()
            return
        }
        // A logged-out user goes through the request-code path, and the result comes back through
        // onActivityResult.
        NidLoginManager.startLoginActivityForResult(this, LOGIN_REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are only passed to super.
        if (requestCode == LOGIN_REQUEST_CODE) {
            onLoginResult(ActivityResult(resultCode, data))
        }
    }

    private fun onBackupClick(view: View) {
        Analytics.trackAction("setting_general", "backup", "tap")
        // Backup needs a login. After a successful login, onLoginResult only refreshes the login
        // row, so the user has to tap backup again.
        if (NidLoginManager.isLoggedIn()) {
            launchActivity(ConfigBackupActivity::class.java, FLAG_ACTIVITY_NEW_TASK)
            return
        }
        NidLoginManager.startLoginActivityForResult(this, LOGIN_REQUEST_CODE)
    }

    private fun onMyBoxClick(view: View) {
        Analytics.trackAction("setting_general", "mybox", "tap")
        val flags = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_SINGLE_TOP or FLAG_ACTIVITY_CLEAR_TOP
        launchActivity(MyBoxSettingsActivity::class.java, flags)
    }

    private fun onLabClick(view: View) {
        Analytics.trackAction("setting_general", "lab", "tap")
        launchActivity(LabListActivity::class.java, FLAG_ACTIVITY_NEW_TASK)
    }

    private fun initializeUNS() {
        try {
            // If the fragment is not attached yet or is already detached, the notice check is
            // skipped.
            val context = context ?: return
            val activity = activity ?: return
            val serverType = ServerAPIConstants.getUnsServerType()
            // The SDK is initialized right before the notice call below, so it is ready when that
            // call runs.
            UNSNoticeSdk.initialize(context, "1.14.0", "YOUR_UNS_SERVICE_ID", serverType, ServerAPIConstants.localServer)
            // The callback can run after the fragment has been detached, which is why it checks
            // isAdded and the context again before it uses either.
            UNSNoticeCenter.showLatestNoticeIfExists(activity, {
                if (!isAdded) {
                    return@showLatestNoticeIfExists
                }
                val currentContext = this@GeneralSettingsFragment.context ?: return@showLatestNoticeIfExists

                val appUpdateManager = AppUpdateManagerFactory.create(currentContext)
                val appUpdateInfoTask = appUpdateManager.appUpdateInfo
                appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        val availableVersionCode = appUpdateInfo.availableVersionCode()
                        // Only codes above this fixed threshold are recorded. Otherwise the state
                        // keeps the false and 0 set in onViewCreated.
                        if (availableVersionCode > 1140006) {
                            updateNewVersionState(true, availableVersionCode)
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown while the calls above are being set up are caught here. The
            // notice and update callbacks run later, outside this try.
            CrashLogger.logError("PORTAL_NOTICE", CrashLogger.getStackTraceString(e))
            DebugLog.error(GeneralSettingsFragment::class.simpleName, CrashLogger.getStackTraceString(e))
        }
    }

    private fun onLoginResult(result: ActivityResult) {
        // A cancelled or failed login leaves the row and the crash-log user info unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            updateLoginStatus()
            CrashLogger.setUserInfo()
        }
    }

    private fun launchLogin() {
        // The intent is built from the login library's own context, not from the fragment.
        val context = NidAppContext.ctx
        val intent =
            Intent(context, NidLoginActivity::class.java).apply {
                putExtra("run_login_activity", true)
            }
        try {
            // The launcher is used only when the user is logged out. When logged in, the account
            // info screen opens instead.
            if (!NidLoginManager.isLoggedIn()) {
                loginActivityLauncher.launch(intent)
            } else {
                NidLoginManager.startLoginInfoActivity(this)
            }
        } catch (e: IllegalStateException) {
            // If the launch fails with IllegalStateException, the error is logged and the tap has
            // no other effect.
            CrashLogger.logException("SETTING", "Run login activity failed", e)
        }
    }

    private fun updateNewVersionState(
        existsNewVersion: Boolean,
        newVersionCode: Int,
    ) {
        // Late callbacks from the update check are dropped once the fragment is detached.
        if (activity == null || !isAdded) {
            return
        }
        this.existsNewVersion = existsNewVersion
        this.newVersionCode = newVersionCode
    }

    private fun updateLoginStatus() {
        if (NidLoginManager.isLoggedIn()) {
            // A null full id is shown as an empty value.
            binding.prefKeyboardLayout.settingsValue = NidLoginManager.getNaverFullId() ?: ""
        } else {
            binding.prefKeyboardLayout.settingsValue = ""
        }
    }

    private fun applyTheme() {
        // The theme is applied once, from onViewCreated. onResume does not apply it again.
        val theme = ThemeManager.instance.getCurrentTheme(context)

        binding.contentTitleText.setTextColor(theme.colorPattern73)

        binding.prefTutorial024.setTheme(theme)
        binding.prefKeyboardLayout.setTheme(theme)
    }

    /**
     * Formats up to three labels, for the languages in slots 0 and 2 and a fixed qwerty label in
     * the middle. Any empty name is dropped before formatting. For example, if the slot 2 name is
     * empty, the result is the left label and the centre label joined by a single ", ".
     */
    private fun buildQualityDescription(): String {
        val keyboardManager = KeyboardManager.getInstance()

        // Slot 1 is never read, because the middle part always uses the qwerty string.
        val leftId = keyboardManager.getLanguageTypeAt(context, 0)
        val rightId = keyboardManager.getLanguageTypeAt(context, 2)

        val leftString = keyboardManager.getLanguageName(resources, leftId)
        val middleString = resources.getText(R.string.item_qwerty)
        val rightString = keyboardManager.getLanguageName(resources, rightId)

        // 문자열 조합을 선언적으로
        return listOf(
            R.string.label_two_set_keyboard_l to leftString,
            R.string.label_two_set_keyboard_c to middleString,
            R.string.label_two_set_keyboard_r to rightString,
        )
            .filter { it.second.length > 0 }
            .map { getString(it.first, it.second) }
            .joinToString(", ")
    }

    private fun refreshSettings() {
        // The description is rebuilt on each resume, so a layout chosen in LanguageLayoutActivity
        // shows up when the user returns.
        binding.prefDeleteData.description = buildQualityDescription()

        if (NidLoginManager.isLoggedIn()) {
            binding.prefKeyboardLayout.settingsValue = NidLoginManager.getNaverFullId() ?: ""
        } else {
            binding.prefKeyboardLayout.settingsValue = ""
        }

        val qualityValue =
            when (OptionsManager.getSendQuality()) {
                DataSource.SendQuality.ORIGINAL -> getString(R.string.mybox_settings_quality_level_original)
                DataSource.SendQuality.LOW -> getString(R.string.mybox_settings_quality_level_1)
            }
        binding.prefTutorial024.settingsValue = qualityValue

        // The version label is set from a fixed string, not read from the package info.
        binding.infoText.text = "1.14.0"
    }

    private fun bindClickListeners() {
        // The binding names do not match what the rows do. For example, prefDeleteData opens the
        // language layout screen and prefTutorial024 opens MyBox settings.
        binding.prefDeleteData.setOnClickListener { view: View -> onKeyboardSelectClick(view) }
        binding.prefTutorialSettings2.setOnClickListener { view: View -> onQuickMemoClick(view) }
        binding.prefResetSettings.setOnClickListener { view: View -> onCustomTextClick(view) }
        binding.prefPasswordManager.setOnClickListener { view: View -> onMyEmoticonClick(view) }
        binding.prefRestoreFromCloud.setOnClickListener { view: View -> onMyStickerClick(view) }
        binding.prefKeyboardLayout.setOnClickListener { view: View -> onLoginClick(view) }
        binding.prefBackupToCloud.setOnClickListener { view: View -> onBackupClick(view) }
        binding.prefTutorial024.setOnClickListener { view: View -> onMyBoxClick(view) }
        binding.prefDeleteDataText.setOnClickListener { view: View -> onLabClick(view) }
        binding.prefTutorialSettings.setOnClickListener { view: View -> onNoticeClick(view) }
        binding.prefBackupToCloudName.setOnClickListener { view: View -> onCustomerSupportClick(view) }
        binding.prefTutorialSettings4.setOnClickListener { view: View -> onProgramInfoClick(view) }
        binding.layoutConstraint.setOnClickListener { view: View -> onCurrentVersionClick(view) }
    }

    private fun onKeyboardSelectClick(view: View) {
        Analytics.trackAction("setting_general", "keyboard_select", "tap")
        launchActivity(LanguageLayoutActivity::class.java, FLAG_ACTIVITY_NEW_TASK)
    }

    override fun onResume() {
        super.onResume()
        // This refreshes the language description, the login id and the send quality, which other
        // activities can change.
        refreshSettings()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The launcher is registered before the listeners are bound, so a login tap cannot reach
        // the lateinit field before it is set.
        loginActivityLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ::onLoginResult,
            )
        bindClickListeners()
        // This resets the cached update state before initializeUNS may set it, so a recreated view
        // does not keep an earlier result.
        updateNewVersionState(false, 0)
        initializeUNS()
        applyTheme()
    }
}
