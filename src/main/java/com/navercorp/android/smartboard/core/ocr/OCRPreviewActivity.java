/*
 * Runs the OCR capture screen: a camera preview with a language picker, plus a gallery picker as a
 * second photo source. Both sources end in onPhotoCaptured. It passes the photo path, a blurred
 * copy's path, the photo size, the chosen language and the origin to OCRSelectionActivity, then
 * finishes this screen. Gallery images are checked for MIME type, file size and aspect ratio, then
 * copied into the app's ocr directory. They are downscaled, rotated per EXIF, and re-encoded as
 * JPEG next to a blurred copy. The leaving flag is set before any deliberate navigation, so onStop
 * can tell it apart from being backgrounded, when the screen finishes itself.
 */
package com.navercorp.android.smartboard.core.ocr;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera.CameraInfo;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.ClickTracker;
import app.crashlog.CrashLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import analytics.AnalyticsLogger;


import app.util.FileUtil;
import app.util.GraphicUtil;
import com.navercorp.android.smartboard.common.ScreenUtils;

/**
 * Implements the camera's photo callback and the language picker's change callback, so both views
 * report back into this activity.
 */
public class OCRPreviewActivity extends AppCompatActivity implements CameraPreview.PhotoAttachListener, LangSelectionView.LangChangeListener
{
    /**
     * Set true in onCreate and onStart and false in onStop, so it reflects the visible window, not the
     * instance's lifetime.
     */
    public static boolean isActive = false;

