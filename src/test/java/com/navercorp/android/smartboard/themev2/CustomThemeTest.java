package com.navercorp.android.smartboard.themev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivityTest;
import com.navercorp.android.smartboard.activity.settings.theme.CropActivity;
import com.navercorp.android.smartboard.activity.settings.theme.CustomizeThemeActivity;
import com.navercorp.android.smartboard.core.EditorHarness;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.settings.my.MyThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import app.theme.ThemeManager;
import testsupport.Stubs;

@RunWith(RobolectricTestRunner.class)
public class CustomThemeTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out as a screen would, so that its rows can be tapped. */
    private static RecyclerView laidOut(RecyclerView list) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void photoThemeMadeFromTheThemeTabColoursTheKeyboardsKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        ThemeManager manager = ThemeManager.getInstance();
        manager.initTheme(app, false);
        EditorHarness keyboard = new EditorHarness(InputType.TYPE_CLASS_TEXT, 0);
        keyboard.showKeyboard();

        // the theme tab's "My themes" opens my themes: the add button opens the sheet, whose photo
        // button opens the crop screen
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        MainSettingsActivityTest.openThemeTab(main).requireView().findViewById(R.id.footer).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        MyThemeActivity myThemes = Robolectric.buildActivity(MyThemeActivity.class, mine).setup().get();
        RecyclerView customList = laidOut(myThemes.findViewById(R.id.item_list));
        customList.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        myThemes.getSupportFragmentManager().findFragmentByTag("ThemeEditBottomSheetFragment")
                .requireView().findViewById(R.id.button2).performClick();
        idle();
        Intent cropIntent = shadowOf(myThemes).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), cropIntent.getComponent().getClassName());
        int themeId = cropIntent.getIntExtra("EDIT_THEME_ID", -1);
        assertEquals(11, themeId);

        // the crop screen asks for a photo: a red one is picked, then applied
        File photo = new File(app.getCacheDir(), "photo.png");
        BufferedImage red = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 200; y++) {
                red.setRGB(x, y, 0xFF0000);
            }
        }
        ImageIO.write(red, "png", photo);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropIntent).setup().get();
        ShadowActivity cropShadow = shadowOf(crop);
        Intent pick = cropShadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        cropShadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CropImageView cropView = crop.findViewById(R.id.crop_image_view);
        crop.findViewById(R.id.base_coach_popup).performClick();
        // The cropper library works on its own threads, which this host does not run: its output
        // (the cropped photo in the editing theme's folder) and its report are handed in here.
        File cropped = new File(new File(app.getFilesDir(), "custom"
                + manager.getCustomTheme(21).getIdStringForPath()), "custom.png");
        ImageIO.write(red, "png", cropped);
        crop.onCropImageComplete(cropView, new CropImageView.CropResult(null, Uri.fromFile(photo),
                null, Uri.fromFile(cropped), null, new float[8], new Rect(), new Rect(), 0, 1));
        idle();
        ShadowActivity.IntentForResult edit = cropShadow.getNextStartedActivityForResult();
        Intent editIntent = edit.intent;
        assertEquals(CustomizeThemeActivity.class.getName(), editIntent.getComponent().getClassName());

        // the editor: key corners all the way round, then apply
        CustomizeThemeActivity editor = Robolectric.buildActivity(CustomizeThemeActivity.class, editIntent)
                .setup().get();
        idle();
        RecyclerView rows = laidOut(editor.findViewById(androidx.preference.R.id.recycler_view));
        SeekBar radius = (SeekBar) rows.getChildAt(2).findViewById(androidx.preference.R.id.seekbar);
        radius.setProgress(100);
        editor.findViewById(R.id.two_button).performClick();
        idle();

        // the keyboard reads the current theme: the new custom theme with the photo and the options
        Theme current = manager.getCurrentTheme(app);
        assertEquals(themeId, current.getThemeTypeId());
        CustomTheme custom = (CustomTheme) current;
        assertEquals(12, custom.getKeyRadius());
        // the photo's main colour, red as Palette sorts colours (five bits a channel)
        assertEquals(Color.rgb(0xF8, 0, 0), custom.getCustomDominantColor());
        File dir = new File(app.getFilesDir(), "custom" + custom.getIdStringForPath());
        assertTrue(new File(dir, "custom.png").length() > 0);
        assertTrue(new File(dir, "custom_blur.png").length() > 0);
        assertEquals(1, manager.getCustomThemeCount());
        // the shown keyboard paints its keys with the new theme
        assertEquals(themeId, keyboard.keyTheme().getThemeTypeId());
        keyboard.hideKeyboard();
    }
}
