/*
 * Lets ListAdapter compare MyBoxItem lists. Two items are the same entry when their fileIdx
 * matches and are unchanged when equals holds. The private constructor leaves one shared instance.
 */
package com.navercorp.android.smartboard.core.mybox.view

import androidx.recyclerview.widget.DiffUtil
import com.navercorp.android.smartboard.core.mybox.data.MyBoxItem

class PhotoDiffCallback private constructor() : DiffUtil.ItemCallback<MyBoxItem>() {
    override fun areItemsTheSame(oldItem: MyBoxItem, newItem: MyBoxItem): Boolean {
        return oldItem.fileIdx == newItem.fileIdx
    }

    override fun areContentsTheSame(oldItem: MyBoxItem, newItem: MyBoxItem): Boolean {
        return oldItem == newItem
    }

    companion object {
        val instance = PhotoDiffCallback()
    }
}
