/*
 * Bottom sheet with edit, delete, own-photo and close actions for a custom theme. Its arguments
 * set the mode: when EDIT_THEME is true it shows edit and delete, and otherwise it shows only the
 * photo button. Edit opens CustomizeThemeActivity with the theme id and position from the
 * arguments. Delete hands the same values back through the "DELETE_THEME" fragment result. Photo
 * opens CropActivity with the next free custom theme type. Every action then dismisses the sheet.
 */
package com.navercorp.android.smartboard.themev2.settings.my

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import analytics.Analytics
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.navercorp.android.smartboard.activity.settings.theme.CropActivity
import com.navercorp.android.smartboard.activity.settings.theme.CustomizeThemeActivity
import ui.binding.ButtonBarBinding
import app.theme.ThemeManager

class ThemeEditBottomSheetFragment : BottomSheetDialogFragment() {

    // 뷰 바인딩
    private lateinit var binding: ButtonBarBinding

    // 테마
    private val theme = ThemeManager.instance

    // 테마 편집 결과 등록
    private val themeEditLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

    }

    // 크롭 결과 등록
    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

    }

    private fun setupClickListeners() {
        // The fallbacks false and -1 apply only when there are no arguments at all. A bundle that
        // lacks a key gives false or 0 from getBoolean and getInt.
        val isEdit = arguments?.getBoolean("EDIT_THEME") ?: false

        // 테마 정보
        val themeId = arguments?.getInt("EDIT_THEME_ID") ?: -1
        val themePosition = arguments?.getInt("EDIT_THEME_POSITION") ?: -1

        // 편집 클릭
        binding.button1.setOnClickListener { onEditClick(isEdit, themeId, themePosition, it) }

        // 테마 삭제 클릭
        binding.button0.setOnClickListener { onDeleteClick(themeId, themePosition, it) }

        // 내 사진 클릭
        binding.button2.setOnClickListener { onMyPhotoClick(it) }

        // 닫기 클릭
        binding.button4.setOnClickListener { onCloseClick(it) }
    }

    private fun onEditClick(
        isEdit: Boolean,
        themeId: Int,
        themePosition: Int,
        view: View
    ) {
        Analytics.trackAction(
            "setting_design",
            "custom_long_edit",
            "tap"
        )

        val intent = Intent(
            activity,
            CustomizeThemeActivity::class.java
        )
        // The extras reuse the same keys that the sheet reads from its own arguments.
        intent.putExtra("EDIT_THEME", isEdit)
        intent.putExtra("EDIT_THEME_ID", themeId)
        intent.putExtra("EDIT_THEME_POSITION", themePosition)

        startActivity(intent)
        // The sheet is dismissed right after the start, without waiting for any result from the
        // activity.
        dismiss()
    }

    private fun onDeleteClick(
        themeId: Int,
        themePosition: Int,
        view: View
    ) {
        Analytics.trackAction(
            "setting_design",
            "custom_long_delete",
            "tap"
        )

        // The sheet deletes nothing itself. A listener for "DELETE_THEME" on the parent fragment
        // manager has to act on the id and position.
        setFragmentResult(
            "DELETE_THEME", bundleOf(
                "EDIT_THEME_ID" to themeId,
                "EDIT_THEME_POSITION" to themePosition
            )
        )
        dismiss()
    }

    private fun onMyPhotoClick(view: View) {
        val intent = Intent(
            activity,
            CropActivity::class.java
        )
        // CropActivity receives a fresh custom theme type from getNextFreeCustomThemeType, not the
        // id from the arguments.
        intent.putExtra("EDIT_THEME_ID", theme.getNextFreeCustomThemeType())

        cropLauncher.launch(intent)
        dismiss()
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun updateButtonVisibility() {
        // With no arguments, all three buttons keep the visibility set in the layout.
        arguments?.let{
            val isEdit = it.getBoolean("EDIT_THEME")
            binding.button1.visibility = if (isEdit) View.VISIBLE else View.GONE
            binding.button0.visibility = if (isEdit) View.VISIBLE else View.GONE
            binding.button2.visibility = if (!isEdit) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ButtonBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use the lateinit binding, so they must run after onCreateView has assigned
        // it.
        updateButtonVisibility()
        setupClickListeners()
    }

    companion object
}
