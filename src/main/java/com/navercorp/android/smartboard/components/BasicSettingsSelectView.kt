/*
 * Horizontal RecyclerView list of OptionItem entries backed by OptionAdapter. The adapter's
 * selection callback goes through the optionSelectedListener field, so the listener can be set at
 * any time after construction. setOptions and setTheme pass their data on to the adapter.
 */
package com.navercorp.android.smartboard.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.RecyclerListBinding3

class BasicSettingsSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: RecyclerListBinding3 =
        RecyclerListBinding3.inflate(LayoutInflater.from(context), this, true)

    private var optionSelectedListener: ((OptionItem) -> Unit)? = null
    /**
     * The lambda reads the field at selection time; while it is null, selections are ignored.
     */
    private val adapter = OptionAdapter(optionSelectedCallback = { option ->
        optionSelectedListener?.invoke(option)
    })

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        binding.recyclerView.adapter = adapter
    }

    fun setOnOptionSelectedListener(listener: (OptionItem) -> Unit) {
        optionSelectedListener = listener
    }

    fun setOptions(items: List<OptionItem>, defaultItemPosition: Int) {
        // Items are set before the selected position, so the position indexes into the new list.
        adapter.setOptions(items)
        adapter.setSelectedPosition(defaultItemPosition)
    }

    fun setTheme(theme: Theme) {
        adapter.setTheme(theme)
    }
}
