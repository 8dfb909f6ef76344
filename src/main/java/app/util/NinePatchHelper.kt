/*
 * Turns a bitmap that carries nine-patch border markers, as in a .9.png source, into a
 * NinePatchDrawable at runtime. Black runs in the top and left border lines become stretch ranges,
 * and those in the bottom and right lines become padding. Each cell of the resulting grid is
 * sampled for a single color. The one-pixel border is then cropped, and ranges, padding and colors
 * are packed into a native-order chunk byte array for NinePatchDrawable. createDrawable is the
 * only public function of the companion and runs these steps so that every border read happens
 * before cropping.
 */
package app.util

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Helper class to manipulate Nine-patch images.
 */
class NinePatchHelper {
    fun interface PixelSource {
        operator fun get(i: Int): Int
    }
    /**
     * Pixel span in content coordinates, with value equality on both ends so lists of ranges
     * compare by content.
     */
    class Range(val start: Int = 0, val end: Int = 0) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Range) {
                return false
            }
            if (start != other.start) {
                return false
            }
            return end == other.end
        }

        override fun hashCode(): Int {
            var result = start
            result = 31 * result + end
            return result
        }

        override fun toString(): String {
            return "Range(start=$start, end=$end)"
        }
    }

    /**
     * X ranges come from the top border row and Y ranges from the left border column.
     */
    class RangeLists (val rangeListX: List<Range>, val rangeListY: List<Range>) {

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is RangeLists) {
                return false
            }
            if (rangeListX != other.rangeListX) {
                return false
            }
            return rangeListY == other.rangeListY
        }

        override fun hashCode(): Int {
            var result = rangeListX.hashCode()
            result = 31 * result + rangeListY.hashCode()
            return result
        }

        override fun toString(): String {
            return "RangeLists(rangeListX=$rangeListX, rangeListY=$rangeListY)"
        }

    }

    companion object NinePatchCompanion {
        /**
         * Scans indices 1 to max-1 and shifts each by -1 into content coordinates. A black pixel
         * opens a run, a fully transparent pixel closes it, and other colors do neither. A run is
         * recorded only when a transparent pixel follows it, so its end is exclusive. Example:
         * black at indices 2 and 3 and transparent at 4 gives Range(1, 3).
         */
        private fun findRanges(max: Int, pixelSource: PixelSource): List<Range> {
            var draws = false
            var start = -1
            var end: Int
            val result = ArrayList<Range>()
            for (i in 1 until max) {
                val pixel = pixelSource.get(i)
                if (pixel == Color.BLACK) {
                    if (!draws)
                        start = i - 1
                    draws = true
                } else if (Color.alpha(pixel) == 0x00) {
                    if (draws) {
                        end = i - 1
                        draws = false
                        result.add(Range(start, end))
                    }
                }
            }
            return result
        }

        /**
         * Produces one color per grid cell in row-major order, rows outer and columns inner, over
         * content sized width-2 by height-2.
         */
        private fun buildPatchColors(bitmap: Bitmap, rangeList: RangeLists): IntArray {
            val columnRangeList = invertRanges(rangeList.rangeListX, bitmap.width -2)
            val rowRangeList = invertRanges(rangeList.rangeListY, bitmap.height -2)

            var startX: Int
            var stopX: Int
            var startY: Int
            var stopY: Int

            var outIndex = 0
            val colors = IntArray(columnRangeList.size * rowRangeList.size)

            for (rowRange in rowRangeList) {
                // The +1 moves the inclusive content segment back into bitmap coordinates past the
                // border.
                startY = rowRange.start + 1
                stopY = rowRange.end + 1

                for (columnRange in columnRangeList) {
                    startX = columnRange.start + 1
                    stopX = columnRange.end + 1

                    if (isUniformRegion(bitmap, startX, stopX, startY, stopY)) {
                        val pixel = bitmap.getPixel(startX, startY)
                        // Any fully transparent uniform cell is stored as Color.TRANSPARENT
                        // whatever its RGB bits are.
                        colors[outIndex] = if (Color.alpha(pixel) == 0x00) Color.TRANSPARENT else pixel
                    } else {
                        // Cells that are not a single color get the value 1.
                        colors[outIndex] = 0x00000001
                    }
                    outIndex++
                }
            }

            return colors
        }

        /**
         * Only the first marker on the bottom row and right column counts. With none that axis's
         * padding stays 0. For width 10 and Range(2, 8), left and right padding are both 2.
         */
        private fun computePadding(bitmap: Bitmap): Rect {
            val rect = Rect()
            // Content size, excluding the two border pixels on each axis.
            val width = bitmap.width - 2
            val height = bitmap.height - 2

            val bottomRanges = findRanges(bitmap.width
            ) { x -> bitmap.getPixel(x, bitmap.height - 1) }
            val rightRanges = findRanges(bitmap.height
            ) { y -> bitmap.getPixel(bitmap.width - 1, y) }

            if (bottomRanges.isNotEmpty()) {
                rect.left = bottomRanges[0].start
                rect.right = width - bottomRanges[0].end
            }
            if (rightRanges.isNotEmpty()) {
                rect.top = rightRanges[0].start
                rect.bottom = height - rightRanges[0].end
            }

            return rect
        }

        /**
         * Stretch ranges are read from row 0 and column 0.
         */
        private fun computeRanges(bitmap: Bitmap): RangeLists {
            return RangeLists(findRanges(bitmap.width) { x -> bitmap.getPixel(x, 0) },
                                    findRanges(bitmap.height) { y -> bitmap.getPixel(0, y) })
        }

        /**
         * The buffer is sized to match the writes exactly: a 12-byte header, 16 bytes of padding,
         * one 4-byte int, two ints per range on each axis, and one int per color.
         */
        private fun buildChunkBuffer(rangeListX: List<Range>, rangeListY: List<Range>, padding: Rect, colors: IntArray): ByteBuffer {

            val buffer =
                    ByteBuffer.allocate(12 +
                            (rangeListX.size * 2 * 4) +
                            (rangeListY.size * 2 * 4) +
                            4 + (4 * 4) + (colors.size * 4))
                            .order(ByteOrder.nativeOrder())

            buffer.put(0x01.toByte()) // was translated
            // Each count is stored as two ints per range, one for the start and one for the end.
            // All four counts are cut to a single byte.
            buffer.put((rangeListX.size * 2).toByte())
            buffer.put((rangeListY.size * 2).toByte())
            buffer.put(colors.size.toByte())

            // Two zero ints complete the 12-byte header.
            buffer.putInt(0x00000000)
            buffer.putInt(0x00000000)

            buffer.putInt(padding.left)
            buffer.putInt(padding.right)
            buffer.putInt(padding.top)
            buffer.putInt(padding.bottom)

            // One zero int sits between the padding and the range data.
            buffer.putInt(0x00000000)

            for (range in rangeListX) {
                buffer.putInt(range.start)
                buffer.putInt(range.end)
            }
            for (range in rangeListY) {
                buffer.putInt(range.start)
                buffer.putInt(range.end)
            }
            for (color in colors) {
                buffer.putInt(color)
            }

            return buffer
        }

        /**
         * Splits an axis of lastPx pixels into consecutive inclusive segments: a leading fixed
         * part, each stretch range with its end made inclusive, the gaps between ranges, and a
         * trailing fixed part. Example: lastPx 8 with Range(1,3) and Range(5,7) gives (0,0),
         * (1,2), (3,4), (5,6) and (7,7). An empty list gives no segments.
         */
        private fun invertRanges(rangeList: List<Range>, lastPx: Int): ArrayList<Range> {
            val rangeListInverted = ArrayList<Range>()

            for (i in rangeList.indices) {
                val range = rangeList[i]
                if (i == 0 && range.start != 0) {
                    rangeListInverted.add(Range(0, range.start - 1))
                }
                if (i > 0) {
                    val lastRange = rangeList[i -1]
                    rangeListInverted.add(Range(lastRange.end, range.start - 1))
                }
                rangeListInverted.add(Range(range.start, range.end - 1))
                if (i == rangeList.size -1 && range.end < lastPx) {
                    rangeListInverted.add(Range(range.end, lastPx - 1))
                }
            }

            return rangeListInverted
        }

        /**
         * Checks the inclusive rectangle against its top-left pixel, requiring an exact ARGB
         * match.
         */
        private fun isUniformRegion(bitmap: Bitmap, startX: Int, stopX: Int, startY: Int, stopY: Int): Boolean {
            val pixel = bitmap.getPixel(startX, startY)
            for (x in startX..stopX) {
                for (y in startY..stopY) {
                    if (pixel != bitmap.getPixel(x, y)) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Drops the one-pixel marker border on every side.
         */
        private fun cropBorder(bitmap: Bitmap): Bitmap {
            return Bitmap.createBitmap(bitmap, 1, 1, bitmap.width - 2, bitmap.height - 2)
        }

        /**
         * Cropping comes last among the bitmap steps because ranges, padding and colors are all
         * read from the border of srcBitmap.
         */
        fun createDrawable(resource: Resources, srcBitmap: Bitmap): NinePatchDrawable {
            val rangeLists = computeRanges(srcBitmap)
            val padding = computePadding(srcBitmap)
            val colors = buildPatchColors(srcBitmap, rangeLists)
            val bitmap = cropBorder(srcBitmap)
            val chunkBuffer = buildChunkBuffer(rangeLists.rangeListX, rangeLists.rangeListY, padding, colors)
            return NinePatchDrawable(resource, bitmap, chunkBuffer.array(), padding, null)
        }

    }
}
