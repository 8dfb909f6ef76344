/*
 * A settings screen that lists keyboard layouts and manages a downloadable Japanese dictionary.
 * firstItem shows the name of language type 101. thirdItem shows the layout in slot 0 and opens
 * the Korean layout screen. secondItem either opens the Japanese layout screen or starts a
 * download. The download is an RxJava chain: on the io thread it writes the response to a staging
 * file and copies it to the dictionary path, then on the main thread it updates preferences, the
 * language list, EventBus listeners and the item. The downloading flag is shared by the click
 * handler and initView, and EventBus is registered only between onStart and onStop.
 */
package com.navercorp.android.smartboard.activity.settings

import com.navercorp.android.smartboard.events.SettingsEvent

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider

import app.api.SboardApi
import app.api.SboardApiProvider
import app.crashlog.CrashLogger
import app.settings.analytics.AnalyticsValues
import app.theme.ThemeManager
import app.util.DebugLog
import app.util.RequestHeaders
import app.util.ShareUtil

import analytics.AnalyticsLogger
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.components.BaseActivity
import com.navercorp.android.smartboard.components.CustomSettingsItemView
import com.navercorp.android.smartboard.core.NaverKeyboardService
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager
import com.navercorp.android.smartboard.themev2.data.model.Theme

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import prefs.PreferenceStore

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import retrofit2.Response

import ui.binding.SettingsPageBinding


class LanguageLayoutActivity : BaseActivity<SettingsPageBinding>(SettingsPageBinding::inflate) {

    companion object

    private lateinit var themeItem: Theme
    /**
     * Set true when a download starts and reset in both the success and error callbacks. While it
     * is true, taps on the Japanese item are ignored and initView shows the progress state.
     */
    private var downloading: Boolean = false
    /**
     * Holds the download subscription so onDestroy can dispose it. A disposed subscription runs
     * neither callback, so the views are not touched after the activity is gone.
     */
    private val disposables = CompositeDisposable()
    private val languageManager: KeyboardManager by lazy { KeyboardManager.getInstance() }
    private val sboardApi: SboardApi by lazy { SboardApiProvider.getApi(this) }

    /**
     * initView attaches this to secondItem on every call. Tapping the item's third title removes
     * the Japanese layout and dictionary.
     */
    private val thirdTitleClickListener = CustomSettingsItemView.ThirdTitleClickListener { deleteJapaneseDictionary() }

    private fun applyTheme(theme: Theme) {
        binding.toolbar.setBackgroundColor(theme.colorPattern73)
        setStatusBarColor(theme.colorPattern73)
    }

