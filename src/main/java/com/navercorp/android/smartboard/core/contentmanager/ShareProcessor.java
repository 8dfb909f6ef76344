/*
 * Delivers a saved image file to the editor the keyboard is attached to. Both share methods turn
 * the path into a FileProvider content URI. commitUri then commits that URI through the input
 * connection if the editor declares a matching MIME type; otherwise it shows a toast and shares
 * through ShareUtil. shareFileToPackage first polls until an editor from the given package is
 * focused, and falls back to an explicit ACTION_SEND to that package.
 */
package com.navercorp.android.smartboard.core.contentmanager;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.view.inputmethod.EditorInfoCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.content.FileProvider;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.EditorProvider;
import com.navercorp.android.smartboard.utils.ShareUtil;

import java.io.File;

public class ShareProcessor {

    private static ShareProcessor instance = null;

    private Context context;
    private EditorProvider editorProvider;

    private ShareProcessor(Context context, EditorProvider editorProvider) {
        this.context = context.getApplicationContext();
        this.editorProvider = editorProvider;
    }

    /**
     * The EditorProvider passed on later calls is ignored while an instance exists; reset clears
     * the instance.
     */
    public final static ShareProcessor getInstance(Context context, EditorProvider editorProvider) {
        if(instance == null) {
            synchronized (ImageProcessor.class) {
                if(instance == null) {
                    instance = new ShareProcessor(context, editorProvider);
                }
            }
        }

        return instance;
    }

    /**
     * Returns silently when the file is missing or no editor is attached.
     */
    public void shareFileToPackage(final String filePath, final String packageName) {
        File file = new File(filePath);

        if (!file.exists()) {
            return;
        }

        if (editorProvider == null || editorProvider.getEditorInfo() == null) {
            return;
        }

        // The authority is the app's package name plus .provider, which must match a declared
        // FileProvider. getUriForFile throws IllegalArgumentException for files outside that
        // provider's configured paths.
        final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

        if (uri == null) {
            return;
        }

        // The Handler binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        final Handler handler = new Handler();
        final long WAITING_DELAY = 200;
        final long WAITING_TIMEOUT = 2000;

        // wait until the target package's editor is focused, otherwise fall back to a share intent
        handler.postDelayed(new Runnable() {
            // The counter lives on the Runnable instance, so it accumulates across each repost of
            // that same instance.
            int waitedMillis = 0;

            @Override
            public void run() {
                final EditorInfo editorInfo = editorProvider.getEditorInfo();
                if (editorInfo != null && editorInfo.packageName.equals(packageName)) {
                    commitUri(filePath, uri);
                } else {
                    // The first check runs at 200 ms with the counter at 0, and each miss adds 200
                    // and reposts. The counter reaches 2000 on the eleventh check, about 2.2 s
                    // after the call, which triggers the explicit send.
                    if (waitedMillis < WAITING_TIMEOUT) {
                        waitedMillis += WAITING_DELAY;
                        handler.postDelayed(this, WAITING_DELAY);
                    } else if (waitedMillis >= WAITING_TIMEOUT) {
                        sendToPackage(uri, packageName);
                    }
                }
            }
        }, WAITING_DELAY);
    }

    public void shareFile(String filePath) {
        File file = new File(filePath);

        if (!file.exists()) {
            return;
        }

        final Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);

        if (uri == null) {
            return;
        }

        commitUri(filePath, uri);
    }

    /**
     * A null editor info, a null connection or an unaccepted type all lead to the toast-and-share
     * path instead of a commit.
     */
    private void commitUri(String filePath, Uri uri) {
        final String mimeType = resolveMimeType(filePath);
        if (isMimeTypeAccepted(editorProvider.getEditorInfo(), mimeType)) {
            final String label = "smartboard";
            final String[] mimeTypeArray = new String[]{mimeType};
            commitContent(uri, label, mimeTypeArray);
        } else {
            Toast.makeText(context, R.string.toast_message_not_support_imgime, Toast.LENGTH_SHORT).show();
            ShareUtil.shareUri(context.getApplicationContext(), uri, getContentType(uri));
        }
    }


    /**
     * A .jpg path yields image/jpeg. An unrecognised extension yields null, which
     * isMimeTypeAccepted rejects.
     */
    private static String resolveMimeType(String filePath) {
        final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath);
        return fileExtension != null
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
                : null;
    }

    private String getContentType(Uri uri) {
        return context.getContentResolver().getType(uri);
    }

    private boolean isMimeTypeAccepted(@Nullable final EditorInfo editorInfo, @Nullable final String mimeType) {
        if (editorInfo == null || mimeType == null) {
            return false;
        }

        final InputConnection inputConnection = editorProvider.getInputConnection();

        if (inputConnection == null) {
            return false;
        }

        final String[] editorAcceptedMimeTypes = EditorInfoCompat.getContentMimeTypes(editorInfo);
        for (String editorAcceptedMimeType : editorAcceptedMimeTypes) {
            if (ClipDescription.compareMimeTypes(mimeType, editorAcceptedMimeType)) {
                return true;
            }
        }

        return false;
    }

    private void commitContent(Uri uri, String label, String[] mimeTypes) {
        int flags = 0;

        // From API 25 on, the read grant travels with commitContent through the flag. Earlier
        // versions grant read access to the editor's package explicitly, and any exception from
        // that grant is swallowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            flags = InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION;
        } else {
            try {
                final EditorInfo editorInfo = editorProvider.getEditorInfo();
                this.context.grantUriPermission(editorInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
            }
        }

        final InputContentInfoCompat inputContentInfo = new InputContentInfoCompat(
                uri,
                new ClipDescription(label, mimeTypes),
                null
        );

        // Editor info and connection are fetched again here, so they reflect the editor focused at
        // commit time.
        InputConnectionCompat.commitContent(
                editorProvider.getInputConnection(),
                editorProvider.getEditorInfo(),
                inputContentInfo, flags, null);
    }

    /**
     * This is an explicit send to one package. startActivity throws ActivityNotFoundException if
     * that package has no ACTION_SEND handler for the content type.
     */
    public void sendToPackage(Uri uri, String packageName) {
        Intent intentSend = new Intent(Intent.ACTION_SEND);

        intentSend.setType(getContentType(uri));
        intentSend.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intentSend.setPackage(packageName);
        intentSend.putExtra(Intent.EXTRA_STREAM, uri);
        this.context.startActivity(intentSend);
    }

    /**
     * After reset, the next getInstance binds the EditorProvider it is given.
     */
    public static void reset() {
        instance = null;
    }
}
