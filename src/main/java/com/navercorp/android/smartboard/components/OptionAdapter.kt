/*
 * Single-choice list adapter. It holds the options, the selected index and the theme, and every
 * change to these rebinds the whole list. Clicking a row stores its position, passes that
 * OptionItem to the callback, and rebinds so that only the selected row stays checked. The theme
 * colour is written into each row's background drawable.
 */
package com.navercorp.android.smartboard.components

import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.CheckedTextBinding

class OptionAdapter(
    private val optionSelectedCallback: (item: OptionItem) -> Unit,
) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

    class OptionViewHolder(val binding: CheckedTextBinding) : RecyclerView.ViewHolder(binding.root)

    private var theme: Theme? = null
    /**
     * -1 means no row is selected, since no bound position ever equals it.
     */
    private var selectedPosition: Int = -1
    private val options: MutableList<OptionItem> = mutableListOf()

    /**
     * The position is not checked against options.size. A value past the end just leaves every row
     * unchecked.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * The items are copied, so later changes to the caller's list do not reach the adapter.
     * selectedPosition is kept unchanged.
     */
    fun setOptions(newOptions: List<OptionItem>) {
        options.clear()
        options.addAll(newOptions)
        notifyDataSetChanged()
    }

    fun setTheme(newTheme: Theme) {
        theme = newTheme
        notifyDataSetChanged()
    }

    private fun onItemClick(holder: OptionViewHolder, view: View) {
        (view as CheckedTextView).toggle()
        // The toggle gives immediate feedback. The rebind below then sets each row's checked state
        // from this position.
        selectedPosition = holder.bindingAdapterPosition
        val selected = options[selectedPosition]
        optionSelectedCallback(selected)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val binding = holder.binding
        // With selectedPosition 2, only index 2 binds as checked and every other row is set
        // unchecked. This matters because holders are reused.
        val checked = (position == selectedPosition)
        val item = options[position]

        binding.itemName.text = item.name
        binding.itemName.isChecked = checked

        // Without a theme, the background keeps its resource colour. The casts require a
        // StateListDrawable whose first child is a GradientDrawable.
        theme?.let {
            (binding.itemName.background as StateListDrawable).also { stateListDrawable ->
                (stateListDrawable.constantState as DrawableContainer.DrawableContainerState).also { states ->
                    val base = states.children[0] as GradientDrawable    //노멀뷰에 대한 변경처리
                    base.setColor(it.colorPattern73)                     //라운드뷰에 대한 컬러값변경처리
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CheckedTextBinding.inflate(layoutInflater, parent, false)
        return OptionViewHolder(binding).also {
            // One listener is set per holder. The holder's position is read at click time, not at
            // creation.
            it.binding.root.setOnClickListener { view ->
                onItemClick(it, view)
            }
        }
    }

    override fun getItemCount(): Int = options.size
}
