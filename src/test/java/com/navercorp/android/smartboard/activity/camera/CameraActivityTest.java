package com.navercorp.android.smartboard.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.draw.DrawingFeatureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Drawing on a photo, opened by the keyboard's drawing panel for its gallery button. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void pictureFromTheGalleryIsShownOnTheDrawingCanvas() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // what the drawing panel hands on: type 2 is the gallery, and the editor's package
        Intent open = new Intent(app, CameraActivity.class).putExtra("type", 2).putExtra("package", "com.example.editor");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().visible().get();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

        // the picture the gallery hands back
        Bitmap picture = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        DrawingFeatureView drawing = camera.findViewById(R.id.feature_view);
        for (long end = System.currentTimeMillis() + 10_000; !drawing.hasDrawing() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(drawing.hasDrawing());
    }

    @Test
    public void pictureStillDecodingWhenTheScreenStopsIsShownOnReturn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent open = new Intent(app, CameraActivity.class).putExtra("type", 2).putExtra("package", "com.example.editor");
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, open).setup().visible();
        CameraActivity camera = controller.get();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // decodes wait here until the test runs them
        List<Runnable> decodes = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // the canvas is laid out and the decode starts; the user leaves before it ends
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, decodes.size());
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        while (!decodes.isEmpty()) {
            decodes.remove(0).run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        DrawingFeatureView drawing = camera.findViewById(R.id.feature_view);
        assertTrue(drawing.hasDrawing());
    }
}
