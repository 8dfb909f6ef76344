package frame;

import android.graphics.Bitmap;

/**
 * A source of one video frame, decoded to a bitmap by VideoFrameBitmapDecoder.
 */
public interface FrameSource {
    Bitmap getFrame();
}
