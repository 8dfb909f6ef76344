/*
 * Hosts the keyboard settings screen as four tab labels that swap one fragment container between
 * the general, advanced, theme and toolbar fragments. A page number arrives in the "settings_page"
 * extra, through setupTabs on creation or through onNewIntent. selectPage maps that number to a
 * fragment, restyles the tabs, stores currentPage and invalidates the options menu. The menu
 * provider then rebuilds its items from currentPage: pages 0–2 show a keyboard show/hide toggle
 * and page 3 shows the toolbar edit toggle. EventBus events received between onStart and onStop
 * also refresh the menu or reload the toolbar icons.
 */
package com.navercorp.android.smartboard.activity.settings

import com.navercorp.android.smartboard.events.SettingsEvent

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.core.view.MenuProvider
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextListActivity
import com.navercorp.android.smartboard.activity.settings.toolbaredit.ToolbarSettingsFragment
import com.navercorp.android.smartboard.common.Action
import com.navercorp.android.smartboard.common.NoticeInfoController
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.core.NaverKeyboardService
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor
import com.navercorp.android.smartboard.themev2.settings.ThemeSettingsFragment
import com.navercorp.nid.login.NidLoginManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.settings.analytics.SettingsLogger
import app.theme.ThemeManager
import app.toolbar.ToolbarManager
import app.util.GraphicUtil
import app.util.showKeyboard
import app.util.startActivityWithExtras
import ui.binding.MainCoordinatorBinding

class MainSettingsActivity : Hilt_MainSettingsActivity<MainCoordinatorBinding>(MainCoordinatorBinding::inflate) {

	companion object {
		/**
		 * NEW_TASK lets this be called from a non-activity context. CLEAR_TOP together with
		 * SINGLE_TOP hands the intent to a running instance's onNewIntent instead of stacking a
		 * new one.
		 */
		fun start(context: Context, page: Int) {
			val intent = Intent(context, MainSettingsActivity::class.java)

			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
					Intent.FLAG_ACTIVITY_CLEAR_TOP or
					Intent.FLAG_ACTIVITY_SINGLE_TOP

			intent.putExtra("settings_page", page)

			context.startActivity(intent)
		}
	}

	private lateinit var tabs: Array<TextView>

	/**
	 * Each fragment is created once per activity and reused by every selectPage call. This lets
	 * handleMenuItem and updateMenuItems query toolbarFragment while another tab is shown.
	 */
	private val generalFragment = GeneralSettingsFragment()
	private val toolbarFragment = ToolbarSettingsFragment()
	private val advancedFragment = AdvancedSettingsFragment()
	private val themeFragment = ThemeSettingsFragment()

	/**
	 * Assigned only in updateMenuItems, when the menu is first built, so setEditMode must check
	 * isInitialized before using it.
	 */
	private lateinit var toolbarEditItem: MenuItem

	/**
	 * The tab index last chosen by selectPage, read by updateMenuItems to pick which menu toggle
	 * is visible.
	 */
	private var currentPage = 0

	override fun onConfigurationChanged(newConfig: Configuration) {
		OptionsManager.applyUiMode(applicationContext, newConfig)

		super.onConfigurationChanged(newConfig)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Options load here before initViews, which commits the first fragment.
		if (!OptionsManager.initialized) {
			OptionsManager.loadOptions(applicationContext)
		}
		initViews()

		// Logs the settings statistics only once per stat version
		val settingStatVer = "KEY_LAST_SETTING_STAT_VERSION"

		// A missing key or a stored 0 or 1 logs once and stores 2; every later launch reads 2 and
		// returns early. The return is the last step, so nothing else is skipped.
		val lastVer =
			if (PreferenceStore.contains(settingStatVer))
				PreferenceStore.getInt(settingStatVer, 0) else 0
		if (lastVer >= 2) return

		SettingsLogger.logSettings(this)
		PreferenceStore.putInt(settingStatVer, 2)
	}

