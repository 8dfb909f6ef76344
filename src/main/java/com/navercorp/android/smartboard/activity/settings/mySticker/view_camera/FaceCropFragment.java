/*
 * Shows a picked or captured photo in a pan-and-zoom view so the user can line a face up with a
 * fixed frame, then cuts that frame out, saves it to the app's external files and opens the
 * sticker list with it. The caller passes the Uri, sizes, result callback and launcher through the
 * setters before the view is created. loadImage decodes gallery images directly and applies EXIF
 * rotation, while camera images go through Glide. On confirm, the bitmap is redrawn through the
 * view's live matrix so that crop coordinates match the screen, and is then cropped to the frame
 * and saved.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import analytics.Analytics;
import app.sticker.bitmap.StickerBitmapUtils;
import app.util.DebugLog;
import app.util.GraphicUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list.PreloadStickerListActivity;
import com.navercorp.android.smartboard.common.ScreenUtils;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;

import ui.binding.CameraCropBinding;

public class FaceCropFragment extends Fragment {

    private final static String LOG_TAG = "b";

    protected ViewGroup container;



    protected TextView titleText;

    private Context context;

    /**
     * Source image; while it is null, loadImage does nothing.
     */
    private Uri imageUri;

    /**
     * Decoded image used by saveCroppedFace, which does nothing while it is null, for example
     * before Glide has delivered it.
     */
    private Bitmap bitmap;

    private MyStickerCameraActivity.ImagePickListener resultCallback;

    private ActivityResultLauncher<Intent> launcher;

    /**
     * The target sizes come from setImageArgs, may be swapped by the Glide listener and are
     * overwritten in saveCroppedFace when the view is taller than the screen.
     */
    private int targetWidth;

    private int targetHeight;

    /**
     * Set by setImageArgs; loadImage can only ever change it to true.
     */
    private boolean fromGallery = false;

    protected AppCompatImageView confirmButton;

    protected AppCompatImageView backButton;

    protected AppCompatImageView closeButton;

    protected ZoomMoveImageView imageView;

    protected FaceCropGuideView guideView;

    /**
     * The right image confirms and saves, the preview image goes back, and the left image closes
     * the activity.
     */
    private void bindViews(CameraCropBinding binding) {
        confirmButton = binding.rightImage;
        confirmButton.setOnClickListener(this::onConfirmClick);

        backButton = binding.previewImage;
        backButton.setOnClickListener(this::onBackClick);

        closeButton = binding.leftImage;
        closeButton.setOnClickListener(this::onCloseClick);

        imageView = binding.zoomImage;
        guideView = binding.cropGuide;

        container = binding.contentLayout;

        titleText = binding.hintText;
    }

    private void onConfirmClick(View v) {
        saveCroppedFace();
    }

    private void onBackClick(View v) {
        handleBack();
    }

    private void onCloseClick(View v) {
        closeScreen();
    }

    public static FaceCropFragment newInstance() {
        return new FaceCropFragment();
    }

    private void loadImage() {
        if (imageUri != null) {

            // Any Uri whose path lacks the captured-files segment is handled as a gallery image,
            // even if the caller passed false.
            if (!imageUri.getPath().contains(".smartboard/files/captured")) {
                fromGallery = true;
            }

            if (fromGallery) {
                bitmap = GraphicUtil.decodeSampledBitmap(getContext(), 1200 * 1000, imageUri);

                // The EXIF rotation in degrees is applied so that the bitmap is upright before it
                // is shown and later cropped.
                int orientation = StickerBitmapUtils.getExifRotation(getContext(), imageUri);

                if (orientation != 0) {
                    bitmap = StickerBitmapUtils.rotateBitmap(bitmap, orientation);
                }

                imageView.setImageBitmap(null);
                imageView.setImageBitmap(bitmap);

            } else { //from camera
                // Read now, before the asynchronous load finishes; if the view has not been laid
                // out yet, both sizes are 0 and isPortrait is false.
                final boolean isPortrait = imageView.getWidth() < imageView.getHeight();

                // Both the memory cache and the disk cache are disabled, so each load reads the
                // file again rather than a cached copy.
                Glide.with(context).asBitmap().load(imageUri).skipMemoryCache(true).listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        bitmap = resource;
                        if (resource == null) {
                            DebugLog.debug(LOG_TAG, "cannot get bitmap");
                        }

                        // keep the target size orientation in line with the view
                        if (isPortrait) {
                            // Example: in a portrait view, a target of 1920x1080 becomes
                            // 1080x1920; a target that already matches the view's orientation is
                            // left as it is.
                            if (targetWidth > targetHeight) {
                                int temp = targetHeight;
                                targetHeight = targetWidth;
                                targetWidth = temp;
                            }
                        } else {
                            if (targetWidth < targetHeight) {
                                int temp = targetHeight;
                                targetHeight = targetWidth;
                                targetWidth = temp;
                            }
                        }
                        // Returning false lets Glide still put the bitmap into imageView as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        DebugLog.debug(LOG_TAG, "onLoadFail from gallery");
                        // The bitmap keeps its previous value, so confirming after a failure saves
                        // nothing.
                        return false;
                    }
                }).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        CameraCropBinding binding = CameraCropBinding.inflate(inflater, root, false);
        bindViews(binding);
        // Pads the top and bottom by the system bars and display cutout, keeps the left and right
        // padding, and passes the insets on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBar = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(v.getPaddingLeft(), systemBar.top, v.getPaddingRight(), systemBar.bottom);
            return insets;
        });
        // Base context of the host activity; Glide and the ScreenUtils size lookups use it.
        context = getActivity().getBaseContext();

        titleText.setPaintFlags(titleText.getPaintFlags() | 0x20);

        loadImage();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadImage also runs in onCreateView, so on first display the image is loaded twice.
        loadImage();
    }

    public boolean isCropEnabled() {
        return true;
    }

    protected void handleBack() {
        Analytics.trackTap("setting_mysticker", "mysticker_crop_back");
        if (resultCallback != null) {
            // The callback receives zeros and a null Uri from this path.
            resultCallback.onImageSelected(0, 0, 0, null);
        }
    }

    protected void closeScreen() {
        Analytics.trackTap("setting_mysticker", "mysticker_crop_exit");
        getActivity().finish();
    }

    /**
     * Each failure step logs and returns early, so no file is written and nothing is launched.
     */
    protected void saveCroppedFace() {

        if (bitmap != null) {
            Analytics.trackTap("setting_mysticker", "mysticker_crop_select");

            // Fixed file name, so every save replaces the previous crop.
            File imageFile = new File(getActivity().getExternalFilesDir(null), "pic_face_01.jpg");

            try {
                Matrix matrix = imageView.getScaledMatrix();
                float containerHeight = container.getHeight();

                DebugLog.debug(LOG_TAG, "resize faceBitmap");
                // Renders the bitmap with the user's pan and zoom into a bitmap the size of the
                // view, so that view coordinates can be used for the crop.
                Bitmap faceBitmap = StickerBitmapUtils.createTransformedBitmap(bitmap, imageView.getWidth(), imageView.getHeight(), matrix);
                if (faceBitmap == null) {
                    DebugLog.debug(LOG_TAG, "fail to resize faceBitmap");
                    return;
                }

                // Example: with a screen width of 1080 and a 3000x4000 bitmap, targetHeight is
                // 1080 * 4000 / 3000 = 1440, and the rendered bitmap is center-cropped to the view
                // width by 1440.
                if (imageView.getHeight() > ScreenUtils.getScreenHeight(context)) {

                    targetWidth = ScreenUtils.getScreenWidth(context);
                    targetHeight = (int) (targetWidth * ((float) bitmap.getHeight() / bitmap.getWidth()));

                    faceBitmap = StickerBitmapUtils.centerCrop(faceBitmap, imageView.getWidth(), targetHeight);
                }

                // The horizontal bounds of the frame come from the rendered width; its vertical
                // position comes from the container height scaled by frameRatio, less the border
                // width.
                RectF frameRect = StickerBitmapUtils.calcFrameRect(context, faceBitmap.getWidth(), StickerBitmapUtils.borderWidth);
                float faceTop = containerHeight * StickerBitmapUtils.frameRatio - StickerBitmapUtils.borderWidth;

                RectF faceCropRect = new RectF(frameRect.left, faceTop, frameRect.right, faceTop + frameRect.height());

                faceBitmap = StickerBitmapUtils.cropToRect(faceBitmap, faceCropRect);
                if (faceBitmap == null) {
                    DebugLog.debug(LOG_TAG, "fail to crop faceBitmap");
                    return;
                }

                StickerBitmapUtils.saveAsPng(faceBitmap, imageFile);
            } catch (IOException e) {
                DebugLog.debug(LOG_TAG, "fail to save faceBitmap");
                e.printStackTrace();
                return;
            }

            // Without a launcher, the file is still saved but no screen is opened.
            if (launcher != null) {
                Intent intent = new Intent(getActivity(), PreloadStickerListActivity.class);
                // If the list activity is already in the task, the activities above it are cleared
                // and that instance receives this intent instead of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // face_file carries the saved crop file; select_file_path the source Uri.
                intent.putExtra("face_file", imageFile.getPath());
                intent.putExtra("select_file_path", imageUri);
                intent.putExtra("is_from_gallery", fromGallery);
                launcher.launch(intent);
            }
        }
    }

    /**
     * Must be called before the view is created, because onCreateView and onResume load from these
     * values.
     */
    public void setImageArgs(Uri uri, boolean isFromGallery, int width, int height) {
        imageUri = uri;
        targetWidth = width;
        targetHeight = height;
        fromGallery = isFromGallery;
    }

    public void setResultCallback(MyStickerCameraActivity.ImagePickListener callback) {
        resultCallback = callback;
    }

    public void setLauncher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }
}
