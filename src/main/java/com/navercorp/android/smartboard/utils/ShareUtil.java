/*
 * Turns files in the app's private files directory into shareable content URIs and starts the
 * Android intents that share them, open links or launch other apps. getShareUri and shareImage
 * both find a source file under the files directory, can rewrite it through saveBitmapAsPng into a
 * "share" subfolder, and wrap the result with FileProvider. shareImage then passes the URI to
 * startShareIntent, which prefers the app the keyboard is currently typing into. getShareUri,
 * shareImage, saveBitmapAsPng, copyFile and openUri log failures through DebugLogger instead of
 * throwing them.
 */
package com.navercorp.android.smartboard.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import android.webkit.URLUtil;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

public class ShareUtil {
    public static Uri getShareUri(Context context, String category, String originFullFilename, boolean doSvgToPng){
        try {
            File shareDir = new File(context.getFilesDir(), "share");
            if (!shareDir.exists()) {
                shareDir.mkdir();
            }

            // Flattens the relative path into one file name so that each shared file sits directly
            // in the share folder. For example, "sticker/a.svg" becomes "sticker_a.svg".
            String safeFilename = originFullFilename.replaceAll("/", "_");
            // With a category the source is filesDir/category/originFullFilename; without one it
            // is filesDir/originFullFilename.
            File shareSrcFile = new File(context.getFilesDir(),(category != null? category+"/" : "")+originFullFilename);
            File shareDstFile = new File(shareDir,safeFilename);

            // When doSvgToPng is false nothing is written, so the URI points at whatever file
            // already has that name in the share folder.
            if (doSvgToPng) {
                saveBitmapAsPng(shareSrcFile.getAbsolutePath(),shareDstFile.getAbsolutePath());
            }

            // The authority must match the FileProvider declared for this package. A file outside
            // its configured paths makes this call throw, and the catch turns that into a null
            // result.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", shareDstFile);
            return contentUri;
        }catch(Exception e){
            DebugLogger.error("ShareUtil", NeloUtil.getStackTraceString(e));
        }
        return null;
    }
    public static void shareImage(Context context, String category, String originFullFilename, boolean doSvgToPng){
        try {
            File shareDir = new File(context.getFilesDir(), "share");
            if (!shareDir.exists()) {
                shareDir.mkdir();
            }
            // Takes the text after the last slash, so "sticker/a.png" gives "a.png". With no
            // slash, lastIndexOf returns -1 and the whole name is kept. Unlike in getShareUri,
            // files with the same name in different folders map to one destination.
            String extension = originFullFilename.substring(originFullFilename.lastIndexOf("/") + 1);
            File shareSrcFile = new File(context.getFilesDir(),(category != null? category+"/" : "")+originFullFilename);
            File shareDstFile = new File(shareDir, extension);

            if (doSvgToPng) {
                saveBitmapAsPng(shareSrcFile.getAbsolutePath(),shareDstFile.getAbsolutePath());
            }
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", shareDstFile);

            // The type is always image/png here, which matches what saveBitmapAsPng writes.
            startShareIntent(context, contentUri, "image/png");
        }catch(Exception e){
            DebugLogger.error("ShareUtil", NeloUtil.getStackTraceString(e));
        }
    }

    /**
     * The third parameter becomes the intent's MIME type. Both launch paths attach EXTRA_STREAM
     * and use FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity,
     * such as the keyboard service.
     */
    public static void startShareIntent(Context context, Uri contentUri,String extension){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(extension);
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the FileProvider URI.
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 현재 앱이 공유 대상에 있으면 선택창 없이 바로 공유한다.
        final String packageName = NaverKeyboardService.currentPackageName;
        if(CheckUtil.isNotEmpty(packageName)) {
            // Lists the activities that accept ACTION_SEND for this type. The intent is pinned to
            // the current app only if that app is among them; otherwise the chooser below is
            // shown.
            List<ResolveInfo> targets = context.getPackageManager().queryIntentActivities(share, 0);
            if (!targets.isEmpty()) {
                for (ResolveInfo target : targets) {
                    if (target.activityInfo.packageName.equals(packageName)) {
                        share.setPackage(packageName);
                        share.putExtra(Intent.EXTRA_STREAM, contentUri);
                        context.startActivity(share);
                        return;
                    }
                }
            }
        }
        share.putExtra(Intent.EXTRA_STREAM,contentUri);
        Intent chooser = Intent.createChooser(share, context.getString(R.string.share_drawing_title));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void openValidUrl(Context context, @NonNull String url){

            // Strings that URLUtil rejects are ignored without any error.
            if (URLUtil.isValidUrl(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

    }

    public static void openWebUrl(Context context, String webUrl){
        openValidUrl(context,webUrl);
    }

    public static void saveBitmapAsPng(String inFile,String outFile){
        try{
            // decodeFile returns null for a missing or undecodable file. The next line then
            // throws, the exception is logged, and no output file is written.
            Bitmap bitmap = BitmapFactory.decodeFile(inFile);
            Bitmap outBitmap = bitmap.copy(bitmap.getConfig(),true);
            Canvas canvasObj = new Canvas(outBitmap);
            // Fills the mutable copy with white and then draws the original over it, so
            // transparent pixels come out white in the PNG.
            canvasObj.drawColor(Color.WHITE);
            canvasObj.drawBitmap(bitmap,0,0,null);

            FileOutputStream out = new FileOutputStream(new File(outFile));
            outBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

        }catch (Exception e){
            DebugLogger.error("ShareUtil", NeloUtil.getStackTraceString(e));
        }
    }


    public static void copyFile(String inFile,String outFile){
        FileChannel src = null;
        FileChannel dst = null;
        try {
            src = new FileInputStream(inFile).getChannel();
            dst = new FileOutputStream(outFile).getChannel();
            src.transferTo(0, src.size(), dst);

            File tmpOutFile = new File(outFile);
            // Makes the copy readable by its owner only.
            tmpOutFile.setReadable(true,true);

            src.close();
            dst.close();
        }catch (Exception e)
        {
            DebugLogger.error("ShareUtil", NeloUtil.getStackTraceString(e));
        }
        finally {
            // After a normal run both channels are already closed, and closing them again has no
            // effect. These calls matter when an exception skipped the explicit close.
            closeQuietly(src);
            closeQuietly(dst);
        }

    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            DebugLogger.error("ShareUtil", NeloUtil.getStackTraceString(e));
        }
    }

    public static String createTimestampedName(String ext){
        // For example, ext "png" at 1234 ms gives "1234.png". Two calls in the same millisecond
        // return the same name.
        return System.currentTimeMillis()+ "." +ext;
    }

    public static void launchApp(Context context, @NonNull String applicationId){
        // Null when the package is not installed or has no launcher activity; in that case nothing
        // is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(applicationId);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUri(Context context, @NonNull String uriStr){

        try{
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
            // Any failure here, such as no activity handling the URI, is logged instead of thrown.
            context.startActivity(intent);
        }catch (Exception e)
        {
            DebugLogger.error("ShareUtil", NeloUtil.getStackTraceString(e));
        }
    }
}
