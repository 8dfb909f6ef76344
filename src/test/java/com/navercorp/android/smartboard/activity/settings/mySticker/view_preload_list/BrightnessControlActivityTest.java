package com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.navercorp.android.smartboard.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.sticker.bitmap.MyStickerManager;

/**
 * The sticker preview's brightness button opens the brightness screen with the preview's values;
 * its bottom-left button bakes the adjusted face into every sticker and hands the values back
 * (result 10), its other button just closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BrightnessControlActivityTest {

    @After
    public void noStickersMade() {
        // the sticker manager lives on across the tests of this run
        MyStickerManager.getInstance().clearSelectedGroups();
        MyStickerManager.getInstance().saveSelectedGroups();
    }

    @Test
    public void contrastSetOnTheBrightnessScreenIsAppliedToTheStickersAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap face = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        new Canvas(face).drawColor(Color.rgb(230, 180, 150));
        File faceFile = new File(app.getExternalFilesDir(null), "pic_face_01.jpg");
        try (FileOutputStream out = new FileOutputStream(faceFile)) {
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreloadStickerListActivity preview = Robolectric.buildActivity(PreloadStickerListActivity.class,
                new Intent(app, PreloadStickerListActivity.class).putExtra("is_from_gallery", false)).setup().get();
        preview.findViewById(R.id.fifth_image).performClick();
        Intent open = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(BrightnessControlActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(faceFile.getPath(), open.getStringExtra("face_file"));

        BrightnessControlActivity closed = Robolectric.buildActivity(BrightnessControlActivity.class, open).setup().get();
        closed.findViewById(R.id.confirm_button).performClick();
        assertTrue(closed.isFinishing());
        assertEquals(0, shadowOf(closed).getResultCode());

        BrightnessControlActivity adjusting = Robolectric.buildActivity(BrightnessControlActivity.class, open).setup().get();
        ImageView shown = adjusting.findViewById(R.id.face);
        for (long end = System.currentTimeMillis() + 10_000; shown.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ((SeekBar) adjusting.findViewById(R.id.contrast_seekbar)).setProgress(20);
        adjusting.findViewById(R.id.cancel_button).performClick();
        for (long end = System.currentTimeMillis() + 60_000; !adjusting.isFinishing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ShadowActivity shadow = shadowOf(adjusting);
        assertEquals(10, shadow.getResultCode());
        assertEquals(1.0f, shadow.getResultIntent().getFloatExtra("contrast", -1), 0.001f);
    }

    @Test
    public void closingTheBrightnessScreenEndsItsStickerThread() throws Exception {
        long before = stickerThreads();
        ActivityController<BrightnessControlActivity> screen = Robolectric.buildActivity(BrightnessControlActivity.class).setup();
        screen.get().findViewById(R.id.confirm_button).performClick();
        screen.pause().stop().destroy();
        for (long end = System.currentTimeMillis() + 5_000; stickerThreads() > before && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(before, stickerThreads());
    }

    private static long stickerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().equals("CreateStickerSets")).count();
    }
}
