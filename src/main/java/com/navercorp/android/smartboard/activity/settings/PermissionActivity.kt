/*
 * Requests one runtime permission chosen by the integer "type" extra, then closes once the user
 * answers. Type 1 asks for the microphone, type 2 for the camera, and any other value finishes at
 * once. A grant finishes immediately. A denial shows a notice dialog when a rationale can still be
 * shown, and otherwise a dialog offering the app settings screen; every dialog button ends in
 * finish(). The window is made to draw without layout limits and, on Android R and later, edge to
 * edge.
 */
package com.navercorp.android.smartboard.activity.settings

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import com.navercorp.android.smartboard.R
import app.ui.ConfirmDialog
import app.util.PermissionUtil
import app.util.openAppSettings

/**
 * Dummy activity for requesting permissions.
 */
class PermissionActivity : CustomOrientationActivity(-1) {

	/**
	 * The launchers are registered as property initializers because the Activity Result API
	 * requires registration before the activity is started.
	 */
	private val audioPermissionLauncher: ActivityResultLauncher<String> =
		registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
			onAudioPermissionResult(isGranted)
		}

	private val ocrPermissionLauncher: ActivityResultLauncher<String> =
		registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
			onOcrPermissionResult(isGranted)
		}

	private fun handlePermissionType(permissionType: Int) {
		when (permissionType) {
			1 -> requestAudioPermission()
			2 -> requestCameraPermission()
			else -> finish()
		}
	}

	private fun requestCameraPermission() {
		ocrPermissionLauncher.launch(Manifest.permission.CAMERA)
	}

	private fun requestAudioPermission() {
		audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
	}

	private fun setupWindow() {
		window.setFlags(
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
		)

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowCompat.setDecorFitsSystemWindows(window, false)
		}
	}

	/**
	 * Non-cancelable, so only the button can close it, and that also runs the callback.
	 */
	private fun showDeniedDialog(@StringRes deniedMessageResId: Int, callback: (() -> Unit)?) {
		ConfirmDialog.ConfirmDialogBuilder(this)
			.setMessageRes(deniedMessageResId)
			.setCancelable(false)
			.setPositiveButton(R.string.confirm) { _, _ ->
				callback?.invoke()
			}
			.show()
	}

	private fun showPermissionDialog(
		@StringRes deniedMessageResId: Int,
		positiveCallback: (() -> Unit)?,
		negativeCallback: (() -> Unit)?
	) {
		// Both buttons run their callbacks; the caller passes finish() in each, with the positive
		// one opening app settings first.
		ConfirmDialog.ConfirmDialogBuilder(this)
			.setMessageRes(deniedMessageResId)
			.setCancelable(false)
			.setPositiveButton(R.string.to_settings) { _, _ ->
				positiveCallback?.invoke()
			}
			.setNegativeButton(R.string.later_confirm) { _, _ ->
				negativeCallback?.invoke()
			}
			.show()
	}

	private fun onAudioPermissionResult(isGranted: Boolean) {
		if (isGranted) {
			// 동의를 한 경우
			finish()
		} else {
			// After a denial, a false rationale result means the system will no longer prompt, so
			// only the settings screen can grant the permission.
			if (PermissionUtil.shouldShowAudioRationale(this)) {
				// 접근권한 거절 + 다시 요청하지 않음 체크를 하지 않은 경우
				showDeniedDialog(R.string.permission_denied_mic) { finish() }
				return
			}
			// 접근권한 거절 + 다시 요청하지 않음이 있는 경우
			showPermissionDialog(R.string.keyboard_setting_voice_input_dialog_over_thirty_times,
				{
					// 설정화면으로 이동
					openAppSettings()
					finish()
				}, { finish() })
		}
	}

	private fun onOcrPermissionResult(isGranted: Boolean) {
		if (isGranted) {
			finish()
		} else {
			// Same flow as the audio result, using the camera strings.
			if (PermissionUtil.shouldShowCameraRationale(this)) {
				showDeniedDialog(R.string.permission_denied_camera) { finish() }
				return
			}
			showPermissionDialog(R.string.permission_speech_with_screen_capture_setting,
				{
					// 설정화면으로 이동
					openAppSettings()
					finish()
				}, { finish() })
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setupWindow()

		// A missing extra reads as 0, which finishes without requesting anything.
		val permissionType = intent.getIntExtra("type", 0)
		handlePermissionType(permissionType)
	}

	companion object
}