    /**
     * When the network is down, it shows the header message for 3000 ms and returns before the
     * flag is set, so a later tap can try again.
     */
    private fun downloadJapaneseDictionary() {
        if (!RequestHeaders.isNetworkConnected(this, true)) {
            showCustomToast(getString(2132017359), 3000)
            return
        }
        // close all popup
        EventBus.getDefault().post(SettingsEvent(R.string.eventbus_close_popup_window))

        downloading = true
        binding.secondItem.setDownloading(true)
        val jSoundDbApi = sboardApi.downloadJsoundDb()

        // The map step runs on the io scheduler, so the file writing and copying stay off the main
        // thread. Both callbacks run on the main thread after observeOn. Any exception thrown in
        // map, such as for a failed response, reaches the error callback.
        disposables.add(jSoundDbApi
            .subscribeOn(Schedulers.io())
            .map { response -> saveDownloadedDictionary(response) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == null) throw IOException("Copied jsound db is not valid.")

                // This preference is written before the SettingsEvent with the same key is posted
                // below, so subscribers that react to the event can read the new value.
                PreferenceStore.putString(getString(R.string.key_candidate_option), getString(R.string.candidate_option_simple))

                // 141: Japanese keyboard layout type
                languageManager.addLanguage(141)
                // The list is saved before the change events below are posted, so listeners
                // reacting to them see the added layout.
                languageManager.saveLanguages(this)

                EventBus.getDefault().post(SettingsEvent(R.string.key_candidate_option))
                EventBus.getDefault().post(SettingsEvent(R.string.eventbus_restore_done))
                EventBus.getDefault().post(SettingsEvent(R.string.event_language_changed))

                // This puts the item in the same enabled state, with the layout name and a visible
                // third title, that initView shows when slot 2 holds a layout.
                downloading = false
                binding.secondItem.setDownloading(false)
                binding.secondItem.setEnableCustom(true)
                binding.secondItem.setSubTitle(languageManager.getLanguageName(resources, 141))
                binding.secondItem.setThirdTitleVisible(true)

                AnalyticsLogger.trackEvent("keyboard_select",
                    "jp_layout",
                    "tap",
                    AnalyticsValues.getLayoutName(141))
                }, {
                    // The error path marks the item as needing download again, so the next tap
                    // retries. The restore-done event is posted here too, as on success.
                    CrashLogger.logError("keyboard_select", "Config resotre failed : ", it)
                    DebugLog.error("keyboard_select", CrashLogger.getStackTraceString(it))

                    EventBus.getDefault().post(SettingsEvent(R.string.eventbus_restore_done))
                    downloading = false
                    binding.secondItem.setDownloading(false)
                    binding.secondItem.setNeedToDownload(true)
                    Toast.makeText(this, R.string.message_check_server, Toast.LENGTH_SHORT).show()
                }
            )
        )
    }

    /**
     * @return 일본어 사전 파일이 존재하고 정상 크기인 경우(0보다 큼) true 반환, 아니면 false.
     */
    private fun hasJapaneseDictionary(): Boolean {
        val dicFile: File = getJapaneseDictionaryFile()
        // File.length() returns 0 for a missing file, so this one check covers both an absent file
        // and an empty one.
        return dicFile.length() > 0
    }

    /**
     * Clears both preferences, updates and saves the language list, posts the events, deletes the
     * file and then reruns initView so the items reflect the new state.
     */
    private fun deleteJapaneseDictionary() {
        AnalyticsLogger.trackTap("keyboard_select",
            "jp_delete")

        AnalyticsLogger.trackEvent("keyboard_select",
            "jp_layout",
            "tap",
            AnalyticsValues.getLayoutName(-1))

        PreferenceStore.putString(getString(R.string.key_candidate_option), "")
        // saveLanguages lists the Japanese layout stored here, so it is cleared with the dictionary.
        PreferenceStore.putString(getString(R.string.input_container_view_12), "")
        val keyboardSettings = KeyboardManager.getInstance()
        keyboardSettings.removeLanguage(2)
        keyboardSettings.saveLanguages(this)
        keyboardSettings.removeLanguageAt(0)


        EventBus.getDefault().post(SettingsEvent(R.string.eventbus_delete_all_database))
        EventBus.getDefault().post(SettingsEvent(2132017991))
        val dicFile = getJapaneseDictionaryFile()
        // Without the file, hasJapaneseDictionary returns false, so the next tap on the item
        // starts a new download instead of opening the Japanese layout screen.
        if (dicFile.exists()) dicFile.delete()

        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // themeItem is lateinit and must be set here before applyTheme reads it. applyTheme runs
        // after initToolbar has made the toolbar the action bar.
        themeItem = ThemeManager.instance.getCurrentTheme(this)

        initToolbar()
        initView()

        setUpClickListeners()

        applyTheme(themeItem)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onStart() {
        super.onStart()
        // The subscription is registered only while the activity is started, so onEvent runs only
        // then. EventBus throws if the same subscriber registers twice, which is why the
        // unregister in onStop is needed.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * The home button finishes the activity. The keyboard action toggles the keyboard based on the
     * service's current input-view flag and logs tap_off or tap_on to match the direction.
     */
    private fun handleMenuItem(menuItem: MenuItem) {
        when (menuItem.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.action_show_keyboard -> {
                if (NaverKeyboardService.isInputViewActive) {
                    hideKeyboard()

                    AnalyticsLogger.trackEvent(
                        "v2_setting_shared",
                        "v2_show_keyboard",
                        "tap",
                        "tap_off"
                    )
                } else {
                    showKeyboard()

                    AnalyticsLogger.trackEvent(
                        "v2_setting_shared",
                        "v2_show_keyboard",
                        "tap",
                        "tap_on"
                    )
                }
            }
        }
    }

    private fun setUpClickListeners() {
        binding.thirdItem.setOnClickListener { view -> onKoreanLayoutClick(view) }
        binding.secondItem.setOnClickListener { view -> onJapaneseLayoutClick(view) }
    }

    private fun onKoreanLayoutClick(view: View) {
        if (NaverKeyboardService.isInputViewActive) {
            hideKeyboard()
        }
        AnalyticsLogger.trackTap("keyboard_select",
            "kr_layout")
        KoreanInputLayoutActivity.start(this)
    }

    private fun onJapaneseLayoutClick(view: View) {
        // The tap is logged before the download guard, so it is counted even while a download is
        // running.
        AnalyticsLogger.trackTap("keyboard_select",
            "jp_layout")
        if (NaverKeyboardService.isInputViewActive) {
            hideKeyboard()
        }
        if (downloading) {
            return
        }
        // An existing non-empty dictionary opens the layout screen. Otherwise the tap starts the
        // download.
        if (hasJapaneseDictionary()) {
            JapaneseInputLayoutActivity.start(this)
        } else {
            downloadJapaneseDictionary()
        }
    }

    private fun getJapaneseDictionaryFile(): File {
        // The same path is the copy target in saveDownloadedDictionary, the file removed on
        // delete, and the file checked by hasJapaneseDictionary.
        return File(filesDir.toString() + "/suggestion/readonly/jsound.db")
    }

    /**
     * Runs on the io thread from the map step. It throws IOException when the status is outside
     * 200..299 or the staged file is empty, and the subscriber receives that as an error.
     */
    private fun saveDownloadedDictionary(response: Response<ResponseBody>) : File {
        if (!response.isSuccessful) {
            throw IOException("Unexpected code $response")
        } else {
            val downloadDirectory = File(this.filesDir, "language_download")
            if (!downloadDirectory.exists()) {
                downloadDirectory.mkdir()
            }

            // Deleting and recreating the file keeps bytes from an earlier download from remaining
            // past the end of the new one.
            var downloadFile = File(downloadDirectory.toString() + "/jsound.smb")
            if (downloadFile.exists())
                downloadFile.delete()
            downloadFile.createNewFile();

            val body = response.body()!!
            val input = body.byteStream()
            val bos: OutputStream = FileOutputStream(downloadFile)
            val bytes = ByteArray(2048)
            var count: Int
            while (true) {
                // read returns -1 at end of stream and may fill less than the buffer, so only
                // count bytes are written. For example, a 5000-byte body reads 2048, 2048, 904 and
                // then -1.
                count = input.read(bytes)
                if (count == -1) {
                    break
                }
                bos.write(bytes, 0, count)
            }
            bos.flush()
            bos.close()
            input.close()

            if (downloadFile.exists() == false || downloadFile.length() <= 0) {
                throw IOException("Downloaded jsound db is not valid.");
            }

            val dicFile = getJapaneseDictionaryFile()
            // The old dictionary is removed before the staged copy replaces it.
            if (dicFile.exists()) {
                dicFile.delete()
            }
            ShareUtil.copyFile(downloadFile.absolutePath, dicFile.absolutePath)
            return dicFile;
        }
    }

    /**
     * Shows the message in the header view, suspends for durationMs without blocking the thread,
     * then hides the view again. Each call returns its own Job.
     */
    private fun showCustomToast(message: String, durationMs: Long): Job = launch {
        binding.headerText.setText(message)
        binding.headerText.visibility = View.VISIBLE
        delay(durationMs)
        binding.headerText.visibility = View.GONE
    }

    /**
     * Any SettingsEvent, whatever its payload, rebuilds the menu so the keyboard icon matches the
     * input-view state.
     */
    @Subscribe
    fun onEvent(event: SettingsEvent) {
        invalidateOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding the menu and the items here picks up changes made in the layout screens
        // opened from this one.
        invalidateOptionsMenu()
        initView()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.icon_navi_prev)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // menu
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_setting, menu)
                val showKeyboardItem = menu.findItem(R.id.action_show_keyboard)
                // The icon is chosen only when the menu is created, which is why onEvent and
                // onResume call invalidateOptionsMenu.
                if (NaverKeyboardService.isInputViewActive) {
                    showKeyboardItem.setIcon(ContextCompat.getDrawable(this@LanguageLayoutActivity, R.drawable.icon_btn_toolbar_key_on))
                } else {
                    showKeyboardItem.setIcon(ContextCompat.getDrawable(this@LanguageLayoutActivity, R.drawable.icon_btn_toolbar_key_off))
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                handleMenuItem(menuItem)
                // Returning true marks every item as handled, including ids that handleMenuItem
                // ignores.
                return true
            }
        })

        binding.footerText.setText(R.string.title_activity_language)
    }

    private fun initView() {
        val keyboard2Type: Int = languageManager.getLanguageTypeAt(this, 0)
        binding.thirdItem.setSubTitle(languageManager.getLanguageName(resources, keyboard2Type))
        // firstItem always shows the name for type 101, whatever the stored list holds.
        binding.firstItem.setSubTitle(languageManager.getLanguageName(resources, 101))

        val symbolKeyboardType = languageManager.getLanguageTypeAt(this, 2)
        // A value of -1 means slot 2 is empty, and the item's state comes from the file and the
        // flag. For example, with no file and no download, needToDownload is true. With no file
        // during a download, downloading is true and needToDownload is false.
        if (symbolKeyboardType == -1) {
            binding.secondItem.setAdd(hasJapaneseDictionary())
            binding.secondItem.setNeedToDownload(!downloading && !hasJapaneseDictionary())
            binding.secondItem.setDownloading(downloading)
            binding.secondItem.setEnableCustom(false)
            binding.secondItem.setThirdTitleVisible(false)
        } else {
            binding.secondItem.setEnableCustom(true)
            binding.secondItem.setSubTitle(languageManager.getLanguageName(resources, symbolKeyboardType))
            binding.secondItem.setThirdTitleVisible(true)
        }

        // Set on every call. Each call replaces the listener with the same instance.
        binding.secondItem.setOnThirdTitleClickListener(thirdTitleClickListener)
    }
}
