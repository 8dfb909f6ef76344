package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import app.sticker.bitmap.StickerBitmapUtils;

import com.navercorp.android.smartboard.R;

import java.io.File;
import java.io.IOException;

/**
 * First step of making a sticker: takes a photo with the device's camera app or asks for one from
 * the album. A photo taken here is saved under files/captured, which FaceCropFragment tells apart
 * from album pictures.
 */
public class StickerCameraFragment extends Fragment {

    private MyStickerCameraActivity.ImagePickListener imagePickListener;

    private final ActivityResultLauncher<Void> takePictureLauncher =
            registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), this::onPictureTaken);

    public static StickerCameraFragment newInstance() {
        return new StickerCameraFragment();
    }

    public void setImagePickListener(MyStickerCameraActivity.ImagePickListener listener) {
        imagePickListener = listener;
    }

    /**
     * Nothing is pending on this step, so back always leaves the screen.
     */
    public boolean canGoBack() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker_camera, container, false);
        view.findViewById(R.id.camera_button).setOnClickListener(v -> {
            Analytics.trackTap("setting_mysticker", "mysticker_cam_shot");
            takePictureLauncher.launch(null);
        });
        view.findViewById(R.id.album_button).setOnClickListener(v -> {
            if (imagePickListener != null) {
                imagePickListener.onAlbumRequested();
            }
        });
        view.findViewById(R.id.close_button).setOnClickListener(v -> requireActivity().finish());
        return view;
    }

    private void onPictureTaken(Bitmap picture) {
        if (picture == null || imagePickListener == null) {
            return;
        }
        File file = new File(new File(requireContext().getFilesDir(), "captured"), "pic_camera_01.png");
        try {
            file.getParentFile().mkdirs();
            StickerBitmapUtils.saveAsPng(picture, file);
        } catch (IOException e) {
            Toast.makeText(getContext(), R.string.sticker_camera_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        imagePickListener.onImageSelected(1, picture.getWidth(), picture.getHeight(), Uri.fromFile(file));
    }
}
