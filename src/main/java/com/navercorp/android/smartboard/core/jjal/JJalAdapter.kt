/*
 * Binds a nullable list of JJalInfo entries to RecyclerView rows. Each row shows a thumbnail
 * loaded through ImageLoader, plus either a Giphy mark or a source label. The list, the
 * placeholder drawable and the selected keyword live in mutable fields that callers replace:
 * updateItems redraws at once, while setItems and the theme setters only affect rows bound later.
 * Row taps reach the item click listener as onItemClick, or as onSourceClick from the source
 * label. Long presses reach the long-click listener only in category 0.
 */
package com.navercorp.android.smartboard.core.jjal

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnLongClickListener
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.Theme
import app.crashlog.CrashLogger
import image.ImageLoader
import com.navercorp.android.smartboard.models.jjal.JJalInfo
import com.navercorp.android.smartboard.models.jjal.JJalKeyword

/**
 * category is fixed at construction and decides whether row long presses are delivered. jjalList
 * may be null, which the adapter treats as an empty list.
 */
class JJalAdapter(context: Context, jjalList: ArrayList<JJalInfo?>?, category: Int) :
    RecyclerView.Adapter<JJalAdapter.JJalItemViewHolder>() {
    private val inflater: LayoutInflater
    private var items: ArrayList<JJalInfo?>?

    interface JJalItemClickListener {
        fun onItemClick(view: View, position: Int)

        fun onSourceClick(view: View, position: Int)
    }

    private var itemClickListener: JJalItemClickListener? = null

    interface JJalItemLongClickListener {
        fun onItemLongClick(view: View, position: Int)
    }

    private var itemLongClickListener: JJalItemLongClickListener? = null
    private val thumbnailSize: Int
    /**
     * Read on every bind, so a drawable set by setTheme or applyThemePlaceholder appears only in
     * rows bound after the change. It starts as the loading drawable from init.
     */
    private var placeholderDrawable: Drawable?
    private val fallbackDrawable: Drawable?

    val category: Int
    /**
     * Only stored here and returned to callers; binding never reads it.
     */
    private var selectedKeyword: JJalKeyword? = null

    init {
        inflater = LayoutInflater.from(context)
        items = jjalList
        placeholderDrawable = context.getDrawable(R.drawable.jjal_thumbnail_loading)
        fallbackDrawable = context.getDrawable(R.drawable.jjal_fallback_background)
        thumbnailSize = context.resources.getDimensionPixelSize(R.dimen.jjal_image_size)
        this.category = category
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller must request a
     * refresh; updateItems does both.
     */
    fun setItems(items: ArrayList<JJalInfo?>?) {
        this.items = items
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): JJalItemViewHolder {
        val itemView = inflater.inflate(R.layout.jjal_item, viewGroup, false)
        return JJalItemViewHolder(itemView)
    }

    override fun onBindViewHolder(viewHolder: JJalItemViewHolder, position: Int) {
        // A null entry reaches the else branch with a null object. The row then hides both the
        // Giphy mark and the source label and requests a null thumb.
        val `object` = items?.get(position)
        if (`object` != null && `object`.isGiphy) {
            viewHolder.giphyView.visibility = View.VISIBLE
            viewHolder.sourceText.visibility = View.GONE
        } else {
            viewHolder.giphyView.visibility = View.GONE
            // An empty or null sourceName hides the label. The text is still assigned, so a
            // recycled row never keeps an earlier source.
            val sourceName = `object`?.sourceName
            viewHolder.sourceText.visibility =
                if (TextUtils.isEmpty(sourceName)) View.GONE else View.VISIBLE
            viewHolder.sourceText.text = sourceName
        }
        // Built on each bind so it carries the current placeholder. AUTOMATIC lets Glide choose
        // the disk caching by data source.
        val options = RequestOptions()
            .placeholder(placeholderDrawable)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)

        val url = `object`?.thumb
        ImageLoader.with(viewHolder.thumbnailView.context)
            .load(url)
            .apply(options)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Failures are only logged; a null exception logs a message without the url.
                    if (e != null) {
                        CrashLogger.logError("JJAL", "onException() url: $model:", e)
                    } else {
                        CrashLogger.log("JJAL", "onException() : ")
                    }
                    // Returning false leaves the failure to Glide's default handling of the
                    // target.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The thumbnail is enabled once it is ready. Returning false still lets Glide
                    // put the drawable into the view.
                    viewHolder.thumbnailView.isEnabled = true
                    return false
                }
            })
            .into(viewHolder.thumbnailView)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // it.
        return if (items == null) 0 else items!!.size
    }

    fun updateItems(jjalList: ArrayList<JJalInfo?>?) {
        items = jjalList
        notifyDataSetChanged()
    }

    fun setTheme(context: Context?, themeItem: Theme) {
        // context must be non-null or the !! throws. The new placeholder is used from the next
        // bind on.
        placeholderDrawable = ContextCompat.getDrawable(context!!, themeItem.jJalPlaceHolder)
    }

    fun applyThemePlaceholder(context: Context?, theme: Theme) {
        placeholderDrawable = ContextCompat.getDrawable(context!!, theme.jJalPlaceHolder)
    }

    fun getSelectedKeyword(): JJalKeyword? {
        return selectedKeyword
    }

    fun setSelectedKeyword(keyword: JJalKeyword?) {
        this.selectedKeyword = keyword
    }

    fun setItemClickListener(itemClickListener: JJalItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setItemLongClickListener(onItemLongClickListener: JJalItemLongClickListener?) {
        this.itemLongClickListener = onItemLongClickListener
    }


    /**
     * Declared inner, so the listeners read the adapter's current listener fields and category
     * when an event happens, not when the holder was created.
     */
    inner class JJalItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        OnClickListener {
        val giphyView: ImageView
        val thumbnailView: ImageView
        var sourceText: TextView

        /**
         * Set only on the source label. NO_POSITION is skipped because the holder is then not tied
         * to an adapter position, for example while its row is being removed.
         */
        private val clickListener = OnClickListener { v ->
            if (itemClickListener != null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener!!.onSourceClick(v, bindingAdapterPosition)
            }
        }

        // Long click is only handled for category 0
        private val longClickListener = OnLongClickListener { v ->
            if (category == 0 && itemLongClickListener != null && bindingAdapterPosition != RecyclerView.NO_POSITION) {
                itemLongClickListener?.onItemLongClick(v, bindingAdapterPosition)
                // Returning true consumes the long press, so the row's click does not also fire.
                // Returning false outside category 0 leaves the event unhandled.
                return@OnLongClickListener true
            }
            false
        }

        init {
            giphyView = itemView.findViewById<ImageView>(R.id.giphyView)!!
            thumbnailView = itemView.findViewById<ImageView>(R.id.jjalThumbnail)!!
            sourceText = itemView.findViewById<TextView>(R.id.source_text)!!

            // The row itself reports onItemClick. The source label has its own listener, so a tap
            // on it reports onSourceClick instead.
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(longClickListener)
            sourceText.setOnClickListener(clickListener)
        }

        override fun onClick(view: View) {
            // Same guard as the other listeners: no listener, or a holder with no adapter
            // position, means the tap is dropped.
            if (itemClickListener == null || bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            itemClickListener!!.onItemClick(view, bindingAdapterPosition)
        }
    }

    companion object {
        private val TAG: String = JJalAdapter::class.java.simpleName
    }
}
