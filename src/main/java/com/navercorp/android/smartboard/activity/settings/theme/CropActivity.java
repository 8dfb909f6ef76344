/*
 * Lets the user pick an image, crops it to the keyboard's aspect ratio, and turns it into the
 * background files of the custom theme fetched with id 21. onCreate launches the image picker at
 * once. A picked image is loaded into cropImageView with its ratio locked, and the apply button
 * starts an async crop that writes custom.png into that theme's directory. onCropImageComplete
 * reads the file back, writes a blurred custom_blur.png, takes the dominant color and opens
 * CustomizeThemeActivity; a result code of 11 from it is passed on to this activity's caller.
 * Canceling the picker or a failed step ends with RESULT_CANCELED.
 */
package com.navercorp.android.smartboard.activity.settings.theme;

import app.util.DebugLog;
import app.util.GraphicUtil;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.palette.graphics.Palette;

import app.crashlog.CrashLogger;

import com.canhub.cropper.CropImageView;
import analytics.Analytics;
import app.theme.ThemeManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import ui.binding.CropImageBinding;

public class CropActivity extends AppCompatActivity implements CropImageView.OnSetCropOverlayMovedListener, CropImageView.OnCropImageCompleteListener, CropImageView.OnSetImageUriCompleteListener {

    private static final String TAG = "CropActivity";
    /**
     * Fallback color used when Palette finds no dominant color.
     */
    private static final int defaultColor = PredefinedColor.COLOR_WHITE_100P;

    String imageUrl;
    String sourceName;
    String sourceLink;

    /**
     * Id of the theme being edited. It picks the status bar color and is forwarded to
     * CustomizeThemeActivity.
     */
    int themeId;

    ThemeManager themeManager;

    AppCompatImageView pickImageButton;
    AppCompatImageView applyButton;
    AppCompatImageView cancelButton;
    TextView titleView;
    View loadingView;
    AppCompatImageView previewImage;

