package com.navercorp.android.smartboard.themev2.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.theme.ThemeManager
import com.bumptech.glide.Glide
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.common.ServerAPIConstants
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.events.SettingsEvent
import com.navercorp.android.smartboard.themev2.data.model.ThemeV2ImageResource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ui.binding.DetailContentBinding

/**
 * Popup that shows one theme and applies it. A theme that is not on the device yet (its name and
 * thumbnail come in the intent) is downloaded first through ThemeDownloader. The result always
 * comes back as RESULT_OK, with flags telling a lost connection, a failed download or a dark mode
 * that was switched off to show the chosen theme.
 */
@AndroidEntryPoint
class DownloadPopupActivity : Hilt_DownloadPopupActivity<DetailContentBinding>(DetailContentBinding::inflate) {

    @Inject
    lateinit var themeDownloader: ThemeDownloader

    private val themeManager = ThemeManager.instance
    private val resultData = Intent()
    private var themeId = -1

    companion object EXTRA_KEYS {
        const val themeIdKey = "THEME_ID"
        const val downloadSizeKey = "THEME_DOWNLOAD_SIZE"
        const val themeNameKey = "THEME_NAME"
        const val thumbnailKey = "THEME_THUMBNAIL"
        const val networkDisconnectedKey = "NETWORK_DISCONNECTED"
        const val downloadCancelKey = "DOWNLOAD_CANCEL"
        const val darkModeChangedKey = "DARK_MODE_CHANGED"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_OK, resultData)
        themeId = intent.getIntExtra(themeIdKey, -1)
        val themeName = intent.getStringExtra(themeNameKey)

        binding.buttonLeft.setOnClickListener { finish() }
        if (themeName == null) {
            // Already on the device: shown from its own pictures and applied at once when chosen.
            val theme = themeManager.createTheme(themeId)
            binding.textName.text = theme.getThemeName(this)
            theme.popupThumbnail?.let { ThemeV2ImageResource.loadImage(binding.headerImage, it) }
            binding.buttonRight.setText(R.string.theme_apply)
            binding.buttonRight.setOnClickListener { applyTheme() }
        } else {
            binding.textName.text = themeName
            intent.getStringExtra(thumbnailKey)?.let {
                Glide.with(this).load(ServerAPIConstants.url(it)).placeholder(R.drawable.thumnail_placeholder_l)
                    .into(binding.headerImage)
            }
            binding.buttonRight.setText(R.string.theme_download)
            binding.buttonRight.setOnClickListener { download() }
        }
        if (intent.hasExtra(downloadSizeKey)) {
            binding.dayCount.text = getString(R.string.theme_download_count, intent.getIntExtra(downloadSizeKey, 0))
        } else {
            binding.dayCount.isGone = true
        }
        binding.descriptions.isGone = true
    }

    private fun download() {
        if (!isOnline(this)) {
            finishWith(networkDisconnectedKey)
            return
        }
        binding.buttonRight.isEnabled = false
        binding.descriptions.isVisible = true
        binding.descriptions.text = getString(R.string.theme_downloading)
        themeDownloader.downloadTheme(applicationContext, themeId) { id, result ->
            runOnUiThread { onProgress(id, result) }
        }
    }

    private fun onProgress(id: Int, result: ThemeDownloader.RESULT) {
        if (id != themeId || isFinishing) return
        when (result) {
            ThemeDownloader.RESULT.SUCCESS -> {
                val job = synchronized(themeDownloader.downloadStates) { themeDownloader.downloadStates.get(themeId) }
                if (job != null) {
                    binding.descriptions.text = getString(R.string.theme_downloading_progress, job.countCompleted, job.totalCount)
                }
                if (themeDownloader.isDownloadComplete(themeId)) {
                    themeDownloader.removeState(themeId)
                    applyTheme()
                }
            }
            ThemeDownloader.RESULT.FAIL_NETWORK -> {
                themeDownloader.removeState(themeId)
                themeManager.deleteThemeDirectory(this, themeId)
                finishWith(networkDisconnectedKey)
            }
            else -> {
                themeDownloader.removeState(themeId)
                themeManager.deleteThemeDirectory(this, themeId)
                finishWith(downloadCancelKey)
            }
        }
    }

    private fun applyTheme() {
        // A dark theme that follows the system would hide the chosen theme, so it is turned off.
        if (OptionsManager.systemDarkMode && OptionsManager.useDarkTheme) {
            OptionsManager.setDarkTheme(this, false)
            resultData.putExtra(darkModeChangedKey, true)
        }
        themeManager.setTheme(themeId)
        EventBus.getDefault().post(SettingsEvent(R.string.themes_manager_settings_changed))
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    private fun finishWith(flagKey: String) {
        resultData.putExtra(flagKey, true)
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }
}
