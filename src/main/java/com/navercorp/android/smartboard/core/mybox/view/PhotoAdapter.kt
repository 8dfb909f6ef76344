/*
 * Feeds a grid of photo and video thumbnails from the shared DataSource. getItemCount caps the row
 * count, and getItemViewType makes every position from 300 on a text row, so onCreateViewHolder
 * builds either a PhotoViewHolder or a TextViewHolder. Photo rows get the item at their position
 * plus two tints taken from the theme. setTheme rebuilds the tints, and only rows bound after that
 * call pick them up. Clicks go back through onClick with the item and position last bound to the
 * holder.
 */
package com.navercorp.android.smartboard.core.mybox.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.core.mybox.data.DataSource
import com.navercorp.android.smartboard.core.mybox.data.MyBoxItem
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.bumptech.glide.Glide
import app.util.DebugLog

class PhotoAdapter(
    private val context: Context,
    themeItem: Theme,
    private val onClick: (item: MyBoxItem?, position: Int) -> Unit,
) : ListAdapter<MyBoxItem, RecyclerView.ViewHolder>(PhotoDiffCallback.instance) {

    private val dataSource = DataSource.getOrCreate()

    /**
     * Read once at construction. The row count comes from dataSource.itemCount instead, so
     * onBindViewHolder checks each position against this list's size.
     */
    private val items: List<MyBoxItem>? = dataSource.items
    private var iconColorFilter: PorterDuffColorFilter
    private var roundColorFilter: PorterDuffColorFilter
    private var theme: Theme

    init {
        iconColorFilter =
            PorterDuffColorFilter(themeItem.colorPattern29, PorterDuff.Mode.SRC_IN)
        roundColorFilter = createColorFilter(themeItem)
        theme = themeItem
    }

    /**
     * Rebuilds both tints and stores the theme for the text row. No notify method is called, so
     * rows already on screen keep their old colours until they are bound again.
     */
    fun setTheme(value: Theme) {
        DebugLog.debug(logTag, ">>setTheme " + value.colorPattern36);
        this.theme = value
        roundColorFilter = createColorFilter(value)
        iconColorFilter = PorterDuffColorFilter(value.colorPattern29, PorterDuff.Mode.SRC_IN)
    }

    override fun getItemCount(): Int {
        // Example: 120 items give 120 rows, 300 items give 301 rows with the extra row at position
        // 300, and 450 items still give 301 rows.
        val count = dataSource.itemCount
        // At most 300 items are shown, followed by one extra row
        return if (count >= 300) 301 else count
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 300 can reach this branch, since getItemCount never returns more than 301.
        return if (position >= 300) {
            VIEW_TYPE_MORE
        } else {
            VIEW_TYPE_PHOTO
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position >= 0) {
            when (holder) {
                is PhotoViewHolder -> {
                    // Skips binding when the position is past the end of items, for example when
                    // the item count and the list size differ. The holder then keeps whatever it
                    // showed before.
                    if ((items?.size ?: 0) > position) {
                        items?.get(position)?.let {
                            holder.bind(it, position, iconColorFilter, roundColorFilter)
                        }
                    }
                }

                is TextViewHolder -> {
                    val textColor = theme.colorPattern50
                    holder.applyTextColor(textColor)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_PHOTO gets the text-row layout.
        if (viewType == VIEW_TYPE_PHOTO) {
            val photoItemView =
                LayoutInflater.from(parent.context).inflate(R.layout.v2_list_item, parent, false)
            return PhotoViewHolder(photoItemView, onClick)

        } else {
            val moreItemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.v2_list_item_text_message, parent, false)
            return TextViewHolder(moreItemView)
        }
    }

    /**
     * Keeps the item and position from the latest bind, so a click reports what the holder is
     * showing now. Before the first bind it reports null and -1.
     */
    class PhotoViewHolder(view: View, private val clickListener: (item: MyBoxItem?, position: Int) -> Unit) :
        RecyclerView.ViewHolder(view) {
        private val thumbnailView: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.thumbnail_view)!!
        private var item: MyBoxItem? = null

        private val blockBg: View = view.findViewById<View>(R.id.block_bg)!!
        private val blockIcon: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.block_icon)!!
        private val selectBg: View = view.findViewById<View>(R.id.select_bg)!!
        private val selectCorner: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.select_corner)!!
        private val selectNumberBg: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.select_number_bg)!!
        private val selectNumber: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.select_number)!!
        private val videoTime: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.video_time)!!

        private var position = -1

        init {
            view.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            clickListener(item, position)
        }

        private fun hideSelectUi() {
            DebugLog.debug("hideSelectedUI>>", "showSelectUI position : $position")
            selectBg.visibility = View.GONE
            selectCorner.visibility = View.GONE
            selectNumber.visibility = View.GONE
            selectNumberBg.visibility = View.GONE

            itemView.invalidate()
        }

        private fun showSelectUi(
            item: MyBoxItem,
            position: Int,
            iconColorFilter: PorterDuffColorFilter,
            roundColorFilter: PorterDuffColorFilter
        ) {
            // A selected item shows the background and corner overlays in the round and icon
            // tints. The number text is set to the selection index plus one, so index 0 reads 1,
            // while the number views are set to GONE.
            if (item.isSelected) {
                DebugLog.debug("PhotoAdapter>>", "showSelectUI position : $position")
                selectBg.visibility = View.VISIBLE
                selectCorner.visibility = View.VISIBLE
                selectNumber.visibility = View.GONE
                selectNumberBg.visibility = View.GONE
                selectCorner.colorFilter = roundColorFilter
                selectNumberBg.colorFilter = iconColorFilter

                val dataSource = DataSource.getOrCreate()
                val index = dataSource.indexOfSelected(item, position)
                selectNumber.text = (index + 1).toString()
            } else {
                hideSelectUi()
            }
        }

        fun bind(item: MyBoxItem, position: Int, iconColorFilter: PorterDuffColorFilter,
                 roundColorFilter: PorterDuffColorFilter) {
            this.item = item
            this.position = position

            // isVirus drives the block overlay independently of the selection UI.
            if (item.isVirus) {
                blockBg.visibility = View.VISIBLE
                blockIcon.visibility = View.VISIBLE
            } else {
                blockBg.visibility = View.GONE
                blockIcon.visibility = View.GONE
            }

            // Any fileType other than the IMAGE value is treated as a video and shows a duration.
            if (DataSource.ListType.IMAGE.v == item.fileType) {
                videoTime.visibility = View.GONE
            } else {
                videoTime.visibility = View.VISIBLE
                val videoDuration = item.duration
                // The duration is treated as seconds and split with integer division. For example,
                // 3725 gives 1, 2 and 5 and shows 1:02:05, while 125 gives 0, 2 and 5 and shows
                // 2:05.
                val hours = videoDuration / (60 * 60)
                val minutes = videoDuration / 60 - (hours * 60)
                val seconds = videoDuration - (hours * 60 * 60) - (minutes * 60)
                if (hours > 0) {
                    videoTime.text = String.format("%d:%02d:%02d", hours, minutes, seconds)
                } else {
                    videoTime.text = String.format("%d:%02d", minutes, seconds)
                }
            }

            showSelectUi(item, position, iconColorFilter, roundColorFilter)

            // Loads the thumbnail from the model built from the context and fileIdx. The
            // placeholder shows while the image loads and also when it fails.
            Glide.with(itemView)
                .load(
                    MyBoxItem.getUrlModel(
                        itemView.context,
                        item.fileIdx
                    )
                )
                .placeholder(R.drawable.v2_btn_image_placeholder)
                .error(R.drawable.v2_btn_image_placeholder)
                .into(thumbnailView)
        }

    }

    class TextViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The view is looked up by the androidx.media text id, so the text-row layout must use
         * that id or the !! throws.
         */
        private val textView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(androidx.media.R.id.text)!!
        fun applyTextColor(textColor: Int) {
            textView.setTextColor(textColor)
        }
    }

    companion object {
        private val logTag = "mybox_photoAdapter"

        private val VIEW_TYPE_PHOTO = 1
        private val VIEW_TYPE_MORE = 2

        /**
         * The "black" and "custom" themes get a white corner tint. Every other theme uses
         * colorPattern29, the same colour as the icon tint.
         */
        private fun createColorFilter(theme: Theme): PorterDuffColorFilter {
            return if (isDarkOrCustomTheme(theme)) {
                PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            } else {
                PorterDuffColorFilter(theme.colorPattern29, PorterDuff.Mode.SRC_IN)
            }
        }

        private fun isDarkOrCustomTheme(themeItem: Theme): Boolean {
            val themeName = themeItem.urlParamForWeb
            // The match is exact, so a name that differs only in letter case counts as neither
            // dark nor custom.
            return "black" == themeName || "custom" == themeName
        }
    }

}
