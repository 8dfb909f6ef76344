/*
 * Pages theme descriptions into rows that show each name, a rounded Glide thumbnail, and a check
 * icon on the theme whose id equals selectedThemeId. Rows are matched by themeId and rebound when
 * the data of a theme changes. A caller stores the id with setSelectedThemeId and then calls
 * updateSelection, which finds that theme among the loaded items and rebinds the affected rows.
 */
package com.navercorp.android.smartboard.themev2.settings.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.navercorp.android.smartboard.R
import ui.binding.IconTextItemBinding
import com.bumptech.glide.Glide
import app.theme3.ThemeDesc
import app.util.dpToPx

class ThemePagingAdapter(
    private val itemClickListener: ((ThemeDesc) -> Unit)?
) : PagingDataAdapter<ThemeDesc, ThemePagingAdapter.ThemePagingViewHolder>(DIFF_CALLBACK) {

    /**
     * Id of the checked theme. It starts at -1 until setSelectedThemeId is called.
     */
    private var selectedThemeId = -1
    /**
     * Position of the checked row as found by the last updateSelection. It stays -1 until a match
     * is found.
     */
    private var selectedPosition = -1

    class ThemePagingViewHolder(val binding: IconTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun onItemClick(viewHolder: ThemePagingViewHolder, view: View) {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        /**
         * getItem returns null for a placeholder that is not loaded yet, and a click on one does
         * nothing.
         */
        val current = getItem(position)

        current?.let {
            itemClickListener?.invoke(it)
        }
    }

    override fun onBindViewHolder(holder: ThemePagingViewHolder, position: Int) {
        val current = getItem(position)

        current?.let {
            val binding = holder.binding

            binding.text.text = it.themeName
            val checkedImageView = binding.leftIcon
            // Visibility is set on every bind, so a recycled holder does not keep the check mark
            // of another theme.
            checkedImageView.visibility = if (selectedThemeId == it.themeId) View.VISIBLE else View.GONE

            Glide.with(holder.itemView.context)
                .load(it.thumbnailForList)
                .placeholder(R.drawable.gradient_drawable)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(8.dpToPx())))
                .centerCrop()
                .into(binding.rightIcon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemePagingViewHolder {
        val binding = IconTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val viewHolder = ThemePagingViewHolder(binding)
        binding.root.setOnClickListener {
            onItemClick(viewHolder, it)
        }

        return viewHolder
    }

    /**
     * Only stores the id. Rows change only after updateSelection or a later rebind.
     */
    fun setSelectedThemeId(themeId: Int) {
        selectedThemeId = themeId
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ThemeDesc>() {
            override fun areItemsTheSame(oldItem: ThemeDesc, newItem: ThemeDesc): Boolean {
                // A matching themeId keeps the same row. areContentsTheSame then uses equals to
                // decide whether that row is rebound.
                return oldItem.themeId == newItem.themeId
            }

            override fun areContentsTheSame(oldItem: ThemeDesc, newItem: ThemeDesc): Boolean {
                return oldItem == newItem
            }
        }
    }

    fun updateSelection() {
        // snapshot() holds only the loaded items, with null for placeholders. A theme that is not
        // loaded yet gives -1, and nothing changes. For example, a check that moves from row 3 to
        // row 7 rebinds both rows 3 and 7.
        val newSelectedPosition = snapshot().indexOfFirst { it!=null && selectedThemeId == it.themeId }
        if (newSelectedPosition >= 0 && selectedPosition >= 0) {
            // move the selection from the previously selected item
            val previousSelectedPosition = selectedPosition
            selectedPosition = newSelectedPosition
            notifyItemChanged(previousSelectedPosition)
            notifyItemChanged(selectedPosition)
        } else if (newSelectedPosition >= 0 && selectedPosition == RecyclerView.NO_POSITION) {
            // nothing was selected before
            selectedPosition = newSelectedPosition
            notifyItemChanged(selectedPosition)
        }
    }
}
