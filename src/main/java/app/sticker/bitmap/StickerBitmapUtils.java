/*
 * Builds sticker images from a photo and a frame, with static bitmap helpers for cropping,
 * scaling, masking, rotating, flipping, color filtering, overlaying and saving, plus
 * screen-geometry math for the on-screen frame rectangle. createStickerFile drives the main path:
 * it loads the frame image through Glide and blocks until the load ends. Its listener scales the
 * photo with scaleToFit, masks it with applyMask, center-crops and optionally rotates it, lays it
 * under the frame with overlayBitmap, encodes PNG and hands the bytes to writeBitmapFile, which
 * reports through SaveCallback. scaleToFit reads the shared static borderWidth, so that field must
 * be set before stickers are built.
 */
package app.sticker.bitmap;

import app.util.DebugLog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;
import com.navercorp.android.smartboard.common.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;

public class StickerBitmapUtils {

    private static final String TAG = "b";
    static String getTag() {
        return TAG;
    }

    public static float frameRatio = 0.18f;
    /**
     * Border thickness in pixels, 0 until assigned; scaleToFit subtracts it from each side of the
     * photo before computing its scale ratio.
     */
    public static int borderWidth;

    /**
     * Returns null for a null source; otherwise draws the source through the matrix onto a
     * width×height canvas in the source's config, so anything mapped outside that area is clipped.
     */
    public static Bitmap createTransformedBitmap(Bitmap bitmap, int width, int height,final Matrix transform) {
        if (bitmap == null) return null;

        Bitmap clip = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas c = new Canvas(clip);
        c.concat(transform);
        c.drawBitmap(bitmap, 0, 0, null);

        return clip;
    }

    // 1. 미리 저장한 아바타 크롭 이미지에 틀을 씌운다.
    public static void createStickerFile(final Context context, final MyStickerInfo sticker, final Bitmap frameBitmap, final SaveCallback callback) {

        DebugLog.debugObjects(TAG, "[][]createSticker", sticker.res_id);
        try {
            // Disk caching is off, so each call decodes the frame again; submit().get() blocks the
            // caller until Glide has run one of the listener methods below.
            Glide.with(context).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).load(sticker.res_id).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    DebugLog.debugObjects(TAG,"[][] onLoadFailed - sticker Frame", sticker.res_id);
                    // The failure is reported here; get() may then throw ExecutionException, whose
                    // catch below only logs, so the callback is not told twice from this method.
                    callback.onResult(false);
                    return false;
                }
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    DebugLog.debugObjects(TAG,"[][] onResourceReady - sticker Frame", sticker.res_id);

                    Bitmap newBitmap = frameBitmap;
                    // Order matters: the photo is first scaled to cover the mask size, then masked
                    // around its center, then cropped to exactly maskWidth×maskHeight, which
                    // removes any photo area lying outside the mask rectangle.
                    newBitmap = scaleToFit(newBitmap, sticker.maskWidth, sticker.maskHeight);
                    newBitmap = applyMask(context, newBitmap, sticker.mask_id);
                    newBitmap = centerCrop(newBitmap, sticker.maskWidth, sticker.maskHeight);
                    // rotateBitmap enlarges the bitmap to hold its rotated bounds, so a 90-degree
                    // turn swaps width and height and is cropped as maskHeight×maskWidth; every
                    // other nonzero angle is cropped back to maskWidth×maskHeight.
                    if(sticker.rotate != 0) {
                        newBitmap = rotateBitmap(newBitmap, sticker.rotate);
                        if(sticker.rotate == 90) {
                            newBitmap = centerCrop(newBitmap, sticker.maskHeight, sticker.maskWidth);
                        } else {
                            newBitmap = centerCrop(newBitmap, sticker.maskWidth, sticker.maskHeight);
                        }
                    }
                    // The result takes the frame's size, with the masked photo placed at
                    // sticker.x, sticker.y beneath the frame.
                    newBitmap = overlayBitmap(newBitmap, resource, sticker.x, sticker.y);

                    ByteArrayOutputStream byteArray = new ByteArrayOutputStream();

