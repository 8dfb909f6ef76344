/*
 * Backs the my-emoticon settings screen. It acquires the shared saved text-icon store at
 * construction and publishes the store's items, each wrapped in a ComponentHolder, through a state
 * flow. Adding refetches only on success, deleting selected items always refetches, and reordering
 * runs in viewModelScope without a refetch. Selection is a plain list whose emptiness is
 * republished after every change, and Mode.None clears it.
 */
package com.navercorp.android.smartboard.activity.settings.myemoticon

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.history.SavedTextIconStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import kotlin.coroutines.resume
import model.TextItem

class MyEmoticonListViewModel @Inject constructor(context: Context) : ViewModel() {
    private val emoticonProvider = SavedTextIconStore.getInstance()

    init {
        emoticonProvider.acquire(context)
    }

    private val modeStateFlow = MutableStateFlow<Mode>(Mode.None)
    /**
     * Null until a fetch finds items in the store; a fetch where the store returns null leaves the
     * previous value.
     */
    private val emoticonListFlow: MutableStateFlow<List<ComponentHolder>?> = MutableStateFlow(null)
    private val itemSelectedStateFlow = MutableStateFlow(false)
    private val selectedItemList: MutableList<ComponentHolder> = mutableListOf()

    fun deleteSelectedItems() {
        // Passes each selected holder's component to the store, and the selection is emptied even
        // when nothing was selected.
        emoticonProvider.deleteItems(selectedItemList.map { it.component })
        selectedItemList.clear()
        itemSelectedStateFlow.value = selectedItemList.isNotEmpty()
        fetchEmoticonList()
    }

    fun fetchEmoticonList() {
        emoticonProvider.items?.let {
            val emoticonList = it.map { data ->
                ComponentHolder(data)
            }
            emoticonListFlow.value = emoticonList
        }
    }

    fun getEmoticonListFlow(): StateFlow<List<ComponentHolder>?> {
        return emoticonListFlow
    }

    /**
     * Wraps the text in a TextItem and inserts it synchronously, resuming with the store's result;
     * the list is refetched only on success.
     */
    suspend fun addEmoticon(text: String): Boolean = suspendCancellableCoroutine { continuation ->
        val isSuccess = emoticonProvider.insertItem(TextItem(text))
        if (isSuccess) {
            fetchEmoticonList()
        }
        continuation.resume(isSuccess)
    }

    fun selectItem(data: ComponentHolder) {
        selectedItemList.add(data)
        itemSelectedStateFlow.value = selectedItemList.isNotEmpty()
    }

    fun setCurrentMode(mode: Mode) {
        modeStateFlow.value = mode
        // Only None clears the selection; Add and Edit keep it.
        if (mode == Mode.None) {
            selectedItemList.clear()
            itemSelectedStateFlow.value = selectedItemList.isNotEmpty()
        }
    }

    fun getItemSelectedStateFlow(): StateFlow<Boolean> {
        return itemSelectedStateFlow
    }

    fun getModeStateFlow(): StateFlow<Mode> {
        return modeStateFlow
    }

    fun unSelectItem(data: ComponentHolder) {
        // Removes the first equal holder; a holder not in the list leaves the selection unchanged.
        selectedItemList.remove(data)
        itemSelectedStateFlow.value = selectedItemList.isNotEmpty()
    }

    /**
     * Returns the launched Job, and the list flow is not refetched after the move.
     */
    fun updateEmoticonOrder(fromData: ComponentHolder, toPosition: Int): Job {
        return viewModelScope.launch {
            emoticonProvider.moveItem(fromData.component, toPosition)
        }
    }

    sealed class Mode {
        object None : Mode()
        object Add : Mode()
        object Edit : Mode()
    }
}
