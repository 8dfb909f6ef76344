/*
 * Generates a preview of every sticker group from a single face photo and lets the user choose one
 * group to keep. onCreate blocks touches and shows a spinner, then posts a load task to a
 * background HandlerThread. That task decodes the face with Glide, applies contrast and
 * brightness, and writes a temp file for each sticker. The shared counters are tallied by the
 * per-sticker callbacks. The UI is revealed through mainHandler once the tally reaches the
 * manager's sticker count. Confirming renames the chosen group's temp files to their real paths,
 * while back and cancel delete all temp files. A non-null resultIntent marks the activity as
 * finishing, and every pending background or main-thread step checks it before touching views.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list;

import app.util.DebugLog;
import app.util.GraphicUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.GROUP_ID;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list.MyStickerSettingsActivity;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollAdapter;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;

import analytics.Analytics;
import app.sticker.bitmap.MyStickerManager;
import app.sticker.bitmap.StickerBitmapUtils;
import app.sticker3.StickerGroupAdapter;
import app.theme.ThemeManager;
import app.ui.ConfirmDialog;
import ui.binding.ScrollableListBinding;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class PreloadStickerListActivity extends AppCompatActivity {

    private static final String TAG = "PreloadStickerListActivity";

    /**
     * Static counters that all instances share. onResourceReady zeroes them before each generation
     * pass, and they are only changed inside the synchronized callbacks.
     */
    public static int successCount;
    public static int failCount;

    private ScrollableListBinding binding;
    /**
     * Holds the MyStickerManager singleton. It is assigned in loadIntentExtras and is the one
     * source of group and sticker data for this screen.
     */
    private MyStickerManager stickerGroupStore;

    private LayoutInflater layoutInflater;
    private String faceFilePath;
    private Uri selectedFile;
    private boolean fromGallery;

    private Handler workerHandler;
    private Handler mainHandler;
    private Bitmap faceBitmap;
    private HandlerThread workerThread;
    protected HorizontalScrollList horizontalList;
    private HorizontalScrollAdapter listAdapter;
    protected RecyclerView recyclerView;
    private StickerGroupAdapter stickerAdapter;
    protected ProgressBar progressBar;
    /**
     * Filter values handed to StickerBitmapUtils.applyColorFilter. onCreate resets them by source,
     * and a BrightnessControlActivity result can replace them.
     */
    private int brightness = 0;
    private float contrast = 1.2f;
    protected AppCompatImageView confirmButton;
    protected AppCompatImageView confirmIcon;
    /**
     * Index into stickerGroupStore for the group shown in the grid and checked in the horizontal
     * list.
     */
    private int selectedGroupIndex = 0;
    /**
     * Stays null while the screen is live. It is set just before every finish path, so queued
     * runnables can tell the activity is closing.
     */
    private Intent resultIntent = null;
    /**
     * Decor view width in pixels, cached the first time the grid is laid out. A value of 0 means
     * it is not yet known.
     */
    private int gridWidth = 0;

    /**
     * Acts only on result code 10. Each extra is applied only if present, because -1 marks a
     * missing value, so a result carrying just "contrast" keeps the current brightness.
     */
    ActivityResultLauncher<Intent> brightnessLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == 10) {
                    Intent data = result.getData();

                    // Dropping the adapter makes notifyStickerListChanged build and attach a fresh
                    // one instead of reusing the old instance.
                    stickerAdapter = null;
                    if (data != null) {
                        int volume = data.getIntExtra("brightness", -1);
                        if (volume != -1) {
                            brightness = volume;
                        }
                        float volume2 = data.getFloatExtra("contrast", -1);
                        if (volume2 != -1) {
                            contrast = volume2;
                        }
                    }

                    DebugLog.debug(TAG, "[][]onActivityResult");
                    notifyStickerListChanged();
                }
            });

    /**
     * The second argument is a pixel size, not dp. It subtracts 70dp, converted by
     * GraphicUtil.dpToPxInt, from the cached grid width, or from the screen width if none is
     * cached, and truncates the quotient. For example, 1080 px minus 210 px is 870, and 870 / 200
     * gives a span count of 4.
     */
    private int calculateSpanCount(Context context, float listWidthDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int totalWidth = gridWidth == 0 ? (displayMetrics.widthPixels - GraphicUtil.dpToPxInt(70)) : (gridWidth - GraphicUtil.dpToPxInt(70));

        return (int) ((totalWidth / listWidthDp));
    }

    /**
     * Runs from both onCreate and onResume, so the extras and the fallback face-file check are
     * evaluated again on every resume.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        faceFilePath = intent.getStringExtra("face_file");
        selectedFile = intent.getParcelableExtra("select_file_path");
        fromGallery = intent.getBooleanExtra("is_from_gallery",false);

        // Without a face path, it falls back to pic_face_01.jpg in the app's external files
        // directory. If that file is missing too, main settings is opened and this activity is
        // finished.
        if (TextUtils.isEmpty(faceFilePath)) {
            File file = new File(getExternalFilesDir(null), "pic_face_01.jpg");
            if (file.exists()) {
                faceFilePath = file.getPath();
            } else {
                // finish() does not end this method, so stickerGroupStore and layoutInflater below
                // are still assigned and onCreate keeps running afterwards.
                MainSettingsActivity.Companion.start(this, 0);
                finish();
            }
        }

        stickerGroupStore = MyStickerManager.getInstance();
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Binds the view fields. Click handlers go on the first, second, third and fifth images, while
     * the fourth image is only tinted alongside the confirm button.
     */
    private void initViews() {
        recyclerView = binding.rvMain;
        horizontalList = binding.scrollList;
        progressBar = binding.progressBar;
        confirmButton = binding.thirdImage;
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
        confirmIcon = binding.fourthImage;
        binding.firstImage.setOnClickListener(view -> onPreviewBackClick(view));
        binding.secondImage.setOnClickListener(view -> onCancelClick(view));
        binding.fifthImage.setOnClickListener(view -> onBrightnessClick(view));
    }

    private void onConfirmClick(View v) {
        confirmPreview();
    }

    private void onPreviewBackClick(View v) {
        goBack();
    }

    private void onCancelClick(View v) {
        cancelPreview();
    }

    private void onBrightnessClick(View v) {
        openBrightnessControl();
    }

    /**
     * Back path: temp files of every group are deleted, and result code 2 returns the original
     * selected file and gallery flag to the caller.
     */
    private void finishWithResult() {
        for (int i = 0; i < stickerGroupStore.getGroupCount(); i++) {
            stickerGroupStore.getGroupAt(i).deleteTempFiles(getBaseContext());
        }
        resultIntent = new Intent();
        resultIntent.putExtra("select_file_path", selectedFile);
        resultIntent.putExtra("is_from_gallery", fromGallery);
        setResult(2, resultIntent);
        finish();
    }

    /**
     * Keeps the chosen group. Each existing temp file is moved onto the sticker's real image path,
     * and stickers without a temp file are left unchanged.
     */
    private void applyStickerChanges() {
        final MyStickerGroupInfo groupInfo = stickerGroupStore.getGroupAt(selectedGroupIndex);

        for (int i = 0; i < groupInfo.getStickerCount(); i++) {
            File tempFile = new File(groupInfo.getSticker(i).getTempImagePath(getBaseContext()));
            File realFile = new File(groupInfo.getSticker(i).getImageFilePath(getBaseContext()));
            if (tempFile.exists()) {
                tempFile.renameTo(realFile);
            }
        }

        // The group is marked selected and persisted only after its files are in place. Temp files
        // of all other groups are then discarded.
        stickerGroupStore.selectGroup(groupInfo.getGroupId());
        stickerGroupStore.saveSelectedGroups();

        for (int i = 0; i < stickerGroupStore.getGroupCount(); i++) {
            MyStickerGroupInfo tempGroup = stickerGroupStore.getGroupAt(i);
            if(tempGroup.getGroupId() !=  groupInfo.getGroupId()) {
                tempGroup.deleteTempFiles(getBaseContext());
            }
        }

        // No result code is set here. The intent only flags the activity as finishing before it
        // opens MyStickerSettingsActivity and closes.
        resultIntent = new Intent();
        MyStickerSettingsActivity.start(this);
        finish();
    }

    /**
     * Shown when the chosen group is already selected. The positive button runs
     * applyStickerChanges, and the negative button only records the tap and leaves the preview
     * open.
     */
    private void showOverwriteDialog() {
        new ConfirmDialog.ConfirmDialogBuilder(this)
                .setTitleRes(R.string.setting_mysticker_over_water_title)
                .setMessageRes(R.string.setting_mysticker_over_water_desc)
                .setCancelable(false)
                .setPositiveButton(R.string.setting_mysticker_over_water_cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        Analytics.trackTap("setting_mysticker", "mysticker_overwrite");
                        applyStickerChanges();
                    }
                })
                .setNegativeButton(R.string.global_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        Analytics.trackTap("setting_mysticker", "mysticker_overwrite_cancel");
                    }
                })
                .show();
    }

    /**
     * Called when the stickers are revealed, after layout has happened, so the decor width is
     * normally known by then. If it is still 0, calculateSpanCount falls back to the display
     * width.
     */
    private void setupGridLayout() {
        if (gridWidth == 0) {
            gridWidth = getWindow().getDecorView().getWidth();
        }
        int spanCount = calculateSpanCount(getApplicationContext(), getResources().getDimensionPixelSize(R.dimen.grid_max_item_width));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    /**
     * Does nothing until onCreate has built listAdapter. Otherwise it redraws the horizontal list
     * so the check mark follows selectedGroupIndex, then points the grid at the selected group.
     */
    private void notifyStickerListChanged() {
        if (listAdapter == null) {
            return;
        }
        listAdapter.notifyChanged();

        MyStickerGroupInfo group = stickerGroupStore.getGroupAt(selectedGroupIndex);

        if (stickerAdapter == null) {
            stickerAdapter = new StickerGroupAdapter(this);
            stickerAdapter.setStickerGroupInfo(group);
            recyclerView.setAdapter(stickerAdapter);
        } else {
            stickerAdapter.setStickerGroupInfo(group);
            stickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the task that runs on the worker thread. It blocks on a Glide future for the face
     * bitmap, and sticker generation starts from the success listener.
     */
    public Runnable createLoadRunnable() {
        DebugLog.debug(TAG, "[][]createRunnable");
        Runnable loadRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Once the user has left the screen, no decoding or generation is started.
                    if(PreloadStickerListActivity.this.resultIntent != null) {
                        return;
                    }

                    // Both Glide caches are skipped, so an edited face file at the same path is
                    // read anew each time.
                    RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(PreloadStickerListActivity.this.getBaseContext())
                            .asBitmap()
                            .load(faceFilePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);

                    FutureTarget<Bitmap> futureTarget =
                            bitmapRequestBuilder.listener(new RequestListener<Bitmap>() {

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    DebugLog.debugObjects(TAG, "[][]onResourceReady - faceFilePath", faceFilePath);
                                    // The filter runs on the decoded bitmap using the contrast and
                                    // brightness values current at load time.
                                    faceBitmap = resource;
                                    faceBitmap = StickerBitmapUtils.applyColorFilter(faceBitmap, contrast, brightness);
                                    final MyStickerManager manager = MyStickerManager.getInstance();

                                    // The counts are reset here, just before generation, so the
                                    // callbacks of this pass compare against a fresh tally.
                                    successCount = 0;
                                    failCount = 0;

                                    if (faceBitmap == null) {
                                        DebugLog.debug(TAG, "[][]cannot find faceBitmap");
                                    }

                                    // Posted to the worker looper, so it runs after this load task
                                    // has returned from futureTarget.get().
                                    workerHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            for (int g = 0; g < GROUP_ID.GROUP_INFO.getTypeCount(); g++) {
                                                final MyStickerGroupInfo group = manager.getGroupAt(g);

                                                for (int i = 0; i < group.getStickerCount(); i++) {
                                                    final MyStickerInfo sticker = group.getSticker(i);
                                                    // A null sticker gets no callback, so it adds to
                                                    // neither successCount nor failCount.
                                                    if (sticker != null) {
                                                        DebugLog.debug(TAG, "[][]createSticker");

                                                        StickerBitmapUtils.createStickerFile(PreloadStickerListActivity.this.getBaseContext(), sticker, faceBitmap, new StickerBitmapUtils.SaveCallback() {
                                                            @Override
                                                            public void onResult(boolean success) {
                                                                if (success) {
                                                                    PreloadStickerListActivity.this.onStickerLoaded();
                                                                } else {
                                                                    PreloadStickerListActivity.this.onStickerFailed();
                                                                }
                                                            }
                                                        });
                                                    } else {
                                                        DebugLog.debug(TAG, "[][]createSticker - fail");
                                                    }
                                                }
                                            }
                                        }
                                    });

                                    // Returning false lets Glide deliver the bitmap to the
                                    // FutureTarget as well, so get() returns normally.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    DebugLog.debugObjects(TAG, "[][]onLoadFailed - faceFilePath", faceFilePath);
                                    // Returning false lets the failure reach the future, so get()
                                    // throws the ExecutionException handled below.
                                    return false;
                                }
                            }).submit();
                    futureTarget.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // On a decode failure, touches are re-enabled and the spinner is hidden. The
                    // grid, the horizontal list and the disabled confirm button stay as onCreate
                    // left them.
                    mainHandler.post(() -> {
                        if (PreloadStickerListActivity.this.resultIntent != null) {
                            return;
                        }
                        PreloadStickerListActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setVisibility(View.GONE);
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        return loadRunnable;
    }

    /**
     * Requires workerHandler to exist, so onCreate calls it only after the worker thread has
     * started.
     */
    public void startLoading() {
        workerHandler.post(createLoadRunnable());
    }

    /**
     * Synchronized on the activity with onStickerLoaded, so the two counters are never incremented
     * at the same time. The reveal is posted once the combined count reaches the store's sticker
     * count. For example, with 30 stickers, 28 successes and 2 failures post it on the last
     * callback.
     */
    public synchronized void onStickerFailed() {
        failCount++;
        if (successCount + failCount >= stickerGroupStore.getStickerCount()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the reveal if the user has already confirmed, cancelled or gone back.
                    if(PreloadStickerListActivity.this.resultIntent != null) {
                        return;
                    }

                    PreloadStickerListActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    progressBar.setVisibility(View.GONE);
                    setupGridLayout();
                    recyclerView.setVisibility(View.VISIBLE);
                    horizontalList.setVisibility(View.VISIBLE);
                    notifyStickerListChanged();
                    confirmButton.setClickable(true);
                    // Switches the confirm button and icon from the grey tint set in onCreate to
                    // the enabled tint, matching setClickable(true).
                    confirmButton.setColorFilter(0xff4D80DD);
                    confirmIcon.setColorFilter(0xff4D80DD);
                }
            });
        }
    }

    /**
     * Mirrors onStickerFailed. Whichever callback brings successCount + failCount up to the total
     * posts the reveal, and because the check is >=, any later callback posts it again.
     */
    public synchronized void onStickerLoaded() {
        successCount++;
        if (successCount + failCount >= stickerGroupStore.getStickerCount()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(PreloadStickerListActivity.this.resultIntent != null) {
                        return;
                    }

                    PreloadStickerListActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    progressBar.setVisibility(View.GONE);
                    // The reveal runs in the same order in both callbacks. The grid layout is set
                    // before the grid becomes visible, and the adapter is attached afterwards
                    // through notifyStickerListChanged.
                    setupGridLayout();
                    recyclerView.setVisibility(View.VISIBLE);
                    horizontalList.setVisibility(View.VISIBLE);
                    DebugLog.debugObjects(TAG, "[][]increaseStickerCount", successCount + failCount);
                    notifyStickerListChanged();
                    confirmButton.setClickable(true);
                    confirmButton.setColorFilter(0xff4D80DD);
                    confirmIcon.setColorFilter(0xff4D80DD);
                }
            });
        }
    }

    protected void goBack() {
        Analytics.trackTap("setting_mysticker", "mysticker_preview_back");
        finishWithResult();
    }

    /**
     * Passes the current filter values, face path and selected group id. FLAG_ACTIVITY_NO_HISTORY
     * keeps the control screen off the back stack, and its answer arrives through
     * brightnessLauncher.
     */
    protected void openBrightnessControl() {
        Analytics.trackTap("setting_mysticker", "mysticker_custom_brightness");
        MyStickerGroupInfo group = stickerGroupStore.getGroupAt(selectedGroupIndex);
        int groupId = group.getGroupId();
        final Intent intent = new Intent(this, BrightnessControlActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.putExtra("brightness", brightness);
        intent.putExtra("contrast", contrast);
        intent.putExtra("face_file", faceFilePath);
        intent.putExtra("group_id", groupId);
        brightnessLauncher.launch(intent);
    }

    /**
     * Cancel path: temp files of every group are deleted and result code 3 is returned. Unlike the
     * back path, no extras are returned.
     */
    protected void cancelPreview() {
        Analytics.trackTap("setting_mysticker", "mysticker_preview_cancel");

        for (int i = 0; i < stickerGroupStore.getGroupCount(); i++) {
            MyStickerGroupInfo groupInfo = stickerGroupStore.getGroupAt(i);
            groupInfo.deleteTempFiles(getBaseContext());
        }

        resultIntent = new Intent();
        setResult(3, resultIntent);
        finish();
    }

    /**
     * Already-selected groups go through the overwrite dialog first. Any other group is applied
     * directly.
     */
    protected void confirmPreview() {
        Analytics.trackTap(TAG, "mysticker_preview_confirm");
        final MyStickerGroupInfo group = stickerGroupStore.getGroupAt(selectedGroupIndex);

        if (stickerGroupStore.isSelected(group.getGroupId())) {
            showOverwriteDialog();
        } else {
            applyStickerChanges();
        }
    }

    /**
     * Called from the horizontal list items. Only the index changes, and the existing grid adapter
     * is re-pointed, not recreated.
     */
    public void selectGroup(int index) {
        selectedGroupIndex = index;
        notifyStickerListChanged();
    }

    @Override
    public void onBackPressed() {
        // The system back button takes the same route as the on-screen back button but records no
        // analytics tap.
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeManager.getInstance().getCurrentTheme(PreloadStickerListActivity.this).getColorPattern73());

        binding = ScrollableListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Pads the root by the system-bar and cutout insets at the top and bottom only, keeping
        // its own left and right padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() |
                    WindowInsetsCompat.Type.displayCutout());
            v.setPadding(v.getPaddingLeft(), systemInsets.top, v.getPaddingRight(), systemInsets.bottom);
            return insets;
        });

        initViews();

        horizontalList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.getIndeterminateDrawable().setColorFilter(0xFFD6DAE2, PorterDuff.Mode.SRC_IN);

        // Must run before startLoading so faceFilePath and stickerGroupStore are set when the load
        // task reads them.
        loadIntentExtras();

        workerThread = new HandlerThread("CreateStickerSets");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        // Created on the main thread in onCreate, so its posts run on the UI thread.
        mainHandler = new Handler();

        startLoading();

        listAdapter = new HorizontalScrollAdapter() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public View createView(final ViewGroup parent, final int position) {
                // A new item view is inflated for every position. Positions outside the store's
                // group range come back as a bare, unbound item.
                final ViewGroup itemView = (ViewGroup) layoutInflater.inflate(R.layout.activity_settings_mystickers_list_category_item, parent, false);

                if (position >= 0 && stickerGroupStore.getGroupCount() > position) {

                    final MyStickerGroupInfo groupInfo = stickerGroupStore.getGroupAt(position);

                    AppCompatImageView thumbnail = itemView.findViewById(R.id.ImageView_icon);
                    AppCompatImageView check = itemView.findViewById(R.id.ImageView_check);
                    AppCompatImageView empty = itemView.findViewById(R.id.ImageView_checkEmpty);
                    AppCompatImageView newBadge = itemView.findViewById(R.id.ImageView_new);

                    // Caches are skipped so each title image is read from its file on every
                    // createView.
                    RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(parent.getContext())
                            .load(groupInfo.getTitleImagePath(parent.getContext()))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true);

                    drawableRequestBuilder.into(thumbnail);
                    thumbnail.setBackgroundDrawable((GradientDrawable) PreloadStickerListActivity.this.getBaseContext().getDrawable(R.drawable.rect_fill_white_rounded8));
                    thumbnail.setClipToOutline(true);

                    // Only the item at selectedGroupIndex shows the theme-tinted check. Every
                    // other item shows the empty marker.
                    if (selectedGroupIndex == position) {
                        check.setVisibility(View.VISIBLE);
                        check.setColorFilter(ThemeManager.getInstance().getCurrentTheme(PreloadStickerListActivity.this.getBaseContext()).getColorPattern73());
                        empty.setVisibility(View.GONE);
                    } else {
                        check.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    }

                    if (position == 2) {
                        newBadge.setVisibility(View.VISIBLE);
                    }

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Group ids 1 to 3 each record their own tap event, and any other id
                            // records none before the selection changes.
                            int groupId = stickerGroupStore.getGroupAt(position).getGroupId();
                            switch (groupId) {
                                case 1:
                                    Analytics.trackTap("setting_mysticker", "mysticker_preview_drawing");
                                    break;
                                case 2:
                                    Analytics.trackTap("setting_mysticker", "mysticker_preview_animal");
                                    break;
                                case 3:
                                    Analytics.trackTap("setting_mysticker", "mysticker_preview_ljoke");
                                    break;
                            }
                            PreloadStickerListActivity.this.selectGroup(position);
                        }
                    });
                }
                return itemView;
            }

            @Override
            public int getCount() {
                return stickerGroupStore.getGroupCount();
            }
        };


        // Touches stay blocked until every sticker has been generated
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        recyclerView.setVisibility(View.GONE);
        // The adapter is attached while the list is still hidden. The list only appears once
        // sticker generation finishes.
        horizontalList.setAdapter(listAdapter);
        // Confirm stays disabled and greyed out until the sticker callbacks re-enable it.
        confirmButton.setClickable(false);
        confirmButton.setColorFilter(0xffD6DAE2);
        confirmIcon.setColorFilter(0xffD6DAE2);

        // Gallery images start with neutral contrast 1.0 and other sources with 1.2. Brightness
        // starts at 0 in both cases.
        if(fromGallery) {
            this.brightness = 0;
            this.contrast = 1.0f;
        } else {
            this.brightness = 0;
            this.contrast = 1.2f;
        }
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper drops any generation work still queued on the worker thread.
        workerThread.quit();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-reads the extras before the superclass resume, so faceFilePath reflects the current
        // intent.
        loadIntentExtras();
        super.onResume();
    }
}
