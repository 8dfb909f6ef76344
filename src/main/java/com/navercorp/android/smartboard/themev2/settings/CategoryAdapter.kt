/*
 * Shows themes as rows, each with a name label and a rounded thumbnail loaded by Glide, and passes
 * the tapped theme to the optional click callback. Binding and tap handling both read the same
 * backing list by position. That list is replaced in full by submitCategory, which must be the
 * only way it changes so that the notified ranges match its contents.
 */
package com.navercorp.android.smartboard.themev2.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.navercorp.android.smartboard.R
import ui.binding.TextImageBinding
import com.bumptech.glide.Glide
import com.navercorp.android.smartboard.common.ServerAPIConstants
import app.theme3.ThemeDesc
import app.util.dpToPx

class CategoryAdapter(
    private val clickListener: ((ThemeDesc) -> Unit)?
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    private val categories = ArrayList<ThemeDesc>()
    private var categoryId = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = TextImageBinding.inflate(inflater, parent, false)

        return CategoryViewHolder(viewBinding).apply {
            itemView.setOnClickListener {
                // The position is read at tap time, so the lookup follows rebinding. During
                // removal it is NO_POSITION and the tap is ignored.
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = categories[bindingAdapterPosition]
                clickListener?.invoke(item)
            }
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = categories[position]
        val viewBinding = holder.binding
        viewBinding.label.text = item.themeName

        // The placeholder shows until the thumbnail loads. The URL comes from passing
        // thumbnailForList through ServerAPIConstants.url, and the corners are rounded with an 8
        // dp radius converted to pixels.
        Glide.with(holder.itemView.context)
            .load(ServerAPIConstants.url(item.thumbnailForList))
            .placeholder(R.drawable.ic_ph_theme)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(8.dpToPx())))
            .into(viewBinding.icon)
    }

    override fun getItemCount(): Int = categories.size

    /**
     * Removal of all old rows is reported using the old size before the list is cleared, then
     * insertion of the new rows is reported. With 5 old and 3 new items this is remove 0..4, then
     * insert 0..2. Empty data leaves the list empty and inserts nothing.
     */
    fun submitCategory(categoryId: Int, data: List<ThemeDesc>) {
        notifyItemRangeRemoved(0, categories.size)
        categories.clear()
        categories.addAll(data)

        this.categoryId = categoryId
        notifyItemRangeInserted(0, data.size)
    }


    class CategoryViewHolder(val binding: TextImageBinding) : RecyclerView.ViewHolder(binding.root)
}
