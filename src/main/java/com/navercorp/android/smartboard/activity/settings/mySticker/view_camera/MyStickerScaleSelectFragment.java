/*
 * Shows a chosen or captured photo in a zoomable view and lets the user fit a face inside a fixed
 * guide. On confirm it crops that area into a JPEG file and launches the preloaded sticker list
 * with it. The host must call setPictureInfo before the view is created, because onCreateView
 * binds the views and calls loadPicture straight away, and onResume calls loadPicture again.
 * loadPicture fills bitmap either by decoding and rotating the image directly or through Glide,
 * and onClickConfirm reads that bitmap together with the view's current zoom matrix. Without a
 * launcher, confirm still saves the file but opens nothing.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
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
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list.PreloadStickerListActivity;
import com.navercorp.android.smartboard.common.DisplayUtils;

import java.io.File;
import java.io.IOException;

import image.ImageUtils;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;

import util.ColorUtils;
import util.Logger;

import analytics.AnalyticsLogger;

public class MyStickerScaleSelectFragment extends Fragment {
    private static final String TAG = "MyStickerScaleSelectFragment";

    private Unbinder unbinder;
    private Context context;
    private ActivityResultLauncher<Intent> launcher;
    @BindView
    protected AppCompatImageView confirmBtn;
    @BindView
    protected AppCompatImageView backBtn;
    @BindView
    protected AppCompatImageView closeBtn;
    @BindView
    protected ZoomMoveImageView selectedPictureView;
    @BindView
    protected FaceCropGuideView faceCropGuideView;
    @BindView
    protected ViewGroup container;
    @BindView
    protected TextView guideMessage;

    /**
     * pictureUri, imageWidth, imageHeight and isFromGallery come from setPictureInfo. loadPicture
     * may flip isFromGallery to true and swap the two sizes, and onClickConfirm may overwrite the
     * sizes.
     */
    private Uri pictureUri;
    private int imageWidth;
    private int imageHeight;
    /**
     * The full image the crop is cut from. It stays null until one of the two load paths in
     * loadPicture delivers a bitmap, and onClickConfirm does nothing while it is null.
     */
    private Bitmap bitmap;
    private MyStickerCameraActivity.Callback listener;
    private boolean isFromGallery = false;

    public static MyStickerScaleSelectFragment newInstance() {
        return new MyStickerScaleSelectFragment();
    }

    /**
     * Does nothing when no picture URI was set. A URI whose path lacks the captured-files folder
     * is treated as a gallery pick even if setPictureInfo passed false, but a true flag is never
     * cleared here.
     */
    private void loadPicture() {
        if (pictureUri != null) {
            if (!pictureUri.getPath().contains(".smartboard/files/captured")) {
                isFromGallery = true;
            }

            if (isFromGallery) {
                // Gallery images are decoded directly and then rotated by the angle ImageUtils
                // reports for the URI, and the result is both stored in bitmap and shown in the
                // view.
                bitmap = ColorUtils.decodeBitmap(getContext(), 1200000, pictureUri);
                int imgAngle = ImageUtils.getRotationAngle(getContext(), pictureUri);
                if (imgAngle != 0) {
                    bitmap = ImageUtils.rotateBitmap(bitmap, imgAngle);
                }
                selectedPictureView.setImageBitmap(null);
                selectedPictureView.setImageBitmap(bitmap);

            } else {
                // Captured images go through Glide with memory and disk caching turned off, so the
                // file is read again on every load. The view's orientation is sampled now, before
                // the request runs, and the callback below uses that saved value.
                boolean isPortrait = selectedPictureView.getWidth() < selectedPictureView.getHeight();
                Glide.with(context).asBitmap()
                        .load(pictureUri)
                        .skipMemoryCache(true)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                        Target<Bitmap> target, boolean isFirstResource) {
                                Logger.log(TAG, "onLoadFail from gallery");
                                // Returning false leaves failure handling to Glide, and bitmap
                                // keeps whatever it held before.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                           DataSource dataSource, boolean isFirstResource) {
                                bitmap = resource;
                                if (bitmap == null) {
                                    Logger.log(TAG, "cannot get bitmap");
                                }
                                // Swaps the stored sizes so that their orientation matches the
                                // view's. With a portrait view, imageWidth 4000 and imageHeight
                                // 3000 become 3000 and 4000. With a landscape view, they are
                                // swapped only when the width is the smaller of the two.
                                if (isPortrait) {      // view portrait
                                    if (imageWidth > imageHeight) {
                                        int temp = imageHeight;
                                        imageHeight = imageWidth;
                                        imageWidth = temp;
                                    }
                                } else {       // view landscape
                                    if (imageWidth < imageHeight) {
                                        int temp = imageHeight;
                                        imageHeight = imageWidth;
                                        imageWidth = temp;
                                    }
                                }
                                // Returning false lets Glide put the bitmap into
                                // selectedPictureView itself. This listener only captures the
                                // bitmap and adjusts the sizes.
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(selectedPictureView);
            }
        }
    }

    /**
     * Always returns true, whatever picture is loaded.
     */
    public boolean isCropAllowed() {
        return true;
    }

    /**
     * Only stores the values. They take effect on the next loadPicture call, which runs in
     * onCreateView and in onResume.
     */
    public void setPictureInfo(Uri uri, boolean isFromGallery, int imgWidth, int imgHeight) {
        pictureUri = uri;
        imageWidth = imgWidth;
        imageHeight = imgHeight;
        this.isFromGallery = isFromGallery;
    }

    public void setListener(MyStickerCameraActivity.Callback listener) {
        this.listener = listener;
    }

    public void setLauncher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    @OnClick
    protected void onClickBackBtn() {
        // Reports all-zero values and a null to the listener as the back result. With no listener
        // set, the tap only sends the analytics event.
        AnalyticsLogger.sendEvent("setting_mysticker", "mysticker_crop_back");
        if (listener != null) {
            listener.onResult(0, 0, 0, null);
        }
    }

    @OnClick
    protected void onClickClose() {
        AnalyticsLogger.sendEvent("setting_mysticker", "mysticker_crop_exit");
        // Finishes the host activity directly, without notifying the listener.
        getActivity().finish();
    }

    @OnClick
    protected void onClickConfirm() {
        // A tap before any bitmap has loaded is ignored, without an analytics event.
        if (bitmap == null) {
            return;
        }
        AnalyticsLogger.sendEvent("setting_mysticker", "mysticker_crop_select");
        Bitmap faceBitmap;

        File pictureFileFace = new File(getActivity().getExternalFilesDir(null), "pic_face_01.jpg");
        try {
            // resizeWithMatrix is given the view's width and height and its current zoom matrix.
            // The crop below is then placed in that view-sized space, using the container height
            // as the guide size.
            Matrix scaledMatrix = selectedPictureView.getScaledMatrix();
            float guideViewSize = container.getHeight();

            Logger.log(TAG, "resize faceBitmap");
            faceBitmap = ImageUtils.resizeWithMatrix(bitmap, selectedPictureView.getWidth(), selectedPictureView.getHeight(), scaledMatrix);
            if (faceBitmap == null) {
                Logger.log(TAG, "fail to resize faceBitmap");
                return;
            }
            // When the picture view is taller than the screen, the sizes are reset from the screen
            // width and the bitmap's aspect ratio. For example, with a screen width of 1080 and a
            // 3000x4000 bitmap, imageHeight = 1080 * 4000 / 3000 = 1440, and faceBitmap is
            // rescaled to the view's width by 1440.
            if (selectedPictureView.getHeight() > DisplayUtils.getScreenHeight(context)) {
                imageWidth = DisplayUtils.getScreenWidth(context);
                imageHeight = (int) ((float) imageWidth * ((float) bitmap.getHeight() / (float) bitmap.getWidth()));
                faceBitmap = ImageUtils.scaleBitmap(faceBitmap, selectedPictureView.getWidth(), imageHeight);
            }

            // 가이드 top 좌표 얻기
            RectF guideRect = ImageUtils.getGuideRect(context, faceBitmap.getWidth(), ImageUtils.GUIDE_TOP_MARGIN);
            // The crop's top comes from the container height and the guide constants, not from
            // guideRect.top. Only the guide's left, right and height are reused, so the rectangle
            // keeps the guide's size but is shifted down to startY.
            float startY = guideViewSize * ImageUtils.GUIDE_TOP_RATIO - ImageUtils.GUIDE_TOP_MARGIN;

            RectF rectF = new RectF(guideRect.left, startY, guideRect.right, startY + guideRect.height());
            // A null crop, like a null resize, ends the method before anything is saved.
            faceBitmap = ImageUtils.cropBitmap(faceBitmap, rectF);
            if (faceBitmap == null) {
                Logger.log(TAG, "fail to crop faceBitmap");
                return;
            }

            // The file name is fixed, so each confirm overwrites the previous face image. An
            // IOException, like a null resize or crop, returns early and skips the launch below.
            ImageUtils.saveBitmap(faceBitmap, pictureFileFace);
        } catch (IOException e) {
            Logger.log(TAG, "fail to save faceBitmap");
            e.printStackTrace();
            return;
        }

        // The file has already been written at this point, even when no launcher is set.
        if (launcher != null) {
            Intent intent = new Intent(getActivity(), PreloadStickerListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The face path goes in as a String and the source picture as a Uri extra, alongside
            // the gallery flag.
            intent.putExtra("face_file", pictureFileFace.getPath());
            intent.putExtra("select_file_path", pictureUri);
            intent.putExtra("is_from_gallery", isFromGallery);
            launcher.launch(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(2131624239,
                container, false);
        // context is taken from the activity's base context and is later used by Glide and by the
        // screen-size lookups in onClickConfirm.
        context = getActivity().getBaseContext();
        // Binding must come before guideMessage and loadPicture are used, because both depend on
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        // Adds fake bold on top of the existing paint flags, keeping the other flags that are
        // already set.
        guideMessage.setPaintFlags(guideMessage.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        loadPicture();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view bindings. The binding's unbind throws if it runs a second time, so
        // this must stay its single call.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the picture on every resume, so on first display the image is loaded once in
        // onCreateView and again here.
        loadPicture();
    }
}
