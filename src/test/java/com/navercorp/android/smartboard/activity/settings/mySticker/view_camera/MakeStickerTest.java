package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list.MyStickerSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sticker.bitmap.MyStickerManager;

/**
 * Making a sticker from the My stickers screen: its first step takes a photo with the camera app
 * or asks the gallery for one.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeStickerTest {

    @Test
    public void makeOpensThePhotoStepWithCameraAndAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MyStickerManager.getInstance().clearSelectedGroups();

        MyStickerSettingsActivity settings = Robolectric.buildActivity(MyStickerSettingsActivity.class).setup().get();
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
}
