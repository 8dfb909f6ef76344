/*
 * Prepares and shares images, and opens URLs and apps through intents. getShareUri copies a
 * sticker or external image into the app's share directory with white side borders via
 * addBorderAndSave, then returns a FileProvider URI for the copy. shareImage and shareImages send
 * URIs straight to the app named by currentPackageName when that app accepts the intent, and
 * otherwise through a system chooser. Several methods catch and log exceptions, so their failures
 * show up as a missing file or a null result rather than a throw.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import app.crashlog.CrashLogger;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.NaverKeyboardService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {
    /**
     * Converted from 51dp to pixels once, when the class loads, and added on both the left and the
     * right.
     */
    private static final int PADDING = GraphicUtil.dpToPxInt(51);

    public static void addBorderAndSave(String originPath, String destPath) {
        try {
            // decodeFile returns null for an unreadable file; the resulting NullPointerException
            // is caught below, so no output file is written.
            Bitmap originBitmap = BitmapFactory.decodeFile(originPath);
            // Width grows by twice the padding while height stays the same: a 100×80 image with
            // 150 px padding becomes 400×80.
            Bitmap destBitmap = Bitmap.createBitmap(originBitmap.getWidth() + PADDING * 2, originBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(destBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(originBitmap, PADDING, 0, null);

            FileOutputStream out = new FileOutputStream(destPath);
            // PNG is lossless, so the quality value 100 has no effect.
            destBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // Both bitmaps are recycled after writing so their pixel memory is released promptly.
            originBitmap.recycle();
            destBitmap.recycle();
        } catch (Exception e) {
            DebugLog.error("ShareUtil", CrashLogger.getStackTraceString(e));
        }
    }

    public static void copyFile(String src, String dst) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies the whole source in one transfer, starting at offset 0.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            File copiedFile = new File(dst);
            // Makes the copy readable by its owner only.
            copiedFile.setReadable(true, true);
        } catch (Exception e) {
            DebugLog.error("ShareUtil", CrashLogger.getStackTraceString(e));
        } finally {
            if (inChannel != null) {
                try {
                    inChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outChannel != null) {
                try {
                    outChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String timestampName(String name) {
        // Prefixes the current time in milliseconds, so "a.png" becomes something like
        // "123.a.png".
        return System.currentTimeMillis() + "." + name;
    }

    public static Uri getShareUri(Context context, String filename, boolean isExternal) {
        try {
            // getUriForFile below throws if the provider does not cover this directory; that
            // exception is caught and null is returned.
            File directory = new File(context.getFilesDir(), "share");

            if (!directory.exists()) {
                directory.mkdir();
            }

            // Slashes become underscores so nested names stay flat in the share directory:
            // "pack/01.png" becomes "pack_01.png", while the source is still read from the nested
            // path.
            String newFileName = filename.replaceAll("/", "_");
            File baseDirectory = isExternal ? context.getExternalFilesDir(null) : context.getFilesDir();
            // Internal sources come from filesDir/sticker, and external ones from the root of the
            // external files directory.
            String subDirectory = isExternal ? null : "sticker";
            File originalFile = new File(baseDirectory, (subDirectory != null ? subDirectory + "/" : "") + filename);
            File newFile = new File(directory, newFileName);

            // addBorderAndSave never throws, so deleting first makes the exists check below
            // reflect only this call's write.
            newFile.delete();
            addBorderAndSave(originalFile.getAbsolutePath(), newFile.getAbsolutePath());
            if (!newFile.exists()) {
                return null;
            }

            // The authority is the package name plus ".provider" and has to match the provider
            // declared for the app.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", newFile);
        } catch (Exception e) {
            DebugLog.error("ShareUtil", CrashLogger.getStackTraceString(e));
            return null;
        }
    }

    public static void viewUri(Context context, @NonNull String uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLog.error("ShareUtil", CrashLogger.getStackTraceString(e));
        }
    }

    public static void launchApp(Context context, @NonNull String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity gives no intent, and then the call does nothing.
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openValidUrl(Context context, @NonNull String url) {
        // An invalid URL is ignored without any notice.
        if (URLUtil.isValidUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void shareImage(Context context, Uri imageUri, String mimeType) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        // If the recorded current app accepts ACTION_SEND for this type, the image goes straight
        // to it; if no app is recorded or it does not accept, the chooser is shown.
        if (EmptyCheckUtil.isStringNotEmpty(NaverKeyboardService.currentPackageName)) {
            String packageName = NaverKeyboardService.currentPackageName;
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);

            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    if (resInfo.activityInfo.packageName.equals(packageName)){
                        shareIntent.setPackage(packageName);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        context.startActivity(shareIntent);
                        return;
                    }
                }
            }
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // FLAG_ACTIVITY_NEW_TASK is needed on each intent started here because the context may not
        // be an Activity.
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_msg_choose_app));
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    public static void shareImages(Context context, ArrayList<Uri> imageUris) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (EmptyCheckUtil.isStringNotEmpty(NaverKeyboardService.currentPackageName)) {
            String packageName = NaverKeyboardService.currentPackageName;
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);

            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    if (resInfo.activityInfo.packageName.equals(packageName)) {
                        shareIntent.setPackage(packageName);
                        // Multiple URIs travel as a parcelable list extra, together with
                        // ACTION_SEND_MULTIPLE.
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        context.startActivity(shareIntent);
                        return;
                    }
                }
            }
        }

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUris);
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.share_msg_choose_app));
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }

    public static void openUrl(Context context, String url) {
        // Delegates to openValidUrl, so an invalid URL is ignored here too.
        openValidUrl(context, url);
    }
}
