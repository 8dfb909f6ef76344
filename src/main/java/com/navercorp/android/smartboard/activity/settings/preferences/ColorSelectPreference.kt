/*
 * Lets the user pick a text color with two seekbars: the first picks a hue from a multi-stop
 * gradient, and the second shades that hue from black through the hue to white. Each seekbar
 * background is a GradientDrawable, and each is copied into a cached bitmap at its measured size.
 * The chosen color is read back as a pixel from that bitmap, not computed. Global-layout listeners
 * do the first drawing once sizes are known, restoring positions given by setPositions before
 * bind. Seekbar listeners then resample, persist the color int and report both positions, and the
 * bitmaps are recycled when the host activity is destroyed.
 */
package com.navercorp.android.smartboard.activity.settings.preferences

import analytics.Analytics
import app.util.dpToPx
import app.util.showKeyboard
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.navercorp.android.smartboard.R

class ColorSelectPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Preference(context, attrs, defStyleAttr), LifecycleEventObserver {

    private lateinit var colorSeekbar: AppCompatSeekBar
    private lateinit var colorSeekbarBackground: ImageView
    private lateinit var alphaSeekbar: AppCompatSeekBar
    private lateinit var alphaSeekbarBackground: ImageView

    private var colorDrawable: GradientDrawable? = null
    private var alphaDrawable: GradientDrawable? = null

    private var colorLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var alphaLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private lateinit var cachedColorBitmap: Bitmap
    private lateinit var cachedColorBitmapCanvas: Canvas
    private lateinit var cachedAlphaBitmap: Bitmap
    private lateinit var cachedAlphaBitmapCanvas: Canvas

    private var colorInitialized = false
    private var alphaInitialized = false
    private var colorPosition = 0
    private var alphaPosition = 0
    var selectedValue: Int = -1
        private set

    /**
     * Twelve gradient stops; the first and eleventh are equal, and the last is what getPixelColor
     * returns at position 100.
     */
    private val colorPalette = listOf(
        Color.parseColor("#FF0000"),
        Color.parseColor("#FF9400"),
        Color.parseColor("#BEFF00"),
        Color.parseColor("#00FF00"),
        Color.parseColor("#00FF48"),
        Color.parseColor("#00FFFF"),
        Color.parseColor("#0064FF"),
        Color.parseColor("#4300FF"),
        Color.parseColor("#DE00FF"),
        Color.parseColor("#FF009C"),
        Color.parseColor("#FF0000"),
        Color.parseColor("#5A5A5A"),
    )

    /**
     * Always three entries after updateAlphaBackground: opaque black, the hue, and opaque white.
     * So alpha position 0 yields black and 100 yields white.
     */
    private val alphaColors = mutableListOf<Int>()

    private var colorSelectedListener: OnColorSelectedListener? = null

    // Samples the color under a seekbar position; positions away from the ends are shifted
    // 11dp towards the middle, the ends use the first and last gradient colors directly.
    private fun Bitmap.getPixelColor(position: Int, colors: List<Int>): Int {
        // Example: width 400px at density 2 (11dp = 22px). Position 25 samples x = 100 + 22 = 122,
        // and position 75 samples x = 300 - 22 = 278. Position 50 falls in 0..50, so it is shifted
        // right.
        return when (position) {
            0 -> colors.first()
            100 -> colors.last()
            else -> getPixel(((position / 100.0f) * width + when {
                position in 0..50 -> 11.dpToPx()
                else -> (-11).dpToPx()
            }).toInt(), height / 2)
        }
    }

    /**
     * Recycles both cached bitmaps unless already recycled.
     */
    private fun releaseBitmaps() {
        cachedColorBitmap.apply {
            if (!isRecycled) {
                recycle()
            }
        }
        cachedAlphaBitmap.apply {
            if (!isRecycled) {
                recycle()
            }
        }
    }

