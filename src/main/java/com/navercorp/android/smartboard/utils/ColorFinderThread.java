/*
 * Background scan that steps through the bitmap in 4-pixel strides in both directions and feeds
 * each block average into the finder's ColorQueue. It then sends message 199 to the finder's
 * handler. bitmap and finder, along with the finder's handler, must be set before start().
 */
package com.navercorp.android.smartboard.utils;

import android.graphics.Bitmap;
import android.os.Message;

class ColorFinderThread extends Thread {
    Bitmap bitmap;
    ColorFinder finder;

    @Override
    public void run() {
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                // need some blocks of pixels at once
                int color = finder.blendPixelBlock(bitmap, x, y);
                finder.colorQueue.addColor(color);
            }
        }
        // The handler is told about completion only after every block has been added.
        Message msg = Message.obtain();
        msg.what = 199;
        finder.handler.sendMessage(msg);
    }
}
