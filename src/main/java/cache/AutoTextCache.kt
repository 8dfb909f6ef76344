package cache

import com.navercorp.android.smartboard.activity.settings.autotext.AutoTextData

/**
 * The saved phrases as the settings screen last read them from the store.
 */
object AutoTextCache {
    @Volatile
    var items: List<AutoTextData> = emptyList()
        private set

    @JvmStatic
    fun update(items: List<AutoTextData>) {
        this.items = items
    }
}