                    // PNG keeps the transparency created by the mask; the quality argument is
                    // ignored for this lossless format.
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArray);
                    byte[] data = byteArray.toByteArray();

                    // The callback's final result comes from writeBitmapFile, which writes to the
                    // sticker's temporary path.
                    writeBitmapFile(data, new File(sticker.getTempImagePath(context)), callback);

                    return true;
                }
            }).submit().get();
        } catch (ExecutionException e) {
            DebugLog.debugObjects(TAG,"[][] fail - sticker Frame", sticker.res_id);
            e.printStackTrace();
        } catch (InterruptedException e) {
            DebugLog.debugObjects(TAG,"[][] fail - sticker Frame", sticker.res_id);
            e.printStackTrace();
        }
    }



    /**
     * Each axis is clamped separately: if the rectangle is larger than the source on that axis,
     * the source is read from 0 across its full extent; otherwise reading starts at the
     * rectangle's left or top truncated to int. Example: 100×200 source, rect (10,20,160,120)
     * gives width 100 read from x 0..100 and height 100 read from y 20..120, producing a 100×100
     * ARGB_8888 bitmap.
     */
    public static Bitmap cropToRect(final Bitmap sourceBitmap, final RectF cropRect) {
        float width = cropRect.width();
        float height = cropRect.height();
        if(sourceBitmap.getWidth() < cropRect.width()) {
            width = sourceBitmap.getWidth();
        }

        if(sourceBitmap.getHeight() < cropRect.height()) {
            height = sourceBitmap.getHeight();
        }

        Bitmap clip = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(clip);
        Paint paint = new Paint();
        Rect dst = new Rect(0, 0, (int)width, (int)height);
        Rect src = new Rect( sourceBitmap.getWidth() < cropRect.width() ? 0 : (int)cropRect.left, sourceBitmap.getHeight() < cropRect.height() ? 0 : (int)cropRect.top, (int)(sourceBitmap.getWidth() < cropRect.width() ? 0 + width : (int)cropRect.left + width), (int)(sourceBitmap.getHeight() < cropRect.height() ? 0 + height : (int)cropRect.top + height) );

        c.drawBitmap(sourceBitmap, src, dst, paint);

        return clip;
    }

    /**
     * Target sizes are clamped to the source first, so the source is never smaller than width or
     * height when src is built, and src is always the centered window. Example: 300×200 source
     * cropped to 200×200 reads (50,0,250,200).
     */
    public static Bitmap centerCrop(final Bitmap sourceBitmap, int width, int height) {

        if(sourceBitmap.getWidth() < width) {
            width = sourceBitmap.getWidth();
        }

        if(sourceBitmap.getHeight() < height) {
            height = sourceBitmap.getHeight();
        }


        Bitmap clip = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(clip);
        Paint paint = new Paint();
        Rect dst = new Rect(0, 0, width, height);
        Rect src = new Rect(sourceBitmap.getWidth() < width ? 0 : (sourceBitmap.getWidth() - width) / 2, sourceBitmap.getHeight() < height ? 0 : (sourceBitmap.getHeight() - height) / 2, sourceBitmap.getWidth() < width ? 0 + width : (sourceBitmap.getWidth() - width) / 2 + width, sourceBitmap.getHeight() < height ? 0 + height : (sourceBitmap.getHeight() - height) / 2 + height);

        c.drawBitmap(sourceBitmap, src, dst, paint);

        return clip;
    }

    /**
     * Null in gives null out. Portrait mirrors the whole bitmap horizontally; landscape mirrors
     * and then rotates by 90 degrees, taking only the top-left cropWidth×cropHeight region of the
     * source. Both use filtering.
     */
    public static Bitmap flipBitmap(final Bitmap originBitmap, boolean isLandscape, int width, int cropWidth, int cropHeight) {
        Bitmap flipBitmap = null;
        if(originBitmap == null)  return null;

        if (!isLandscape) {
            Matrix transform = new Matrix();
            transform.setScale(-1, 1);
            transform.postTranslate(width, 0);

            flipBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), transform, true);
        } else {
            Matrix transform = new Matrix();
            transform.setScale(-1, 1);
            transform.postTranslate(width, 0);
            transform.postRotate(90);
            flipBitmap = Bitmap.createBitmap(originBitmap, 0, 0,  cropWidth,  cropHeight, transform, true);
        }

        return flipBitmap;
    }

    public static RectF getFrameRect(Context context, int width) {
        return calcFrameRect(context, width, 0);
    }

    /**
     * Frame width is 70% of the ScreenUtils width when usable height divided by that width exceeds
     * 1.48, else 50%, plus 2×padding; it is centered in width with height 1.3× frame width plus
     * 2×padding more. Example: width 1080, usable height 1900, padding 0 gives ratio 1.76, frame
     * width 756, left 162, right 918, bottom 982.8.
     */
    public static RectF calcFrameRect(Context context, int width, int padding) {
        float screenRate = ScreenUtils.getWidth(context);

        float frameWidth  = ((getUsableScreenHeight(context) / screenRate > 1.48f ? 0.7f : 0.5f) * screenRate) + (2*padding);
        float frameLeft   = (width - frameWidth) / 2.0f;
        float frameRight  = frameLeft + frameWidth;
        float frameBottom = frameWidth * 1.3f + (2*padding);
        float frameTop    = 0;

        RectF frameRect = new RectF(frameLeft, frameTop, frameRight, frameBottom);

        return frameRect;
    }

    /**
     * Multiplies each of red, green and blue by saturationValue and adds colorAddValue, leaving
     * alpha unchanged; results are clamped to 0..255. Example: 0.5 and 20 turn a red of 200 into
     * 120.
     */
    public static ColorMatrixColorFilter createColorFilter(float saturationValue, int colorAddValue) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{
                saturationValue, 0, 0, 0, colorAddValue,
                0, saturationValue, 0, 0, colorAddValue,
                0, 0, saturationValue, 0, colorAddValue,
                0, 0, 0, 1, 0
        });

        return new ColorMatrixColorFilter(matrix);
    }

    public static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the system dimension is absent, so the method then returns
        // 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (id > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(id);
        }
        return navigationBarHeight;
    }

    /**
     * Opens the Uri read-only, reads the EXIF orientation and closes the descriptor before mapping
     * it. Only the three plain rotation tags map to 90, 180 or 270; normal, mirrored, missing tags
     * and any IOException, including a missing file, give 0.
     */
    public static int getExifRotation(Context context, Uri photoUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(photoUri, "r");
            int orientation;
            try {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                ExifInterface exif = new ExifInterface(fileDescriptor);
                orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            } finally {
                parcelFileDescriptor.close();
            }
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Screen height minus status-bar and navigation-bar heights; calcFrameRect compares this
     * against screen width to choose the frame size.
     */
    public static float getUsableScreenHeight(Context context) {
        return ScreenUtils.getHeight(context)
                - ScreenUtils.getStatusBarHeight(context)
                - StickerBitmapUtils.getNavigationBarHeight(context);
    }

    /** 아바타 사진에 틀을 씌운다. */
    public static Bitmap applyMask(Context context, Bitmap bitmap, int resId) {

        // The photo is drawn first, then the mask is centered over it with DST_IN, which keeps
        // photo pixels only where the mask is opaque and scales their alpha by the mask's alpha.
        // Only the area under the mask bitmap is affected, which is why createStickerFile crops to
        // the mask size afterwards.
        Bitmap maskBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap combineImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas();
        c.setBitmap(combineImage);
        c.drawBitmap(bitmap, 0, 0, null);

        Paint paint = new Paint();
        paint.setFilterBitmap(false);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // The offset is divided as an int before widening to float, so an odd size difference
        // rounds toward zero: 305 against 300 gives 2.
        float left = (combineImage.getWidth() - maskBitmap.getWidth()) / 2;
        float top  = (combineImage.getHeight() - maskBitmap.getHeight()) / 2;

        c.drawBitmap(maskBitmap, left, top, paint);
        paint.setXfermode(null);

        return combineImage;
    }

    /** 겹치기  */
    public static Bitmap overlayBitmap(Bitmap originalBitmap, Bitmap stickerFrame, float left, float top) {

        // The canvas has the frame's size and the photo's config. The photo is drawn first so the
        // frame's opaque pixels cover it, and any part of the photo past the frame bounds is cut
        // off.
        Bitmap overlayBitmap = Bitmap.createBitmap(stickerFrame.getWidth(), stickerFrame.getHeight(), originalBitmap.getConfig());
        Canvas canvas = new Canvas(overlayBitmap);

        canvas.drawBitmap(originalBitmap, left, top, null);
        canvas.drawBitmap(stickerFrame, 0, 0, null);

        return overlayBitmap;
    }

    /** Bitmap을 비율에 맞게 Fit */
    public static Bitmap scaleToFit(Bitmap bitmap, int width, int height) {

        // The ratio is computed from the area inside the border on each side, so borderWidth must
        // be smaller than half of each dimension to keep these values positive.
        int minWidth =  bitmap.getWidth() - (borderWidth * 2);
        int minHeight = bitmap.getHeight() - (borderWidth * 2);

        float ratioX = (float)width/minWidth;
        float ratioY = (float)height/minHeight;

        // The larger of the two ratios is kept, so the inner area covers the target rather than
        // fitting inside it. Example: 400×300 with border 0 scaled toward 200×200 gives ratioX
        // 0.5, but 0.5×300 = 150 < 200, so ratioY 0.667 yields about 267×200. The whole bitmap,
        // border included, is scaled.
        float optimalRatio = ratioX;
        if(optimalRatio * minHeight < height) {
            optimalRatio = ratioY; // adjust ratio, when not filled height
        }

        Matrix m = new Matrix();
        m.setScale(optimalRatio, optimalRatio);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        return resizeBitmap;
    }

    /** Bitmap을 angle만큼 회전 */
    public static Bitmap rotateBitmap(Bitmap oldBitmap, int angle) {

        // Angles above 360 are reduced and negatives raised into 0..359, so -90 becomes 270;
        // exactly 360 passes through unchanged, which rotates to the same result.
        if (angle > 360)
            while (angle >= 360)
                angle -= 360;

        if (angle < 0)
            while (angle < 0)
                angle += 360;


        Matrix m = new Matrix();
        m.preRotate(angle, oldBitmap.getWidth() / 2, oldBitmap.getHeight() / 2);
        Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), m, true);

        return newBitmap;
    }

    /**
     * A null bitmap is silently ignored. The image is encoded fully in memory before the file is
     * opened, and write or close errors propagate to the caller. JPEG drops any transparency.
     */
    public static void saveAsJpeg(final Bitmap bitmap, final File file) throws IOException {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArray);
        byte[] data = byteArray.toByteArray();

        OutputStream output = null;
        try{
            output = new FileOutputStream(file);
            output.write(data);
        } finally {
            if(output != null) {
                output.close();
            }
        }
    }

    /**
     * Same as saveAsJpeg but encodes PNG, keeping alpha, and logs when the bitmap is null.
     */
    public static void saveAsPng(final Bitmap bitmap, final File file) throws IOException {
        if (bitmap == null) {
            DebugLog.debug(TAG, "cannot find bitmap");
            return;
        }
        ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArray);
        byte[] data = byteArray.toByteArray();

        OutputStream output = null;
        try{
            output = new FileOutputStream(file);
            output.write(data);
        } finally {
            if(output != null) {
                output.close();
            }
        }
    }

    public interface SaveCallback {
        void onResult(boolean success);
    }

    /**
     * A null callback is allowed. On success true is reported after closing, even if close fails.
     * If the file cannot be opened, the catch reports false and then the finally's else branch
     * reports false again, so the callback can run twice. If a write fails, only the catch reports
     * false, because written stays false.
     */
    public static void writeBitmapFile(final byte[] bytes, final File file, final SaveCallback callback) {

        OutputStream outStream = null;
        boolean written = false;
        try {
            outStream = new FileOutputStream(file);
            outStream.write(bytes);
            written = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if(callback != null) {
                DebugLog.debugObjects(TAG, "[][] Fail >> save Sticker PNG", file.getPath());
                callback.onResult(false);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(callback != null) {
                DebugLog.debugObjects(TAG, "[][] Fail >> save Sticker PNG", file.getPath());
                callback.onResult(false);
            }
        } finally {
            if (outStream != null) {
                try {
                    DebugLog.debugObjects(TAG, "[][] save Sticker PNG", file.getPath());
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if(callback != null && written) {
                    callback.onResult(true);
                }

            } else if (callback != null) {
                callback.onResult(false);
            }
        }
    }

    /**
     * Returns a new bitmap of the same size and config, drawn from the source through
     * createColorFilter; the source itself is left unchanged.
     */
    public static Bitmap applyColorFilter(Bitmap source, float saturationValue, int colorAddValue) {
        Bitmap grayBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
        Canvas c = new Canvas(grayBitmap);
        Paint paint = new Paint();
        paint.setColorFilter(createColorFilter(saturationValue, colorAddValue));
        c.drawBitmap(source, 0, 0, paint);

        return grayBitmap;
    }
}
