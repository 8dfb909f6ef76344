/*
 * Supplies a single page to a ViewPager. The page is inflated from page_screen_default and given
 * the optional click listener, and at position 0 it shows the notice drawable. The view itself
 * serves as the page key, so isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package app.popup2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import com.navercorp.android.smartboard.R

internal class ImagePagerAdapter(private val context: Context?) : PagerAdapter() {
    private var onItemClickListener: View.OnClickListener? = null

    /**
     * Fixed at one page, so position 0 is the only position ViewPager requests.
     */
    override fun getCount() = 1

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val item = context?.let {
            (it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.page_screen_default, container, false)
                .also { view ->
                    onItemClickListener?.let(view::setOnClickListener)

                    val imageView = view.findViewById<AppCompatImageView>(R.id.pagerImageView)!!

                    if (position == 0) {
                        imageView.setImageResource(R.drawable.ic_popup_notice1)
                    }
                }
        }

        // The view is attached to the container before it is returned, as PagerAdapter requires
        // for pages it later removes.
        container.addView(item)

        return item!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any) = view === obj
}
