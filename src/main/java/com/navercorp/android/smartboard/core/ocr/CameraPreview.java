/*
 * Shows a live camera feed on a SurfaceView and captures still pictures for OCR. setup registers
 * the view as its own surface callback; surfaceCreated opens the camera by id, sets the display
 * orientation and a picture size close to the screen, and starts preview; surfaceChanged restarts
 * preview with continuous-picture focus; surfaceDestroyed stops and releases the camera.
 * takePicture sends the JPEG to pictureCallback, which rotates and scales it to the screen, and
 * SaveImageTask then writes a full and a blurred JPEG to the app's "ocr" files folder and posts
 * both paths to the PhotoAttachListener. The camera field is shared by the UI callbacks and the
 * background task, which both lock on this view.
 */
package com.navercorp.android.smartboard.core.ocr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.crashlog.CrashLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;


import app.util.DebugLog;
import app.util.FileUtil;
import app.util.GraphicUtil;
import com.navercorp.android.smartboard.common.ScreenUtils;

@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private final String TAG = "CameraPreview";
    private AppCompatActivity activity;
    private int cameraId;
    private Camera camera;
    private Camera.CameraInfo cameraInfo;
    private int displayRotation;
    private SurfaceHolder surfaceHolder;
    private SaveImageTask saveImageTask;
    /**
     * 24 hours in milliseconds (86,400,000); before each save, files in the ocr cache older than
     * this are deleted.
     */
    private static long cacheMaxAgeMillis = 24 * 60 * 60 * 1000; // hour * min * sec * msec
    private Handler handler;
    private Camera.Size optimalPictureSize;
    private Context context;
    private boolean previewRunning = false;
    /**
     * Set true once preview starts and false when the save task stops preview; callers read it
     * through isSafeToTakePicture and may also set it through setSafeToTakePicture.
     */
    private boolean safeToTakePicture = false;
    private PhotoAttachListener photoAttachListener;
    /**
     * Size of the final rotated and scaled bitmap, written in pictureCallback and passed to the
     * listener with the saved paths.
     */
    private int pictureWidth = 0;
    private int pictureHeight = 0;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public interface PhotoAttachListener {
        void onPhotoCaptured(String imagePath, String blurredImagePath, int imageWidth, int imageHeight, String photoSource);
    }

    /**
     * Passes the screen height as the desired width and the screen width as the desired height, so
     * a 1080x1920 portrait screen asks for 1920x1080, matching the camera's landscape sizes. Needs
     * an open camera and returns null when it reports no sizes.
     */
    private Camera.Size getOptimalPictureSize() {
        List<Camera.Size> sizeList = camera.getParameters().getSupportedPictureSizes();
        Point point = new Point(ScreenUtils.getWidth(context), ScreenUtils.getHeight(context));
        if (sizeList != null) {
            return chooseClosestPictureSize(sizeList, point.y, point.x);
        } else {
            return null;
        }
    }

    // Degrees to rotate the camera image so it matches the display rotation; front cameras are mirrored.
    public static int computeDisplayOrientation(Camera.CameraInfo cameraInfo, int displayRotation) {
        // Rotation values other than the four Surface constants count as 0 degrees.
        final int displayDegrees;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                displayDegrees = 0;
                break;
            case Surface.ROTATION_180:
                displayDegrees = 180;
                break;
            case Surface.ROTATION_90:
                displayDegrees = 90;
                break;
            case Surface.ROTATION_270:
                displayDegrees = 270;
                break;
            default:
                displayDegrees = 0;
        }

        // A facing of 1 is the front camera. Front example: orientation 270, display 90 gives
        // (270+90)%360=0, then (360-0)%360=0. Back example: orientation 90, display 0 gives 90;
        // the +360 keeps it non-negative, so orientation 0 with display 270 gives
        // (0-270+360)%360=90.
        boolean mirror = (cameraInfo.facing == 1);
        int displayRotationDegrees;
        if (mirror) {
            displayRotationDegrees = (cameraInfo.orientation + displayDegrees) % 360;
            displayRotationDegrees = (360 - displayRotationDegrees) % 360;
        } else {
            displayRotationDegrees = (cameraInfo.orientation - displayDegrees + 360) % 360;
        }
        return displayRotationDegrees;
    }

    /**
     * First pass only considers sizes whose width/height ratio is within 0.1 of the target and
     * keeps the one with the smallest height difference, the earlier size winning a tie. If none
     * is close in ratio, a second pass picks by height alone. Example: target 1920x1080 (ratio
     * 1.778) skips 4000x3000 (1.333) and picks 1920x1080 with difference 0. Returns null only for
     * a null or empty list.
     */
    private Camera.Size chooseClosestPictureSize(List<Camera.Size> sizeList, int desiredWidth, int desiredHeight) {
        android.hardware.Camera.Size closestSize = null;
        final double targetRatio = (double) desiredWidth / desiredHeight;
        if (sizeList == null)
            return null;
        double minDiff = Double.MAX_VALUE;
        double minHeightDiffLocal = Double.MAX_VALUE;
        for (Camera.Size size : sizeList) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.1)
                continue;
            if (Math.abs(size.height - desiredHeight) < minHeightDiffLocal) {
                closestSize = size;
                minHeightDiffLocal = Math.abs(size.height - desiredHeight);
            }
        }

        if (closestSize == null) {
            for (Camera.Size size : sizeList) {
                if (Math.abs(size.height - desiredHeight) < minDiff) {
                    closestSize = size;
                    minDiff = Math.abs(size.height - desiredHeight);
                }
            }
        }

        return closestSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size comes only from the specs and suggested minimums; the camera preview's aspect ratio
        // is not applied, so the preview may be stretched to the view's bounds.
        final int width = resolveSize(
                getSuggestedMinimumWidth(),
                widthMeasureSpec);
        final int height = resolveSize(
                getSuggestedMinimumHeight(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Finger spacing from the previous pinch event; the next move compares against it to decide
     * the zoom direction.
     */
    private float pinchDistance = 0f;

    /**
     * Moves zoom by exactly one step per move event, whatever the distance change, clamped to
     * 0..maxZoom; equal spacing leaves it unchanged. Example: zoom 5, max 30, spacing grows from
     * 200 to 210 px, so zoom becomes 6 and 210 is stored for the next event.
     */
    private void applyPinchZoom(MotionEvent event, Camera.Parameters params) {
        int maxZoom = params.getMaxZoom();
        int zoom = params.getZoom();
        float newDist = getFingerSpacing(event);
        if (newDist > pinchDistance) {
            if (zoom < maxZoom)
                zoom++;
        } else if (newDist < pinchDistance) {
            if (zoom > 0)
                zoom--;
        }
        pinchDistance = newDist;
        params.setZoom(zoom);
        camera.setParameters(params);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (camera == null) {
            // Returns true even without a camera so the view keeps receiving the rest of the
            // gesture.
            return true;
        }
        Camera.Parameters params = camera.getParameters();
        int action = event.getActionMasked();
        // Single-finger touches are consumed without effect. ACTION_POINTER_DOWN stores the
        // starting spacing so the first move compares against the real start rather than an old
        // value.
        if (event.getPointerCount() > 1) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                pinchDistance = getFingerSpacing(event);
            } else if (action == MotionEvent.ACTION_MOVE && params.isZoomSupported()) {
                camera.cancelAutoFocus();
                applyPinchZoom(event, params);
            }
        }
        return true;
    }

    private float getFingerSpacing(MotionEvent event) {
        // Uses only the first two pointers and returns their straight-line distance.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void setFocus(String focusMode) {
        Camera.Parameters params = camera.getParameters();
        params.setFocusMode(focusMode);
        camera.setParameters(params);
    }

    public void cancelSaveTask() {
        if (saveImageTask != null) {
            saveImageTask.cancel(true);
        }
    }

    public void setPhotoAttachListener(PhotoAttachListener photoAttachListener) {
        this.photoAttachListener = photoAttachListener;
    }

    public void setSafeToTakePicture(boolean safeToTakePicture) {
        this.safeToTakePicture = safeToTakePicture;
    }

    /**
     * Runs on the thread pool. It stops preview while holding the view's lock, so it cannot
     * overlap surfaceDestroyed releasing the camera; a null camera means the surface is gone and
     * nothing is saved. It then blurs with radius 20, prunes old cache files, writes the full JPEG
     * at quality 100 and the blurred one at 50 into new uniquely named temp files, and posts the
     * listener call to the handler from setup. On IOException the trace is printed and the
     * listener is not called.
     */
    private class SaveImageTask extends AsyncTask<Bitmap, Void, Void> {
        @Override
        protected Void doInBackground(Bitmap... data) {
            synchronized (CameraPreview.this) {
                if (camera == null) {
                    return null;
                }
                camera.stopPreview();
            }
            // Preview stays stopped after a capture, so isSafeToTakePicture reads false until a
            // new surfaceChanged or surfaceCreated restarts it or a caller sets the flag.
            safeToTakePicture = false;
            Bitmap bitmap = data[0];
            Bitmap blurredBitmap = GraphicUtil.blurBitmap(context, bitmap, 20);
            File ocrCache = new File(context.getFilesDir(), "ocr");
            if (!ocrCache.exists()) {
                ocrCache.mkdir();
            }
            FileUtil.deleteOldFiles(ocrCache, cacheMaxAgeMillis);
            try {
                File imageFile = File.createTempFile("ocr_", ".jpg", ocrCache);
                File blurredFile = File.createTempFile("blurred_ocr_", ".jpg", ocrCache);
                try (FileOutputStream imageOut = new FileOutputStream(imageFile);
                     FileOutputStream blurredOut = new FileOutputStream(blurredFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
                    blurredBitmap.compress(Bitmap.CompressFormat.JPEG, 50, blurredOut);
                }
                // Both bitmaps are recycled only after the streams have closed; the bitmap handed
                // over by pictureCallback cannot be used after this.
                bitmap.recycle();
                blurredBitmap.recycle();
                // The listener fires only when both files exist, and it reads pictureWidth and
                // pictureHeight on the handler's thread.
                if (photoAttachListener != null && imageFile.exists() && blurredFile.exists()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            photoAttachListener.onPhotoCaptured(imageFile.getAbsolutePath(), blurredFile.getAbsolutePath(), pictureWidth, pictureHeight, "camera");
                        }
                    });

                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
        }
    };

    /**
     * Works on the surfaceHolder field set in setup rather than the holder argument. It stops
     * preview, logging and ignoring any error, reapplies the orientation from the rotation read in
     * surfaceCreated, rebinds the display, switches to continuous-picture focus and restarts. Any
     * failure, including an unsupported focus mode, is logged and safeToTakePicture keeps its old
     * value.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (surfaceHolder.getSurface() == null) {
            DebugLog.info(TAG, "Preview surface does not exist");
            return;
        }
        // Camera stays null when opening failed in surfaceCreated or after surfaceDestroyed.
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            DebugLog.info(TAG, "Preview stopped.");
        } catch (Exception e) {
            DebugLog.info(TAG, "Error starting camera preview: " + e.getMessage());
        }
        int orientation = computeDisplayOrientation(cameraInfo, displayRotation);
        camera.setDisplayOrientation(orientation);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            setFocus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.startPreview();
            safeToTakePicture = true;
            DebugLog.info(TAG, "Camera preview started.");
        } catch (Exception e) {
            DebugLog.info(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Order matters: open the camera, read its info, set the orientation and picture size, then
     * bind the surface and start preview. If opening fails, the error goes to the crash log and
     * the method returns with camera null, so later callbacks skip their work.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = android.hardware.Camera.open(cameraId);
        } catch (Exception e) {
            CrashLogger.logError("OCR", CrashLogger.getStackTraceString(e));
            DebugLog.warn(TAG, "Camera " + cameraId + " is not available: " + e.getMessage());
            return;
        }

        final android.hardware.Camera.CameraInfo info = new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        cameraInfo = info;

        // Display rotation is read only here; surfaceChanged and pictureCallback reuse this value.
        displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation = computeDisplayOrientation(cameraInfo, displayRotation);
        camera.setDisplayOrientation(orientation);
        requestLayout();

        optimalPictureSize = getOptimalPictureSize();
        Camera.Parameters parameters = camera.getParameters();
        if (optimalPictureSize != null) {
            parameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
            DebugLog.info(TAG, "apply optimalPictureSize.x:" + optimalPictureSize.width
                    + ", optimalPictureSize.y:" + optimalPictureSize.height);
        } else {
            // Fixed fallback picture size used when the camera reports no supported sizes.
            parameters.setPictureSize(1920, 1080);
        }
        camera.setParameters(parameters);

        // Important: Call startPreview() to start updating the preview surface.
        // Preview must be started before you can take a picture.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            safeToTakePicture = true;
            previewRunning = true;
            DebugLog.info(TAG, "Camera preview started.");
        } catch (IOException e) {
            DebugLog.info(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    /**
     * Synchronized with SaveImageTask's block, so the camera is never released while that task is
     * stopping preview; preview is stopped only if surfaceCreated started it.
     */
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            if (previewRunning) {
                camera.stopPreview();
            }
            camera.release();
            camera = null;
            previewRunning = false;
        }
    }

    /**
     * Needs to run before the surface is created, because surfaceCreated uses activity and
     * cameraId and the callback is registered here. The no-argument Handler binds to the calling
     * thread's looper, and that is the thread the listener runs on.
     */
    public void setup(AppCompatActivity activity, int cameraId) {
        handler = new Handler();
        this.activity = activity;
        this.cameraId = cameraId;
        setVisibility(View.VISIBLE);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
    }

    public boolean isSafeToTakePicture() {
        return safeToTakePicture;
    }

    // picture
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // Decodes the JPEG as ARGB_8888 and rotates it by the display orientation over the
        // configured picture size. If the rotated width differs from the screen width it is scaled
        // to the exact screen size, which can change the aspect ratio. Example: a 1920x1080
        // picture rotated 90 becomes 1080x1920; a 1080x1920 screen leaves it as is, while a
        // 1440x2560 screen scales it to 1440x2560.
        public void onPictureTaken(byte[] data, Camera camera) {
            int width = camera.getParameters().getPictureSize().width;
            int height = camera.getParameters().getPictureSize().height;
            int orientation = computeDisplayOrientation(cameraInfo, displayRotation);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            pictureWidth = bitmap.getWidth();
            pictureHeight = bitmap.getHeight();
            Point p = new Point(ScreenUtils.getWidth(context), ScreenUtils.getHeight(context));
            if (p != null) {
                if (pictureWidth != p.x) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, p.x, p.y, true);
                    pictureWidth = bitmap.getWidth();
                    pictureHeight = bitmap.getHeight();
                }
            }

            // A new save starts only when no task is pending or running, so a picture arriving
            // while a save is in progress is dropped.
            if (saveImageTask == null
                    || (saveImageTask.getStatus() != AsyncTask.Status.PENDING
                    && saveImageTask.getStatus() != AsyncTask.Status.RUNNING)) {
                saveImageTask = new SaveImageTask();
                saveImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
            }
        }
    };

    // take picture
    public void takePicture() {
        // Needs a non-null camera, meaning surfaceCreated succeeded and surfaceDestroyed has not
        // run; no raw or postview callback is requested.
        camera.takePicture(shutterCallback, null, pictureCallback);
    }
}