    private fun updateAlphaBackground(color: Int) {
        alphaColors.clear()
        // Rebuilt in place rather than replaced, because getPixelColor reads the end colors from
        // this same list.
        alphaColors.addAll(
            listOf(
                0xFF000000.toInt(),
                color,
                0xFFFFFFFF.toInt(),
            )
        )
        alphaDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            alphaColors.toIntArray()
        ).apply {
            cornerRadius = 9f.dpToPx()
            setStroke(
                1.dpToPx(),
                Color.parseColor("#1A000000")
            )
        }
        alphaSeekbarBackground.setImageDrawable(alphaDrawable)
        // Before the first layout pass there is no cached bitmap yet; the alpha layout listener
        // draws it once the view has a size.
        if (this::cachedAlphaBitmap.isInitialized) {
            drawAlphaBitmap()
        }
    }

    private fun updateColorBackground(colors: List<Int>) {
        colorDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            colors.toIntArray()
        ).apply {
            cornerRadius = 9f.dpToPx()
            setStroke(
                1.dpToPx(),
                Color.parseColor("#1A000000")
            )
        }
        colorSeekbarBackground.setImageDrawable(colorDrawable)
        // Same guard as the alpha background: only an existing bitmap is redrawn, since drawing
        // needs a measured view.
        if (this::cachedColorBitmap.isInitialized) {
            drawColorBitmap()
        }
    }

    /**
     * Called on every bind, so it drops listeners from the previous bind and clears the flags so
     * the newly bound views are set up again.
     */
    private fun addLayoutListeners() {
        colorSeekbarBackground.viewTreeObserver.removeOnGlobalLayoutListener(colorLayoutListener)
        alphaSeekbarBackground.viewTreeObserver.removeOnGlobalLayoutListener(alphaLayoutListener)
        colorInitialized = false
        alphaInitialized = false
        colorLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            // Global layout fires on every pass; the flag limits this setup to the first one for
            // the currently bound views.
            if (!colorInitialized) {
                colorInitialized = true
                // The color gradient must be set and drawn before sampling, or the bitmap would
                // not contain it.
                updateColorBackground(colorPalette)
                drawColorBitmap()
                val color = cachedColorBitmap.getPixelColor(colorPosition, colorPalette)
                // Fills alphaColors with the sampled hue; the alpha listener samples from that
                // list.
                updateAlphaBackground(color)
                selectedValue = color
            }
        }
        alphaLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (!alphaInitialized) {
                alphaInitialized = true
                drawAlphaBitmap()
                selectedValue = cachedAlphaBitmap.getPixelColor(alphaPosition, alphaColors)
                // When these differ from the current progress, they fire the seekbar listeners set
                // in setSeekBarListeners, which persist and report the color.
                colorSeekbar.progress = colorPosition
                alphaSeekbar.progress = alphaPosition
            }
        }
        colorSeekbarBackground.viewTreeObserver.addOnGlobalLayoutListener(colorLayoutListener)
        alphaSeekbarBackground.viewTreeObserver.addOnGlobalLayoutListener(alphaLayoutListener)
    }

    /**
     * Requires the preference's context to be a LifecycleOwner; the cast throws otherwise.
     */
    private fun registerLifecycle() {
        ((context as LifecycleOwner).lifecycle).addObserver(this)
    }

    private fun setSeekBarListeners() {
        colorSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                colorPosition = progress
                // Takes the new hue, rebuilds and redraws the shade bar, then resamples it at the
                // unchanged alphaPosition. What is persisted is the final shaded color, not the
                // raw hue.
                val color = cachedColorBitmap.getPixelColor(progress, colorPalette)
                updateAlphaBackground(color)
                val modifiedColor = cachedAlphaBitmap.getPixelColor(
                    alphaPosition,
                    alphaColors
                ).also { persistInt(it) }
                selectedValue = modifiedColor
                // The listener receives positions only; the color itself is in selectedValue and
                // the persisted int.
                colorSelectedListener?.onColorSelected(
                    colorPosition,
                    alphaPosition,
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Analytics.trackAction(
                    "v2_setting_skin",
                    "v2_custom_text_color",
                    "drag"
                )
                seekBar?.showKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        alphaSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only the shade changes here; the hue gradient and alphaColors stay as the color
                // bar last set them.
                alphaPosition = progress
                val color = cachedAlphaBitmap.getPixelColor(
                    progress,
                    alphaColors
                ).also { persistInt(it) }
                selectedValue = color
                colorSelectedListener?.onColorSelected(
                    colorPosition,
                    alphaPosition,
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Analytics.trackAction(
                    "v2_setting_skin",
                    "v2_custom_text_value",
                    "drag"
                )
                seekBar?.showKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun drawAlphaBitmap() {
        // Each redraw allocates a fresh bitmap at the current measured size and recycles the
        // previous one, so the cache always matches the view's size.
        if (this::cachedAlphaBitmap.isInitialized && !cachedAlphaBitmap.isRecycled) {
            cachedAlphaBitmap.recycle()
        }
        val bitmap =
            alphaSeekbarBackground.measuredWidth.let {
                // Bitmap.createBitmap rejects a zero width or height, which is why this runs only
                // after layout has measured the view.
                Bitmap.createBitmap(
                    it,
                    alphaSeekbarBackground.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
        cachedAlphaBitmapCanvas = Canvas(bitmap)
        cachedAlphaBitmap = bitmap
        // Draws the whole view, including the drawable and its stroke, so sampled pixels match
        // what is on screen.
        alphaSeekbarBackground.draw(
            cachedAlphaBitmapCanvas
        )
    }

    private fun drawColorBitmap() {
        if (this::cachedColorBitmap.isInitialized && !cachedColorBitmap.isRecycled) {
            cachedColorBitmap.recycle()
        }
        val bitmap =
            colorSeekbarBackground.measuredWidth.let {
                Bitmap.createBitmap(
                    it,
                    colorSeekbarBackground.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
            }
        cachedColorBitmapCanvas = Canvas(bitmap)
        cachedColorBitmap = bitmap
        colorSeekbarBackground.draw(cachedColorBitmapCanvas)
    }

    /**
     * Only stores the values; they are applied by the alpha layout listener on the next bind's
     * first layout. Calls after that pass do not move the seekbars.
     */
    fun setPositions(colorPosition: Int, alphaPosition: Int) {
        this.colorPosition = colorPosition
        this.alphaPosition = alphaPosition
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Views are looked up before any listener is added, because the listeners use these
        // lateinit fields.
        holder?.itemView?.let {
            colorSeekbar = holder.findViewById(R.id.color_seekbar) as AppCompatSeekBar
            colorSeekbarBackground = holder.findViewById(R.id.color_seekbar_background) as ImageView
            alphaSeekbar = holder.findViewById(R.id.alpha_seekbar) as AppCompatSeekBar
            alphaSeekbarBackground = holder.findViewById(R.id.alpha_seekbar_background) as ImageView
            addLayoutListeners()
            setSeekBarListeners()
            registerLifecycle()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {}
            Lifecycle.Event.ON_START -> {}
            Lifecycle.Event.ON_RESUME -> {}
            Lifecycle.Event.ON_PAUSE -> {}
            Lifecycle.Event.ON_STOP -> {}
            // Only an AppCompatActivity host releases the bitmaps; other lifecycle owners leave
            // them in place.
            Lifecycle.Event.ON_DESTROY -> {
                if (source is AppCompatActivity) {
                    releaseBitmaps()
                }
            }

            Lifecycle.Event.ON_ANY -> {}
        }
    }

    fun setOnColorSelectedListener(callback: OnColorSelectedListener) {
        colorSelectedListener = callback
    }

    interface OnColorSelectedListener {
        fun onColorSelected(colorPosition: Int, alphaPosition: Int)
    }
}