    private final String screenName = "v2_ocr";
    private boolean initialized = false;
    /**
     * True while this screen is moving away on purpose (picker open, result launched, back
     * pressed); onStop finishes the activity only when this is false.
     */
    private boolean leaving = false;
    /**
     * Filled from the launching intent's ORIGIN extra, so it can be null; compared only through
     * TextUtils.equals, which accepts null.
     */
    private String origin = "";

    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Reset on every return from the picker, including cancel, so a later onStop finishes the
        // screen again.
        leaving = false;
        if (result.getResultCode() == AppCompatActivity.RESULT_OK) {
            try {
                // Assumes a RESULT_OK result always carries an Intent with a URI; a null here
                // would throw, and only IOException is caught below.
                Uri photoUri = result.getData().getData();

                String mime = getMimeType(photoUri);
                if ( mime == null || !mime.startsWith("image/") ) {
                    Toast.makeText(OCRPreviewActivity.this, R.string.invalid_photo, Toast.LENGTH_LONG).show();
                    return;
                }
                AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(photoUri, "r");
                // The provider can report AssetFileDescriptor.UNKNOWN_LENGTH (-1), which passes
                // the size check.
                long length = descriptor.getLength();
                descriptor.close();
                if ( length > 50 * 1024 * 1024) {
                    // 50MB 이상이면 취소
                    Toast.makeText(OCRPreviewActivity.this, R.string.oom_ocr_photo_file_size, Toast.LENGTH_LONG).show();
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                InputStream boundsIn = getContentResolver().openInputStream(photoUri);
                BitmapFactory.decodeStream(boundsIn, null, options);
                boundsIn.close();
                int imageWidth = options.outWidth;
                int imageHeight = options.outHeight;
                // Swaps so imageWidth holds the longer side whatever the orientation, e.g.
                // 1000x16000 becomes 16000x1000.
                if ( imageWidth <= imageHeight ) {
                    int temp = imageWidth;
                    imageWidth = imageHeight;
                    imageHeight = temp;
                }
                // The long multiplier keeps the product from overflowing int; with 16000x1000,
                // 16000 > 15000, so the image is rejected.
                if ( imageWidth > imageHeight * 15L ) {
                    // 긴 변이 짧은 변의 15배를 넘으면 취소
                    Toast.makeText(OCRPreviewActivity.this, R.string.oom_ocr_photo_aspect_ratio, Toast.LENGTH_LONG).show();
                    return;
                }

                File file = new File(getFilesDir(), "ocr");
                if (!file.exists()) {
                    file.mkdir();
                }
                // Old temp files are pruned before new ones are created here, so the directory
                // doesn't grow with every pick.
                FileUtil.deleteOldFiles(file, 86400000L);//1day

                Bitmap bitmap;

                String ext = mimeToExtension(mime);

                File photoFile = File.createTempFile("ocr_", "." + ext, file);

                // Images up to 4:1 are copied locally so EXIF can be read from a file path; wider
                // ones (4:1 to 15:1) go straight to GraphicUtil.decodeSampledBitmap from the URI.
                if ( imageWidth <= imageHeight * 4 ) {
                    /* 4배 이하 일 때만 압축 & 로테이션 */
                    InputStream in = getContentResolver().openInputStream(photoUri);

                    OutputStream out = new FileOutputStream(photoFile);
                    byte[] buf = new byte[1024];
                    int count;
                    while ((count = in.read(buf)) > 0) {
                        out.write(buf, 0, count);
                    }
                    out.close();
                    in.close();

                    // 0 equals ExifInterface.ORIENTATION_UNDEFINED, so non-JPEG images keep exif
                    // at 0 and skip both rescaling branches that test it. homeRotate stays null
                    // only in those cases.
                    int exif = 0;
                    Matrix homeRotate = null;
                    int degrees = 0;
                    if ( TextUtils.equals(mimeToExtension(mime), "jpg") || TextUtils.equals(mimeToExtension(mime), "jpeg")) {
                        // 이미지 파일의 회전 정보 얻기
                        ExifInterface exifInf = null;
                        try {
                            exifInf = new ExifInterface(photoFile.getAbsolutePath());
                            exif = exifInf.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        } catch (IllegalArgumentException e) {
                            // A bad EXIF argument abandons the pick silently, with no toast,
                            // leaving the copied temp file for the next prune.
                            return;
                        } catch (IOException e) {
                            CrashLogger.logError("DRAW", "cant find exif info", e);
                        }

                        degrees = GraphicUtil.exifToDegrees(exif);
                        homeRotate = new Matrix();
                        if ( exif != ExifInterface.ORIENTATION_UNDEFINED ) {
                            homeRotate.preRotate(degrees);
                        }
                    }

                    // 비트맵의 메모리 크기 줄이기 (지정된 width 값의 --> sample size)
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // STEP1 비트맵의 옵션을 true로 지정하면 실제 비트맵 객체를 얻지는 않지만, 옵션 값은 얻을 수 있다.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoFile.getAbsolutePath(), opts);

                    // STEP2  horizontal 90, 270회전되었을 때 폭을 더 크게..
                    int bitmapWidth = opts.outWidth;
                    if ( GraphicUtil.isRotatedOrientation(exif) ) {
                        // 사진 회전값(EXIF)에 따라 w/h 가 서로 다를 때
                        bitmapWidth = opts.outHeight;
                    }

                    // 출력할 사진의 크기를 구한다.
                    Point outputPoint = new Point(ScreenUtils.getWidth(OCRPreviewActivity.this), ScreenUtils.getHeight(OCRPreviewActivity.this));

                    // STEP3 이미지의 가로 폭과 보여주고자 하는 사이즈 기준으로 몇배나 큰지 구한다.
                    // 이 값을 inSampleSize 옵션에 넣어주면,
                    // 해당 배수만큼 줄어든 비트맵 이미지를 얻게 되며, BitmapFactory.Options의 outWidth와 outHeight값도 줄어든값이 들어있게 된다.
                    int scailSize = calculateSampleSize(bitmapWidth, outputPoint.x);
                    // calculateSampleSize returns a power of two, and one is subtracted from it.
                    // For a 4000px-wide photo on a 1080px screen, 2 becomes 1. When the photo is
                    // not wider than the screen, 1 becomes 0. BitmapFactory treats an inSampleSize
                    // of 1 or less as no subsampling, and 0 also skips the rescale below.
                    scailSize = scailSize - 1;
                    opts.inJustDecodeBounds = false;
                    opts.inSampleSize = scailSize;
                    opts.inPurgeable = true;
                    bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), opts);

                    if ( scailSize > 0 ) {
                        // ((가로폭축소비율 처리)) STEP1에서 타겟크기에 맞는 큰 사진을 가져온것을 다시 줄임
                        if ( exif == ExifInterface.ORIENTATION_UNDEFINED ) {
                            // Keeps the aspect ratio: a 2000x1500 decode scaled to x=1080 gets
                            // height 1500*1080/2000 = 810. The rotated branch uses the screen
                            // height as its target instead.
                            bitmap = Bitmap.createScaledBitmap(bitmap, outputPoint.x, opts.outHeight * outputPoint.x / opts.outWidth, true);
                        } else {
                            bitmap = Bitmap.createScaledBitmap(bitmap, outputPoint.y, opts.outHeight * outputPoint.y / opts.outWidth, true);
                        }
                    }

                    // ((90도 회전 처리)) 이미지가 회전되었다면 이것도 보정해 준다.(90도, 270도로 눕혀진 이미지는 폭이 다시 width 로 변경(계산)되야 한다.)
                    if ( exif != ExifInterface.ORIENTATION_UNDEFINED ) {
                        // Applies the EXIF rotation to the pixels themselves, because the JPEG
                        // written below carries no orientation tag.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), homeRotate, true);
                    }
                } else {
                    bitmap = GraphicUtil.decodeSampledBitmap(OCRPreviewActivity.this, 1200000, photoUri);
                }


                /* blured Bitmap */
                Bitmap blurredBitmap = GraphicUtil.blurBitmap(OCRPreviewActivity.this, bitmap, 20);
                // Size is read before both bitmaps are recycled at the end of this block, since it
                // is passed on to onPhotoCaptured afterwards.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                File blurredPhotoFile = File.createTempFile("blurred_ocr_", "."+ext, file);
                // Overwrites the copied original with the processed bitmap as JPEG at quality 100.
                // The file keeps the extension derived from the source MIME type; the blurred copy
                // is written at quality 50.
                FileOutputStream photoOut = new FileOutputStream(photoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, photoOut);
                photoOut.close();
                FileOutputStream blurredOut = new FileOutputStream(blurredPhotoFile);
                blurredBitmap.compress(Bitmap.CompressFormat.JPEG, 50, blurredOut);
                blurredOut.close();
                bitmap.recycle();
                blurredBitmap.recycle();
                /* blured Bitmap */

                if ( !photoFile.exists() || !blurredPhotoFile.exists() ) {
                    return;
                }
                // Reuses the camera callback so gallery and camera results take the same path to
                // OCRSelectionActivity, tagged with origin "gallery".
                onPhotoCaptured(photoFile.getAbsolutePath(), blurredPhotoFile.getAbsolutePath(), width, height, "gallery");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    });

    /**
     * Finds the largest power of two that keeps half the source still above the target. For src
     * 4000 and target 1080: half is 2000, 2000 > 1080 so scale becomes 2, and 1000 is not > 1080,
     * so it returns 2. For src <= target it returns 1.
     */
    private int calculateSampleSize(int src, int target) {
        int scale = 1;
        if (src > target) {
            int halfSize = src / 2;
            // Calculate the largest scale value
            while ((halfSize / scale) > target) {
                scale *= 2;
            }
        }
        return scale;
    }

    private String mimeToExtension(String mimeType) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Returns null when MimeTypeMap has no extension for the type.
        return mime.getExtensionFromMimeType(mimeType);
    }

    /**
     * Returns the MIME type of the given content URI.
     *
     * @param contentUri A content URI
     * @return The MIME type associated with the URI.
     */
    private String getMimeType(Uri contentUri) {
        String mimeType = getApplicationContext().getContentResolver().getType(contentUri);
        return mimeType;
    }

    @BindView(2131428176)
    View layoutPreview;
    @BindView(2131427570)
    CameraPreview cameraPreview;
    @BindView(2131427549)
    AppCompatImageButton galleryBtn;
    @BindView(2131427551)
    AppCompatImageButton photoBtn;
    @BindView(2131428432)
    LangSelectionView langSelectionView;
    @BindView(2131427538)
    AppCompatImageButton cancelBtn;

    private Unbinder unbinder;

    private void showPreview() {
        langSelectionView.setVisibility(View.VISIBLE);
        layoutPreview.setVisibility(View.VISIBLE);
        // The camera is set up on every creation, even when the gallery opens straight away.
        initCamera();

        // An ORIGIN of "gallery" opens the picker immediately on entry, over the camera preview.
        if ( TextUtils.equals(origin, "gallery"))
            startGallery();
    }

    private void initCamera() {
        cameraPreview.setup(this, CameraInfo.CAMERA_FACING_BACK);
        cameraPreview.setPhotoAttachListener(this);
    }

    @OnClick(2131427551)
    public void takePicture() {
        if ( cameraPreview != null && cameraPreview.isSafeToTakePicture() ) {
            cameraPreview.takePicture();
            // Cleared right after the shot, so repeat taps are ignored until cameraPreview marks
            // capture safe again.
            cameraPreview.setSafeToTakePicture(false);
            AnalyticsLogger.logEvent(screenName, "ocr_capture", "tap");
        }
    }

    @OnClick(2131427549)
    public void startGallery() {
        AnalyticsLogger.logEvent(screenName, "ocr_gallery", "tap");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        // Set before launching, so the onStop caused by the picker covering this screen doesn't
        // finish it.
        leaving = true;
        galleryLauncher.launch(Intent.createChooser(intent, "Select Picture"));
    }

    @Override
    public void onPhotoCaptured(String photoInfo, String blurredPhotoInfo, int photoWidth, int photoHeight, String origin) {
        // The views are nulled by unbind in onDestroy, so a capture callback that arrives late is
        // dropped here.
        if ( langSelectionView == null ) {
            // 뷰가 이미 해제된 경우
            return;
        }
        Intent intent = new Intent(OCRPreviewActivity.this, OCRSelectionActivity.class);
        intent.putExtra("OCR_PHOTO_PATH", photoInfo);
        intent.putExtra("OCR_BLURRED_PHOTO_PATH", blurredPhotoInfo);
        intent.putExtra("PHOTO_WIDTH", photoWidth);
        intent.putExtra("PHOTO_HEIGHT", photoHeight);
        intent.putExtra("SELECTED_LANG", langSelectionView.getCurrentLang());
        intent.putExtra("ORIGIN", origin);
        startActivity(intent);
        // A zero-duration transition, so the selection screen replaces this one with no animation.
        overridePendingTransition(0, 0);
        leaving = true;
        finish();
    }

    @OnClick(2131427538)
    public void onClickCancel() {
        AnalyticsLogger.logEvent(screenName, "ocr_exit", "tap");
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Marked as leaving so the onStop that follows finish doesn't react again.
        leaving = true;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here as well as in onStart, so the flag is already true before the first onStart.
        isActive = true;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 화면 표시
        setContentView(R.layout.activity_ocr_preview);
        // Must follow setContentView, because binding looks views up in the inflated layout;
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(OCRPreviewActivity.this);

        langSelectionView.setLang(ClickTracker.savedLanguage());
        langSelectionView.setLangChangeListener(this);

        // Both views start hidden and showPreview, called at the end of onCreate, makes them
        // visible again.
        langSelectionView.setVisibility(View.GONE);
        layoutPreview.setVisibility(View.GONE);

        origin = getIntent().getStringExtra("ORIGIN");
        showPreview();
    }

    @Override
    public void onLanguageChanged() {
        AnalyticsLogger.logEvent(screenName, "ocr_changelang", "tap");
        // The language choice is persisted on every change, so the next launch restores it via
        // ClickTracker.savedLanguage in onCreate.
        ClickTracker.saveLanguage(langSelectionView.getCurrentLang());
    }

    @Override
    public void onSameLanguageSelected() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ( unbinder != null )
            unbinder.unbind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
        if(cameraPreview != null) {
            // Cancels any pending photo save in the preview when the screen stops, before deciding
            // whether to finish.
            cameraPreview.cancelSaveTask();
        }
        // Stops that were not initiated here, such as switching apps, end the screen, so a later
        // return starts it afresh.
        if ( !leaving )
            finish();
    }
}
