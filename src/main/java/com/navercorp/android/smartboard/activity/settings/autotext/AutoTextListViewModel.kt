/*
 * Backs an auto-text settings screen. It acquires the shared saved-auto-text store with a cipher
 * key at construction, mirrors the store's items into a state flow and AutoTextCache, and releases
 * the store when the ViewModel is cleared. Insert, update and single delete write to the store and
 * call fetchAutoTextList only on success, so the flow and cache follow the store. Selection is a
 * plain list whose emptiness is republished after each change, and Mode.None clears both the
 * selection and the item being added or edited. The item to save or update must be set through
 * currentEditingAutoTextItem before saveAutoTextItem or updateAutoTextItem is called.
 */
package com.navercorp.android.smartboard.activity.settings.autotext

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cache.AutoTextCache
import com.naver.android.keybox.Keybox
import app.history.SavedAutotextStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import javax.inject.Inject
import kotlin.coroutines.resume

class AutoTextListViewModel @Inject constructor(context: Context) : ViewModel() {
    private var addOrEditingAutoTextData: AutoTextData? = null
    private val autoTextProvider = SavedAutotextStore.getInstance()

    init {
        // The cipher key is handed to the store before acquire is called with the context.
        autoTextProvider.setKey(Keybox.getCipherPK())
        autoTextProvider.acquire(context)
    }

    /**
     * The delete runs synchronously inside suspendCancellableCoroutine, which resumes at once with
     * the store's result, and the list is refetched only when the delete succeeded.
     */
    suspend fun deleteAutoTextItem(data: AutoTextData): Boolean = suspendCancellableCoroutine { continuation ->
        val isSuccess = autoTextProvider.deleteItem(data.savedOnDeviceData)
        if (isSuccess) {
            fetchAutoTextList()
        }
        continuation.resume(isSuccess)
    }

    fun deleteSelectedAutoTextItems() {
        // Deletes every selected item in one call, then empties the selection so
        // itemSelectedStateFlow turns false before the refetch.
        autoTextProvider.deleteItems(selectedItemList.map { it.savedOnDeviceData })
        selectedItemList.clear()
        _itemSelectedStateFlow.value = selectedItemList.isNotEmpty()
        fetchAutoTextList()
    }

    fun fetchAutoTextList() {
        // When the store's items are null nothing is published and the flow keeps its previous
        // value, initially null; otherwise each entry is wrapped in AutoTextData and the same list
        // goes to both the flow and AutoTextCache.
        autoTextProvider.items?.let {
            val autoTextList = it.map { data ->
                AutoTextData(data)
            }

            _autoTextListFlow.value = autoTextList
            AutoTextCache.update(autoTextList)
        }
    }

    /**
     * Null means no fetch has published yet, which lets observers tell it apart from an empty
     * list.
     */
    private val _autoTextListFlow = MutableStateFlow<List<AutoTextData>?>(null)
    val autoTextListFlow: StateFlow<List<AutoTextData>?>
        get() = _autoTextListFlow

    private val _modeStateFlow = MutableStateFlow<Mode>(Mode.None)
    private val _itemSelectedStateFlow = MutableStateFlow(false)
    /**
     * Changed only by select, unselect, deleteSelectedAutoTextItems and Mode.None, and each change
     * republishes whether it is non-empty.
     */
    private val selectedItemList: MutableList<AutoTextData> = mutableListOf()

    var currentEditingAutoTextItem: AutoTextData?
        get() = addOrEditingAutoTextData
        set(item) {
            addOrEditingAutoTextData = item
        }

    val itemSelectedStateFlow: StateFlow<Boolean>
        get() = _itemSelectedStateFlow

    val modeStateFlow: StateFlow<Mode>
        get() = _modeStateFlow

    /**
     * Reports whether another item already uses shortcutData as its subText. The item whose
     * identifier equals autoTextId is skipped so an edited item does not clash with itself, while
     * items with a null identifier are always compared. An empty shortcut, or a list not fetched
     * yet, gives false. Example: with (id 1, "hi") and (id 2, "hi"), checking id 1 with "hi"
     * counts item 2 and returns true.
     */
    fun isShortCutAlreadyExists(autoTextId: Int, shortcutData: String): Boolean {
        autoTextListFlow.value?.let { data ->
            val itemCount = data.count { autoTextData ->
                val id = autoTextData.savedOnDeviceData.identifier
                (shortcutData.isNotEmpty() && (id == null || id!= autoTextId) && autoTextData.savedOnDeviceData.subText == shortcutData)
            }

            return itemCount > 0
        }

        return false
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the store acquired in init.
        autoTextProvider.release()
    }

    /**
     * Inserts the item held in currentEditingAutoTextItem; with none set it resumes false without
     * touching the store.
     */
    suspend fun saveAutoTextItem(): Boolean = suspendCancellableCoroutine { continuation ->
        addOrEditingAutoTextData?.let {
            val isSuccess = autoTextProvider.insertItem(it.savedOnDeviceData)
            if (isSuccess) {
                fetchAutoTextList()
            }
            continuation.resume(isSuccess)
        } ?: continuation.resume(false)
    }

    fun selectAutoTextItem(data: AutoTextData) {
        selectedItemList.add(data)
        _itemSelectedStateFlow.value = selectedItemList.isNotEmpty()
    }

    fun setCurrentMode(mode: Mode) {
        _modeStateFlow.value = mode
        // Switching to None ends any selection or add/edit session; other modes keep the selection
        // and the current item.
        if (mode == Mode.None) {
            selectedItemList.clear()
            addOrEditingAutoTextData = null
            _itemSelectedStateFlow.value = selectedItemList.isNotEmpty()
        }
    }

    fun unSelectAutoTextItem(data: AutoTextData) {
        selectedItemList.remove(data)
        _itemSelectedStateFlow.value = selectedItemList.isNotEmpty()
    }

    /**
     * Follows the same steps as saveAutoTextItem but calls updateItem on the stored entry.
     */
    suspend fun updateAutoTextItem(): Boolean = suspendCancellableCoroutine { continuation ->
        addOrEditingAutoTextData?.let {
            val isSuccess = autoTextProvider.updateItem(it.savedOnDeviceData)
            if (isSuccess) {
                fetchAutoTextList()
            }
            continuation.resume(isSuccess)
        } ?: continuation.resume(false)
    }

    /**
     * Runs the move in viewModelScope and returns its Job for callers to join or cancel; unlike
     * the other writes it does not refetch the list.
     */
    fun updateAutoTextItemOrder(fromData: AutoTextData, toPosition: Int): Job {
        return viewModelScope.launch {
            autoTextProvider.moveItem(fromData.savedOnDeviceData, toPosition)
        }
    }

    /**
     * None is the starting mode, and only None triggers clearing in setCurrentMode.
     */
    sealed class Mode {
        object None : Mode()
        object Add : Mode()
        object Edit : Mode()
        object Update : Mode()
    }
}
