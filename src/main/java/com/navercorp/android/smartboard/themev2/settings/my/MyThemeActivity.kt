package com.navercorp.android.smartboard.themev2.settings.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.recyclerview.widget.GridLayoutManager
import app.theme.ThemeManager
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.components.BaseActivity
import com.navercorp.android.smartboard.events.SettingsEvent
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.data.model.ThemeType
import com.navercorp.android.smartboard.themev2.settings.DownloadPopupActivity
import org.greenrobot.eventbus.EventBus
import ui.binding.SettingsScreenBinding

/**
 * My themes: the custom themes (with a button that makes a new one from a photo) and the themes
 * on the device (the built-in ones and the downloaded ones). A tap opens the theme in the
 * download popup, which applies it; a long press on a custom theme offers edit and delete, on a
 * downloaded theme delete.
 */
class MyThemeActivity : BaseActivity<SettingsScreenBinding>(SettingsScreenBinding::inflate) {

    private val themeManager = ThemeManager.instance
    private lateinit var customThemeAdapter: CustomThemeAdapter
    private lateinit var themeAdapter: ThemeAdapter

    private val popupLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshThemes()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.my_theme_title)
        binding.toolbar.setNavigationOnClickListener { finish() }

        customThemeAdapter = CustomThemeAdapter(
            onItemClick = { theme -> openTheme(theme) },
            onItemLongClick = { index, theme -> openEditSheet(true, theme.id, index) },
            onAddThemeClick = { openEditSheet(false, -1, -1) },
        )
        themeAdapter = ThemeAdapter(
            onItemClick = { theme -> openTheme(theme) },
            onItemLongClick = { position, theme -> confirmDelete(position, theme) },
        )
        binding.itemList.layoutManager = GridLayoutManager(this, 2)
        binding.itemList.adapter = customThemeAdapter
        binding.secondList.layoutManager = GridLayoutManager(this, 2)
        binding.secondList.adapter = themeAdapter
        binding.titleText.setText(R.string.my_theme_custom_themes)
        binding.subtitleText.setText(R.string.my_theme_themes)

        // The edit sheet only reports a delete; the theme and its pictures are removed here.
        supportFragmentManager.setFragmentResultListener("DELETE_THEME", this) { _, result ->
            deleteCustomTheme(result.getInt("EDIT_THEME_ID"), result.getInt("EDIT_THEME_POSITION"))
        }
        refreshThemes()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Back from the theme editor (brought to front): its theme may be new or changed.
        refreshThemes()
    }

    override fun onResume() {
        super.onResume()
        refreshThemes()
    }

    private fun refreshThemes() {
        val current = themeManager.getCurrentTheme(this)
        themeManager.reloadCustomThemeIndexes()
        customThemeAdapter.submitData(themeManager.getCustomThemes())
        customThemeAdapter.updateSelection(current.themeTypeId)
        themeAdapter.submitData(themeManager.getAllThemesOptionalDefault(true))
        themeAdapter.updateSelection(current.themeTypeId)
        binding.emptyText.isGone = true
    }

    private fun openTheme(theme: Theme) {
        val intent = Intent(this, DownloadPopupActivity::class.java)
        intent.putExtra(DownloadPopupActivity.themeIdKey, theme.themeTypeId)
        popupLauncher.launch(intent)
    }

    private fun openEditSheet(isEdit: Boolean, themeId: Int, position: Int) {
        val sheet = ThemeEditBottomSheetFragment()
        sheet.arguments = bundleOf(
            "EDIT_THEME" to isEdit,
            "EDIT_THEME_ID" to themeId,
            "EDIT_THEME_POSITION" to position,
        )
        sheet.show(supportFragmentManager, "ThemeEditBottomSheetFragment")
    }

    private fun deleteCustomTheme(themeId: Int, position: Int) {
        if (!ThemeType.isCustomTheme(themeId)) return
        val wasCurrent = ThemeManager.isCurrentTheme(themeId)
        themeManager.deleteCustomTheme(this, themeId)
        customThemeAdapter.removeThemeAt(position)
        if (wasCurrent) {
            applyDefaultTheme()
        }
    }

    private fun confirmDelete(position: Int, theme: Theme) {
        // The built-in themes stay.
        if (ThemeType.isDefaultThemeType(theme.themeTypeId)) return
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.my_theme_delete_message, theme.getThemeName(this)))
            .setNegativeButton(R.string.theme_download_cancel, null)
            .setPositiveButton(R.string.my_theme_delete) { _, _ ->
                val wasCurrent = ThemeManager.isCurrentTheme(theme.themeTypeId)
                themeManager.deleteThemeDirectory(this, theme.themeTypeId)
                themeAdapter.removeThemeAt(position)
                if (wasCurrent) {
                    applyDefaultTheme()
                }
            }
            .show()
    }

    private fun applyDefaultTheme() {
        themeManager.setTheme(ThemeType.THEME_TYPES_WHITE)
        EventBus.getDefault().post(SettingsEvent(R.string.themes_manager_settings_changed))
        refreshThemes()
    }
}
