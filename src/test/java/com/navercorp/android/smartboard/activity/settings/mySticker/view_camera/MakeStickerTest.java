package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list.PreloadStickerListActivity;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list.MyStickerSettingsActivity;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import app.history.RecentStickerStore;
import app.sticker.StickerRepository;
import app.sticker.bitmap.MyStickerManager;
import app.sticker2.MyStickerFragment;
import testsupport.SettingsRows;

/**
 * Making a sticker from the My stickers screen: its first step takes a photo with the camera app
 * or asks the gallery for one.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeStickerTest {

    @After
    public void noStickersMade() {
        // the sticker manager lives on across the tests of this run
        MyStickerManager.getInstance().clearSelectedGroups();
        MyStickerManager.getInstance().saveSelectedGroups();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void makeOpensThePhotoStepWithCameraAndAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MyStickerManager.getInstance().clearSelectedGroups();

        MyStickerSettingsActivity settings = SettingsRows.open(R.id.pref_restore_from_cloud, MyStickerSettingsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.divider_view).performClick();
        Intent camera = shadowOf(settings).getNextStartedActivity();
        assertEquals(MyStickerCameraActivity.class.getName(), camera.getComponent().getClassName());

        MyStickerCameraActivity making = Robolectric.buildActivity(MyStickerCameraActivity.class, camera).setup().get();
        assertTrue(making.getSupportFragmentManager().findFragmentByTag("MYSTICKER_LOAD_IMAGE_FRAGMENT") instanceof StickerCameraFragment);
        making.findViewById(R.id.camera_button).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(making).getNextStartedActivityForResult().intent.getAction());
        making.findViewById(R.id.album_button).performClick();
        Intent pick = shadowOf(making).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void backFromThePreviewHandsThePictureBackToTheCropStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap face = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "pic_face_01.jpg"))) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the crop step hands on the picture it cropped
        Uri picture = Uri.fromFile(new File(app.getCacheDir(), "photo.jpg"));
        Intent preview = new Intent(app, PreloadStickerListActivity.class).putExtra("select_file_path", picture).putExtra("is_from_gallery", false);
        PreloadStickerListActivity previewing = Robolectric.buildActivity(PreloadStickerListActivity.class, preview).setup().get();

        previewing.findViewById(R.id.first_image).performClick();

        assertEquals(2, shadowOf(previewing).getResultCode());
        assertEquals(picture, shadowOf(previewing).getResultIntent().getParcelableExtra("select_file_path"));
    }

    @Test
    public void croppedFaceConfirmedInThePreviewBecomesMyStickersInTheKeyboardPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyStickerManager stickers = MyStickerManager.getInstance();
        stickers.clearSelectedGroups();
        // the face the crop step saves (this host can't open the photo's file descriptor for the crop itself)
        Bitmap face = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        new Canvas(face).drawColor(Color.rgb(230, 180, 150));
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "pic_face_01.jpg"))) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent preview = new Intent(app, PreloadStickerListActivity.class).putExtra("is_from_gallery", false);

        // the preview makes every sticker from the face; its tick keeps the first group
        PreloadStickerListActivity previewing = Robolectric.buildActivity(PreloadStickerListActivity.class, preview).setup().get();
        View confirm = previewing.findViewById(R.id.third_image);
        idleUntil(confirm::isClickable);
        assertTrue(PreloadStickerListActivity.successCount + " made, " + PreloadStickerListActivity.failCount + " failed of " + stickers.getStickerCount(), confirm.isClickable());
        // the grid shows the first group's stickers as images, the groups in a row under it
        RecyclerView grid = previewing.findViewById(R.id.rv_main);
        idleUntil(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        ImageView firstCell = grid.getChildAt(0).findViewById(R.id.image);
        assertTrue(firstCell.getWidth() > 0 && firstCell.getHeight() > 0 && firstCell.getDrawable() != null);
        HorizontalScrollList groups = previewing.findViewById(R.id.horizontalScrollList);
        assertTrue(groups.getHeight() > 0 && groups.getBottom() <= previewing.getWindow().getDecorView().getHeight() && grid.getHeight() > groups.getHeight());
        confirm.performClick();
        Intent listed = shadowOf(previewing).getNextStartedActivity();
        assertEquals(MyStickerSettingsActivity.class.getName(), listed.getComponent().getClassName());

        int made = stickers.getGroupAt(0).getStickerCount();
        MyStickerSettingsActivity settings = Robolectric.buildActivity(MyStickerSettingsActivity.class, listed).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MyStickerFragment list = (MyStickerFragment) settings.getSupportFragmentManager().findFragmentByTag("MY_STICKER_FRAGMENT");
        RecyclerView madeGrid = list.getView().findViewById(R.id.item_list);
        assertEquals(made, madeGrid.getAdapter().getItemCount());
        // drawn in 3 or 4 columns, the first row full
        int columns = ((GridLayoutManager) madeGrid.getLayoutManager()).getSpanCount();
        idleUntil(() -> madeGrid.getChildCount() > columns && ((ImageView) madeGrid.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        View cell = madeGrid.getChildAt(0), rowEnd = madeGrid.getChildAt(columns - 1);
        assertTrue(columns + " columns", columns >= 3 && columns <= 4);
        assertTrue(cell.getHeight() > 0 && rowEnd.getTop() == cell.getTop() && rowEnd.getLeft() > cell.getLeft());
        // edit mode lists the group made; it can be picked for deletion
        settings.findViewById(R.id.summary_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView groupList = settings.findViewById(R.id.titled_list_items);
        groupList.getChildAt(0).findViewById(R.id.selection_box).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.titled_list_title).getVisibility());

        // the keyboard's sticker panel: its "my stickers" page lists the files made
        StickerRepository.StickerPack mine = new StickerRepository(app, RecentStickerStore.getInstance()).getPack(1);
        assertEquals(made, mine.stickerIds.size());
        MyStickerInfo first = stickers.getGroupAt(0).getSticker(0);
        assertEquals("myStk/" + first.getFileName(), mine.stickerIds.get(0));
        assertTrue(new File(first.getImageFilePath(app)).length() > 0);
    }
}
