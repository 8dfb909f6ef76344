/*
 * Shows each ComponentHolder's text as a row and, while edit mode is on, lets a tap toggle that
 * item's isInvalid flag and restyles the row to match. The items list and editMode are shared by
 * binding, click handling and drag handling, so all styling follows these two values. submitList
 * replaces the whole list, and setEditMode switches modes and rebinds every row. The drag callback
 * reports moves through onRowMoved, which reorders items in place, and onViewHolderDrag and
 * onViewHolderReleased set and undo a pressed look.
 */
package com.navercorp.android.smartboard.activity.settings.myemoticon

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor
import ui.binding.RelativeTextBinding
import java.util.Collections

class MyEmoticonAdapter(
    private val itemClickListener: ((ComponentHolder, Int) -> Unit)?,
    private val itemMovedCallback: ((ComponentHolder, Int) -> Unit)?
) : RecyclerView.Adapter<MyEmoticonAdapter.EmoticonViewHolder>(), MyEmoticonDragCallback.AdapterInterface {

    /**
     * Controls both row styling and whether a click does anything; it only changes through
     * setEditMode.
     */
    private var editMode: Boolean = false

    private var defaultTextColor: Int = Color.parseColor("#000000")
    private var selectedTextColor: Int = Color.parseColor("#ffffff")

    private val items: MutableList<ComponentHolder> = mutableListOf()

    class EmoticonViewHolder(val binding: RelativeTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmoticonViewHolder {
        val binding = RelativeTextBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        val holder = EmoticonViewHolder(binding)
        // The listener is attached once per holder, and the row is looked up only when the click
        // happens, so a recycled or moved holder reports its current row.
        binding.root.setOnClickListener { view ->
            handleItemClick(holder, this, view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: EmoticonViewHolder, position: Int) {
        val item = items[position]

        val binding = holder.binding
        binding.message.text = item.component.text

        if (editMode) {
            // 선택상태
            if (item.isInvalid == true) {
                binding.message.setBackgroundResource(R.drawable.selector_round_enter_key_with_700_500)
                binding.message.setTextColor(selectedTextColor)
            } else {
                binding.message.setBackgroundResource(R.drawable.selector_round_enter_key)
                binding.message.setTextColor(defaultTextColor)
            }
        } else {
            binding.message.setBackgroundResource(R.drawable.selector_round_enter_key_with_700_no_ripple)
            binding.message.setTextColor(defaultTextColor)
        }
    }

    private fun handleItemClick(viewHolder: EmoticonViewHolder, adapter: MyEmoticonAdapter, view: View) {
        val position = viewHolder.bindingAdapterPosition
        // A holder that is being removed or not yet laid out has NO_POSITION (-1), and using it
        // would index items out of range.
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.items[position]
        // Outside edit mode a click is ignored and the listener is not called.
        if (adapter.editMode) {
            item.isInvalid = !item.isInvalid
            adapter.itemClickListener?.invoke(item, position)
            // Triggers onBindViewHolder for this row so its background and text color match the
            // toggled flag.
            adapter.notifyItemChanged(position)
        }
    }

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // The callback runs before the reorder, so it gets the moved item and its target index
        // while items still has the old order.
        itemMovedCallback?.invoke(items[fromPosition], toPosition)
        // Swapping neighbours one step at a time carries the item to its target; for example,
        // moving from 1 to 3 does swap(1,2) then swap(2,3), and the old rows 2 and 3 shift to 1
        // and 2.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onViewHolderDrag(viewHolder: RecyclerView.ViewHolder) {
        super.onViewHolderDrag(viewHolder)
        // The cast assumes only this adapter's holders are dragged, otherwise it throws
        // ClassCastException.
        val emoticonViewHolder = viewHolder as EmoticonViewHolder
        // set textColor to white
        emoticonViewHolder.binding.message.setTextColor(PredefinedColor.COLOR_WHITE_100P)
        emoticonViewHolder.binding.message.setBackgroundResource(R.drawable.selector_round_enter_key_with_700_pressed)
    }

    override fun onViewHolderReleased(viewHolder: RecyclerView.ViewHolder) {
        super.onViewHolderReleased(viewHolder)
        val emoticonViewHolder = viewHolder as EmoticonViewHolder
        // restore the style for the row's selection flag and mode
        val position = emoticonViewHolder.bindingAdapterPosition
        // If the row is gone, the plain unselected style is used, because there is no item to read
        // a flag from.
        if (position != RecyclerView.NO_POSITION) {
            onBindViewHolder(emoticonViewHolder, position)
        } else {
            emoticonViewHolder.binding.message.setBackgroundResource(R.drawable.selector_round_enter_key)
            emoticonViewHolder.binding.message.setTextColor(defaultTextColor)
        }
    }

    fun setEditMode(isEditMode : Boolean) {
        editMode = isEditMode
        if (!isEditMode) {
            // Leaving edit mode clears every flag, so the next edit session starts with nothing
            // selected.
            items.forEach { it.isInvalid = false }
        }
        // Rebinds every row so all of them switch to the styling for the new mode.
        notifyItemRangeChanged(0, itemCount)
    }

    fun submitList(itemList: List<ComponentHolder>) {
        items.clear()
        items.addAll(itemList)
        // The whole list is swapped without diffing, so every row is redrawn.
        notifyDataSetChanged()
    }
}