    /**
     * Both launchers are registered as field initializers, which run before the activity is
     * created, as the Activity Result API requires registration before the STARTED state.
     */
    ActivityResultLauncher<Intent> editThemeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onEditThemeResult);

    ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onPickImageResult);

    /**
     * Failures are only logged and never rethrown. A failed write deletes the file, so the caller
     * can check whether the file exists.
     */
    private void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        OutputStream os = null;
        try {
            // createNewFile returns false for an existing file, which does no harm because the
            // stream below truncates it.
            file.createNewFile();
            os = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality of 100. A false return is turned
            // into an exception so the catch deletes the partial file.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
                throw new IOException("compress returned false");
            }
        } catch (Exception e) {
            file.delete();
            CrashLogger.logError("CROP", CrashLogger.getStackTraceString(e));
            DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
        } finally {
            if (os != null) {
                try {
                    // A failed close can leave the written data incomplete, so the file is removed
                    // here as well.
                    os.close();
                } catch (IOException e) {
                    file.delete();
                    CrashLogger.logError("CROP", CrashLogger.getStackTraceString(e));
                    DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
                }
            }
        }
    }

    private void onPickImageClick(View view) {
        pickImage();
    }

    private void onApplyClick(View view) {
        applyCustomImage();
    }

    private void onCancelClick(View view) {
        cancelEdit();
    }

    private void onEditThemeResult(ActivityResult result) {
        // Code 11 is what CustomizeThemeActivity.saveNewTheme sets before it finishes, and it is
        // forwarded so this screen closes too. Other codes leave the crop screen open for another
        // try.
        if (result.getResultCode() == 11) {
            setResult(11);
            finish();
        }
    }

    private void onPickImageResult(ActivityResult result) {
        final int resultCode = result.getResultCode();
        final Intent data = result.getData();
        if (resultCode == RESULT_OK) {
            // ImagePickerUtils turns the picker result into a Uri. The image loads asynchronously,
            // and onSetImageUriComplete is notified when it is done.
            final Uri imageUri = ImagePickerUtils.getResultUri(this, data);
            cropImageView.setImageUriAsync(imageUri);

            // displayHelper is created lazily here. applyCustomImage relies on that, since apply
            // is only enabled after this branch runs.
            if (OptionsManager.displayHelper == null) {
                OptionsManager.createDisplayHelper(getBaseContext());
            }

            // Locking the ratio to keyboard width over height makes the crop fill the keyboard
            // without stretching; for example, 1080 by 720 gives a 3:2 frame.
            cropImageView.setAspectRatio(
                    OptionsManager.displayHelper.getKeyboardWidth(),
                    OptionsManager.displayHelper.getKeyboardHeight(this));
            cropImageView.setFixedAspectRatio(true);
            applyButton.setEnabled(true);
        } else {
            // This also covers the first pick launched from onCreate, so backing out of the picker
            // closes the crop screen.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Binding ids do not match roles here. buttonCrop applies, cancelCheckButton cancels, and
     * cropRegionButton picks an image.
     */
    private void initViews() {
        cropImageView = binding.cropImageView;
        pickImageButton = binding.cropRegionButton;
        pickImageButton.setOnClickListener(this::onPickImageClick);
        applyButton = binding.buttonCrop;
        applyButton.setOnClickListener(this::onApplyClick);
        cancelButton = binding.cancelCheckButton;
        loadingView = binding.layoutOriginSize;
        titleView = binding.textCrop;
        previewImage = binding.buttonViewGroup;
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    ProgressDialog progressDialog;

    public void hideProgressDialog2() {
        DebugLog.debug(TAG, "hideProgressDialog()");
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    public void applyCustomImage() {
        showProgressDialog2(getString(R.string.my_theme_cropping_image_for_use));
        Analytics.trackTap("v2_setting_skin", "v2_custom_select");

        // The custom theme with id 21 owns the staging directory for crop output, and
        // CustomizeThemeActivity later reads from that same directory.
        CustomTheme customTheme = themeManager.getCustomTheme(21);
        if (customTheme == null) {
            hideProgressDialog2();
            return;
        }

        // The directory name is custom followed by the theme's path id. mkdir creates only this
        // one level under getFilesDir.
        File imageSrcDirectory = new File(getFilesDir(), "custom" + customTheme.getIdStringForPath());
        if (!imageSrcDirectory.exists()) {
            if (!imageSrcDirectory.mkdir()) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
        }

        File displayImageFile = new File(imageSrcDirectory, "custom.png");
        File imageFile = new File(imageSrcDirectory, "custom_blur.png");

        // Old outputs are removed first so the existence checks in onCropImageComplete pass only
        // for files written by this crop.
        if (displayImageFile.exists()) displayImageFile.delete();
        if (imageFile.exists()) imageFile.delete();

        // Crops to keyboard size as PNG into displayImageFile. The result comes back through
        // onCropImageComplete, which is registered in onStart.
        cropImageView.croppedImageAsync(
                Bitmap.CompressFormat.PNG,
                100,
                OptionsManager.displayHelper.getKeyboardWidth(),
                OptionsManager.displayHelper.getKeyboardHeight(this),
                CropImageView.RequestSizeOptions.NONE,
                Uri.fromFile(displayImageFile));
    }

    public void pickImage() {
        // Same picker intent as in onCreate: any app that handles ACTION_PICK for image types.
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
        pickPhotoIntent.setType("image/*");
        pickImageLauncher.launch(pickPhotoIntent);

        Analytics.trackTap("v2_setting_skin", "v2_custom_back");
    }

    public void cancelEdit() {
        Analytics.trackTap("v2_setting_skin", "v2_custom_cancel");
        setResult(RESULT_CANCELED);
        finish();
    }

    public void showProgressDialog2(String message) {
        DebugLog.debug(TAG, "showProgressDialog():" + message);

        // A single dialog is reused. A later call only swaps the message and shows the dialog
        // again if it is hidden.
        if (progressDialog != null) {
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            progressDialog = new ProgressDialog(this);
            // It is not cancelable, so the user cannot dismiss it while the crop runs; only
            // hideProgressDialog2 closes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(message);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }
    }

    @Override
    public void onCropOverlayMoved(Rect rect) {
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        DebugLog.debug(TAG, "]]] onCropImageComplete result" + result.toString());

        // Every failure path hides the dialog, sets RESULT_CANCELED and finishes, so
        // CustomizeThemeActivity is never opened without both files.
        if (!result.isSuccessful()) {
            hideProgressDialog2();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // Blurred Image
        CustomTheme customTheme = themeManager.getCustomTheme(21);
        // Recomputes the same directory as applyCustomImage, so both must use the theme with id
        // 21.
        File imageSrcDirectory = new File(getFilesDir(), "custom" + customTheme.getIdStringForPath());
        if (!imageSrcDirectory.exists()) {
            hideProgressDialog2();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        File imageFile = new File(imageSrcDirectory, "custom.png");
        if (!imageFile.exists()) {
            hideProgressDialog2();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // Reads the cropped file back through GraphicUtil and then blurs it to make the second
        // image.
        Bitmap bitmap = GraphicUtil.decodeSampledBitmapFromFile(this, imageFile, 1200000);
        Bitmap blurBitmap = GraphicUtil.blurBitmap(this, bitmap, 15);

        File saveBlurFile = new File(imageSrcDirectory, "custom_blur.png");
        String saveBlurPath = saveBlurFile.getAbsolutePath();
        saveBitmap(blurBitmap, saveBlurPath);

        // The palette is built before the bitmaps are recycled, because a recycled bitmap can no
        // longer be read.
        Palette p = new Palette.Builder(bitmap).generate();
        bitmap.recycle();
        blurBitmap.recycle();

        // saveBitmap deletes the file on any failure, so if it is missing here the blurred image
        // was not written.
        if (!saveBlurFile.exists()) {
            hideProgressDialog2();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        hideProgressDialog2();

        Intent editThemeIntent = new Intent(this, CustomizeThemeActivity.class);
        editThemeIntent.putExtra("EDIT_THEME_ID", themeId);
        // EDIT_THEME false sends CustomizeThemeActivity down its saveNewTheme path instead of
        // updating an existing theme.
        editThemeIntent.putExtra("EDIT_THEME", false);
        editThemeIntent.putExtra("EDIT_DOMINANT_COLOR", p.getDominantColor(defaultColor));
        editThemeLauncher.launch(editThemeIntent);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
    }

    private CropImageBinding binding;
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CropImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        themeManager = ThemeManager.getInstance();

        initViews();
        // Pads the root by the top and bottom insets of the system bars and display cutout,
        // keeping its own left and right padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, windowInsets) -> {
            Insets systemWindowInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(v.getPaddingLeft(), systemWindowInsets.top, v.getPaddingRight(), systemWindowInsets.bottom);
            return windowInsets;
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 11 when the extra is missing.
            themeId = intent.getIntExtra("EDIT_THEME_ID", 11);
            imageUrl = intent.getStringExtra("imageUrl");
            sourceName = intent.getStringExtra("sourceName");
            sourceLink = intent.getStringExtra("sourceLink");
        }

        // A nonzero saved theme id overrides the one from the intent. The string extras are read
        // from the intent again.
        if (savedInstanceState != null) {
            int savedThemeId = savedInstanceState.getInt("EDIT_THEME_ID");
            if (savedThemeId != 0) {
                themeId = savedThemeId;
            }

            imageUrl = intent.getStringExtra("imageUrl");
            sourceName = intent.getStringExtra("sourceName");
            sourceLink = intent.getStringExtra("sourceLink");
        }

        // Set status bar color
        CustomTheme theme = themeManager.getCustomTheme(themeId);
        // The status bar takes the theme's getColorPattern73 value.
        setStatusBarColor(theme.getColorPattern73());

        // Apply stays disabled until onPickImageResult loads an image.
        applyButton.setEnabled(false);
        loadingView.setVisibility(View.GONE);

        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
        pickPhotoIntent.setType("image/*");
        pickImageLauncher.launch(pickPhotoIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Every menu item is reported as handled, but only home finishes the activity.
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Crop callbacks are attached in onStart and removed in onStop, so they reach the activity
        // only while it is started.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setOnSetCropOverlayMovedListener(this);
        cropImageView.setOnDragListener(((view, dragEvent) -> {
            Analytics.trackAction("v2_setting_skin", "v2_custom_area", "drag");
            return false;
        }));
    }

    @Override
    protected void onStop() {
        super.onStop();

        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
        cropImageView.setOnSetCropOverlayMovedListener(null);
    }

    protected void setStatusBarColor(int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }
}
