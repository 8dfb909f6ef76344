package com.navercorp.android.smartboard.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import testsupport.Stubs;

/**
 * README's start: Robolectric hosts the app as Android would. The Application is created from the
 * manifest; the launcher activity that the manifest names opens, and each screen it moves on to
 * is opened in turn; then the input method starts on a focused editor and Korean is typed on its
 * dubulsik layout. A screenshot of each screen is saved under target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        System.out.println("application: " + app.getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        Intent next = launcher.setClassName(app, found.get(0).activityInfo.name);
        for (int screen = 1; next != null && screen <= 6; screen++) {
            Class<? extends Activity> type = load(next.getComponent().getClassName());
            if (type == null) {
                System.out.println("screen " + next.getComponent().getClassName() + " is not in the build yet (README: Left out of the build)");
                break;
            }
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Robolectric reports the window as not shown, which holds the splash animation back
            View splashAnimation = activity.findViewById(com.navercorp.android.smartboard.R.id.lottieLoading);
            if (splashAnimation instanceof ImageView) {
                ((ImageView) splashAnimation).getDrawable().setVisible(true, false);
            }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            save(activity.getWindow().getDecorView().getRootView(), screen + "-" + type.getSimpleName());
            next = shadowOf(activity).getNextStartedActivity();
            // the splash moves on when its animation (loaded off the main thread) has played
            for (long end = System.currentTimeMillis() + 5_000; next == null && splashAnimation != null && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                next = shadowOf(activity).getNextStartedActivity();
            }
        }

        EditorHarness editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, 0);
        System.out.println("typed on the keyboard: " + editor.type(102, "ㅎ", "ㅏ", "ㄴ", "ㄱ", "ㅡ", "ㄹ"));
        save(editor.showKeyboard(), "keyboard");
        save(editor.activity.getWindow().getDecorView().getRootView(), "editor");
    }

    private static Class<? extends Activity> load(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void save(View view, String name) throws IOException {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), Math.max(1, view.getMeasuredHeight()));
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
