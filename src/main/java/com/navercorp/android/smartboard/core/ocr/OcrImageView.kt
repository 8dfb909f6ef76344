/*
 * Draws OCR word outlines over the view, each as a filled path with a stroked edge, using a second
 * paint pair for highlighted words. Both constructors build the four paints before any draw.
 * Callers set words and trigger redraws. clearCanvas makes the next onDraw erase everything once;
 * later passes draw the words again.
 */
package com.navercorp.android.smartboard.core.ocr

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import app.util.GraphicUtil
import com.navercorp.android.smartboard.models.ocr.OcrWord

class OcrImageView : View {
    private var strokePaint: Paint? = null
    private var fillPaint: Paint? = null
    private var selectedStrokePaint: Paint? = null
    private var selectedFillPaint: Paint? = null
    /**
     * One dp converted to pixels once at construction and shared by both stroke paints.
     */
    private val strokeWidth: Int = GraphicUtil.dpToPxInt(1)
    /**
     * Set by clearCanvas and reset by onDraw, so exactly one draw pass is skipped.
     */
    private var clearPending = false
    /**
     * Assigning this does not invalidate the view. Null draws nothing. Words are drawn in index
     * order via valueAt, and keys are ignored.
     */
    var words: SparseArray<OcrWord>? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initPaints()
    }

    private fun initPaints() {
        strokePaint = Paint().also {
            it.color = Color.parseColor("#27f3c5")
            it.strokeWidth = strokeWidth.toFloat()
            it.style = Paint.Style.STROKE
        }
        fillPaint = Paint().also {
            it.color = Color.parseColor("#0050e3c2")
            it.style = Paint.Style.FILL
        }
        selectedStrokePaint = Paint().also {
            it.color = Color.parseColor("#0077ff")
            it.strokeWidth = strokeWidth.toFloat()
            it.style = Paint.Style.STROKE
        }
        selectedFillPaint = Paint().also {
            it.color = Color.parseColor("#33169dfc")
            it.style = Paint.Style.FILL
        }
    }

    // The next draw pass wipes the canvas instead of drawing the words.
    fun clearCanvas() {
        clearPending = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (clearPending) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // words stays set, so the next invalidate draws them again.
            clearPending = false
            return
        }

        words?.let { words ->
            for (i in 0 until words.size()) {
                val word = words.valueAt(i)
                if (word.isHighlighted) {
                    // Fill is drawn before stroke so the outline sits on top. Each word needs a
                    // path, since !! throws on null.
                    canvas.drawPath(word.path!!, selectedFillPaint!!)
                    canvas.drawPath(word.path!!, selectedStrokePaint!!)
                } else {
                    canvas.drawPath(word.path!!, fillPaint!!)
                    canvas.drawPath(word.path!!, strokePaint!!)
                }
            }
        }
    }
}
