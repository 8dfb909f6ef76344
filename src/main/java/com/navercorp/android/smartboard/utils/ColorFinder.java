/*
 * Finds a bitmap's dominant color by averaging 4x4 pixel blocks and counting the averages in
 * coarse color buckets. ColorFinderThread walks the bitmap, passes each block average from
 * blendPixelBlock into colorQueue, and then posts a message to handler. ColorQueue keeps a running
 * blended color and a hit count for each bucket and remembers the bucket with the highest count.
 * handler and colorQueue are package-visible state shared with the worker thread.
 */
package com.navercorp.android.smartboard.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import androidx.annotation.ColorInt;
import android.util.SparseArray;

public class ColorFinder {
    private static final String TAG = "ColorFinder";

    Handler handler;
    ColorQueue colorQueue = new ColorQueue();

    /**
     * Unpacks an ARGB int into its channels and computes a bucket level for each RGB channel.
     * Dividing by 32 gives 8 levels per channel, so there are 512 buckets in total.
     */
    static class Color {
        int red; int green; int blue; int alpha;
        int quantRed; int quantGreen; int quantBlue;

        Color(int color) {
            alpha = (color >> 24) & 0xff;
            red = (color >> 16) & 0xff;
            green = (color >> 8) & 0xff;
            blue = color & 0xff;
            quantRed = red / 32;
            quantBlue = blue / 32;
            quantGreen = green / 32;
        }

        /**
         * Maps a color to the lowest color of its bucket, forced opaque; for example, red 200
         * becomes level 6 and then 192. Colors that differ only in alpha share a bucket.
         */
        public int quantize() {
            return 0xff000000 | (quantRed * 32) << 16 | (quantGreen * 32) << 8 | (quantBlue * 32);
        }

        /**
         * Channel-wise integer mean of two colors, returned opaque; for example, red values 100
         * and 201 give 150.
         */
        public static int blend(int a, int b) {
            Color colorA = new Color(a);
            Color colorB = new Color(b);
            return colorA.pack((colorA.red + colorB.red)/2,
            (colorA.green + colorB.green)/2,
            (colorA.blue + colorB.blue)/2);
        }

        public int pack(int r, int g, int b) {
            // Callers pass channels in the range 0 to 255, because a larger value would spill into
            // the bits of the neighbouring channel.
            return 0xff000000 | (255 << 24) | (r << 16) | (g << 8) | b;
        }
    }

    /**
     * Histogram keyed by quantized color. colorValues holds a representative color for each bucket
     * and colorCounts holds that bucket's hit count.
     */
    static class ColorQueue {
        int maxCount = 0;
        int dominantColor = 0xff000000;

        SparseArray<Integer> colorValues = new SparseArray<>();
        SparseArray<Integer> colorCounts = new SparseArray<>();

        public ColorQueue() {
        }

        public void addColor(@ColorInt int color) {
            int quantColor = new Color(color).quantize();

            // A repeat hit averages the stored color with the new one, so later colors weigh more.
            // After A, B and C the stored value is ((A+B)/2+C)/2.
            if (this.colorValues != null && this.colorValues.get(quantColor) != null) {
                // blend
                int value = this.colorValues.get(quantColor);
                this.colorValues.put(quantColor, Color.blend(value, color));
            }
            else {
                this.colorValues.put(quantColor, color);
            }

            int count = 1;
            if (this.colorCounts.get(quantColor) != null) {
                count += this.colorCounts.get(quantColor);
            }

            // Using <= lets a bucket that ties the current maximum take over, so among equal
            // counts the bucket hit most recently wins.
            if (maxCount <= count) {
                maxCount = count;
                // The dominant color is the quantized bucket key, not the blended value stored for
                // that bucket.
                dominantColor = quantColor;
            }

            this.colorCounts.put(quantColor, count);
        }

        public void clear() {
            // Resetting maxCount to 0 lets the first color added afterwards become dominant, since
            // its count of 1 passes the <= test.
            this.maxCount = 0;
            if (this.colorValues != null) this.colorValues.clear();
            if (this.colorCounts != null) this.colorCounts.clear();
        }
    }

    /**
     * Pixels beyond the right or bottom edge are skipped, so edge blocks average fewer pixels; a
     * 2-wide, 4-high remainder averages 8. The result is opaque, except when only (x, y) lies
     * inside the bitmap. In that case count stays 1 and the original pixel, alpha included, is
     * returned.
     */
    final int blendPixelBlock(Bitmap bitmap, int x, int y) {
        // averages the 4x4 block of pixels starting at (x, y)

        int color = bitmap.getPixel(x, y);
        Color first = new Color(color);
        int sumRed = first.red, sumGreen = first.green, sumBlue = first.blue, count = 1;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                if (x + i >= bitmap.getWidth() || y + j >= bitmap.getHeight()) continue;
                // The starting pixel is already in the sums, so it is skipped here to avoid
                // counting it twice.
                if (i == 0 && j == 0) continue;

                int nextColor = bitmap.getPixel(x + i, y + j);
                Color next = new Color(nextColor);
                sumRed += next.red;
                sumGreen += next.green;
                sumBlue += next.blue;
                count++;
            }
        }

        if (count > 1) color = first.pack(sumRed / count, sumGreen / count, sumBlue / count);
        return color;
    }

    /**
     * Clear all the previous data before the calculation.
     */
    public void reset() {
        // Only the queue's data is cleared, and handler is left as it is.
        if (colorQueue == null) return;
        colorQueue.clear();
    }

    /**
     * Called after finishing calculation.
     */
    public interface OnCompleteListener {
        public void OnComplete();
    }
}