	/**
	 * start() reuses a running instance, which gets the new page here instead of in onCreate.
	 */
	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		setIntent(intent)
		// Bundle.getInt returns 0 for an absent key, so a missing page opens the general tab; the
		// ?: 0 only covers absent extras.
		selectPage(intent.extras?.getInt("settings_page") ?: 0)
	}

	override fun onResume() {
		super.onResume()

		applyTheme()
		// Rebuilding the menu here lets the keyboard icon follow isInputViewActive after returning
		// to the screen.
		invalidateOptionsMenu()

		refreshNoticeBadge()
	}

	override fun onStart() {
		super.onStart()
		// Registration is paired with onStop, so events posted while the activity is stopped are
		// not delivered to it.
		EventBus.getDefault().register(this)
	}

	override fun onStop() {
		super.onStop()
		EventBus.getDefault().unregister(this)
	}

	@Subscribe
	fun onEvent(event: SettingsEvent?) {
		invalidateOptionsMenu()
	}

	@Subscribe
	fun onEvent(action: Action) {
		when (action) {
			// handleMenuItem posts this same action, so the activity also receives its own post
			// while started.
			Action.UPDATE_FEATURE_TOOLBAR -> toolbarFragment.refreshAvailableIcons()
			else -> {}
		}
	}

	private fun handleMenuItem(menuItem: MenuItem) {
		when (menuItem.itemId) {
			R.id.menu_settings_toggle_base_ime -> {
				if (NaverKeyboardService.isInputViewActive) {
					hideKeyboard()
					Analytics.trackEvent("v2_setting_shared", "v2_show_keyboard", "tap", "tap_off")
				} else {
					binding.root.showKeyboard()
					Analytics.trackEvent("v2_setting_shared", "v2_show_keyboard", "tap", "tap_on")
				}
			}
			R.id.menu_settings_toggle_edit_mode -> {
				// The analytics label uses the state before the toggle: true means the user is
				// leaving edit mode, which logs "func_confirm" and the toolbar items. Preferences
				// are saved and the update is posted before the mode flips.
				if (toolbarFragment.isEditMode()) {
					Analytics.trackAction(
						"toolbar_edit",
						"func_confirm",
						"tap"
					)
					SettingsLogger.logToolbarItems()
				} else {
					Analytics.trackAction(
						"toolbar_edit",
						"func_edit",
						"tap"
					)
				}
				ToolbarManager.getInstance().saveToPreferences(false)
				EventBus.getDefault().post(Action.UPDATE_FEATURE_TOOLBAR)
				toolbarFragment.setEditMode(!toolbarFragment.isEditMode())
			}
			else -> {}
		}
	}

	private fun setupToolbar() {
		setSupportActionBar(binding.toolbar)
		addMenuProvider(
			object : MenuProvider {
				override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
					menuInflater.inflate(R.menu.menu_main_settings, menu)
					updateMenuItems(menu)
				}

				override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
					handleMenuItem(menuItem)
					// Returning true marks every item as handled, including ids this activity does
					// not act on.
					return true
				}
			},
		)
	}

	private fun updateMenuItems(menu: Menu) {
		val toggleBaseImeItem = menu.findItem(R.id.menu_settings_toggle_base_ime)
		toolbarEditItem = menu.findItem(R.id.menu_settings_toggle_edit_mode)

		// Pages 0–2 show the IME toggle with an on/off icon; any other value shows the edit toggle
		// titled from the fragment's edit mode.
		if (currentPage < 3) {
			toggleBaseImeItem.isVisible = true
			toolbarEditItem.isVisible = false

			if (NaverKeyboardService.isInputViewActive) {
				toggleBaseImeItem.icon = GraphicUtil.getDrawable(this, R.drawable.ic_keyboard_on)
			} else {
				toggleBaseImeItem.icon = GraphicUtil.getDrawable(this, R.drawable.ic_keyboard_off)
			}
		} else {
			toggleBaseImeItem.isVisible = false
			toolbarEditItem.isVisible = true

			if (toolbarFragment.isEditMode()) {
				toolbarEditItem.setTitle(R.string.complete)
			} else {
				toolbarEditItem.setTitle(R.string.edit)
			}
		}
	}

	private fun setupTabs() {
		// A tab's index in the array is the page number passed to selectPage, so the order in
		// bindTabViews defines the mapping.
		for ((page, tab) in tabs.withIndex()) {
			tab.setOnClickListener {
				when(page) {
					0 -> {
						Analytics.trackAction("v2_setting_shared", "v2_general", "tap")
					}
					1 -> {
						Analytics.trackAction("v2_setting_shared", "v2_advanced", "tap")
					}
					2 -> {
						Analytics.trackAction("v2_setting_shared", "v2_theme", "tap")
					}
					3 -> {
						Analytics.trackAction("v2_setting_shared", "v2_toolbar", "tap")
					}
				}
				selectPage(page)
			}
		}

		// Set the initial page
		val currentSettingsPage = intent?.extras?.getInt("settings_page")
			?: 0
		// A missing extra opens page 0.
		selectPage(currentSettingsPage)
		refreshNoticeBadge()

	}

	private fun bindTabViews() {
		// Array order gives pages 0–3: general, advanced, theme, toolbar.
		tabs = arrayOf(
			binding.titleText,
			binding.subtitleText,
			binding.infoText,
			binding.counterText,
		)
	}

	private fun selectPage(page: Int) {
		// Values of 4 or less, negatives included, go through the inner when, where only 0–3 map
		// to a fragment. For example, page 15 highlights tab 0, sets currentPage to 0, starts
		// login and shows the general fragment. 13 does the same but opens the auto text list
		// instead. Any other number throws.
		val selectedFragment = when {
			page <= 4 -> {
				updateTabStyles(page)
				currentPage = page
				when(currentPage) {
					0 -> generalFragment
					1 -> advancedFragment
					2 -> themeFragment
					3 -> toolbarFragment
					else -> error("Invalid settings fragment")
				}
			}
			// Opens the general page and starts the login flow
			page == 15 -> {
				updateTabStyles(0)
				currentPage = 0
				checkAndStartLogin()
				generalFragment
			}
			// Opens the general page and the auto text list
			page == 13 -> {
				updateTabStyles(0)
				currentPage = 0
				startActivityWithExtras(AutoTextListActivity::class.java, Intent.FLAG_ACTIVITY_NEW_TASK)
				generalFragment
			}
			else -> error("Invalid page number")
		}

		// commitAllowingStateLoss lets the replace run even after state is saved, for example from
		// onNewIntent. The cost is that such a transaction can be lost on restore.
		supportFragmentManager.beginTransaction()
			.replace(binding.fragmentContainer.id, selectedFragment)
			.commitAllowingStateLoss()

		// Invalidating the menu makes updateMenuItems rerun with the new currentPage.
		invalidateOptionsMenu()

	}

	private fun updateTabStyles(page: Int) {
		for ((index, tab) in tabs.withIndex()) {
			if (index == page) {
				// Only the fake-bold bit is set or cleared; other paint flags stay untouched.
				tab.paintFlags = tab.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
				tab.setTextColor(PredefinedColor.COLOR_WHITE_100P)
			} else {
				tab.paintFlags = tab.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
				tab.setTextColor(PredefinedColor.COLOR_WHITE_50P)
			}
		}
	}

	private fun refreshNoticeBadge() {
		NoticeInfoController.getInstance().shouldShowNotice(NoticeInfoController.Types.SETTINGS_NEWITEM, 1, false)
	}

	private fun initViews() {
		bindTabViews()
		setupTabs()
		// Callbacks from the advanced fragment rerun the notice check.
		advancedFragment.listener = object : ActionCallback {
			override fun onAction() {
				refreshNoticeBadge()
			}
		}
		setupToolbar()
	}

	private fun checkAndStartLogin() {
		// The login screens start through generalFragment with request code 7777, so their results
		// go to that fragment. This happens 100 ms after selectPage queues the fragment replace.
		launch {
			delay(100)
			if (NidLoginManager.isLoggedIn()) {
				NidLoginManager.startLoginInfoActivityForResult(generalFragment, 7777)
			} else {
				NidLoginManager.startLoginActivityForResult(generalFragment, 7777)
			}
		}
	}

	fun applyTheme() {
		val themeManager = ThemeManager.instance
		val currentTheme = themeManager.createTheme(themeManager.getCurrentThemeType(this))
		// The toolbar and status bar both take colorPattern73 from a theme rebuilt from the
		// current theme type.
		binding.toolbar.setBackgroundColor(currentTheme.colorPattern73)
		setStatusBarColor(currentTheme.colorPattern73)
	}

	fun setEditMode(edit: Boolean) {
		// Before the menu exists this does nothing. Otherwise invalidateOptionsMenu reruns
		// updateMenuItems, which sets the title again from toolbarFragment.isEditMode().
		if (::toolbarEditItem.isInitialized) {
			if (edit) {
				toolbarEditItem.setTitle(R.string.complete)
			} else {
				toolbarEditItem.setTitle(R.string.edit)
			}
			invalidateOptionsMenu()
		}
	}
}
