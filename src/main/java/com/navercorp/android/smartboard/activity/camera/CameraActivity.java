/*
 * Shows a full-screen drawing editor whose background is a photo taken with the camera or picked
 * from the gallery, then saves the drawing. onCreate reads the target package and source type from
 * the intent, and checkCameraPermission leads to dispatchImageSource, which starts the camera or
 * the gallery through activity-result launchers. Each successful result leaves a file path in
 * picturePath, and decodeWhenReady starts a BitmapDecodeTask only once that path and a laid-out
 * canvas size both exist, so the image result and the layout pass may arrive in either order. The
 * task scales and rotates the image off the main thread and puts it into featureView. Sending
 * saves the drawing through ScreenshotSaver, whose onSaved callback passes the saved path and
 * targetPackage to ContentImageInserter and closes the screen.
 */
package com.navercorp.android.smartboard.activity.camera;

import app.util.IntentHelpersKt;
import app.util.GraphicUtil;
import app.util.PermissionUtil;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ui.ConfirmDialog;

import app.crashlog.CrashLogger;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.draw.DrawingFeatureView;
import com.navercorp.android.smartboard.core.draw.DrawingView;

import app.capture.ContentImageInserter;
import app.capture.ScreenshotSaver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 카메라 촬영, 갤러리 선택을 통해 이미지를 가져와 그림판에 표시하는 화면
 */
