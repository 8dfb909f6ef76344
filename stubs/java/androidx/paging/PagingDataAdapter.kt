/*
 * Stand-in for PagingDataAdapter of androidx.paging:paging-runtime, which is not served (see
 * README, "Stand-ins"): a RecyclerView adapter that presents PagingData through paging-common's
 * own PagingDataPresenter (the real paging work: loading pages as rows are read, load states,
 * refresh and retry). Any change of the presented list redraws the whole list.
 */
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    @Suppress("UNUSED_PARAMETER") diffCallback: DiffUtil.ItemCallback<T>,
    mainDispatcher: CoroutineContext = Dispatchers.Main,
) : RecyclerView.Adapter<VH>() {

    private val presenter = object : PagingDataPresenter<T>(mainDispatcher) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            notifyDataSetChanged()
        }
    }

    /** Presents the given data until the next call; suspends while the data keeps coming. */
    suspend fun submitData(pagingData: PagingData<T>) {
        presenter.collectFrom(pagingData)
    }

    fun retry() = presenter.retry()

    fun refresh() = presenter.refresh()

    /** The item at the position, asking for more pages when it lies near the loaded edge. */
    protected fun getItem(position: Int): T? = presenter.get(position)

    fun peek(index: Int): T? = presenter.peek(index)

    fun snapshot(): ItemSnapshotList<T> = presenter.snapshot()

    override fun getItemCount(): Int = presenter.size

    val loadStateFlow: Flow<CombinedLoadStates> = presenter.loadStateFlow.let { flow ->
        kotlinx.coroutines.flow.flow { flow.collect { if (it != null) emit(it) } }
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = presenter.addLoadStateListener(listener)

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) = presenter.removeLoadStateListener(listener)
}
