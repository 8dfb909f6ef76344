/*
 * Shows theme categories as a paged list in which each row has a title, a name and its own nested
 * list of themes. The paging adapter diffs categories by id and by their theme lists. Binding a
 * row passes the category's id and themes to that row's child CategoryAdapter. Taps on child items
 * go to childItemClickListener, and a tap on the row's title passes the category id to
 * itemMoreClickListener.
 */
package com.navercorp.android.smartboard.themev2.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ui.binding.RecyclerListBinding
import app.decoration.GridSpacingItemDecoration
import app.theme3.ThemeCategory
import app.theme3.ThemeDesc
import app.util.dpToPx

@Suppress("DEPRECATION")
class ThemeCategoryAdapter(
    private val itemMoreClickListener: ((Int) -> Unit)?,
    val childItemClickListener: ((ThemeDesc) -> Unit)?,
) : PagingDataAdapter<ThemeCategory, ThemeCategoryAdapter.CategoryViewHolder>(
    diffCallback
) {

    companion object {
        /**
         * Rows are matched by categoryId. A matched row is rebound only when its theme list
         * differs by equals, so a category whose name changed but whose themes did not keeps its
         * old name on screen.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ThemeCategory>() {
            override fun areContentsTheSame(
                oldItem: ThemeCategory,
                newItem: ThemeCategory
            ): Boolean {
                return oldItem.themeDescList == newItem.themeDescList
            }

            override fun areItemsTheSame(
                oldItem: ThemeCategory,
                newItem: ThemeCategory
            ): Boolean {
                return oldItem.categoryId == newItem.categoryId
            }

        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Paged items can be null placeholders while a page loads; such a row keeps whatever it
        // showed before.
        val category = getItem(position)
        category?.let {
            holder.binding.descriptionText.text = it.categoryName
            holder.itemsAdapter.submitCategory(it.categoryId, it.themeDescList)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = RecyclerListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder gets its own child adapter, made once here and reused on every bind. The
        // lambda reads childItemClickListener at tap time.
        val childItemAdapter = CategoryAdapter { childItem ->
            childItemClickListener?.invoke(childItem)
        }
        val holder = CategoryViewHolder(binding, childItemAdapter)
        binding.titleText.setOnClickListener { view ->
            onMoreClick(holder, view)
        }
        return holder
    }

    private fun onMoreClick(viewHolder: CategoryViewHolder, view: View) {
        // The position is read at tap time, not captured at create time, because a holder is
        // rebound to other rows as the list scrolls.
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val category = getItem(position)
        category?.let {
            itemMoreClickListener?.invoke(it.categoryId)
        }
    }

    class CategoryViewHolder(
        val binding: RecyclerListBinding,
        val itemsAdapter: CategoryAdapter,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The decoration is added once per holder in init, so rebinding does not stack extra
         * decorations on the nested list.
         */
        init {
            with(binding.list) {
                adapter = itemsAdapter
                addItemDecoration(
                    GridSpacingItemDecoration(
                        2,
                        8.dpToPx(),
                        false
                    )
                )
            }
        }
    }
}