public class CameraActivity extends AppCompatActivity
        implements
        DrawingFeatureView.ButtonListener,
        ScreenshotSaver.SaveCallback {

    // Intent key 상수
    private static final String KEY_PACKAGE = "package";
    /**
     * Holds TYPE_CAMERA or TYPE_GALLERY; readIntentExtras falls back to TYPE_CAMERA when the extra
     * is absent.
     */
    private static final String KEY_TYPE = "type";

    /**
     * Source types handled by dispatchImageSource; any other value makes it close the screen.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_GALLERY = 2;

    // View
    DrawingFeatureView featureView;
    /**
     * Canvas inside featureView; its laid-out width and height are the target size the decode
     * scales toward.
     */
    private DrawingView canvasView;

    // 이미지 상태
    private String picturePath;
    /**
     * createTempImageFile sets pendingPicturePath each time it makes a file; picturePath, which
     * decoding reads, is copied from it only after a successful camera result or set to the copied
     * gallery file.
     */
    private String pendingPicturePath;

    // 메인 스레드 UI (ProgressDialog)
    private ProgressDialog progressDialog;

    // Intent 데이터
    private String targetPackage;
    /**
     * Its initial value 0 matches neither source type, so it only leads somewhere once
     * readIntentExtras has read an intent.
     */
    private int sourceType;

    // 이미지 디코딩 태스크
    private BitmapDecodeTask decodeTask;
    /**
     * Set true when PermissionUtil reports the camera permission or a permission request comes
     * back granted.
     */
    private boolean hasCameraPermission = false;

    // ActivityResultLauncher (갤러리 선택)
    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onPickImageResult(result)
    );

    // ActivityResultLauncher (카메라 촬영)
    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onCaptureResult(result)
    );

    // ---------------------------------------------------------------------------------------
    // 내부 AsyncTask 클래스
    // ---------------------------------------------------------------------------------------
    private class BitmapDecodeTask extends AsyncTask<Object, Void, Bitmap> {
        /**
         * Runs on the main thread before doInBackground; a task already cancelled shows no
         * progress dialog.
         */
        @Override
        protected void onPreExecute() {
            if (isCancelled()) return;
            super.onPreExecute();
            CameraActivity.this.showProgress();
        }

        /**
         * params are the canvas width and height as Integers from startDecode. Returns null when
         * cancelled, when ExifInterface rejects the path, or when decoding fails; otherwise a
         * bitmap downsampled toward the canvas and turned upright by the EXIF orientation.
         */
        @Nullable
        @Override
        protected Bitmap doInBackground(Object... params) {
            if (isCancelled()) {
                return null;
            }

            int orientationDegree = 0;
            // Non-.jpg files keep ORIENTATION_UNDEFINED, so they are neither rotated nor have
            // their width and height swapped.
            int exifRotation = ExifInterface.ORIENTATION_UNDEFINED;
            Matrix matrix = null;

            // JPEG 회전값 읽기 {EXIF}
            if (isJpegPath(picturePath)) {
                try {
                    exifRotation = new ExifInterface(picturePath)
                            .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);
                } catch (IllegalArgumentException ignore) {
                    // Ends the decode with no bitmap, so onPostExecute passes null to featureView.
                    return null;
                } catch (IOException e) {
                    // The exception comes before exifRotation is assigned, so it stays
                    // ORIENTATION_UNDEFINED and the image is decoded without rotation.
                    CrashLogger.logError("DRAW", "cant find exif info", e);
                }

                // exifToDegrees gives the angle for the matrix; the rotation is only applied when
                // a value other than UNDEFINED was read.
                orientationDegree = GraphicUtil.exifToDegrees(exifRotation);
                matrix = new Matrix();
                if (exifRotation != ExifInterface.ORIENTATION_UNDEFINED) {
                    matrix.preRotate(orientationDegree);
                }
            }

            // decodeWhenReady only calls startDecode when both canvas sides are non-zero, so the
            // divisions below never divide by zero.
            int targetWidth = (int) params[0];
            int targetHeight = (int) params[1];

            // 이미지 width, height 얻기
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only outWidth and outHeight are filled in on this pass; no pixel memory is
            // allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picturePath, options);

            // When isRotatedOrientation holds for the EXIF value, the stored width and height are
            // swapped so they compare with the canvas the way the picture will be shown.
            boolean rotated = GraphicUtil.isRotatedOrientation(exifRotation);
            int actualWidth = rotated
                    ? options.outHeight
                    : options.outWidth;
            int actualHeight = rotated
                    ? options.outWidth
                    : options.outHeight;

            // Takes the smaller whole-number ratio so neither side falls below the canvas: a
            // 4000x3000 photo stored sideways on a 1080x1920 canvas becomes 3000x4000, giving
            // min(3000/1080, 4000/1920) = min(2, 2) = 2. A result below 1, as for an image smaller
            // than the canvas, is treated by BitmapFactory as 1, and other values are rounded down
            // to a power of two.
            int scale = Math.min(actualWidth / targetWidth, actualHeight / targetHeight);

            // 실제로 bitmap 얻기
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
            options.inPurgeable = true;

            Bitmap decodedBitmap = BitmapFactory.decodeFile(
                    picturePath,
                    options);
            // Checked again after the long decode so a task cancelled by onStop hands back no
            // bitmap.
            if (isCancelled() || decodedBitmap == null) {
                return null;
            }

            // matrix is non-null here, because exifRotation only leaves UNDEFINED inside the JPEG
            // branch that also creates it; the copy is rotated with filtering.
            if (exifRotation != ExifInterface.ORIENTATION_UNDEFINED) {
                return Bitmap.createBitmap(decodedBitmap, 0, 0,
                        decodedBitmap.getWidth(), decodedBitmap.getHeight(),
                        matrix, true);
            }

            return decodedBitmap;
        }

        /**
         * Runs on the main thread only for a task that wasn't cancelled; a null result still
         * reaches setImageBitmap.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            CameraActivity.this.featureView.setImageBitmap(bitmap);
            CameraActivity.this.hideProgress();
        }

        /**
         * AsyncTask calls this instead of onPostExecute after cancel, so the dialog closes without
         * touching the image.
         */
        @Override
        protected void onCancelled() {
            CameraActivity.this.hideProgress();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Public / Private Methods
    // ---------------------------------------------------------------------------------------

    /**
     * 경로의 확장자가 jpg 인지 확인
     */
    public boolean isJpegPath(String path) {
        // Takes the text after the last dot: "a/b.JPG" gives "JPG", which matches; a path with no
        // dot yields the whole path, which doesn't.
        String[] parts = path.split("\\.");
        String extension = parts[parts.length - 1];
        return extension.equalsIgnoreCase("jpg");
    }

    /**
     * Both sources, the gallery included, wait for the camera permission; when it is missing, the
     * answer arrives later in onRequestPermissionsResult.
     */
    private void checkCameraPermission() {
        hasCameraPermission = PermissionUtil.hasCameraPermission(this);
        if (hasCameraPermission) {
            dispatchImageSource();
        } else if (!hasCameraPermission) {
            PermissionUtil.requestCameraPermission(this);
        }
    }

    /**
     * Returns while an earlier task is pending or running, so a second layout pass or result
     * doesn't start a parallel decode; a finished task is replaced. The canvas size at this moment
     * becomes doInBackground's params.
     */
    private void startDecode() {
        boolean isRunning = decodeTask != null &&
                (decodeTask.getStatus() == AsyncTask.Status.PENDING
                        || decodeTask.getStatus() == AsyncTask.Status.RUNNING);
        if (isRunning) {
            return;
        }
        decodeTask = new BitmapDecodeTask();
        decodeTask.execute(canvasView.getWidth(), canvasView.getHeight());
    }

    /**
     * Creates a uniquely named file in the app's external Pictures directory and records its path
     * in pendingPicturePath, so onCaptureResult can find the photo after the camera returns.
     */
    @NonNull
    private File createTempImageFile(String extension) throws IOException {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File tempFile = File.createTempFile(
                "draw_temp_",
                "." + extension,
                storageDir
        );
        pendingPicturePath = tempFile.getAbsolutePath();
        return tempFile;
    }

    /**
     * Maps a MIME type such as image/png to the extension MimeTypeMap lists for it, used as the
     * temp file suffix.
     */
    private String getExtensionForMime(String mime) {
        MimeTypeMap myMime = MimeTypeMap.getSingleton();
        return myMime.getExtensionFromMimeType(mime);
    }

    private String getMimeType(Uri uri) {
        return getApplicationContext().getContentResolver().getType(uri);
    }

    /**
     * BitmapDecodeTask reads only file paths, so the picked content URI is first copied into a
     * temp file. When the copy fails or the pick is cancelled, the screen closes unless a drawing
     * already exists, so a pick made from within the editor leaves it open.
     */
    private void onPickImageResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            featureView.setVisibility(View.VISIBLE);
            Uri resultUri;
            try {
                Intent resultIntent = result.getData();
                resultUri = resultIntent.getData();
                File target = createTempImageFile(getExtensionForMime(getMimeType(resultUri)));
                InputStream iS = getContentResolver().openInputStream(resultUri);
                OutputStream fos = new FileOutputStream(target);

                // Copies 1 KB at a time until read reports end of stream.
                byte[] buf = new byte[1024];
                int len;
                while ((len = iS.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                fos.close();
                iS.close();

                // picturePath changes only after the copy completes, so a failed copy leaves any
                // earlier picture path in place.
                picturePath = target.getAbsolutePath();
                // If the canvas has no size yet this returns, and the layout listener set in
                // onCreate starts the decode later.
                decodeWhenReady();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.draw_failure_message, Toast.LENGTH_SHORT).show();
                if (!featureView.hasDrawing()) {
                    finish();
                    overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
                }
            }
        } else if (!featureView.hasDrawing()) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        }
    }

    /**
     * The camera wrote its photo into the temp file made in launchCamera, whose path is kept in
     * pendingPicturePath.
     */
    private void onCaptureResult(ActivityResult result) {
        // On success the editor is shown and the photo decoded; on cancel the screen closes unless
        // a drawing already exists.
        if (result.getResultCode() == RESULT_OK) {
            featureView.setVisibility(View.VISIBLE);
            picturePath = pendingPicturePath;
            decodeWhenReady();
        } else if (!featureView.hasDrawing()) {
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        }
    }

    /**
     * onBackPressed closes the screen unless featureView consumes the back key.
     */
    private void onRationaleDismissed(DialogInterface dialogInterface, int i) {
        onBackPressed();
    }

    /**
     * Opens this app's system settings, then leaves this screen through onBackPressed.
     */
    private void onOpenSettingsClicked(DialogInterface dialogInterface, int i) {
        IntentHelpersKt.openAppSettings(this);
        onBackPressed();
    }

    private void onDenyClicked(DialogInterface dialogInterface, int i) {
        onBackPressed();
    }

    /**
     * If shouldShowCameraRationale holds, only an OK button is offered; otherwise the choice is
     * app settings or cancel. Neither dialog can be cancelled, so it always ends in one of the
     * handlers, each of which goes through onBackPressed.
     */
    private void showPermissionDialog() {
        if (PermissionUtil.shouldShowCameraRationale(this)) {
            new ConfirmDialog.ConfirmDialogBuilder(this)
                    .setMessageRes(R.string.draw_permission_denied_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, this::onRationaleDismissed)
                    .show();
        } else {
            new ConfirmDialog.ConfirmDialogBuilder(this)
                    .setMessageRes(R.string.draw_permission_denied_message_2)
                    .setCancelable(false)
                    .setPositiveButton(R.string.setting, this::onOpenSettingsClicked)
                    .setNegativeButton(R.string.cancel, this::onDenyClicked)
                    .show();
        }
    }

    /**
     * Does nothing while a drawing exists, so a new intent or a late permission grant won't
     * replace the user's work; an unknown sourceType closes the screen.
     */
    private void dispatchImageSource() {
        if (featureView.hasDrawing()) {
            return;
        }
        switch (sourceType) {
            case TYPE_CAMERA:
                launchCamera();
                break;
            case TYPE_GALLERY:
                launchGallery();
                break;
            default:
                finish();
                overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
                break;
        }
    }

    /**
     * A null intent clears targetPackage but leaves sourceType as it was.
     */
    private void readIntentExtras(Intent intent) {
        if (intent != null) {
            targetPackage = intent.getStringExtra(KEY_PACKAGE);
            sourceType = intent.getIntExtra(KEY_TYPE, TYPE_CAMERA);
        } else {
            targetPackage = null;
        }
    }

    /**
     * Called both when an image result sets picturePath and when the canvas gets a size; whichever
     * comes second starts the decode, and the first returns here. onResume also calls it to
     * restart a decode cancelled by onStop.
     */
    private void decodeWhenReady() {
        if (canvasView.getWidth() == 0 || canvasView.getHeight() == 0) {
            return;
        }
        if (picturePath == null) {
            return;
        }
        startDecode();
    }

    /**
     * Builds the non-cancelable spinner dialog on first use and reuses it; a call while it is
     * already showing, or while the activity is finishing, shows nothing more.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.send_image_after_progress_message));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * The camera app writes the photo to EXTRA_OUTPUT, a FileProvider URI for a new temp .jpg.
     * With no camera app the screen closes with a toast; if the temp file can't be created,
     * nothing is launched.
     */
    private void launchCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File file = null;

            try {
                file = createTempImageFile("jpg");
            } catch (IOException ignore) {
                CrashLogger.logError("DRAW", "cant create file");
            }

            if (file != null) {
                // getUriForFile needs this authority to name a FileProvider configured for the
                // app.
                Uri photoUri = FileProvider.getUriForFile(
                        this,
                        getPackageName() + ".provider",
                        file);

                // Grants read and write on the URI to every package that can handle the capture
                // intent, on top of the flags set on the intent.
                List<ResolveInfo> resInfoList =
                        getPackageManager().queryIntentActivities(takePictureIntent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, photoUri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
                cameraLauncher.launch(takePictureIntent);
            }
        } else {
            CrashLogger.logError("DRAW", "cant reslove camera intent");
            Toast.makeText(this, R.string.cant_resolve_camera_intent, Toast.LENGTH_SHORT).show();
            finish();
            overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        }
    }

    /**
     * Offers a chooser of apps that return an image through ACTION_GET_CONTENT; the picked URI
     * comes back in onPickImageResult.
     */
    private void launchGallery() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
        galleryLauncher.launch(Intent.createChooser(photoPickerIntent, "Select Picture"));
    }

    /**
     * Works whether or not the dialog was ever created or is showing, so onStop and onSaved can
     * always call it.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Callback Overrides
    // ---------------------------------------------------------------------------------------

    @Override
    public void onGalleryRequested() {
        // Buttons in featureView launch a source directly rather than through dispatchImageSource,
        // so they work even when a drawing exists.
        launchGallery();
    }

    @Override
    public void onCloseRequested() {
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
    }

    @Override
    public void onCameraRequested() {
        launchCamera();
    }

    @Override
    public void onSendRequested() {
        // The dialog stays up until onSaved hides it; ScreenshotSaver reports back through this
        // activity's SaveCallback methods.
        showProgress();
        Bitmap drawing = featureView.getDrawing();
        ScreenshotSaver.getInstance(this).save(drawing, this);
    }

    @Override
    public void onBackPressed() {
        // featureView gets the back key first; the screen closes only when it returns false.
        if (featureView.handleBackKey()) {
            return;
        }

        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
    }

    // ---------------------------------------------------------------------------------------
    // Lifecycle Methods
    // ---------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set on the window before the content view is created.
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_draw);

        View view = findViewById(2131428599);
        // Pads the view's top and bottom by the system bar and cutout insets, keeps its own left
        // and right padding, and returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(v.getPaddingLeft(), insets.top, v.getPaddingRight(), insets.bottom);
            return windowInsets;
        });

        // featureView must exist before checkCameraPermission runs, since that may call
        // dispatchImageSource, which reads it.
        readIntentExtras(getIntent());

        featureView = findViewById(R.id.feature_view);
        featureView.setOnButtonListener(this);
        // Hidden until an image result arrives; onPickImageResult and onCaptureResult make it
        // visible.
        featureView.setVisibility(View.GONE);
        featureView.setCameraMode(true);
        canvasView = featureView.getCanvasView();

        canvasView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // Skips empty sizes and layouts whose right edge didn't move, so the first real
                // sizing (oldRight 0) and width changes trigger a decode, while a change only in
                // height does not.
                if (!(right - left > 0) || !(bottom - top > 0) || right == oldRight) {
                    return;
                }
                decodeWhenReady();
            }
        });

        // Starts the permission check and with it the source launch; nothing is decoded until both
        // a result and a layout have arrived.
        checkCameraPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can change targetPackage and sourceType; the source is launched again only
        // if no drawing exists.
        readIntentExtras(intent);
        checkCameraPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @Nullable String[] permissions,
                                           @Nullable int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the two request codes shown here are handled; others are ignored. A result of 0 is
        // PackageManager.PERMISSION_GRANTED. For the first code a granted first entry proceeds and
        // anything else shows the dialog; for the second exactly one granted entry proceeds, a
        // single denied entry shows the dialog, and other lengths do nothing.
        if (requestCode != 9797) {
            if (requestCode == 9898) {
                if (grantResults != null && grantResults.length == 1 && grantResults[0] == 0) {
                    hasCameraPermission = true;
                    dispatchImageSource();
                } else if (grantResults.length == 1) {
                    showPermissionDialog();
                }
            }
        } else {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == 0) {
                hasCameraPermission = true;
                dispatchImageSource();
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A decode cancelled in onStop is dropped and retried when the screen returns; the canvas
        // keeps its size, so it restarts at once if a picture path is set.
        if (decodeTask != null && decodeTask.isCancelled()) {
            decodeTask = null;
            decodeWhenReady();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // Hides the dialog and cancels an unfinished decode with interruption, so no decoding
        // continues while stopped; onResume restarts it.
        hideProgress();
        if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
            if (decodeTask.getStatus() != AsyncTask.Status.PENDING
                    && decodeTask.getStatus() == AsyncTask.Status.RUNNING) {
            }
            decodeTask.cancel(true);
        }
        super.onStop();
    }

    @Override
    public void onSaved(String path) {
        // A null path means the save failed; either way the screen closes, after a toast or after
        // handing the path and targetPackage to insertImageDelayed.
        hideProgress();
        if (path == null) {
            Toast.makeText(this, R.string.draw_failure_message, Toast.LENGTH_SHORT).show();
        } else {
            ContentImageInserter.getInstance(this, null)
                    .insertImageDelayed(path, targetPackage);
        }
        finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_down);
    }

    @Override
    public void onSaveStarted() {
        // showProgress ignores the call if the dialog is already showing from onSendRequested.
        showProgress();
    }
}
