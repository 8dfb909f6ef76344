/*
 * Hosts a two-stage sticker photo flow in one container: a loading fragment where the user takes
 * or picks an image, then a crop fragment that receives it. flowStage records which stage is shown
 * and steers the back button. Images arrive three ways: the shared ImagePickListener called by
 * both fragments, a camera launcher handed to the crop fragment, and a gallery pick launched from
 * here, and each path ends in showLoadFragment or showCropFragment. The status bar is recolored
 * from the current theme at creation and whenever the window regains focus.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import analytics.Analytics;
import app.theme.ThemeManager;
import app.util.GraphicUtil;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.navercorp.android.smartboard.R;

public class MyStickerCameraActivity extends AppCompatActivity {
    public interface ImagePickListener {
        void onAlbumRequested();
        void onImageSelected(int action, int width, int height, Uri imagePath);
    }

    private StickerCameraFragment loadFragment;
    private FaceCropFragment cropFragment;
    private int cropWidth = 0;
    private int cropHeight = 0;
    /**
     * 0 while the loading fragment is shown, 1 while the crop fragment is shown.
     */
    private int flowStage = 0;
    /**
     * Registered as field initializers, so registration happens before the activity starts, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> onCameraResult(activityResult));
    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> onGalleryResult(activityResult));

    private String selectedPath;

    private void showLoadFragment() {
        Fragment fragment = loadFragment;
        flowStage = 0;
        selectedPath = null;
        // Both fragments share one tag, so this check skips the transaction only when the loading
        // fragment is the one already attached.
        if (getSupportFragmentManager().findFragmentByTag("MYSTICKER_LOAD_IMAGE_FRAGMENT") == fragment) {
            return;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.google.android.material.R.id.container, fragment, "MYSTICKER_LOAD_IMAGE_FRAGMENT")
                .commitAllowingStateLoss();
    }

    private void showCropFragment(Uri videoPath, Boolean isDefaultPhoto, int previewWidth, int previewHeight) {
        flowStage = 1;
        cropWidth = previewWidth;
        cropHeight = previewHeight;
        // Arguments are pushed into the crop fragment before the replace, so they are set even if
        // it is already on screen and the transaction is skipped.
        cropFragment.setImageArgs(videoPath, isDefaultPhoto, cropWidth, cropHeight);
        Fragment fragment = cropFragment;
        if (getSupportFragmentManager().findFragmentByTag("MYSTICKER_LOAD_IMAGE_FRAGMENT") == fragment) {
            return;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(com.google.android.material.R.id.container, fragment, "MYSTICKER_LOAD_IMAGE_FRAGMENT")
                .commitAllowingStateLoss();
    }

    // Result codes: 3 closes this screen, 2 carries a selected image to crop, 0 returns to loading
    private void onCameraResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        if (resultCode == 3) {
            finish();
        } else if (resultCode == 2){
            // Reuses the size saved by the last showCropFragment call, since this result carries
            // only the image Uri.
            showCropFragment((Uri) result.getData().getParcelableExtra("select_file_path"), false, cropWidth, cropHeight);
        } else if (result.getResultCode() == 0) {
            showLoadFragment();
        }
    }

    private void onGalleryResult(ActivityResult result) {
        // Only RESULT_OK carries a picked Uri; a cancel returns to loading, and any other code
        // does nothing.
        if (result.getResultCode() == RESULT_OK) {
            Uri imageUri = result.getData().getData();
            String fileMimeType = GraphicUtil.getMimeType(getApplicationContext(), imageUri);

            if (fileMimeType != null && fileMimeType.startsWith("image/")) {
                long fileSize = GraphicUtil.getFileSize(getApplicationContext(), imageUri);
                // The limit is 50 MiB (52,428,800 bytes); a larger image shows a toast and leaves
                // the current screen as it is.
                if (fileSize > 50 * 1024 * 1024) {
                    Toast.makeText(this, R.string.mysticker_cam_image_size_validation, Toast.LENGTH_LONG).show();
                } else {
                    // Gallery images are passed with isDefaultPhoto true and a 0x0 size, unlike
                    // camera images.
                    showCropFragment(imageUri, true, 0, 0);
                }
            } else {
                // 이미지 형식이 아닐때
                Toast.makeText(this, R.string.mysticker_cam_image_mime_type_validation, Toast.LENGTH_LONG).show();
            }
        } else if (result.getResultCode() == RESULT_CANCELED) {
            showLoadFragment();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBackPressed() {
        // Back acts only when the shown fragment allows it: on loading it leaves the activity, and
        // on crop it returns to loading; otherwise the press is ignored.
        switch(flowStage) {
        case 0:
            if(loadFragment.canGoBack()) {
                super.onBackPressed();
            }
            break;
        case 1:
            if(cropFragment.isCropEnabled()) {
                showLoadFragment();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarColor();

        setContentView(R.layout.activity_mysticker_camera);

        ImagePickListener imagePickListener = new ImagePickListener() {
            @Override
            public void onAlbumRequested() {
                Analytics.trackTap("setting_mysticker", "mysticker_cam_album");
                Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
                pickPhotoIntent.setType("image/*");
                pickPhotoIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg"});

                galleryLauncher.launch(pickPhotoIntent);
            }

            @Override
            public void onImageSelected(int action, int width, int height, Uri imagePath) {
                // Action 0 from either fragment means return to loading; any other value opens the
                // crop stage with the given size.
                if (action == 0) {
                    showLoadFragment();
                } else {
                    showCropFragment(imagePath, false, width, height);
                }
            }
        };

        loadFragment = StickerCameraFragment.newInstance();
        cropFragment = FaceCropFragment.newInstance();
        // Both fragments are created fresh on every onCreate and wired to this activity's
        // callbacks and launcher.
        cropFragment.setLauncher(cameraLauncher);
        loadFragment.setImagePickListener(imagePickListener);
        cropFragment.setResultCallback(imagePickListener);

        // The loading fragment is shown only on first creation; after recreation the fragment
        // manager restores the fragment that was attached.
        if (savedInstanceState == null) {
            showLoadFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any system UI visibility flags each time the activity resumes.
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyStatusBarColor();
        }
    }

    protected void setStatusBarColor(int color) {
        // The status bar color takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    public void applyStatusBarColor() {
        int color = ThemeManager.getInstance().getCurrentTheme(this).getColorPattern73();
        setStatusBarColor(color);
    }
}
