/*
 * Gives access to string values held in the native keybox library, each fetched by nativeGetKey
 * with a fixed int selector. init stores the application context and a loader, then tries to load
 * the library at once through that loader. Each getter goes through loadLibrary, which returns at
 * once after any earlier success and otherwise searches the app's directories for the library
 * file. The loaded and error flags are shared by all calls, so one success or one failed search
 * decides every later getter result.
 */
package com.naver.android.keybox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public final class Keybox {

    private static final String TAG = "Keybox";

    private static final String LIB_NAME = "keybox";

    /**
     * Set true by either load path and checked first in loadLibrary, so after a success no load is
     * tried again.
     */
    private static final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Set only when the directory search fails and never cleared, so getters then return null at
     * once unless init's load later sets loaded.
     */
    private static final AtomicBoolean error = new AtomicBoolean(false);
    /**
     * Holds the application context, not the one passed to init; it stays null until init runs,
     * and the directory search fails while it is null.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Context context = null;
    private static volatile LibraryLoader libraryLoader = null;

    private Keybox() {
    }

    @Nullable
    public static String getCipherPK() {
        // Returns null instead of throwing when the library can't be loaded; the other getters
        // follow the same pattern with their own selector.
        return loadLibrary(context) ? nativeGetKey(-1551197882) : null;
    }

    @Nullable
    public static String getConfigBackupCipherPK() {
        return loadLibrary(context) ? nativeGetKey(230177066) : null;
    }

    @Nullable
    public static String getHmacDevKey() {
        return loadLibrary(context) ? nativeGetKey(-1440498479) : null;
    }

    @Nullable
    public static String getHmacKey() {
        return loadLibrary(context) ? nativeGetKey(1024285944) : null;
    }

    @Nullable
    public static String getSpeechRecognitionValue() {
        return loadLibrary(context) ? nativeGetKey(-1471000292) : null;
    }

    /**
     * The default loader ignores the context and loads the library by name through
     * System.loadLibrary.
     */
    public static void init(@NonNull Context context) {
        init(
                context,
                (c, libName) -> System.loadLibrary(libName)
        );
    }

    /**
     * Any Throwable from the loader is logged and swallowed; loaded stays false and error is
     * untouched, so getters can still try the directory search.
     */
    private static void load() {
        try {
            libraryLoader.loadLibrary(context, LIB_NAME);
            loaded.set(true);
        } catch (Throwable e) {
            Log.e(TAG, "Failed to load 'lib" + LIB_NAME + ".so'", e);
        }
    }

    private static boolean loadLibrary(@Nullable Context context) {
        if (loaded.get()) {
            return true;
        }

        if (error.get()) {
            return false;
        }

        if (loadLibraryDynamically(context, LIB_NAME)) {
            loaded.set(true);
            return true;
        } else {
            error.set(true);
            return false;
        }
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private static boolean loadLibraryDynamically(@Nullable Context context, @NonNull String libName) {
        if (context == null) {
            return false;
        }
        String fileName = System.mapLibraryName(libName);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "lib" + libName + ".so";
        }

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo == null) {
            return false;
        }

        // Paths are tried in order: nativeLibraryDir, dataDir/lib/, dataDir/libs/, then
        // dataDir/libs/<abi> for each supported ABI in the device's order; with two ABIs that
        // makes five paths.
        ArrayList<String> nativeLibPaths = new ArrayList<>();
        nativeLibPaths.add(applicationInfo.nativeLibraryDir);
        nativeLibPaths.add(applicationInfo.dataDir + "/lib/");
        nativeLibPaths.add(applicationInfo.dataDir + "/libs/");

        for (String abi : Build.SUPPORTED_ABIS) {
            nativeLibPaths.add(applicationInfo.dataDir + "/libs/" + abi);
        }

        for (String libPath : nativeLibPaths) {
            try {
                File libFilePath = new File(libPath, fileName);
                // The first existing file wins; if System.load throws for it, a warning is logged
                // and the next path is tried.
                if (libFilePath.exists()) {
                    System.load(libFilePath.getAbsolutePath());
                    return true;
                }
            } catch (Throwable e) {
                Log.w(TAG, "Failed to load '" + libPath + fileName + "'", e);
            }
        }
        return false;
    }

    @Nullable
    private static native String nativeGetKey(int key);

    /**
     * Whatever an implementation throws is caught and logged in load.
     */
    public interface LibraryLoader {
        void loadLibrary(@NonNull Context context, @NonNull String libName) throws UnsatisfiedLinkError;
    }

    public static void init(@NonNull Context context, @NonNull LibraryLoader libraryLoader) {
        Keybox.context = context.getApplicationContext();
        Keybox.libraryLoader = libraryLoader;
        load();
    }
}
