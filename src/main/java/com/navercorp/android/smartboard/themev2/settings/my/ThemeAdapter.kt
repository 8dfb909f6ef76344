/*
 * Lists themes one row each, showing a thumbnail, a name, and a check icon on the selected theme;
 * adapter positions equal list indices. submitData replaces the list, removeThemeAt drops one row,
 * and updateSelection sets the checked id and then rebinds every row. Click and long-click
 * listeners set at creation read the holder's current position and pass that theme to the
 * constructor callbacks.
 */
package com.navercorp.android.smartboard.themev2.settings.my

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.data.model.ThemeType
import com.navercorp.android.smartboard.themev2.data.model.ThemeV2ImageResource
import ui.binding.IconTextItemBinding

class ThemeAdapter(
    private val onItemClick: ((Theme) -> Unit)?,
    private val onItemLongClick: ((Int, Theme) -> Unit)?,
) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    init {
        setHasStableIds(true)
    }

    private var themes = mutableListOf<Theme>()
    private var selectedThemeId = -1

    /**
     * Every row returns the same value, so all rows share a single view type.
     */
    override fun getItemViewType(position: Int): Int {
        return -1
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val theme = themes.getOrNull(position) ?: return

        val transForms = arrayListOf(RequestOptions.bitmapTransform(RoundedCorners(8.dpToPx())))

        val binding = holder.binding

        // When listThumbnail is null, no image load is started for this bind.
        theme.listThumbnail?.let {
            ThemeV2ImageResource.loadImage(binding.rightIcon, it)
        }
        binding.leftIcon.isVisible = theme.id == selectedThemeId
        // Themes whose id ThemeType treats as a default type get their name from getThemeName with
        // the context. All other themes use their stored themeName.
        val themeName = when (true) {
            ThemeType.isDefaultThemeType(theme.id) -> theme.getThemeName(holder.itemView.context)
            else -> theme.themeName
        }
        binding.text.text = themeName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding = IconTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = ThemeViewHolder(binding)

        viewHolder.binding.root.setOnClickListener {
            handleItemClick(viewHolder)
        }
        viewHolder.binding.root.setOnLongClickListener {
            handleItemLongClick(viewHolder)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return themes.size
    }

    /**
     * Uses the theme id as the stable id, which keeps each row tied to its theme across
     * submitData.
     */
    override fun getItemId(position: Int): Long {
        return themes[position].id.toLong()
    }

    fun removeThemeAt(position: Int) {
        themes.removeAt(position)
        notifyItemRemoved(position)
    }

    fun updateSelection(themeId: Int) {
        // 일반 테마 삭제 여부와 상관 없이 업데이트(존재 여부 판별용)
        val ids = themes.map { it.id }

        // An id not found in the list sets selectedThemeId to -1, so no row shows the check icon.
        selectedThemeId = when (ids.contains(themeId)) {
            true -> themeId
            else -> -1
        }
        // Rebinds all rows because the previously checked row's position is not stored.
        notifyItemRangeChanged(0, themes.size)
    }

    fun submitData(data: List<Theme>) {
        themes.clear()
        themes.addAll(data)
        notifyDataSetChanged()
    }

    class ThemeViewHolder(val binding: IconTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun handleItemClick(v: ThemeViewHolder) {
        val position = v.bindingAdapterPosition
        /**
         * Skips NO_POSITION (-1), which is reported while the holder has no current adapter
         * position.
         */
        if (position >= 0) {
            onItemClick?.invoke(themes[position])
        }
    }

    /**
     * Returns true so the long press is consumed even when no callback runs.
     */
    private fun handleItemLongClick(v: ThemeViewHolder): Boolean {
        val position = v.bindingAdapterPosition
        if (position >= 0) {
            onItemLongClick?.invoke(position, themes[position])
        }
        return true
    }
}
