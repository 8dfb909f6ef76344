/*
 * Shows theme category descriptions as rows of name and count, and tints the name of one selected
 * row with the current theme's colorPattern73. The selection is stored as an index into the
 * adapter's own list. submitList carries the selection across a new list by descId, and
 * selectCategory moves it. A row click reports the item to the listener and then selects it.
 */
package com.navercorp.android.smartboard.themev2.settings.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.binding.TwoTextBinding
import app.theme3.ThemeCategoryDesc
import app.theme.ThemeManager

class ThemeCategoryDescListAdapter(
    private val itemClickListener: ((ThemeCategoryDesc) -> Unit)?
) : RecyclerView.Adapter<ThemeCategoryDescListAdapter.ThemeCategoryDescViewHolder>() {

    private val themeManager by lazy { ThemeManager.instance }
    private val items = mutableListOf<ThemeCategoryDesc>()
    /**
     * Index into items of the highlighted row, or NO_POSITION when no row is selected.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    class ThemeCategoryDescViewHolder(val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<ThemeCategoryDesc>) {
        /**
         * The selection is remembered by descId before the list is replaced. For example, if the
         * selected item had descId 5 and now sits at index 2, selectedPosition becomes 2. If that
         * item is gone, indexOfFirst gives -1, which is the same value as NO_POSITION.
         */
        val selectedId = items.getOrNull(selectedPosition)?.descId
        items.clear()
        items.addAll(list)
        selectedPosition = items.indexOfFirst { it.descId == selectedId }
        notifyDataSetChanged()
    }

    private fun onItemClick(viewHolder: ThemeCategoryDescViewHolder, view: View) {
        // A holder that is being removed or has a pending position reports NO_POSITION, and its
        // click is ignored.
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val current = items[position]
        itemClickListener?.invoke(current)
        selectCategory(current.descId)
    }

    override fun onBindViewHolder(holder: ThemeCategoryDescViewHolder, position: Int) {
        val current = items[position]
        val binding = holder.binding

        binding.text_two.text = current.descName
        binding.text_one.text = "${current.descCount}"

        val context = holder.itemView.context
        val colorPattern = themeManager.getCurrentTheme(context).colorPattern73
        // Each bind sets the color in both branches, so a recycled holder never keeps the tint
        // from an earlier row.
        if (position == selectedPosition) {
            binding.text_two.setTextColor(colorPattern)
        } else {
            binding.text_two.setTextColor(Color.parseColor("#333333"))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeCategoryDescViewHolder {
        val binding = TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val viewHolder = ThemeCategoryDescViewHolder(binding)
        binding.root.setOnClickListener {
            onItemClick(viewHolder, it)
        }

        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rebinds only the selected row, for example to pick up a new theme color. It does nothing
     * when no row is selected.
     */
    fun refreshSelection() {
        val previousSelectedPosition = selectedPosition
        if (previousSelectedPosition >= 0) {
            notifyItemChanged(previousSelectedPosition)
        }
    }

    fun selectCategory(themeCategoryId: Int) {
        val newSelectedIndex = items.indexOfFirst { it.descId == themeCategoryId }
        if (newSelectedIndex < 0) {
            return
        }

        val previousSelectedIndex = selectedPosition
        selectedPosition = newSelectedIndex
        // Both the old row and the new row are rebound, so the old row loses its tint and the new
        // row gains it.
        notifyItemChanged(previousSelectedIndex)
        notifyItemChanged(newSelectedIndex)
    }

    companion object
}
