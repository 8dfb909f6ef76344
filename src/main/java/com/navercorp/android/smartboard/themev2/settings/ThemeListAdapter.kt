/*
 * Shows themes as rows, each with a name, a thumbnail and a check mark on the row whose id matches
 * the checked theme, and passes the tapped theme to the optional click callback. Custom themes get
 * a thumbnail drawable built on the fly, while other themes load their list thumbnail through
 * ThemeV2ImageResource. submitList replaces the whole list and redraws everything, and
 * setCheckedTheme moves the check mark by rebinding every row. Item ids come from theme ids, so
 * they stay stable across submitList calls.
 */
package com.navercorp.android.smartboard.themev2.settings

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.data.model.ThemeType
import com.navercorp.android.smartboard.themev2.data.model.ThemeV2ImageResource
import ui.binding.IconTextItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.util.GraphicUtil

internal class ThemeListAdapter(
    private val clickListener: ((Theme) -> Unit)?
) : RecyclerView.Adapter<ThemeListAdapter.ThemeViewHolder>() {

    private val themes: MutableList<Theme> = mutableListOf()
    /**
     * Id of the theme whose row shows the check mark. It stays -1 until setCheckedTheme is called,
     * so no row is marked as long as no theme has that id.
     */
    private var checkedThemeId: Int = -1

    init {
        // Stable ids are the theme ids from getItemId, so a list must not hold two themes with the
        // same id.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = IconTextItemBinding.inflate(inflater, parent, false)
        return ThemeViewHolder(view).apply {
            itemView.setOnClickListener {
                handleItemClick(this@ThemeListAdapter, this, it)
            }
        }
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = themes[position]
        val viewBinding = holder.binding
        if (ThemeType.isCustomTheme(item.id)) {
            // Any theme whose id counts as custom must be a CustomTheme, or this cast throws.
            val customTheme = item as CustomTheme
            val themeDrawable = customTheme.createThumbnailDrawable(viewBinding.root.context)
            // The locally built drawable goes through a center crop and 6 dp rounded corners at a
            // 600 by 400 target size before it is set on the right icon. Clearing the load leaves
            // the icon as it is.
            Glide.with(viewBinding.root.context)
                .load(themeDrawable)
                .placeholder(R.drawable.ic_ph_common)
                .apply(RequestOptions.bitmapTransform(thumbnailOptions))
                .into(object : CustomTarget<Drawable>(600, 400) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        viewBinding.rightIcon.setImageDrawable(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            item.listThumbnail?.let { ThemeV2ImageResource.loadImage(viewBinding.rightIcon, it) }
        }
        viewBinding.text.apply { text = item.getThemeName(context) }
        viewBinding.leftIcon.apply {
            visibility = if (item.id == checkedThemeId) View.VISIBLE else View.GONE
        }
    }

    fun setCheckedTheme(theme: Theme) {
        checkedThemeId = theme.id
        // Every row is rebound, so the previously checked row hides its mark and the new one shows
        // it.
        notifyItemRangeChanged(0, itemCount)
    }

    override fun getItemCount(): Int = themes.size

    override fun getItemId(position: Int): Long = themes[position].id.toLong()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Theme>) {
        themes.clear()
        themes.addAll(list)
        notifyDataSetChanged()
    }

    class ThemeViewHolder(val binding: IconTextItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val thumbnailOptions = MultiTransformation<Bitmap>(
            CenterCrop(),
            RoundedCorners(GraphicUtil.dpToPxInt(6))
        )

        private fun handleItemClick(
            adapter: ThemeListAdapter,
            viewHolder: ThemeViewHolder,
            view: View
        ) {
            // bindingAdapterPosition is NO_POSITION (-1) while the holder is being removed or the
            // list is redrawn after submitList, and such a tap is ignored.
            if (viewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val item = adapter.themes[viewHolder.bindingAdapterPosition]
            adapter.clickListener?.invoke(item)
        }
    }
}
